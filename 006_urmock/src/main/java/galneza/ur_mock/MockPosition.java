/*
 * Holds x, y and z as MockLength values in millimetres and reads each one back in any length unit.
 * The epsilon comparison uses Euclidean distance rather than separate per-axis checks.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.simple.Length;

public class MockPosition implements Position
{
	private final Length	x, y, z;

	public MockPosition(double xMM, double yMM, double zMM)
	{
		x = new MockLength(xMM);
		y = new MockLength(yMM);
		z = new MockLength(zMM);
	}

	/**
	 * The deprecated getters without a unit assert, and with assertions off they return 0.
	 */
	@Override @Deprecated
	public double getX()
	{
		assert false: "Mock method is not implemented";
		return 0;
	}

	@Override @Deprecated
	public double getY()
	{
		assert false: "Mock method is not implemented";
		return 0;
	}

	@Override @Deprecated
	public double getZ()
	{
		assert false: "Mock method is not implemented";
		return 0;
	}

	@Override
	public double getX(Length.Unit unit)
	{
		return x.getAs(unit);
	}

	@Override
	public double getY(Length.Unit unit)
	{
		return y.getAs(unit);
	}

	@Override
	public double getZ(Length.Unit unit)
	{
		return z.getAs(unit);
	}

	@Override
	public boolean epsilonEquals(Position other, double epsilon, Length.Unit unit)
	{
		double xDiff = Math.abs(getX(unit) - other.getX(unit));
		double yDiff = Math.abs(getY(unit) - other.getY(unit));
		double zDiff = Math.abs(getZ(unit) - other.getZ(unit));
		// Compares squares to avoid taking a square root. For example, differences of 3, 4 and 0
		// give 25, which is below epsilon 6 (36). It is not below epsilon 5 (25), because the test
		// is strict.
		double distSquared = xDiff*xDiff + yDiff*yDiff + zDiff*zDiff;
		return distSquared < epsilon*epsilon;
	}
}
