package galneza.math.old;

/**
 * @brief Quaternion stored as x, y, z and scalar w; the identity is (0, 0, 0, 1).
 */
public final class Quaternion {
	private double _x = 0;
	private double _y = 0;
	private double _z = 0;
	private double _w = 1;

	public Quaternion( double x, double y, double z, double w ) {
		setQuaternion( x, y, z, w );
	}

	/**
	 * @param axis the rotation axis, of unit length for a unit quaternion
	 * @param angle the rotation angle
	 */
	public Quaternion( Vector3 axis, double angle ) {
		set( axis, angle );
	}

	public void set( Vector3 axis, double angle ) {
		final double s = Math.sin( angle / 2.0 );
		_w = Math.cos( angle / 2.0 );
		_x = axis.x() * s;
		_y = axis.y() * s;
		_z = axis.z() * s;
	}

	public void setQuaternion( double x, double y, double z, double w ) {
		_x = x;
		_y = y;
		_z = z;
		_w = w;
	}

	/**
	 * Sets this to the unit quaternion of the rotation matrix m.
	 */
	public void set( Rotation3 m ) {
		final double m00 = m.get( 0, 0 ), m01 = m.get( 0, 1 ), m02 = m.get( 0, 2 );
		final double m10 = m.get( 1, 0 ), m11 = m.get( 1, 1 ), m12 = m.get( 1, 2 );
		final double m20 = m.get( 2, 0 ), m21 = m.get( 2, 1 ), m22 = m.get( 2, 2 );
		final double tr = m00 + m11 + m22;

		// The branch picks the largest of w, x, y, z so that S is never near zero.
		if( tr > 0 ) {
			final double S = Math.sqrt( tr + 1.0 ) * 2; // S = 4 * w
			setQuaternion( ( m21 - m12 ) / S, ( m02 - m20 ) / S, ( m10 - m01 ) / S, 0.25 * S );
		}
		else if( m00 > m11 && m00 > m22 ) {
			final double S = Math.sqrt( 1.0 + m00 - m11 - m22 ) * 2; // S = 4 * x
			setQuaternion( 0.25 * S, ( m01 + m10 ) / S, ( m02 + m20 ) / S, ( m21 - m12 ) / S );
		}
		else if( m11 > m22 ) {
			final double S = Math.sqrt( 1.0 + m11 - m00 - m22 ) * 2; // S = 4 * y
			setQuaternion( ( m01 + m10 ) / S, 0.25 * S, ( m12 + m21 ) / S, ( m02 - m20 ) / S );
		}
		else {
			final double S = Math.sqrt( 1.0 + m22 - m00 - m11 ) * 2; // S = 4 * z
			setQuaternion( ( m02 + m20 ) / S, ( m12 + m21 ) / S, 0.25 * S, ( m10 - m01 ) / S );
		}
	}

	public void normalizeThis() {
		final double norm = Math.sqrt( _x * _x + _y * _y + _z * _z + _w * _w );
		_x /= norm;
		_y /= norm;
		_z /= norm;
		_w /= norm;
	}

	/**
	 * This becomes the spherical interpolation from this to q1 on the shorter arc, as a unit
	 * quaternion: ratio 0 gives this and 1 gives q1.
	 */
	public void interpolateThis( Quaternion q1, double ratio ) {
		double d = _x * q1._x + _y * q1._y + _z * q1._z + _w * q1._w;
		// q and -q are the same rotation: flip q1 to take the shorter arc.
		final double sign = d < 0 ? -1 : 1;
		d *= sign;
		double f0 = 1.0 - ratio;
		double f1 = ratio;
		// Far apart: spherical weights. Close: linear weights, made unit below.
		if( 1.0 - d > 0.1 ) {
			final double angle = Math.acos( d );
			final double s = Math.sin( angle );
			f0 = Math.sin( angle - ratio * angle ) / s;
			f1 = Math.sin( ratio * angle ) / s;
		}
		f1 *= sign;
		setQuaternion( f0 * _x + f1 * q1._x, f0 * _y + f1 * q1._y, f0 * _z + f1 * q1._z,
				f0 * _w + f1 * q1._w );
		normalizeThis();
	}

	/* Accessors */
	public double getX() {
		return _x;
	}

	public double getY() {
		return _y;
	}

	public double getZ() {
		return _z;
	}

	public double getW() {
		return _w;
	}
}
