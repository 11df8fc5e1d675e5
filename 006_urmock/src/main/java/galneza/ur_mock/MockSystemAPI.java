/*
 * Supplies the system-level API to mocked views. It holds a replaceable software version and one
 * SystemSettings object whose localization comes from MockLocalization. Tests call
 * setSoftwareVersion before the code under test reads the version.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.SoftwareVersion;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.robot.RobotModel;
import com.ur.urcap.api.domain.robot.RobotSimulation;
import com.ur.urcap.api.domain.system.SystemSettings;
import com.ur.urcap.api.domain.system.capability.CapabilityManager;

public class MockSystemAPI implements SystemAPI {
    private SoftwareVersion softwareVersion = new MockSoftwareVersion(3, 0, 0, 0);
    private final SystemSettings systemSettings = new MockSystemSettings();

    /**
     * Accepts any value, including null, and getSoftwareVersion returns it as is.
     */
    public void setSoftwareVersion(SoftwareVersion softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    @Override
    public SoftwareVersion getSoftwareVersion() {
        return softwareVersion;
    }

    @Override
    public SystemSettings getSystemSettings() {
        return systemSettings;
    }

    @Override
    public RobotModel getRobotModel() {
        assert false : "Mock method is not implemented";
        return null;
    }

    @Override
    public RobotSimulation getRobotSimulation() {
        assert false : "Mock method is not implemented";
        return null;
    }

    @Override
    public CapabilityManager getCapabilityManager() {
        assert false : "Mock method is not implemented";
        return null;
    }
}
