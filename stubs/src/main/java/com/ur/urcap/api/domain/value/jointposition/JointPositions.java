// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.value.jointposition;

import com.ur.urcap.api.domain.value.simple.Angle;

public interface JointPositions {
	JointPosition[] getAllJointPositions();
	boolean epsilonEquals(JointPositions other, double epsilon, Angle.Unit unit);
}
