package galneza.nacurcap.program;

import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

/**
 * This class handles the force input field on click.
 *
 */
public class ForceListener extends MouseAdapter {

	private final ViewAPIProvider _apiProvider;
	private final ContributionProvider<NACProgramNodeContribution> _contributionProvider;
	private final JTextField _textField;
	private final KeyboardNumberInput<Double> _keyboard;

	/**
	 * One keypad is created per listener and reused on every click of the force field.
	 */
	public ForceListener (ViewAPIProvider apiProvider, ContributionProvider<NACProgramNodeContribution> contributionProvider, JTextField textField) {
		_apiProvider = apiProvider;
		_contributionProvider = contributionProvider;
		_textField = textField;
		
		_keyboard = _apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory().createDoubleKeypadInput();
	}
	
    @Override
    public void mouseClicked(MouseEvent event) {
        // %.1f can give a decimal comma under some locales, so commas are turned into points
        // before parsing. For example, "12,5" parses as 12.5.
        _keyboard.setInitialValue(Double.valueOf(_textField.getText().replace(",", ".")));
        _keyboard.show(_textField, new KeyboardInputCallback<Double>() {
        	// Input is clamped to -110..150 N before it is shown and stored. For example, 200
        	// shows "150.0". 12.34 shows "12.3" but is stored as 12.34.
        	@Override
            public void onOk(Double value) {
        		// Bound values to safety limits
        		if (value < -110.0) {
        			value = -110.0;
        		} else if (value > 150.0) {
        			value = 150.0;
        		}
        		
        		// Set text in text field to new value
        		_textField.setText(String.format("%.1f", value));
        		
        		// Update target force value in nodeContribution for generating script code in Program tree.
                _contributionProvider.get().setForce(value);
            }
        });
    }
}
