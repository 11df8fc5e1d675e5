package galneza.math.nmath;

import org.apache.commons.math3.util.FastMath;

/**
 * The NVector3 class is used for representing a translation in space.
 * 
 * The class is more or less a simple way of taking three translation variables
 * and packing them into one data type, which then makes it easier to do
 * transformations between hierachical systems.
 */
public final class NVector3 {

    /** The vector of the NVector3 */
    private final double[] m_vector       = new double[3];

    /**
     * Creates a new NVector3 which is zero in all of its dimensions
     */
    public NVector3() {
        m_vector[0] = 0;
        m_vector[1] = 0;
        m_vector[2] = 0;
    }

    /**
     * Creates a new NVector3 from a different vector
     * 
     * @param lv The vector to copy
     */
    public NVector3( NVector3 lv ) {
        // The array already exists from the field initialiser when this body runs, so copying into
        // it works. A null lv throws NullPointerException.
        copyFromVector( lv );
    }

    /**
     * Creates a new NVector3 from a list of three double values
     * 
     * @param ix The x value
     * @param iy The y value
     * @param iz The z value
     */
    public NVector3( double ix, double iy, double iz ) {
        set( ix, iy, iz );
    }

    /**
     * Returns the value of the NVector3 at the provided index
     * 
     * @param idx the index to return the value of
     */
    public double get( int idx ) {
        // Valid indices are 0 (x), 1 (y) and 2 (z). Any other index throws
        // ArrayIndexOutOfBoundsException.
        return m_vector[idx];
    }

    /**
     * Returns the x value of the NVector3
     */
    public double getX() {
        return m_vector[0];
    }

    /**
     * Returns the y value of the NVector3
     */
    public double getY() {
        return m_vector[1];
    }

    /**
     * Returns the z value of the NVector3
     */
    public double getZ() {
        return m_vector[2];
    }

    /**
     * Sets the value of the NVector3 at the provided index
     * 
     * @param idx The index
     * @param val The new value
     */
    public void set( int idx, double val ) {
        m_vector[idx] = val;
    }

    /**
     * Sets the values of the vector directly
     * 
     * @param ix The x value
     * @param iy The y value
     * @param iz The z value
     */
    public void set( double ix, double iy, double iz ) {
        m_vector[0] = ix;
        m_vector[1] = iy;
        m_vector[2] = iz;
    }

    /**
     * Copies all values from the provided vector to this vector
     * 
     * @param lv The vector to copy from
     */
    public void copyFromVector( NVector3 lv ) {
        m_vector[0] = lv.m_vector[0];
        m_vector[1] = lv.m_vector[1];
        m_vector[2] = lv.m_vector[2];
    }

    /**
     * Computes the cross product between 'this' and the provided vector v2
     * accordning to the right-hand rule.
     * 
     * @param v2 the other vector
     * @return the cross product
     */
    public NVector3 cross( NVector3 v2 ) {
        NVector3 result = new NVector3();
        cross( this, v2, result );
        return result;
    }

    /**
     * Overwrites this with this × v2. This works because the static cross reads every input
     * component before writing any.
     */
    public void crossThis( NVector3 v2 ) {
        cross( this, v2, this );
    }

    /**
     * Computes the cross product between the two vectors v1 and v2 accordning
     * to the right-hand rule.
     * 
     * @param v1 the first vector
     * @param v2 the second vector
     * @param result The vector to store the result of the cross product
     */
    public static void cross( NVector3 v1, NVector3 v2, NVector3 result ) {
        // All six components are read into locals before result is written, so result may be the
        // same object as v1 or v2.
        double v1_x = v1.get( 0 );
        double v1_y = v1.get( 1 );
        double v1_z = v1.get( 2 );
        double v2_x = v2.get( 0 );
        double v2_y = v2.get( 1 );
        double v2_z = v2.get( 2 );
        result.set( 0, v1_y * v2_z - v1_z * v2_y );
        result.set( 1, v1_z * v2_x - v1_x * v2_z );
        result.set( 2, v1_x * v2_y - v1_y * v2_x );
    }

    /**
     * Finds the angle between two vectors v1 and v2 by using the cross product
     * between the two as the normal vector.
     * 
     * @param v1 the first vector
     * @param v2 the second vector
     * @return the angle in radians
     */
    public static double angle( NVector3 v1, NVector3 v2 ) {
        // With n = v1 × v2, dot(n, v1 × v2) is never negative, so the result lies in [0, π]. For
        // parallel vectors n stays zero, because normalise leaves it alone. The result is then 0
        // for the same direction and π in magnitude for opposite directions.
        NVector3 n = new NVector3( 0, 0, 0 );
        cross( v1, v2, n );
        return angle( v1, v2, n );
    }

    /**
     * Finds the angle (in radians) between the two vectors v1 and v2 with
     * respect to some normal vector n.
     * 
     * Note: Internal use only. Use angle( v1, v2 ) instead.
     * 
     * @param v1 the first vector
     * @param v2 the second vector
     * @param n the normal vector
     * @return the angle in radians
     */
    public static double angle( NVector3 v1, NVector3 v2, NVector3 n ) {
        //compute the angle between
        NVector3 nv1 = new NVector3( v1 );
        // The copies are normalised, so the caller's vectors keep their length.
        NVector3 nv2 = new NVector3( v2 );
        NVector3 nn  = new NVector3( n );
        NVector3 cross_nv1_nv2 = new NVector3( 0, 0, 0 );
        nv1.normalise();
        nv2.normalise();
        nn.normalise();
        double dot_nv1_nv2 = dot( nv1, nv2 );
        cross( nv1, nv2, cross_nv1_nv2 );
        // Signed angle, positive when v1 turns towards v2 counter-clockwise about n. Example: v1 =
        // (1,0,0) and v2 = (0,1,0) give π/2 with n = (0,0,1), and -π/2 with n = (0,0,-1). atan2 of
        // the sine and cosine parts keeps precision near 0 and π, where acos does not.
        return FastMath.atan2( dot( nn, cross_nv1_nv2 ), dot_nv1_nv2 );
    }

    /**
     * Computes the dot product between two vectors v1 and v2.
     * @param v1 the first vector
     * @param v2 the second vector
     * @return the dot product
     */
    public static double dot( NVector3 v1, NVector3 v2 ) {
        return v1.m_vector[0] * v2.m_vector[0] + 
               v1.m_vector[1] * v2.m_vector[1] + 
               v1.m_vector[2] * v2.m_vector[2];
    }
    
    public double magnitude() {
        return FastMath.sqrt(m_vector[0]*m_vector[0] + m_vector[1]*m_vector[1] + m_vector[2]*m_vector[2]);
        
    }
    
    public void multiply( double f ) {
        m_vector[0]*=f;
        m_vector[1]*=f;  
        m_vector[2]*=f;      
    }

    public void normalise() {
        double mag = magnitude();
        // Below 1e-6 the vector is left unchanged, so a zero vector stays zero instead of turning
        // into NaN.
        if( mag < 0.000001 )
            return;
        m_vector[0] /= mag;
        m_vector[1] /= mag;
        m_vector[2] /= mag;
    }
    
    public void addThis( int index, double val ) {
        this.m_vector[ index ] += val;
    }

    public NVector3 add( NVector3 addVector ) {
        NVector3 result = new NVector3();
        add( this, addVector, result );
        return result;
    }

    public void addThis( NVector3 addVector ) {
        add( this, addVector, this );
    }

    /**
     * Each component is read and written at the same index, so result may be v1 or v2.
     */
    public static void add( NVector3 v1, NVector3 v2, NVector3 result ) {
        for ( int i = 0; i < 3; i++ ) {
            result.m_vector[ i ] = v1.m_vector[ i ] + v2.m_vector[ i ];
        }
    }

    public NVector3 sub( NVector3 subVector ) {
        NVector3 result = new NVector3();
        sub( this, subVector, result );
        return result;
    }

    public void subThis( NVector3 subVector ) {
        sub( this, subVector, this );
    }

    public static void sub( NVector3 v1, NVector3 v2, NVector3 result ) {
        for ( int i = 0; i < 3; i++ ) {
            result.m_vector[ i ] = v1.m_vector[ i ] - v2.m_vector[ i ];
        }
    }

    /**
     * Returns the magnitude of the vector using the formula |V|_1
     */
    public double norm1() {
        // Example: (1, -2, 3) gives 6. normInf gives 3 and norm2 gives about 3.742.
        return FastMath.abs( m_vector[ 0 ] ) + 
               FastMath.abs( m_vector[ 1 ] ) + 
               FastMath.abs( m_vector[ 2 ] );
    }

    /*
     * Returns the magnitude of the vector using the formula |V|_2
     */
    public double norm2() {
        return magnitude();
    }
    
    public double dist2( NVector3 to ) {
        // Euclidean distance. From (0,0,0) to (3,4,0) it is 5.
        return FastMath.sqrt( FastMath.pow(to.m_vector[0] - m_vector[0], 2) + 
                              FastMath.pow(to.m_vector[1] - m_vector[1], 2) +
                              FastMath.pow(to.m_vector[2] - m_vector[2], 2) );
    }

    /**
     * Returns the infinite norm of the vector using the formula |V|_{inf}
     */
    public double normInf() {
        double res = FastMath.abs( m_vector[ 0 ] );
        double f1 = FastMath.abs( m_vector[ 1 ] );
        if ( f1 > res ) res = f1;
        double f2 = FastMath.abs( m_vector[ 2 ] );
        if ( f2 > res ) res = f2;
        return res;
    }

    /**
     * Scales the NVector3 by the provided factor
     * 
     * @param d the factor to scale by
     */
    public void scale( double d ) {
        m_vector[0] *= d;
        m_vector[1] *= d;
        m_vector[2] *= d;
    }

    /**
     * Rotates the vector by the provided rotation. This is a wrapper for
     * NRotation.mul( rotation, this, this ).
     * 
     * @param rotation the rotation to apply to the vector
     */
    public void rotate( NRotation rotation ) {
        // this is passed as both the input and the output vector.
        NRotation.mul( rotation, this, this );
    }

    @Override
    public String toString() {
        // Components are separated by single spaces, e.g. "1.0 2.0 3.0".
        return "" + m_vector[0] + " " + m_vector[1] + " " + m_vector[2];

    }

    /**
     * Checks if two vectors are equal with respect to a certain numeric
     * tolerance.
     * 
     * @param o the object to check against
     * @return true if the vectors are equal within the tolerance
     */
    @Override
    public boolean equals( Object o ) {
        if ( o == this ) {
            return true;
        }
        if ( !( o instanceof NVector3 ) ) {
            return false;
        }
        NVector3 v = (NVector3) o;
        // Each component may differ by up to 1E-3 and still count as equal.
        return	NUtils.equals( m_vector[0], v.m_vector[0], 1E-3 ) &&
                NUtils.equals( m_vector[1], v.m_vector[1], 1E-3 ) &&
                NUtils.equals( m_vector[2], v.m_vector[2], 1E-3 );
    }

    public boolean equals( Object o, double tolerance ) {
        if ( o == this ) {
            return true;
        }
        if ( !( o instanceof NVector3 ) ) {
            return false;
        }
        NVector3 v = (NVector3) o;
        return	NUtils.equals( m_vector[0], v.m_vector[0], tolerance ) &&
                NUtils.equals( m_vector[1], v.m_vector[1], tolerance ) &&
                NUtils.equals( m_vector[2], v.m_vector[2], tolerance );
    }

    /**
     * Implementation of a hashcode. 
     */
    @Override
    public int hashCode() {
        // equals allows a tolerance, which no hash of the values can keep to: one hash code for
        // all, so hashed collections decide by equals.
        return 7;
    }
}
