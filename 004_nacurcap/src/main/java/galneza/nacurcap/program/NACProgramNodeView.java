/*
 * Builds the node's editing panel: a dropdown of the seven functions above a box that holds the
 * sub-view for the selected function. A selection change reaches two listeners. The item listener
 * records the chosen function in the contribution as an undoable change. The action listener
 * replaces the contents of _functionBox. When the node is opened, the contribution calls
 * setFunction with its stored value, so the dropdown and the sub-view match the model. buildUI
 * must run before any selection event, because the item listener uses _contributionProvider, which
 * is only assigned there.
 */
package galneza.nacurcap.program;

import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import galneza.nacurcap.UI;

/**
 * This class holds the Swing presentation UI.
 * 
 */
public class NACProgramNodeView implements SwingProgramNodeView<NACProgramNodeContribution> {
	
	private final ViewAPIProvider _apiProvider;
	private ContributionProvider<NACProgramNodeContribution> _contributionProvider;
	
    private JPanel _panel;
    private final Box _functionBox = Box.createVerticalBox();
    /**
     * The dropdown is created during field initialisation, before buildUI runs, so its listeners
     * may touch _contributionProvider only when an event fires.
     */
    private final JComboBox<FunctionItem> _functionDropdown = createFunctionDropdown();
    
    /**
     * Pairs a function value with its display label; JComboBox renders items through toString, so
     * _stringValue is the text the user sees.
     */
    class FunctionItem {
    	NACProgramNodeContribution.FunctionEnum _type;
    	String _stringValue;
    	
    	FunctionItem(NACProgramNodeContribution.FunctionEnum type, String stringValue) {
    		_type = type;
    		_stringValue = stringValue;
    	}

		public NACProgramNodeContribution.FunctionEnum getValue() {
			return _type;
		}
    	
    	@Override
    	public String toString() {
    		return _stringValue;
    	}
    	
    }

	public NACProgramNodeView(ViewAPIProvider apiProvider) {
		_apiProvider = apiProvider;
	}

	@Override
	public void buildUI(JPanel panel, ContributionProvider<NACProgramNodeContribution> contributionProvider) {
		_contributionProvider = contributionProvider;
		_panel = panel;
		
		_panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		_panel.setAlignmentX(Component.LEFT_ALIGNMENT);

		_panel.add(createSpacer(5));
		Box functionDropdownBox = Box.createVerticalBox();
		functionDropdownBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		functionDropdownBox.add(_functionDropdown);
		_panel.add(functionDropdownBox);
		_panel.add(createSpacer(20));
		
		_panel.add(_functionBox);
	}
	
	/**
	 * The indices mirror the addItem order in createFunctionDropdown, from none at 0 to calibrate
	 * at 6; reordering the items means updating this switch as well. Selecting an index triggers
	 * the listeners, so the matching sub-view is rebuilt.
	 */
	public void setFunction(NACProgramNodeContribution.FunctionEnum value) {
		switch(value) {
			case start: 
				_functionDropdown.setSelectedIndex(1);
				break;
			case stop: 
				_functionDropdown.setSelectedIndex(2);
				break;
			case set_target_force: 
				_functionDropdown.setSelectedIndex(3);
				break;
			case retract:
				_functionDropdown.setSelectedIndex(4);
				break;
			case set_payload: 
				_functionDropdown.setSelectedIndex(5);
				break;
			case calibrate:
				_functionDropdown.setSelectedIndex(6);
				break;
			default: 
				_functionDropdown.setSelectedIndex(0);
				break;
		}
	}

	private JComboBox<FunctionItem> createFunctionDropdown() {
		final JComboBox<FunctionItem> functionDropdown = new JComboBox<FunctionItem>();
		
		functionDropdown.setPreferredSize(UI.TEXT_FIELD_DIMENSION);
		functionDropdown.setMaximumSize(functionDropdown.getPreferredSize());
		functionDropdown.addItem(new FunctionItem(NACProgramNodeContribution.FunctionEnum.none, "Select function"));
		functionDropdown.addItem(new FunctionItem(NACProgramNodeContribution.FunctionEnum.start, "Start"));
		functionDropdown.addItem(new FunctionItem(NACProgramNodeContribution.FunctionEnum.stop, "Stop"));
		functionDropdown.addItem(new FunctionItem(NACProgramNodeContribution.FunctionEnum.set_target_force, "Set target force"));
		functionDropdown.addItem(new FunctionItem(NACProgramNodeContribution.FunctionEnum.retract, "Retract"));
		functionDropdown.addItem(new FunctionItem(NACProgramNodeContribution.FunctionEnum.set_payload, "Set payload"));
		functionDropdown.addItem(new FunctionItem(NACProgramNodeContribution.FunctionEnum.calibrate, "Calibrate"));
		functionDropdown.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // A selection change fires DESELECTED for the old item and SELECTED for the new
                // one; checking for SELECTED records exactly one change per switch.
                if(e.getStateChange() == ItemEvent.SELECTED) {
                    _contributionProvider.get().onFunctionSelection(((FunctionItem) e.getItem()).getValue());
                }
            }
        });
		
		functionDropdown.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The default branch covers none, leaving the box empty, as for "Select function".
				FunctionItem functionItem = (FunctionItem) ((JComboBox<?>) event.getSource()).getSelectedItem();
				switch(functionItem.getValue()) {
					// Select view
					case start:
						// Clearing the box before adding keeps at most one sub-view shown at a
						// time.
						_functionBox.removeAll();						
						_functionBox.add(new StartView());
						break;
						
					case stop:
						_functionBox.removeAll();
						_functionBox.add(new StopView());
						break;
						
					case set_target_force:
						_functionBox.removeAll();
						// A new ForceView is built on each selection, so its field shows the force
						// held in the model at that moment.
						_functionBox.add(new ForceView(_apiProvider, _contributionProvider));
						break;

					case retract: 
						_functionBox.removeAll();
						_functionBox.add(new RetractView());
						break;
						
					case set_payload:
						_functionBox.removeAll();
						_functionBox.add(new PayloadView(_apiProvider, _contributionProvider));
						break;
	
					case calibrate:
						_functionBox.removeAll();
						_functionBox.add(new CalibrateView());
						break;
						
					default:
						_functionBox.removeAll();
						break;
				}
				// After children are changed in a visible container, revalidate recomputes the
				// layout and repaint redraws it; without these the old sub-view could stay on
				// screen.
				_functionBox.revalidate();
				_functionBox.repaint();
			}
		});
		
		return functionDropdown;
	}

	/**
	 * A rigid area of zero width gives a fixed vertical gap in the PAGE_AXIS layout.
	 */
	private Component createSpacer(int height) {
		return Box.createRigidArea(new Dimension(0, height));
	}
		
}
