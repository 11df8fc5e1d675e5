/*
 * Shows a description label and, below a 20-pixel gap, a right-aligned text field holding the
 * node's stored target force to one decimal place, so a stored 12 appears as "12.0". Clicks on the
 * field go to a ForceListener, which updates both the field text and the contribution. The
 * constructor assigns both providers before calling buildUI, because createForceField reads the
 * force through the contribution provider and passes both providers on to the listener.
 */
package galneza.nacurcap.program;

import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.ViewAPIProvider;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;

import galneza.nacurcap.UI;

/**
 * This class handles the function "Force"
 *
 * A View class is used to display a swing GUI.
 */
public class ForceView extends Box { 
	
	private final ViewAPIProvider _apiProvider;
	private ContributionProvider<NACProgramNodeContribution> _contributionProvider;
	
	public ForceView(ViewAPIProvider apiProvider, ContributionProvider<NACProgramNodeContribution> contributionProvider) {
		super(BoxLayout.PAGE_AXIS);

		_apiProvider = apiProvider;
		_contributionProvider = contributionProvider;
		
		buildUI();
	}
	
	private void buildUI() {
		setAlignmentX(LEFT_ALIGNMENT);

		// Description
		JLabel text = new JLabel(
				"<html>Set target force (N):" + 			
				"<br>  - A positive force should push the tool away from the NAC body." + 
				"<br>  - A negative force should pull the tool toward the NAC body.</html>"
		);
		add(text);

		// Add empty space between text field below
		add(Box.createRigidArea(new Dimension(0, 20)));
		add(createForceField());
	}
	
	private JTextField createForceField() {
		// The force is read once, when the view is built; after that the field text changes only
		// through the listener.
		String force = String.format("%.1f", _contributionProvider.get().getForce());		
		JTextField textField = createTextField(force, UI.TEXT_FIELD_DIMENSION);
		textField.setHorizontalAlignment(JTextField.RIGHT); // Right-align the value in the text field.
		textField.addMouseListener(new ForceListener(_apiProvider, _contributionProvider, textField));
		return textField;
	}
	
	/**
	 * Setting the maximum size to the preferred size stops BoxLayout from stretching the field
	 * across the whole panel width.
	 */
	private JTextField createTextField(String value, Dimension dimension) {
		JTextField textField = new JTextField(value);
		textField.setPreferredSize(dimension);
		textField.setMaximumSize(dimension);
		textField.setAlignmentX(LEFT_ALIGNMENT);	
		return textField;
	}
	
}
