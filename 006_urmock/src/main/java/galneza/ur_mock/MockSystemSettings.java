/*
 * Creates one MockLocalization with each settings object and returns that same object on every
 * getLocalization call.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.system.SystemSettings;
import com.ur.urcap.api.domain.system.localization.Localization;

public class MockSystemSettings implements SystemSettings {

    private final Localization localization = new MockLocalization();

    @Override
    public Localization getLocalization() {
        return localization;
    }
}
