/*
 * Opens a numeric keypad when the payload text field is clicked. The keypad starts from the
 * field's current text, with any comma turned into a dot. On OK the value is clamped to the range
 * -11.0 to 15.0. It is then written back to the field with two decimals and stored through
 * setPayload. The field text and the model value used for the node title and the generated script
 * therefore change together.
 */
package galneza.nacurcap.program;

import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

/**
 * This class handles the payload input field on click.
 *
 */
public class PayloadListener extends MouseAdapter {

	private final ViewAPIProvider _apiProvider;
	private final ContributionProvider<NACProgramNodeContribution> _contributionProvider;
	private final JTextField _textField;
	private final KeyboardNumberInput<Double> _keyboard;

	public PayloadListener (ViewAPIProvider apiProvider, ContributionProvider<NACProgramNodeContribution> contributionProvider, JTextField textField) {
		_apiProvider = apiProvider;
		_contributionProvider = contributionProvider;
		_textField = textField;
		
		// One keypad instance is created per listener and reused for every click.
		_keyboard = _apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory().createDoubleKeypadInput();
	}
	
    @Override
    public void mouseClicked(MouseEvent event) {
        // The field text is produced with String.format, which follows the default locale and may
        // use a comma, as in "1,50"; replacing it lets Double.valueOf parse 1.50.
        _keyboard.setInitialValue(Double.valueOf(_textField.getText().replace(",", ".")));
        _keyboard.show(_textField, new KeyboardInputCallback<Double>() {
        	@Override
            public void onOk(Double value) {
        		// Bound values to safety limits
        		if (value < -11.0) {
        			// For example, an entry of 20.0 is stored as 15.0 and shown as "15.00", and
        			// -12.5 becomes -11.0.
        			value = -11.0;
        		} else if (value > 15.0) {
        			value = 15.0;
        		}
        		
        		// Set text in text field to new value
        		_textField.setText(String.format("%.2f", value));
        		
        		// Update payload value in nodeContribution for generating script code in Program tree.
                _contributionProvider.get().setPayload(value);
            }
        });
    }
}
