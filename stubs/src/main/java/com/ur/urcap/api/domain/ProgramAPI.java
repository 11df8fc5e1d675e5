// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.device.DeviceManager;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.resource.ResourceModel;
import com.ur.urcap.api.domain.tcp.TCPModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;
import com.ur.urcap.api.domain.variable.VariableModel;

public interface ProgramAPI extends ApplicationAPI {
	ProgramModel getProgramModel();
	UndoRedoManager getUndoRedoManager();
	IOModel getIOModel();
	FeatureModel getFeatureModel();
	TCPModel getTCPModel();
	VariableModel getVariableModel();
	ResourceModel getResourceModel();
	ValueFactoryProvider getValueFactoryProvider();
	<T extends InstallationNodeContribution> T getInstallationNode(Class<T> installationType);
	<T extends DeviceManager> T getDeviceManager(Class<T> deviceManagerClass);
}
