/*
 * Keeps six MockJointPosition objects in base-to-wrist3 order and compares two sets of positions
 * joint by joint.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.value.jointposition.JointPosition;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.Angle;

public class MockJointPositions implements JointPositions
{
	/**
	 * The constructor fixes the index order as base, shoulder, elbow, wrist1, wrist2, wrist3, and
	 * epsilonEquals relies on that order.
	 */
	private final JointPosition[]	positions = new JointPosition[6];

	public MockJointPositions(double baseDeg, double shoulderDeg, double elbowDeg, double wrist1Deg, double wrist2Deg, double wrist3Deg)
	{
		positions[0] = new MockJointPosition(baseDeg);
		positions[1] = new MockJointPosition(shoulderDeg);
		positions[2] = new MockJointPosition(elbowDeg);
		positions[3] = new MockJointPosition(wrist1Deg);
		positions[4] = new MockJointPosition(wrist2Deg);
		positions[5] = new MockJointPosition(wrist3Deg);
	}

	@Override
	public JointPosition[] getAllJointPositions()
	{
		// Returns the internal array itself, so a caller that writes into it changes this object.
		return positions;
	}

	@Override
	public boolean epsilonEquals(JointPositions other, double epsilon, Angle.Unit unit)
	{
		// Stops at the first joint that falls outside epsilon. The other set must expose at least
		// six positions, or the indexing throws.
		JointPosition[] otherPositions = other.getAllJointPositions();
		for(int i = 0; i < 6; i++)
			if(!positions[i].epsilonEquals(otherPositions[i], epsilon, unit))
				return false;
		return true;
	}
}
