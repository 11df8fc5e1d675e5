// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.userinteraction.inputvalidation;

public interface InputValidationFactory {
	InputValidator<Integer> createIntegerRangeValidator(int minValue, int maxValue);
	InputValidator<Double> createDoubleRangeValidator(double minValue, double maxValue);
	InputValidator<String> createStringLengthValidator(int minLength, int maxLength);
}
