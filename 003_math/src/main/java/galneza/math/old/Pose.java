/*
 * Holds a pose as a position vector p and a rotation r in exponential coordinates (axis scaled by
 * angle), and converts it to and from six-value arrays, Transform3 objects and wrenches.
 * Conversion to a Transform3 builds the rotation matrix from r, and conversion back goes through a
 * quaternion inside EAA. transform composes through a Transform3 and writes the result back.
 * interpolateThis blends two poses, positions linearly and rotations by quaternion.
 */
package galneza.math.old;

/**
 * Represents a transformation (position and rotation).
 * 
 */
public final class Pose {

	/**
	 * Both fields are public and not final, so callers may read, share or replace these objects
	 * directly; set(Wrench) replaces p rather than writing into it.
	 */
	public Vector3 p;
	public EAA r;

	public Pose() {
		p = new Vector3( 0, 0, 0 );
		r = new EAA( 0, 0, 0 );
	}

	public Pose( double x, double y, double z, double rx, double ry, double rz ) {
		p = new Vector3( x, y, z );
		r = new EAA( rx, ry, rz );
	}

	/**
	 * The parameter shadows the field p, so this.p names the field; the rotation is copied
	 * component by component into a new EAA.
	 */
	public Pose( Pose p ) {
		this.p = new Vector3( p.p );
		this.r = new EAA( p.r.ax(), p.r.ay(), p.r.az() );
	}

	public Pose( double[] pose ) {
		p = new Vector3( pose[ 0 ], pose[ 1 ], pose[ 2 ] );
		r = new EAA( pose[ 3 ], pose[ 4 ], pose[ 5 ] );
	}

	/**
	 * Maps force to position and torque components to the rotation vector, in the same six-value
	 * order as the array constructor.
	 */
	public Pose( Wrench wrench ) {
		p = wrench.getForce();
		final Vector3 torque = wrench.getTorque();
		r = new EAA( torque.x(), torque.y(), torque.z() );
	}
        
        public static Pose make( final Transform3 transform ) {
            Pose res = new Pose();
            res.fromTransform3( transform );
            return res;
        }

	public Vector3 P() {
		return p;
	}

	public EAA R() {
		return r;
	}

	public void set( double x, double y, double z, double ax, double ay, double az ) {
		p.set( x, y, z );
		r.set( ax, ay, az );
	}

	public void set( double[] pose ) {
		p.set( pose[ 0 ], pose[ 1 ], pose[ 2 ] );
		r.set( pose[ 3 ], pose[ 4 ], pose[ 5 ] );
	}

	public void set( Wrench wrench ) {
		p = wrench.getForce();
		final Vector3 torque = wrench.getTorque();
		r.set( torque.x(), torque.y(), torque.z() );
	}

	public void getRotation( EAA rot ) {
		rot.set( r );
	}

	/**
	 * r is turned into a rotation matrix by the axis-angle formula in EAA.toRotation3, which
	 * writes into the matrix trans.R() returns.
	 */
	public void toTransform3( Transform3 trans ) {
		r.toRotation3( trans.R() );
		trans.P().set( this.p );
	}

	public Transform3 toTransform3() {
		Transform3 trans =new Transform3();
                toTransform3( trans );
                return trans;
	}

	public void copyFrom( Pose pose ) {
		p.set( pose.p );
		r.set( pose.r );
	}

	public void fromArray( double[ ] ptPose ) {
		p.set( ptPose[ 0 ], ptPose[ 1 ], ptPose[ 2 ] );
		r.set( ptPose[ 3 ], ptPose[ 4 ], ptPose[ 5 ] );
	}

	/**
	 * pose needs at least six slots; the layout is [x, y, z, ax, ay, az], matching fromArray and
	 * the array constructor.
	 */
	public void toArray( double[ ] pose ) {
		pose[ 0 ] = p.x();
		pose[ 1 ] = p.y();
		pose[ 2 ] = p.z();
		pose[ 3 ] = r.ax();
		pose[ 4 ] = r.ay();
		pose[ 5 ] = r.az();
	}

	@Override
	public String toString() {
		return "" + p.x() + " " + p.y() + " " + p.z() + " " + r.ax() + " " + r.ay() + " " + r.az();
	}

	/**
	 * EAA.set converts the matrix to a quaternion and then to axis-angle form.
	 */
	public void fromTransform3( Transform3 transform ) {
		r.set( transform.R() );
		p.set( transform.P() );
	}

	/**
	 * Computes transform * this (transform on the left) and overwrites this pose with the product.
	 */
	public void transform( Transform3 transform ) {
		Transform3 transformed = new Transform3();
		Transform3.mul( transform, this.toTransform3(), transformed );
		this.fromTransform3( transformed );
	}
        
        /**
         * Performs an interpolation between the two poses p0 and p1.
         * 
         * The position is interpolated using the formula
         * 
         * ( p1 - p0 ) * ratio + p0
         * 
         * and the rotation by quaternion interpolation.
         * 
         * @param p0 the start pose
         * @param p1 the end pose
         * @param ratio the interpolation ratio
         */
        public void interpolateThis( final Pose p0, final Pose p1, double ratio ) {
            // With p0.x = 0, p1.x = 4 and ratio 0.5, x = 0 + 0.5 * 4 = 2; ratio 0 gives p0, ratio
            // 1 gives p1, and ratios outside that range extrapolate.
            final double x = p0.p.x() + (ratio*( p1.p.x() - p0.p.x() ) );
            final double y = p0.p.y() + (ratio*( p1.p.y() - p0.p.y() ) );
            final double z = p0.p.z() + (ratio*( p1.p.z() - p0.p.z() ) );
            
            // Each rotation goes from EAA to matrix to quaternion; the blend is stored in qp0 and
            // then converted back to EAA.
            final Quaternion qp0 = new Quaternion( 0, 0, 0, 0 );
            final Quaternion qp1 = new Quaternion( 0, 0, 0, 0 );
            final Rotation3 r3p0 = new Rotation3();
            final Rotation3 r3p1 = new Rotation3();
            p0.r.toRotation3( r3p0 );
            p1.r.toRotation3( r3p1 );
            qp0.set( r3p0 );
            qp1.set( r3p1 );
            qp0.interpolateThis( qp1, ratio );
            
            final EAA result = new EAA();
            result.set( qp0 );
            
            // Written last, after every value from p0 and p1 has been read, so this may be the
            // same object as either.
            this.set( x, y, z, result.ax(), result.ay(), result.az() );
        }
}
