// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.value;

import com.ur.urcap.api.domain.value.simple.Angle;

public interface Rotation {
	double getRX();
	double getRY();
	double getRZ();
	double getRX(Angle.Unit unit);
	double getRY(Angle.Unit unit);
	double getRZ(Angle.Unit unit);
	boolean epsilonEquals(Rotation other, double epsilon, Angle.Unit unit);
}
