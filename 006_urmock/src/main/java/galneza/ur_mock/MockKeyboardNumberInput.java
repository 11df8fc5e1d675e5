/*
 * Offers a numeric keyboard input that asks for a number in a modal Swing dialog and reports
 * either the parsed value or a cancel to the callback. The factory or the caller sets initialValue
 * first, and its runtime type, Double or Integer, decides how the text is parsed. The setters
 * return this so calls can be chained. All three show overloads run the same flow and differ only
 * in the dialog's parent component.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class MockKeyboardNumberInput<T> implements KeyboardNumberInput<T>
{
	/**
	 * Must hold a Double or an Integer before show is called. If it is null or of another type,
	 * neither onOk nor onCancel runs for non-empty text.
	 */
	public T					initialValue	= null;
	public Boolean				isPositiveKeyboard = null;
	public InputValidator<T>	validator		= null;

	@Override
	public KeyboardNumberInput<T> setErrorValidator(InputValidator<T> validator)
	{
		this.validator = validator;
		return this;
	}

	@Override
	public KeyboardNumberInput<T> setInitialValue(T initialValue)
	{
		this.initialValue = initialValue;
		return this;
	}

	@Override
	public void show(JTextField component, KeyboardInputCallback<T> callback)
	{
		// showInputDialog blocks until the dialog closes and returns null when the dialog is
		// dismissed. A dismissed dialog and empty text therefore both end in onCancel.
		String result = JOptionPane.showInputDialog(component, "Enter number:");
		if (result == null || "".equals(result))
		{
			callback.onCancel();
		}
		else
		{
			// The parse type follows the runtime type of the initial value, because T is erased;
			// text that does not parse is reported as a cancel, like an empty entry.
			try
			{
				// Double.valueOf ignores surrounding whitespace and accepts forms such as 1e3
				// (giving 1000.0). Integer.valueOf rejects " 5" and "2.5", and those inputs reach
				// onCancel. The (T) casts are unchecked under erasure; they match T only when
				// initialValue's runtime type equals T.
				if(initialValue instanceof Double)
					callback.onOk((T)Double.valueOf(result));
				if(initialValue instanceof Integer)
					callback.onOk((T)Integer.valueOf(result));
			}
			catch (NumberFormatException e)
			{
				callback.onCancel();
			}
		}
	}

	@Override
	public void show(JLabel component, KeyboardInputCallback<T> callback)
	{
		// Same flow as the JTextField overload, with the label as the dialog's parent.
		String result = JOptionPane.showInputDialog(component, "Enter number:");
		if (result == null || "".equals(result))
		{
			callback.onCancel();
		}
		else
		{
			try
			{
				if(initialValue instanceof Double)
					callback.onOk((T)Double.valueOf(result));
				if(initialValue instanceof Integer)
					callback.onOk((T)Integer.valueOf(result));
			}
			catch (NumberFormatException e)
			{
				callback.onCancel();
			}
		}
	}

	@Override
	public void show(JButton component, KeyboardInputCallback<T> callback)
	{
		// Same flow as the JTextField overload, with the button as the dialog's parent.
		String result = JOptionPane.showInputDialog(component, "Enter number:");
		if (result == null || "".equals(result))
		{
			callback.onCancel();
		}
		else
		{
			try
			{
				if(initialValue instanceof Double)
					callback.onOk((T)Double.valueOf(result));
				if(initialValue instanceof Integer)
					callback.onOk((T)Integer.valueOf(result));
			}
			catch (NumberFormatException e)
			{
				callback.onCancel();
			}
		}
	}
}
