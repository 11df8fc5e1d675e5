// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.userinteraction;

import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovement;

public interface UserInteraction {
	void getUserDefinedRobotPosition(RobotPositionCallback callback);
	RobotMovement getRobotMovement();
	KeyboardInputFactory getKeyboardInputFactory();
	InputValidationFactory getInputValidationFactory();
}
