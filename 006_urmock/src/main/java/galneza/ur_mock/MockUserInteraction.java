/*
 * Provides user-interaction services to mocked views; the keyboard and input-validation getters
 * return working factories. Each getter call builds a fresh factory, so no state carries over
 * between calls.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.userinteraction.RobotPositionCallback;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovement;

public class MockUserInteraction implements UserInteraction {
    @Override
    public void getUserDefinedRobotPosition(RobotPositionCallback robotPositionCallback) {
        assert false : "Mock method is not implemented";
    }

    @Override
    public RobotMovement getRobotMovement() {
        assert false : "Mock method is not implemented";
        return null;
    }

    @Override
    public KeyboardInputFactory getKeyboardInputFactory() {
        // Builds a new MockKeyboardInputFactory on each call, so a caller that needs the same
        // factory across steps must keep the reference.
        return new MockKeyboardInputFactory();
    }

    @Override
    public InputValidationFactory getInputValidationFactory() {
        return new MockInputValidationFactory();
    }
}
