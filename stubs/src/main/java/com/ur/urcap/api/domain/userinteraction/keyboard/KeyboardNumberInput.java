// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.userinteraction.keyboard;

import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public interface KeyboardNumberInput<T> {
	KeyboardNumberInput<T> setErrorValidator(InputValidator<T> validator);
	KeyboardNumberInput<T> setInitialValue(T initialValue);
	void show(JTextField component, KeyboardInputCallback<T> callback);
	void show(JLabel component, KeyboardInputCallback<T> callback);
	void show(JButton component, KeyboardInputCallback<T> callback);
}
