/*
 * Holds rx, ry and rz as MockAngle values built from degrees and reads them in any angle unit. The
 * deprecated getters without a unit only assert and return 0.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.value.Rotation;
import com.ur.urcap.api.domain.value.simple.Angle;

public class MockRotation implements Rotation
{
private final Angle		rx, ry, rz;

	public MockRotation(double rxDeg, double ryDeg, double rzDeg)
	{
		rx = new MockAngle(rxDeg);
		ry = new MockAngle(ryDeg);
		rz = new MockAngle(rzDeg);
	}

	@Override @Deprecated
	public double getRX()
	{
		assert false: "Mock method is not implemented";
		return 0;
	}

	@Override @Deprecated
	public double getRY()
	{
		assert false: "Mock method is not implemented";
		return 0;
	}

	@Override @Deprecated
	public double getRZ()
	{
		assert false: "Mock method is not implemented";
		return 0;
	}

	@Override
	public double getRX(Angle.Unit unit)
	{
		return rx.getAs(unit);
	}

	@Override
	public double getRY(Angle.Unit unit)
	{
		return ry.getAs(unit);
	}

	@Override
	public double getRZ(Angle.Unit unit)
	{
		return rz.getAs(unit);
	}

	@Override
	public boolean epsilonEquals(Rotation other, double epsilon, Angle.Unit unit)
	{
		double rxDiff = Math.abs(getRX(unit) - other.getRX(unit));
		double ryDiff = Math.abs(getRY(unit) - other.getRY(unit));
		double rzDiff = Math.abs(getRZ(unit) - other.getRZ(unit));
		// Treats the three angle differences as one vector and tests whether its squared length is
		// strictly below epsilon squared. For example, differences of 1°, 2° and 2° give 9, so
		// epsilon 3 (9) fails while epsilon 3.1 (9.61) passes.
		double distSquared = rxDiff*rxDiff + ryDiff*ryDiff + rzDiff*rzDiff;
		return distSquared < epsilon*epsilon;
	}
}
