package galneza.math.nmath;

import org.apache.commons.math3.util.FastMath;
import org.jetbrains.annotations.NotNull;

/**
 * <p>The <i>EAA</i> (or <i>Axis-Angle</i>) vector representation is a non-minimal method for representing
 * rotation as a vector, <i>[theta_kx, theta_ky, theta_kz]</i> where <i>k</i> is a unit vector representing
 * the rotation axis and <i>theta</i> is the rotation angle.</p>
 * <p>&nbsp;</p>
 * It is one of the three important <i>classical</i> rotations (along with
 * {@linkplain galneza.math.nmath.NQuaternion Quaternions} and <i>Euler Angles</i>).
 */
public final class NEAA
{
	/**
	 * The vector stores axis × angle, so its length is the rotation angle in radians.
	 */
	private final NVector3 m_vector = new NVector3();

	public NEAA()
	{
	}

	/**
	 * The axis is expected to be a unit vector. Otherwise angle() returns |axis|·angle.
	 */
	public NEAA(NVector3 axis, double angle)
	{
		m_vector.set(0, axis.getX() * angle);
		m_vector.set(1, axis.getY() * angle);
		m_vector.set(2, axis.getZ() * angle);
	}

	/**
	 * Set the value of this EAA to the specified rotation vector.
	 *
	 * @param theta_kx Scaled rotation around x
	 * @param theta_ky Scaled rotation around y
	 * @param theta_kz Scaled rotation around z
	 */
	public NEAA(double theta_kx, double theta_ky, double theta_kz)
	{
		set(theta_kx, theta_ky, theta_kz);
	}

	/**
	 * Creates an NEAA representing the minimal angle needed to rotate from
	 * vector <i>v1</i> onto <i>v2</i>.
	 */
	public NEAA(NVector3 v1, NVector3 v2)
	{
		// The dot product is used as the cosine of the angle between them, so v1 and v2 must be
		// unit vectors.
		final double epsilon = 1e-15;
		final double dval = NVector3.dot(v1, v2);

		if (FastMath.abs(dval - 1) < epsilon)
		{
			set(0, 0, 0);
		}
		else if (FastMath.abs(dval + 1) < epsilon)
		{
			// Vectors parallel and opposite direction: rotate PI around an axis
			// perpendicular to v1, found by crossing with the axis of v1's
			// smallest component to avoid div by zero
			int idx = 0;

			// These steps select the index of v1's smallest-magnitude component. Example: v1 = (1,
			// 0, 0) gives idx = 1, v3 = (0, 1, 0), and the cross product (0, 0, 1) scaled to π.
			if (FastMath.abs(v1.getX()) > FastMath.abs(v1.getY()))
				idx = 1;

			if (FastMath.abs(v1.get(idx)) > FastMath.abs(v1.getZ()))
				idx = 2;

			final NVector3 v3 = new NVector3(0, 0, 0);
			v3.set(idx, 1);

			NVector3.cross(v1, v3, v3);
			v3.normalise();
			v3.multiply(FastMath.PI);
			set(v3);
		}
		else
		{
			// This is the angle in radians, acos of the dot product. It scales the unit
			// cross-product axis.
			final double cosangle = FastMath.acos(dval);

			final NVector3 v2_tmp = new NVector3(v2);
			NVector3.cross(v1, v2_tmp, v2_tmp);
			v2_tmp.normalise();

			v2_tmp.multiply(cosangle);
			set(v2_tmp);
		}
	}

	public void set(@NotNull NVector3 vector3)
	{
		set(vector3.getX(), vector3.getY(), vector3.getZ());
	}

	public void set(@NotNull NVector3 vector3, double angle)
	{
		set(vector3.getX(), vector3.getY(), vector3.getZ(), angle);
	}

	public void set(double ax, double ay, double az, double angle)
	{
		m_vector.set(0, ax * angle);
		m_vector.set(1, ay * angle);
		m_vector.set(2, az * angle);
	}

	public void set(double ax, double ay, double az)
	{
		m_vector.set(0, ax);
		m_vector.set(1, ay);
		m_vector.set(2, az);
	}

	public double getAX()
	{
		return m_vector.get(0);
	}

	public double getAY()
	{
		return m_vector.get(1);
	}

	public double getAZ()
	{
		return m_vector.get(2);
	}

	public static void mul(NRotation aRb, NEAA bTKc, NEAA result)
	{
		NRotation.mul(aRb, bTKc.m_vector, result.m_vector);
	}

	public static void cross(NVector3 v, NEAA eaa, NVector3 result)
	{
		// result is overwritten with this EAA's vector before the cross product, so passing v as
		// result would lose v.
		result.set(eaa.m_vector.get(0), eaa.m_vector.get(1), eaa.m_vector.get(2));
		NVector3.cross(v, result, result);
	}

	/**
	 * Sets the value of this EAA to the copy value of the EAA r.
	 *
	 * @param r the EAA to be copied
	 */
	public void copyFromEAA(NEAA r)
	{
		set(r.m_vector.get(0), r.m_vector.get(1), r.m_vector.get(2));
	}

	/**
	 * Returns axis (unity vector) of this EAA, or a zero vector for a (near) zero rotation
	 * @return The axis of this EAA rotation vector
	 */
	public NVector3 toAxis()
	{
		NVector3 axis = new NVector3();

		toAxis(axis);

		return axis;
	}

	public void toAxis(NVector3 axis)
	{
		final double theta = angle();

		// The 1e-6 threshold matches the one in NConverter. Below it, the axis is reported as zero
		// instead of dividing by a near-zero angle.
		if (theta < 1e-6)
		{
			axis.set(0, 0, 0);
		}
		else
		{
			final double inv_theta = 1 / theta;
			axis.set(m_vector.get(0) * inv_theta, m_vector.get(1) * inv_theta, m_vector.get(2) * inv_theta);
		}
	}

	public NEAA copy()
	{
		return new NEAA(m_vector.get(0), m_vector.get(1), m_vector.get(2));
	}

	/**
	 * This returns the internal vector itself. Writing to it changes this EAA.
	 */
	public NVector3 refVector()
	{
		return m_vector;
	}

	@NotNull
	public NVector3 copyToVector()
	{
		final NVector3 result = new NVector3();
		copyToVector(result);
		return result;
	}

	public void copyToVector(@NotNull NVector3 vector)
	{
		vector.set(m_vector.get(0), m_vector.get(1), m_vector.get(2));
	}

	/**
	 * Returns the rotation angle (theta) of this EAA vector.
	 * @return The rotation angle specified in radians.
	 */
	public double angle()
	{
		return FastMath.sqrt(m_vector.get(0) * m_vector.get(0) + m_vector.get(1) * m_vector.get(1) + m_vector.get(2) * m_vector.get(2));
	}

	public void scale(double d)
	{
		m_vector.multiply(d);
	}

	@Override
	public String toString()
	{
		return "" + m_vector.get(0) + " " + m_vector.get(1) + " " + m_vector.get(2);
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if (!(o instanceof NEAA))
			return false;

		NEAA v = (NEAA) o;

		// Each component is compared with a tolerance of 0.001.
		return NUtils.equals(m_vector.get(0), v.m_vector.get(0), 0.001)
				&& NUtils.equals(m_vector.get(1), v.m_vector.get(1), 0.001)
				&& NUtils.equals(m_vector.get(2), v.m_vector.get(2), 0.001);
	}

	@Override
	public int hashCode()
	{
		return m_vector.hashCode();
	}
}
