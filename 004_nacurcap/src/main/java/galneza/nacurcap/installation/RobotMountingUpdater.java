/*
 * Copies the robot-mounting choice from its dropdown into the contribution each time a new item is
 * selected.
 */
package galneza.nacurcap.installation;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * An update listener, which responds to the selection of a value from the dropdown box.
 */
public class RobotMountingUpdater implements ItemListener {

	private final InstallationContribution _installation;
	private final JComboBox<String> _comboBox;

	public RobotMountingUpdater(InstallationContribution installation, JComboBox<String> comboBox) {
		_installation = installation;
		_comboBox = comboBox;
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		// Swing fires DESELECTED for the old item and SELECTED for the new one, so skipping the
		// others gives one write per change.
		if (event.getStateChange() != ItemEvent.SELECTED) {
			return;
		}

		int idx = _comboBox.getSelectedIndex();
		// Index 0 stores -1 and index 1 stores 1, which InstallationView reads back as upside
		// down; any other index writes nothing.
		if (idx == 0) {
			_installation.setRobotMounting(-1);
		} else if (idx == 1) {
			_installation.setRobotMounting(1);
		}

	}

}
