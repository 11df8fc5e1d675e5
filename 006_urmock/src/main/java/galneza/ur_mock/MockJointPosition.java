/*
 * Holds one joint angle built from degrees and reads it in any angle unit. It can also split that
 * angle into whole turns and a leftover angle.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.value.jointposition.JointPosition;
import com.ur.urcap.api.domain.value.simple.Angle;

public class MockJointPosition implements JointPosition
{
	private final Angle	position;

	public MockJointPosition(double positionDeg)
	{
		position = new MockAngle(positionDeg);
	}

	@Override
	public double getPosition(Angle.Unit unit)
	{
		return position.getAs(unit);
	}
	

	/**
	 * The cast truncates degrees toward zero before the integer division. For example, 750° gives
	 * 2 and -30° gives 0.
	 */
	public long getRevolutions()
	{
		return ((long)position.getAs(Angle.Unit.DEG)) / 360;
	}

	/**
	 * Java's % keeps the sign of the dividend, so 750° leaves 30° and -400° leaves -40°.
	 */
	public double getAngle(Angle.Unit unit)
	{
		Angle rem = new MockAngle(position.getAs(Angle.Unit.DEG) % 360.0);
		return rem.getAs(unit);
	}

	/**
	 * The comparison is strict, so a difference exactly equal to epsilon does not count as equal.
	 */
	@Override
	public boolean epsilonEquals(JointPosition other, double epsilon, Angle.Unit unit)
	{
		double diff = Math.abs(getPosition(unit) - other.getPosition(unit));
		return diff < epsilon;
	}

}
