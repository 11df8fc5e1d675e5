/*
 * Installation-level API for tests that exposes an IO model supplied by the caller, a TCP model
 * from MockTCPModel.getTCPModel() and one value factory provider created with the instance. The IO
 * model is a public field that stays null until a test assigns it, for example with
 * MockIOModel.getUR3CobotIOModel(), so getIOModel returns null before that.
 */
package galneza.ur_mock;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.device.DeviceManager;
import com.ur.urcap.api.domain.feature.FeatureContributionModel;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.function.FunctionModel;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.resource.ControllableResourceModel;
import com.ur.urcap.api.domain.resource.ResourceModel;
import com.ur.urcap.api.domain.tcp.TCPContributionModel;
import com.ur.urcap.api.domain.tcp.TCPModel;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;
import com.ur.urcap.api.domain.variable.VariableModel;

public class MockInstallationAPI implements InstallationAPI {

    /**
     * Created once per instance, so every getValueFactoryProvider call on the same object returns
     * the same provider.
     */
    private final ValueFactoryProvider valueFactoryProvider = new MockValueFactoryProvider();
    /**
     * Public and unset by default; getIOModel returns whatever was last assigned, or null before
     * any assignment.
     */
    public IOModel ioModel;

    public FunctionModel getFunctionModel() {
        assert false : "Mock method is not implemented";
        return null;
    }

    public TCPContributionModel getTCPContributionModel() {
        assert false : "Mock method is not implemented";
        return null;
    }

    public FeatureContributionModel getFeatureContributionModel() {
        assert false : "Mock method is not implemented";
        return null;
    }

    public ControllableResourceModel getControllableResourceModel() {
        assert false : "Mock method is not implemented";
        return null;
    }

    public IOModel getIOModel() {
        return this.ioModel;
    }

    public FeatureModel getFeatureModel() {
        assert false : "Mock method is not implemented";
        return null;
    }

    /**
     * Not cached here; each call goes to MockTCPModel.getTCPModel().
     */
    public TCPModel getTCPModel() {
        return MockTCPModel.getTCPModel();
    }

    public VariableModel getVariableModel() {
        assert false : "Mock method is not implemented";
        return null;
    }

    public ResourceModel getResourceModel() {
        assert false : "Mock method is not implemented";
        return null;
    }

    public ValueFactoryProvider getValueFactoryProvider() {
        return this.valueFactoryProvider;
    }

    public <T extends InstallationNodeContribution> T getInstallationNode(Class<T> aClass) {
        assert false : "Mock method is not implemented";
        return null;
    }

    public <T extends DeviceManager> T getDeviceManager(Class<T> aClass) {
        assert false : "Mock method is not implemented";
        return null;
    }

}
