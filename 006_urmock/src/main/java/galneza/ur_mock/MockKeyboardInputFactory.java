package galneza.ur_mock;

import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

public class MockKeyboardInputFactory implements KeyboardInputFactory
{
	@Override
	public KeyboardTextInput createStringKeyboardInput()
	{
		return new MockKeyboardTextInput();
	}

	@Override
	public KeyboardTextInput createPasswordKeyboardInput()
	{
		// Fails when assertions are enabled; otherwise the caller gets null.
		assert false:"Mock method is not implemented";
		return null;
	}

	@Override
	public KeyboardTextInput createIPAddressKeyboardInput()
	{
		// IP address entry uses the same plain text dialog as string entry.
		return new MockKeyboardTextInput();
	}

	@Override
	public KeyboardNumberInput<Double> createDoubleKeypadInput()
	{
		MockKeyboardNumberInput<Double>	keyboard = new MockKeyboardNumberInput<Double>();
		// Only the positive flag differs between the four numeric keypads; the factory sets it on
		// each new input object. Each also starts with an initial value of its type, since show
		// parses the entry by that value's runtime type.
		keyboard.isPositiveKeyboard = false;
		keyboard.initialValue = 0.0;
		return keyboard;
	}

	@Override
	public KeyboardNumberInput<Double> createPositiveDoubleKeypadInput()
	{
		MockKeyboardNumberInput<Double>	keyboard = new MockKeyboardNumberInput<Double>();
		keyboard.isPositiveKeyboard = true;
		keyboard.initialValue = 0.0;
		return keyboard;
	}

	@Override
	public KeyboardNumberInput<Integer> createIntegerKeypadInput()
	{
		MockKeyboardNumberInput<Integer>	keyboard = new MockKeyboardNumberInput<Integer>();
		keyboard.isPositiveKeyboard = false;
		keyboard.initialValue = 0;
		return keyboard;
	}

	@Override
	public KeyboardNumberInput<Integer> createPositiveIntegerKeypadInput()
	{
		MockKeyboardNumberInput<Integer>	keyboard = new MockKeyboardNumberInput<Integer>();
		keyboard.isPositiveKeyboard = true;
		keyboard.initialValue = 0;
		return keyboard;
	}

}
