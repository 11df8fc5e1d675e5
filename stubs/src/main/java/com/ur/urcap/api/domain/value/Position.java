// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.value;

import com.ur.urcap.api.domain.value.simple.Length;

public interface Position {
	double getX();
	double getY();
	double getZ();
	double getX(Length.Unit unit);
	double getY(Length.Unit unit);
	double getZ(Length.Unit unit);
	boolean epsilonEquals(Position other, double epsilon, Length.Unit unit);
}
