// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.userinteraction.inputvalidation;

public interface InputValidator<T> {
	boolean isValid(T value);
	String getMessage(T value);
}
