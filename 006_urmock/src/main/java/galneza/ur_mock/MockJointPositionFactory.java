/*
 * Builds MockJointPositions from six joint angles and converts radians to degrees first. Any other
 * unit is passed on as if it were already in degrees. For example, π/2 rad becomes 90, while 90
 * given in degrees stays 90.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.value.jointposition.JointPositionFactory;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.Angle;

public class MockJointPositionFactory implements JointPositionFactory
{
	@Override
	public JointPositions createJointPositions(double base, double shoulder, double elbow, double wrist1, double wrist2, double wrist3, Angle.Unit unit)
	{
		return (unit==Angle.Unit.RAD) ?
					new MockJointPositions(Math.toDegrees(base), Math.toDegrees(shoulder), Math.toDegrees(elbow), Math.toDegrees(wrist1), Math.toDegrees(wrist2), Math.toDegrees(wrist3)) :
				new MockJointPositions(base, shoulder, elbow, wrist1, wrist2, wrist3);
	}
}
