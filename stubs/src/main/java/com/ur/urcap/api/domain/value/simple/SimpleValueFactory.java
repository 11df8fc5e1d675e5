// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.value.simple;

/**
 * Unit enums other than Length's and Angle's are empty here, unlike the URCap API, so their
 * creators can get only null.
 */
public interface SimpleValueFactory {
	Length createLength(double value, Length.Unit unit);
	Speed createSpeed(double value, Speed.Unit unit);
	Acceleration createAcceleration(double value, Acceleration.Unit unit);
	Angle createAngle(double value, Angle.Unit unit);
	AngularSpeed createAngularSpeed(double value, AngularSpeed.Unit unit);
	AngularAcceleration createAngularAcceleration(double value, AngularAcceleration.Unit unit);
	Force createForce(double value, Force.Unit unit);
	Torque createTorque(double value, Torque.Unit unit);
	Current createCurrent(double value, Current.Unit unit);
	Voltage createVoltage(double value, Voltage.Unit unit);
	Time createTime(double value, Time.Unit unit);
	Pressure createPressure(double value, Pressure.Unit unit);
}
