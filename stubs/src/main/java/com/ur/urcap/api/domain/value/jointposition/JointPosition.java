// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.value.jointposition;

import com.ur.urcap.api.domain.value.simple.Angle;

public interface JointPosition {
	double getPosition(Angle.Unit unit);
	double getAngle(Angle.Unit unit);
	long getRevolutions();
	boolean epsilonEquals(JointPosition other, double epsilon, Angle.Unit unit);
}
