/*
 * Builds a new MockUserInteraction on every getUserInteraction call, so callers never share an
 * instance.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.UserInterfaceAPI;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;

public class MockUserInterfaceAPI implements UserInterfaceAPI {
    @Override
    public UserInteraction getUserInteraction() {
        return new MockUserInteraction();
    }
}
