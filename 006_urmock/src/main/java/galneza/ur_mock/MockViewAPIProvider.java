/*
 * Bundles the two view-side APIs for tests. One MockSystemAPI and one MockUserInterfaceAPI are
 * created with the provider and returned on each call, so state such as the software version is
 * shared by every caller.
 */
package galneza.ur_mock;

import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.UserInterfaceAPI;

public class MockViewAPIProvider implements ViewAPIProvider {
    private final SystemAPI systemAPI = new MockSystemAPI();
    private final UserInterfaceAPI userInterfaceAPI = new MockUserInterfaceAPI();

    @Override
    public SystemAPI getSystemAPI() {
        return systemAPI;
    }

    @Override
    public UserInterfaceAPI getUserInterfaceAPI() {
        return userInterfaceAPI;
    }
}
