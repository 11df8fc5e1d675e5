// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.userinteraction.keyboard;

public interface KeyboardInputFactory {
	KeyboardTextInput createStringKeyboardInput();
	KeyboardTextInput createPasswordKeyboardInput();
	KeyboardTextInput createIPAddressKeyboardInput();
	KeyboardNumberInput<Double> createDoubleKeypadInput();
	KeyboardNumberInput<Double> createPositiveDoubleKeypadInput();
	KeyboardNumberInput<Integer> createIntegerKeypadInput();
	KeyboardNumberInput<Integer> createPositiveIntegerKeypadInput();
}
