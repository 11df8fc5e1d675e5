/*
 * Converts rotations among rotation vectors (NEAA), quaternions, 3×3 rotation matrices and
 * roll/pitch/yaw angles. Each conversion comes as an allocating overload that delegates to one
 * writing into a caller-supplied output. The raw-component overloads copy their numbers into a
 * private scratch object and then call the object overload. Several conversions chain others:
 * matrix to rotation vector goes through a quaternion, and angles to rotation vector go through a
 * matrix and a quaternion. The scratch fields are reused by every such call and are overwritten
 * each time.
 */
package galneza.math.nmath;

import org.apache.commons.math3.util.FastMath;

/**
 * Converts between rotation types.
 * The converter keeps temporary rotation objects
 * to reduce the allocation overhead, so an instance should not be shared between threads.
 */
public class NConverter
{
	/**
	 * Scratch matrix, written only by RPY_to_EAA before being converted to a quaternion.
	 */
	private final NRotationMatrix3 m_tempMatrix = new NRotationMatrix3();

	/**
	 * Scratch quaternion, filled by the quaternion raw-component overloads and used as the middle
	 * step in ROTATION_to_EAA and RPY_to_EAA.
	 */
	private final NQuaternion m_tempQ = new NQuaternion();

	/**
	 * Scratch rotation vector, filled by the EAA raw-component overloads and by RPY_to_QUATERNION
	 * as its intermediate result.
	 */
	private final NEAA m_tempEAA = new NEAA();

	private final NRPY m_tempRPY = new NRPY();

	/**
	 * Receives the unit axis inside EAA_to_QUATERNION.
	 */
	private final NVector3 m_tempVector = new NVector3();

	/**
	 * Converts a rotation vector to euler angles.
	 *
	 * Near the singularity at β = +90° or β = -90° the formulae would divide by zero.
	 * In that case the pitch is clamped to ±89.99° and the yaw is set to zero.
	 */
	public NRPY EAA_to_RPY(NEAA eaa)
	{
		// Allocates a fresh result, so the returned object is never one of the scratch fields.
		NRPY ret = new NRPY();

		EAA_to_RPY(eaa, ret);

		return ret;
	}

	/**
	 * @see #EAA_to_RPY(NEAA)
	 */
	public void EAA_to_RPY(double ax, double ay, double az, NRPY rpy)
	{
		m_tempEAA.set(ax, ay, az);

		EAA_to_RPY(m_tempEAA, rpy);
	}

	/**
	 * @see #EAA_to_RPY(NEAA)
	 */
	public void EAA_to_RPY(NEAA eaa, NRPY rpy)
	{
		final double ax = eaa.getAX(), ay = eaa.getAY(), az = eaa.getAZ();

		// The vector's length is the rotation angle; dividing each component by it gives the unit
		// axis k.
		final double theta = FastMath.sqrt(ax*ax + ay*ay + az*az);
		// A (near) zero rotation has no defined axis; use a zero axis instead of dividing by zero
		final double inv_theta = theta > 1e-6 ? 1 / theta : 0.0;
		final double kx = ax * inv_theta, ky = ay * inv_theta, kz = az * inv_theta;

		// These are the terms of Rodrigues' formula R = I·cosθ + sinθ·[k]× + (1 − cosθ)·k·kᵀ; only
		// the entries needed for the angles are formed.
		final double cth = FastMath.cos(theta), sth = FastMath.sin(theta), vth = 1 - FastMath.cos(theta);

		final double r11 = kx*kx*vth + cth;
		final double r21 = kx*ky*vth + kz*sth;
		final double r31 = kx*kz*vth - ky*sth;
		final double r12 = kx*ky*vth - kz*sth;
		final double r32 = ky*kz*vth + kx*sth;
		final double r22 = ky*ky*vth + cth;
		final double r33 = kz*kz*vth + cth;

		// r31 is −sin β, and the non-negative second argument keeps β within [−90°, 90°]. Example:
		// axis (0, 1, 0) with θ = π/2 gives r11 = r21 = 0 and r31 = −1, so β = atan2(1, 0) = 90°.
		final double beta = FastMath.atan2(-r31, FastMath.sqrt(r11*r11 + r21*r21));

		final double alpha, gamma;

		// Past ±89.99° cos β is too near zero to divide by, so pitch is clamped and the remaining
		// turn is read from r12 and r22 as roll, with yaw zero. In the example above r12 = 0 and
		// r22 = 1, giving roll 0, pitch 89.99° in radians, yaw 0.
		if(beta > FastMath.toRadians(89.99))
		{
			final double beta2 = FastMath.toRadians(89.99);

			final double alpha2 = 0;
			final double gamma2 = FastMath.atan2(r12, r22);

			rpy.setRoll(gamma2);
			rpy.setPitch(beta2);
			rpy.setYaw(alpha2);
		}
		else if(beta < -FastMath.toRadians(89.99))
		{
			final double beta2 = -FastMath.toRadians(89.99);

			final double alpha2 = 0;
			// At the negative lock the same atan2 is taken with the opposite sign.
			final double gamma2 = -FastMath.atan2(r12, r22);

			rpy.setRoll(gamma2);
			rpy.setPitch(beta2);
			rpy.setYaw(alpha2);
		}
		else
		{
			// Here cos β is positive, so dividing both atan2 arguments by it leaves their quadrant
			// unchanged.
			final double cb = FastMath.cos(beta);
			alpha = FastMath.atan2(r21 / cb, r11 / cb);
			gamma = FastMath.atan2(r32 / cb, r33 / cb);

			rpy.setRoll(gamma);
			rpy.setPitch(beta);
			rpy.setYaw(alpha);
		}
	}

	/*****************************************
	 * EAA
	 */

	/**
	 * Converts from rotation vector to rotation matrix
	 */
	public NRotationMatrix3 EAA_to_ROTATION(NEAA eaa)
	{
		final NRotationMatrix3 rot = new NRotationMatrix3();

		EAA_to_ROTATION(eaa, rot);

		return rot;
	}

	public void EAA_to_ROTATION(double ax, double ay, double az, NRotationMatrix3 rot)
	{
		m_tempEAA.set(ax, ay, az);

		EAA_to_ROTATION(m_tempEAA, rot);
	}

	public void EAA_to_ROTATION(NEAA eaa, NRotationMatrix3 rot)
	{
		// Same Rodrigues expansion as in EAA_to_RPY, written out for all nine entries.
		final double theta = eaa.angle();

		final double ca = FastMath.cos(theta);
		final double sa = FastMath.sin(theta);
		final double va = 1 - ca;

		// For a near-zero angle k becomes zero; with cos 0 = 1 and sin 0 = 0 only the diagonal
		// cosines remain, giving the identity.
		final double inv_theta = theta > 1e-6 ? 1 / theta : 0.0;

		final double kx = eaa.getAX() * inv_theta;
		final double ky = eaa.getAY() * inv_theta;
		final double kz = eaa.getAZ() * inv_theta;

		rot.set(
			kx*kx*va + ca, kx*ky*va - kz*sa, kx*kz*va + ky*sa,
			kx*ky*va + kz*sa, ky*ky*va + ca, ky*kz*va - kx*sa,
			kx*kz*va - ky*sa, ky*kz*va + kx*sa, kz*kz*va + ca);
	}

	/**
	 * Converts rotation vector to quaternion representation
	 * @param eaa The rotation vector to convert to quaternion
	 * @return The converted NQuaternion
	 */
	public NQuaternion EAA_to_QUATERNION(NEAA eaa)
	{
		NQuaternion ret = new NQuaternion();

		EAA_to_QUATERNION(eaa, ret);

		return ret;
	}

	/**
	 * @see #EAA_to_QUATERNION(NEAA)
	 */
	public void EAA_to_QUATERNION(double ax, double ay, double az, NQuaternion q)
	{
		m_tempEAA.set(ax, ay, az);

		EAA_to_QUATERNION(m_tempEAA, q);
	}

	/**
	 * @see #EAA_to_QUATERNION(NEAA)
	 */
	public void EAA_to_QUATERNION(NEAA eaa, NQuaternion q)
	{
		// The quaternion is (k·sin(θ/2), cos(θ/2)) with k the unit axis from toAxis.
		double s = FastMath.sin(eaa.angle()/2.0);

		/* Extract the unit vector */
		eaa.toAxis(m_tempVector);

		// Example: θ = π about z gives s = 1 and q = (0, 0, 1, 0); a vector shorter than 1e-6 gets
		// a zero axis and yields (0, 0, 0, 1).
		final double x = m_tempVector.getX() * s;
		final double y = m_tempVector.getY() * s;
		final double z = m_tempVector.getZ() * s;

		final double w = FastMath.cos(eaa.angle()/2.0);

		q.setQuaternion(x, y, z, w);
	}

	/*******************************************
	 * QUATERNION
	 */

	public NEAA QUATERNION_to_EAA(NQuaternion q)
	{
		NEAA ret = new NEAA();

		QUATERNION_to_EAA(q, ret);

		return ret;
	}

	/**
	 * @see #QUATERNION_to_EAA(NQuaternion)
	 */
	public void QUATERNION_to_EAA(double x, double y, double z, double w, NEAA eaa)
	{
		m_tempQ.setQuaternion(x, y, z, w);

		QUATERNION_to_EAA(m_tempQ, eaa);
	}

	/**
	 * @see #QUATERNION_to_EAA(NQuaternion)
	 */
	public void QUATERNION_to_EAA(NQuaternion q, NEAA eaa)
	{
		// acos is defined only up to 1, so a w above 1 triggers normalization before the angle is
		// taken.
		if(q.getW() > 1) q.normalize();

		// w = cos(θ/2), so θ = 2·acos(w). Example: q = (0, 0, 0.7071, 0.7071) gives θ = π/2, s =
		// 0.7071 and the vector (0, 0, π/2).
		final double angle = 2 * (FastMath.acos(q.getW()));

		// For a unit quaternion s = sin(θ/2), the length of the vector part, which is divided out
		// to get the axis.
		final double s = FastMath.sqrt(1 - q.getW() * q.getW());

		// For very small rotations angle / s tends to 2, which replaces the division by a tiny s
		if(s < 0.001)
			eaa.set(2 * q.getX(), 2 * q.getY(), 2 * q.getZ());
		else
			eaa.set(angle * q.getX() / s, angle * q.getY() / s, angle * q.getZ() / s);
	}

	public NRotationMatrix3 QUATERNION_to_ROTATION(NQuaternion q)
	{
		NRotationMatrix3 rot = new NRotationMatrix3();

		QUATERNION_to_ROTATION(q, rot);

		return rot;
	}

	/**
	 * @see #QUATERNION_to_ROTATION(NQuaternion)
	 */
	public void QUATERNION_to_ROTATION(double x, double y, double z, double w, NRotationMatrix3 rot)
	{
		m_tempQ.setQuaternion(x, y, z, w);

		QUATERNION_to_ROTATION(m_tempQ, rot);
	}

	/**
	 * @see #QUATERNION_to_ROTATION(NQuaternion)
	 */
	public void QUATERNION_to_ROTATION(NQuaternion q, NRotationMatrix3 rot)
	{
		final double x = q.getX();
		final double y = q.getY();
		final double z = q.getZ();
		final double w = q.getW();

		// This formula yields a rotation matrix only for a unit quaternion, and nothing is
		// normalized here; (0, 0, 0, 1) gives the identity.
		rot.set(1 - 2*(y*y+z*z),2*(x*y-z*w),2*(x*z+y*w),
			2*(x*y+z*w),1 - 2*(x*x+z*z),2*(y*z-x*w),
			2*(x*z-y*w),2*(y*z+x*w),1- 2*(x*x+y*y));

	}

	public NRPY QUATERNION_to_RPY(NQuaternion q)
	{
		NRPY rpy =new NRPY();

		QUATERNION_to_RPY(q, rpy);

		return rpy;
	}

	/**
	 * @see #QUATERNION_to_RPY(NQuaternion)
	 */
	public void QUATERNION_to_RPY(double x, double y, double z, double w, NRPY rpy)
	{
		m_tempQ.setQuaternion(x, y, z, w);

		QUATERNION_to_RPY(m_tempQ, rpy);
	}

	/**
	 * @see #QUATERNION_to_RPY(NQuaternion)
	 */
	public void QUATERNION_to_RPY(NQuaternion q, NRPY rpy)
	{
		final double x = q.getX();
		final double y = q.getY();
		final double z = q.getZ();
		final double w = q.getW();

		// The three angles are passed to rpy.set in the order beta, alpha, gamma.
		final double r11 = 2*(x*y+w*z);
		final double r12 = w*w + x*x - y*y - z*z;
		final double r21 = -2*(x*z-w*y);
		final double r31 = 2*(y*z+w*x);
		final double r32 = w*w - x*x - y*y + z*z;

		final double beta = FastMath.atan2(r31,r32);
		final double alpha = FastMath.asin(r21);
		final double gamma = FastMath.atan2(r11,r12);

		rpy.set(beta, alpha, gamma);
	}

	/***************************************
	 * ROTATION
	 */

	/**
	 * Converts rotation matrix to quaternions.
	 */
	public NQuaternion ROTATION_to_QUATERNION(NRotationMatrix3 rot)
	{
		final NQuaternion q = new NQuaternion();

		ROTATION_to_QUATERNION(rot, q);

		return q;
	}

	/**
	 * @see #ROTATION_to_QUATERNION(NRotationMatrix3)
	 */
	public void ROTATION_to_QUATERNION(NRotationMatrix3 rot, NQuaternion q)
	{
		final double m00 = rot.get(0, 0); final double m01 = rot.get(0, 1); final double m02 = rot.get(0, 2);
		final double m10 = rot.get(1, 0); final double m11 = rot.get(1, 1); final double m12 = rot.get(1, 2);
		final double m20 = rot.get(2, 0); final double m21 = rot.get(2, 1); final double m22 = rot.get(2, 2);

		final double x,y,z,w;

		// The branch picks the largest of w and the diagonal-based terms, so the divisor S stays
		// well away from zero.
		final double tr = m00 + m11 + m22;

		// Example: the identity has tr = 3, so S = sqrt(4)·2 = 4, w = 1 and x = y = z = 0.
		if (tr > 0) { 
			double S = FastMath.sqrt(tr+1.0) * 2; // S=4*qw 
			w = 0.25 * S;
			x = (m21 - m12) / S;
			y = (m02 - m20) / S; 
			z = (m10 - m01) / S;

		}
		else if ((m00 > m11)&(m00 > m22)) {

			// Example: 180° about x is diag(1, −1, −1), so tr = −1 and this branch gives S = 4, x
			// = 1 and w = y = z = 0.
			double S = FastMath.sqrt(1.0 + m00 - m11 - m22) * 2; // S=4*qx 
			w = (m21 - m12) / S;
			x = 0.25 * S;
			y = (m01 + m10) / S; 
			z = (m02 + m20) / S; 

		} else if (m11 > m22) { 
			// Same pattern with y, then z, as the dominant component; S is four times that
			// component.
			double S = FastMath.sqrt(1.0 + m11 - m00 - m22) * 2; // S=4*qy

			w = (m02 - m20) / S;
			x = (m01 + m10) / S; 
			y = 0.25 * S;
			z = (m12 + m21) / S; 
		} else { 
			double S = FastMath.sqrt(1.0 + m22 - m00 - m11) * 2; // S=4*qz
			w = (m10 - m01) / S;
			x = (m02 + m20) / S;
			y = (m12 + m21) / S; 
			z = 0.25 * S;
		}

		q.setQuaternion(x, y, z, w);
	}

	/**
	 * Converts rotation matrix to rotation vector
	 */
	public NEAA ROTATION_to_EAA(NRotationMatrix3 rot)
	{
		NEAA ret = new NEAA();

		ROTATION_to_EAA(rot, ret);

		return ret;
	}

	/**
	 * @see #ROTATION_to_EAA(NRotationMatrix3)
	 */
	public void ROTATION_to_EAA(NRotationMatrix3 rot, NEAA eaa)
	{
		// Reuses m_tempQ as the intermediate, so a caller must not pass m_tempQ-backed data
		// expecting it to survive.
		ROTATION_to_QUATERNION(rot, m_tempQ);

		QUATERNION_to_EAA(m_tempQ, eaa);
	}

	/**
	 *
	 * Converts rotation matrix to euler angles
	 */
	public NRPY ROTATION_to_RPY(NRotationMatrix3 rot)
	{
		final NRPY rpy = new NRPY();

		ROTATION_to_RPY(rot, rpy);

		return rpy;
	}

	/**
	 * @see #ROTATION_to_RPY(NRotationMatrix3)
	 */
	public void ROTATION_to_RPY(NRotationMatrix3 rot, NRPY rpy)
	{
		// Example: element (2, 0) equal to 1 gives pitch = −asin(1) = −90°.
		final double p = -FastMath.asin(rot.get(2, 0));
		final double r, y;
		
		// The exact ±1 cases have roll and yaw turning about the same axis, so yaw is fixed at
		// zero and all of that turn is put into roll.
		if(rot.get(2, 0) == 1)
		{
			y = 0;
			r = FastMath.atan2(-rot.get(0, 1), -rot.get(0, 2));
		}
		else if(rot.get(2, 0) == -1)
		{
			y = 0;
			r = FastMath.atan2(rot.get(0, 1), rot.get(0, 2));
		}
		else
		{
		    y = FastMath.atan2(rot.get(1, 0), rot.get(0, 0));
		    r = FastMath.atan2(rot.get(2, 1), rot.get(2, 2));
		}



		rpy.set(r, p, y);
	}

	/*******************************************
	 * RPY
	 */

	public NEAA RPY_to_EAA(NRPY rpy)
	{
		NEAA ret = new NEAA();

		RPY_to_EAA(rpy, ret);

		return ret;
	}

	/**
	 * @see #RPY_to_EAA(NRPY)
	 */
	public void RPY_to_EAA(double roll, double pitch, double yaw, NEAA eaa)
	{
		m_tempRPY.set(roll, pitch, yaw);

		RPY_to_EAA(m_tempRPY, eaa);
	}

	/**
	 * @see #RPY_to_EAA(NRPY)
	 */
	public void RPY_to_EAA(NRPY rpy, NEAA eaa)
	{
		final double c = rpy.getRoll(), b = rpy.getPitch(), a = rpy.getYaw();

		final double ca = FastMath.cos(a);
		final double cb = FastMath.cos(b);
		final double cc = FastMath.cos(c);
		final double sa = FastMath.sin(a);
		final double sb = FastMath.sin(b);
		final double sc = FastMath.sin(c);

		// Builds Rz(yaw)·Ry(pitch)·Rx(roll), the same entries RPY_to_ROTATION writes; all-zero
		// angles give the identity and so a zero rotation vector.
		m_tempMatrix.set(
			ca*cb,ca*sb*sc-sa*cc,ca*sb*cc+sa*sc,
			sa*cb,sa*sb*sc+ca*cc,sa*sb*cc-ca*sc,
			-sb, cb*sc, cb*cc);

		// The scratch matrix is read here before m_tempQ is overwritten by the quaternion, then
		// m_tempQ is read by QUATERNION_to_EAA, so the steps must stay in this order.
		ROTATION_to_QUATERNION(m_tempMatrix, m_tempQ);

		QUATERNION_to_EAA(m_tempQ, eaa);
	}

	/**
	 * Uses ZYX euler angles
	 */
	public NRotationMatrix3 RPY_to_ROTATION(NRPY rpy)
	{
		NRotationMatrix3 rot = new NRotationMatrix3();

		RPY_to_ROTATION(rpy, rot);

		return rot;
	}

	/**
	 * @see #RPY_to_ROTATION(NRPY)
	 */
	public void RPY_to_ROTATION(double roll, double pitch, double yaw, NRotationMatrix3 rot)
	{
		m_tempRPY.set(roll, pitch, yaw);

		RPY_to_ROTATION(m_tempRPY, rot);
	}

	/**
	 * @param mtx The rotation matrix to write output into
	 * @see #RPY_to_ROTATION(NRPY)
	 */
	public void RPY_to_ROTATION(NRPY rpy, NRotationMatrix3 mtx)
	{
		final double c = rpy.getRoll(), b = rpy.getPitch(), a = rpy.getYaw();

		final double ca = FastMath.cos(a);
		final double sa = FastMath.sin(a);

		final double cb = FastMath.cos(b);
		final double sb = FastMath.sin(b);

		final double cc = FastMath.cos(c);
		final double sc = FastMath.sin(c);

		// Example: yaw 90° alone (ca = 0, sa = 1, cb = cc = 1) gives the arguments 0, −1, 0, 1, 0,
		// 0, 0, 0, 1, a quarter turn about z.
		mtx.set(
			ca*cb, ca*sb*sc - sa*cc, ca*sb*cc + sa*sc,
			sa*cb, sa*sb*sc + ca*cc, sa*sb*cc - ca*sc,
				-sb, 		cb*sc, 			cb*cc);
	}

	public NQuaternion RPY_to_QUATERNION(NRPY rpy)
	{
		NQuaternion q = new NQuaternion();

		RPY_to_QUATERNION(rpy, q);

		return q;
	}

	public void RPY_to_QUATERNION(double roll, double pitch, double yaw, NQuaternion q)
	{
		m_tempRPY.set(roll, pitch, yaw);

		RPY_to_QUATERNION(m_tempRPY, q);
	}

	/**
	 * @see #RPY_to_QUATERNION(NRPY)
	 */
	public void RPY_to_QUATERNION(NRPY rpy, NQuaternion q)
	{
		// Goes angles → matrix → quaternion → rotation vector → quaternion, overwriting
		// m_tempMatrix, m_tempQ, m_tempEAA and m_tempVector in one call.
		RPY_to_EAA(rpy, m_tempEAA);

		EAA_to_QUATERNION(m_tempEAA, q);
	}

}
