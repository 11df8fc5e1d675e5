/*
 * Prompts for free text in a modal Swing dialog and passes the entered string to the callback's
 * onOk. It calls onCancel instead when the dialog is dismissed or left empty. The setters store
 * the initial text and the validator and return this for chaining. The three show overloads differ
 * only in the dialog's parent component.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class MockKeyboardTextInput implements KeyboardTextInput
{
	public String					initialText	= null;
	public InputValidator<String>	validator	= null;

	@Override
	public KeyboardTextInput setErrorValidator(InputValidator<String> validator)
	{
		this.validator = validator;
		return this;
	}

	@Override
	public KeyboardTextInput setInitialValue(String initialText)
	{
		this.initialText = initialText;
		return this;
	}

	@Override
	public void show(JTextField component, KeyboardInputCallback<String> callback)
	{
		String result = JOptionPane.showInputDialog(component, "Enter text:");
		// Because empty text counts as a cancel, onOk never receives "". Whitespace-only text such
		// as " " is still passed through to onOk.
		if (result == null || "".equals(result))
		{
			callback.onCancel();
		}
		else
		{
			callback.onOk(result);
		}
	}

	@Override
	public void show(JLabel component, KeyboardInputCallback<String> callback)
	{
		// Same flow as the JTextField overload, with the label as the dialog's parent.
		String result = JOptionPane.showInputDialog(component, "Enter text:");
		if (result == null || "".equals(result))
		{
			callback.onCancel();
		}
		else
		{
			callback.onOk(result);
		}
	}

	@Override
	public void show(JButton component, KeyboardInputCallback<String> callback)
	{
		// Same flow as the JTextField overload, with the button as the dialog's parent.
		String result = JOptionPane.showInputDialog(component, "Enter text:");
		if (result == null || "".equals(result))
		{
			callback.onCancel();
		}
		else
		{
			callback.onOk(result);
		}
	}
}
