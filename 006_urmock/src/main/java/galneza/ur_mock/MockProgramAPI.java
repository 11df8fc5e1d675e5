/*
 * Gives program node code a ProgramAPI whose working parts are a value factory provider, an
 * undo/redo manager, an IO model and a TCP model. Every other model getter asserts and returns
 * null. Tests can replace ioModel or undoRedoManager through the public fields before the code
 * under test reads them.
 */
package galneza.ur_mock;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.device.DeviceManager;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.resource.ResourceModel;
import com.ur.urcap.api.domain.tcp.TCPModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;
import com.ur.urcap.api.domain.variable.VariableModel;

public class MockProgramAPI implements ProgramAPI
{
/**
 * Created once per instance, so every call to getValueFactoryProvider on one instance returns the
 * same provider.
 */
private final ValueFactoryProvider	valueFactoryProvider = new MockValueFactoryProvider();
/**
 * Stays null until a test assigns it. getIOModel returns whatever is set at the time of the call.
 */
public MockIOModel						ioModel;
/**
 * Public and non-final, so a test can swap in its own manager.
 */
public MockUndoRedoManager				undoRedoManager = new MockUndoRedoManager();

	@Override
	public ProgramModel getProgramModel()
	{
		// With assertions disabled, the getters that are not implemented return null, so callers
		// see null rather than an error.
		assert false: "Mock method is not implemented";
		return null;
	}

	@Override
	public UndoRedoManager getUndoRedoManager()
	{
		return undoRedoManager;
	}

	@Override
	public IOModel getIOModel()
	{
		return ioModel;
	}

	@Override
	public FeatureModel getFeatureModel()
	{
		assert false: "Mock method is not implemented";
		return null;
	}

	@Override
	public TCPModel getTCPModel()
	{
		// Not held per instance; this delegates to a static accessor on MockTCPModel.
		return MockTCPModel.getTCPModel();
	}

	@Override
	public VariableModel getVariableModel()
	{
		assert false: "Mock method is not implemented";
		return null;
	}

	@Override
	public ResourceModel getResourceModel()
	{
		assert false: "Mock method is not implemented";
		return null;
	}

	@Override
	public ValueFactoryProvider getValueFactoryProvider()
	{
		return valueFactoryProvider;
	}

	@Override
	public <T extends InstallationNodeContribution> T getInstallationNode(Class<T> installationType)
	{
		assert false: "Mock method is not implemented";
		return null;
	}

	@Override
	public <T extends DeviceManager> T getDeviceManager(Class<T> deviceManagerClass)
	{
		assert false: "Mock method is not implemented";
		return null;
	}

}
