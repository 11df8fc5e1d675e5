/*
 * Builds a MockPose after normalising the inputs to millimetres and degrees, the units MockPose's
 * constructor takes.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

public class MockPoseFactory implements PoseFactory
{
	/**
	 * Uses 25.4 mm per inch, so 2 in gives 50.8 mm.
	 */
	private double toMM(double in)
	{
		return in*25.4;
	}

	@Override
	public Pose createPose(double x, double y, double z, double rx, double ry, double rz, Length.Unit lengthUnit, Angle.Unit angleUnit)
	{
		double[] pos;
		// Inches and metres are scaled; any other length unit is taken as millimetres. For
		// example, 0.5 m becomes 500.
		if(lengthUnit == Length.Unit.IN)
			pos = new double[]{toMM(x), toMM(y), toMM(z)};
		else if(lengthUnit == Length.Unit.M)
			pos = new double[]{x*1000, y*1000, z*1000};
		else
			pos = new double[]{x, y, z};
		// Radians become degrees; any other angle unit passes through unchanged.
		double[] rot = (angleUnit==Angle.Unit.RAD) ? new double[]{Math.toDegrees(rx), Math.toDegrees(ry), Math.toDegrees(rz)} : new double[]{rx, ry, rz};
		return new MockPose(pos[0], pos[1], pos[2], rot[0], rot[1], rot[2]);
	}

}
