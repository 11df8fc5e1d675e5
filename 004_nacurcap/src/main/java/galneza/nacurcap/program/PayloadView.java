/*
 * Shows a description label and a right-aligned text field holding the node's stored payload to
 * two decimals, so 0.5 appears as "0.50". A PayloadListener on the field opens the keypad, clamps
 * the entry and writes it to both the field and the contribution. The constructor assigns both
 * providers before buildUI, because createPayloadField reads the payload through the contribution
 * provider and hands both providers to the listener.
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
 * This class handles the function "Payload"
 *
 * A View class is used to display a swing GUI.
 */
public class PayloadView extends Box { 
	
	private final ViewAPIProvider _apiProvider;
	private ContributionProvider<NACProgramNodeContribution> _contributionProvider;
	
	public PayloadView(ViewAPIProvider apiProvider, ContributionProvider<NACProgramNodeContribution> contributionProvider) {
		super(BoxLayout.PAGE_AXIS);

		_apiProvider = apiProvider;
		_contributionProvider = contributionProvider;

		buildUI();		
	}
	
	private void buildUI() {
		setAlignmentX(LEFT_ALIGNMENT);
		
		// Description
		JLabel text = new JLabel(
				"<html>Set payload (kg):" + 			
				"<br>  - Will not save in installation." +
				"<br>  - Ethernet mode will save in NAC control box.</html>"
		);
		add(text);
		
		// Add empty space
		add(Box.createRigidArea(new Dimension(0, 20)));
		add(createPayloadField());
	}
	
	private JTextField createPayloadField() {
		// The payload is read once, at construction; NACProgramNodeView builds a new PayloadView
		// each time set_payload is selected.
		String payload = String.format("%.2f", _contributionProvider.get().getPayload());
		JTextField textField = createTextField(payload, UI.TEXT_FIELD_DIMENSION);
		textField.setHorizontalAlignment(JTextField.RIGHT); // Right-align the value in the text field.
		textField.addMouseListener(new PayloadListener(_apiProvider, _contributionProvider, textField));
		return textField;
	}
	
	/**
	 * Equal preferred and maximum sizes keep BoxLayout from widening the field to the full panel
	 * width.
	 */
	private JTextField createTextField(String value, Dimension dimension) {
		JTextField textField = new JTextField(value);
		textField.setPreferredSize(dimension);
		textField.setMaximumSize(dimension);
		textField.setAlignmentX(LEFT_ALIGNMENT);
		return textField;
	}
}
