// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain;

import com.ur.urcap.api.domain.robot.RobotModel;
import com.ur.urcap.api.domain.robot.RobotSimulation;
import com.ur.urcap.api.domain.system.SystemSettings;
import com.ur.urcap.api.domain.system.capability.CapabilityManager;

public interface SystemAPI {
	SoftwareVersion getSoftwareVersion();
	SystemSettings getSystemSettings();
	RobotModel getRobotModel();
	RobotSimulation getRobotSimulation();
	CapabilityManager getCapabilityManager();
}
