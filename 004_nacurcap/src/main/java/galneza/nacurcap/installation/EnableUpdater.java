/*
 * Listens to the enable combo box and turns the selected index into the NAC type and the enabled
 * flag stored in the installation. Index 0 means none and disabled, 1 means Ethernet and enabled,
 * and any other index means analog and enabled.
 */
package galneza.nacurcap.installation;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public class EnableUpdater implements ItemListener {

    private final InstallationContribution _installation;
    private final JComboBox<String> _enableCB;

    public EnableUpdater(InstallationContribution installation, JComboBox<String> enableCB) {
        super();
        _installation = installation;
        _enableCB = enableCB;
    }

    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events are handled, so the DESELECTED event fired for the previous item
        // does not change the settings twice.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int idx = _enableCB.getSelectedIndex();
            if (idx == 0) {
                _installation.setNACType(InstallationContribution.NAC_TYPE_NONE);
                _installation.setEnabled(false);
            } else if (idx == 1) {
                _installation.setNACType(InstallationContribution.NAC_TYPE_ETH);
                _installation.setEnabled(true);
            } else {
                _installation.setNACType(InstallationContribution.NAC_TYPE_ANALOG);
                _installation.setEnabled(true);
            }
        }
    }

}
