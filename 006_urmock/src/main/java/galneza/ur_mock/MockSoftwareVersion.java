/*
 * A SoftwareVersion for tests: the major, minor and bugfix numbers given at construction are
 * returned as they are by the three getters. It lets version-dependent code be checked against any
 * chosen version.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.SoftwareVersion;

public class MockSoftwareVersion implements SoftwareVersion {
    /**
     * The fields are final, so a version never changes after construction.
     */
    private final int majorVersion;
    private final int minorVersion;
    private final int bugfixVersion;

    /**
     * The fourth number, the build, is not part of SoftwareVersion.
     */
    public MockSoftwareVersion(int majorVersion, int minorVersion, int bugfixVersion, int buildNumber) {
        // buildNumber is accepted but not kept.
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.bugfixVersion = bugfixVersion;
    }

    @Override
    public int getMajorVersion() {
        return majorVersion;
    }

    @Override
    public int getMinorVersion() {
        return minorVersion;
    }

    @Override
    public int getBugfixVersion() {
        return bugfixVersion;
    }
}
