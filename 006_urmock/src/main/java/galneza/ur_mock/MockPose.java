/*
 * Models a pose as a MockPosition built from millimetres plus a MockRotation built from degrees,
 * and reads both in units the caller chooses. Comparison and array export delegate to those two
 * parts. The deprecated overloads without units only assert and return empty or false.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.Rotation;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

public class MockPose implements Pose
{
private final Position		position;
private final Rotation		rotation;

	public MockPose(double xMM, double yMM, double zMM, double rxDeg, double ryDeg, double rzDeg)
	{
		position = new MockPosition(xMM, yMM, zMM);
		rotation = new MockRotation(rxDeg, ryDeg, rzDeg);
	}

	@Override
	public Position getPosition()
	{
		return position;
	}
	
	@Override
	public Rotation getRotation()
	{
		return rotation;
	}

	@Override @Deprecated
	public double[] toArray()
	{
		assert false: "Mock method is not implemented";
		return new double[0];
	}

	/**
	 * The order is x, y, z, rx, ry, rz, each in the requested unit. For example, x = 1000 mm read
	 * with Length.Unit.M puts 1.0 first.
	 */
	@Override
	public double[] toArray(Length.Unit lengthUnit, Angle.Unit angleUnit)
	{
		return new double[] { position.getX(lengthUnit), position.getY(lengthUnit), position.getZ(lengthUnit), rotation.getRX(angleUnit), rotation.getRY(angleUnit), rotation.getRZ(angleUnit) };
	}

	@Override @Deprecated
	public boolean epsilonEquals(Pose other, double epsilon)
	{
		assert false: "Mock method is not implemented";
		return false;
	}

	/**
	 * Both parts must be within their own epsilon. The && skips the rotation check once the
	 * position has already failed.
	 */
	@Override
	public boolean epsilonEquals(Pose other, double lengthEpsilon, Length.Unit lengthUnit, double angleEpsilon, Angle.Unit angleUnit)
	{
		return position.epsilonEquals(other.getPosition(), lengthEpsilon, lengthUnit) &&
				rotation.epsilonEquals(other.getRotation(), angleEpsilon, angleUnit);
	}
}
