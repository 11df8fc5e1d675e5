/*
 * Opens the robot's numeric keypad when the payload field is clicked. On confirmation it clamps
 * the value, stores it in the contribution, and updates the field's text only if the store
 * succeeds.
 */
package galneza.nacurcap.installation;

import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.JTextField;

/**
 * A listener that responds to click events and react accordingly.
 */
public class PayloadListener extends MouseAdapter {

	private final ViewAPIProvider _apiProvider;
	private final InstallationContribution _installation;
	private final JTextField _textField;
	/**
	 * Created once in the constructor and reused on every click.
	 */
	private final KeyboardNumberInput<Double> _keyboard;

	public PayloadListener(ViewAPIProvider apiProvider, InstallationContribution installation, JTextField textField) {
		_apiProvider = apiProvider;
		_installation = installation;
		_textField = textField;
		_keyboard = _apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory()
				.createDoubleKeypadInput();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// The keypad starts from the stored payload rather than from the field's current text.
		_keyboard.setInitialValue(_installation.getPayload());

		_keyboard.show(_textField, new KeyboardInputCallback<Double>() {
			@Override
			public void onOk(Double value) {
				// Clamps to the range -11 to 15: for example, 20 becomes 15 and -12.5 becomes -11.
				if (value < -11D) {
					value = -11D;
				} else if (value > 15D) {
					value = 15D;
				}
				// If setPayload returns false, the field keeps its previous text; otherwise the
				// value is shown with two decimals and a point, so 15 becomes "15.00".
				if (_installation.setPayload(value)) {
					_textField.setText(String.format(Locale.US, "%.2f", value));
				}
			}
		});

	}

}
