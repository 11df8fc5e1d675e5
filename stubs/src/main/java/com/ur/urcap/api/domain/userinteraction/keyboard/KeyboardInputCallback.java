// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.userinteraction.keyboard;

public abstract class KeyboardInputCallback<T> {
	public abstract void onOk(T value);
	public void onCancel() { }
}
