package galneza.math.old;

/**
 * @brief Represents a rotation using exponential coordinates.
 *
 *  e'_{theta} = theta * u
 *
 *          theta = ||eaa||.
 *          u = 1/||eaa|| * eaa
 *
 *
 */
public final class EAA {
	private double _x = 0;
	private double _y = 0;
	private double _z = 0;

	//Zero rotation
	public EAA() {
	}

	/**
	 * 
	 * @param u the rotation axis
	 * @param angle the rotation angle
	 */
	public EAA( Vector3 u, double angle ) {
		// u is used as given. The stored rotation angle equals angle only when u has unit length.
		_x = u.x() * angle;
		_y = u.y() * angle;
		_z = u.z() * angle;
	}

	public EAA( double thetakx, double thetaky, double thetakz ) {
		_x = thetakx;
		_y = thetaky;
		_z = thetakz;
	}

	//Constructs an EAA that perform a rotation starting from
	//unit direction v1 ending in direction v2
	/**
	 * Construct a shortest path -rotation from unit vectors v1 to v2
	 */
	public EAA( Vector3 v1, Vector3 v2 ) {
		//Determine if parallel or anti-parallel
		double epsilon = 1E-15;
		final double dval = Vector3.dot( v1, v2 );
		// Same direction, so no rotation.
		if( Math.abs( dval - 1 ) < epsilon ) {
			_x = 0;
			_y = 0;
			_z = 0;
		}
		else if( Math.abs( dval + 1 ) < epsilon ) {
			//Now, we have to find axis orthogonal to pose 1
			int idx = 0;
			// Picks the index of a smallest-magnitude component of v1. The unit axis at that index
			// is then far from parallel to v1, so v1 × axis is non-zero.
			if( Math.abs( v1.x() ) > Math.abs( v1.y() ) )
				idx = 1;
			if( Math.abs( v1.get( idx ) ) > Math.abs( v1.z() ) )
				idx = 2;

			Vector3 v3 = new Vector3( 0, 0, 0 );
			v3.set( idx, 1.f );
			Vector3.cross( v1, v3, v3 );
			v3.normalise();
			// Opposite directions: rotate by π about an axis orthogonal to v1.
			v3.multiply( Math.PI );
			_x = v3.x();
			_y = v3.y();
			_z = v3.z();
		}
		else {
			//Compute rotation angle
			final double cosangle = Math.acos( dval );
			Vector3 v2_tmp = new Vector3( v2 );
			Vector3.cross( v1, v2_tmp, v2_tmp );
			v2_tmp.normalise();
			v2_tmp.multiply( cosangle );
			_x = v2_tmp.x();
			_y = v2_tmp.y();
			_z = v2_tmp.z();
		}
	}

	public EAA( Quaternion q ) {
		set( q );
	}

	public static void mul( Rotation3 aRb, EAA bTKc, EAA dst ) {
		final Vector3 eaa = new Vector3( bTKc._x, bTKc._y, bTKc._z );
		Rotation3.mul( aRb, eaa, eaa );
		dst._x = eaa.x();
		dst._y = eaa.y();
		dst._z = eaa.z();
	}

	public static void cross( Vector3 v, EAA eaa, Vector3 dst ) {
		final Vector3 eaa_tmp = new Vector3( eaa._x, eaa._y, eaa._z );
		Vector3.cross( v, eaa_tmp, dst );
	}

	/* Accessors */
	public double ax() {
		return _x;
	}

	public double ay() {
		return _y;
	}

	public double az() {
		return _z;
	}

	/* Setters */
	public void set( EAA r ) {
		this._x = r._x;
		this._y = r._y;
		this._z = r._z;
	}

	public void set( double ax, double ay, double az ) {
		this._x = ax;
		this._y = ay;
		this._z = az;
	}

	public void copyFrom( Rotation3 m ) {
		set( m );
	}

	//Setters for conversions
	public void set( Quaternion q ) {
		if( q.getW() > 1 ) //If quaternion is not normalized, then ..
			q.normalizeThis();

		// For a unit quaternion w = cos(θ/2) and s = sin(θ/2). Example: w = 0.7071 gives θ = π/2
		// and s = 0.7071.
		final double angle = 2 * Math.acos( q.getW() );
		final double s = Math.sqrt( 1 - q.getW() * q.getW() );
		// Near zero rotation angle / s tends to 2, which replaces the division by a tiny s.
		if( s < 0.001 ) {
			_x = 2 * q.getX();
			_y = 2 * q.getY();
			_z = 2 * q.getZ();
		}
		else {
			_x = angle * q.getX() / s;
			_y = angle * q.getY() / s;
			_z = angle * q.getZ() / s;
		}
	}

	public void set( Rotation3 m ) {
		Quaternion q = new Quaternion( 0, 0, 0, 0 );
		q.set( m );
		set( q );
	}

	/* Conversions */
	public void toRotation3( Rotation3 rot ) {
		final double theta = angle();
		final double ca = Math.cos( theta );
		final double sa = Math.sin( theta );
		final double va = 1 - ca;
		// At angles of 1E-6 or less the axis becomes zero, and the matrix reduces to cos(θ) on the
		// diagonal, which is close to identity.
		final double inv_theta = ( theta > 1E-6 ) ? 1.0 / theta : 0;
		final double kx = _x * inv_theta;
		final double ky = _y * inv_theta;
		// The matrix below is Rodrigues' formula with unit axis k and angle theta.
		final double kz = _z * inv_theta;

		//Generate a proper rotation matrix from the generator
		rot.set( kx * kx * va + ca, kx * ky * va - kz * sa, kx * kz * va + ky * sa,
				kx * ky * va + kz * sa, ky * ky * va + ca, ky * kz * va - kx * sa, kx * kz * va - ky
						* sa, ky * kz * va + kx * sa, kz * kz * va + ca );
	}

	public Rotation3 toRotation3() {
		Rotation3 rotation = new Rotation3();
		toRotation3( rotation );
		return rotation;
	}

	/**
	 * Return the arc-length of the generator
	 */
	public double angle() {
		return Math.sqrt( _x * _x + _y * _y + _z * _z );
	}

	public void getAxis( Vector3 axis ) {
		final double theta = angle();

		//Calculate axis of rotation
		if( theta < 1E-6 ) {
			axis.set( 0, 0, 0 );
		}
		else {
			final double inv_theta = 1 / theta;
			axis.set( _x * inv_theta, _y * inv_theta, _z * inv_theta );
		}
	}

	public Vector3 getAxis() {
		final double theta = angle();

		//Calculate axis of rotation
		if( theta < 1E-6 ) {
			return new Vector3( 0, 0, 0 );
		}
		else {
			final double inv_theta = 1 / theta;
			return new Vector3( _x * inv_theta, _y * inv_theta, _z * inv_theta );
		}
	}

	@Override
	public String toString() {
		return "" + _x + " " + _y + " " + _z;
	}

	/**
	 * Scales the rotation by a scalar value
	 * 
	 * @param d the scale factor
	 */
	public void scale( final double d ) {
		_x *= d;
		_y *= d;
		_z *= d;
	}
}
