package galneza.nacurcap.installation;

import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

/**
 * Opens the on-screen string keyboard when the IP text field is clicked, starting from the field's
 * current text. When the keyboard confirms, it writes the value into the field and passes it to
 * InstallationContribution.setIP, which stores it and reconnects the device. The keyboard is
 * created once and reused for every click.
 */
public class IPListener extends MouseAdapter {

    private final ViewAPIProvider _apiProvider;
    private final InstallationContribution _installation;
    private final JTextField _textField;
    private final KeyboardTextInput _keyboard;

    public IPListener(ViewAPIProvider apiProvider, InstallationContribution installation, JTextField textField) {
        super();
        _apiProvider = apiProvider;
        _installation = installation;
        _textField = textField;
        _keyboard = _apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory().createStringKeyboardInput();
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        _keyboard.setInitialValue(_textField.getText());
        _keyboard.show(_textField, new KeyboardInputCallback<String>() {
            @Override
            public void onOk(String value) {
                _textField.setText(value);
                _installation.setIP(value);
            }
        });
    }
}
