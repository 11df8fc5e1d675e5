// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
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

public interface InstallationAPI extends ApplicationAPI {
	FunctionModel getFunctionModel();
	TCPContributionModel getTCPContributionModel();
	FeatureContributionModel getFeatureContributionModel();
	ControllableResourceModel getControllableResourceModel();
	IOModel getIOModel();
	FeatureModel getFeatureModel();
	TCPModel getTCPModel();
	VariableModel getVariableModel();
	ResourceModel getResourceModel();
	ValueFactoryProvider getValueFactoryProvider();
	<T extends InstallationNodeContribution> T getInstallationNode(Class<T> installationType);
	<T extends DeviceManager> T getDeviceManager(Class<T> deviceManagerClass);
}
