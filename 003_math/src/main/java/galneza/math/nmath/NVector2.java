package galneza.math.nmath;

import org.apache.commons.math3.util.FastMath;

/**
 * A 2D math vector class extended with common vector operations.
 */
public final class NVector2 {

    // Vector data
    private final double[] m_vector = new double[2];

    /**
     * A 2-element vector stored in a fixed array, so index 0 is x and index 1 is y.
     */
    public NVector2() {
        m_vector[0] = 0;
        m_vector[1] = 0;
    }

    /**
     * Copies the values, so the new vector does not share storage with the argument.
     */
    public NVector2(NVector2 vector) {
        copyFromVector(vector);
    }

    public NVector2(double ix, double iy) {
        set(ix, iy);
    }

    /**
     * Get a value from the vector.
     *
     * @param idx Input index
     * @return The value
     */
    public double get(int idx) {
        return m_vector[idx];
    }

    /**
     * The x-value of the vector.
     *
     * @return The x-value
     */
    public double getX() {
        return m_vector[0];
    }

    /**
     * The y-value of the vector.
     *
     * @return The y-value
     */
    public double getY() {
        return m_vector[1];
    }

    /**
     * Set value to input value [idx].
     *
     * @param idx Input index
     * @param val Input value
     */
    public void set(int idx, double val) {
        m_vector[idx] = val;
    }

    /**
     * Set value to input value.
     *
     * @param ix Input x-value
     * @param iy Input y-value
     */
    public void set(double ix, double iy) {
        m_vector[0] = ix;
        m_vector[1] = iy;
    }

    /**
     * Copies x and y values from input vector.
     *
     * @param vector Input vector
     */
    public void copyFromVector(NVector2 vector) {
        m_vector[0] = vector.m_vector[0];
        m_vector[1] = vector.m_vector[1];
    }

    /**
     * Cross product between this and v.
     *
     * @param v Input vector
     * @return Return the cross product
     */
    public NVector3 cross(NVector2 v) {
        // Returns a new 3D vector, because the cross product of two planar vectors points out of
        // their plane.
        NVector3 result = new NVector3();

        NVector2.cross(this, v, result);

        return result;
    }

    /**
     * Cross product between v1 and v2.
     *
     * @param v1     Input vector one
     * @param v2     Input vector two
     * @param result Return the cross product
     */
    public static void cross(NVector2 v1, NVector2 v2, NVector3 result) {
        // Both inputs are placed in the z = 0 plane. The result's x and y are therefore always 0,
        // and z = x1*y2 - y1*x2. For example, (1, 0) x (0, 1) gives (0, 0, 1).
        double v1_x, v1_y, v1_z, v2_x, v2_y, v2_z;

        v1_x = v1.get(0);
        v1_y = v1.get(1);
        v1_z = 0;

        v2_x = v2.get(0);
        v2_y = v2.get(1);
        v2_z = 0;

        result.set(0, v1_y * v2_z - v1_z * v2_y);
        result.set(1, v1_z * v2_x - v1_x * v2_z);
        result.set(2, v1_x * v2_y - v1_y * v2_x);
    }

    /**
     * @param v1 Input vector
     * @param v2 Input vector
     * @return Return the angle between v1 and v2
     */
    public static double angle(NVector2 v1, NVector2 v2) {
        // Because the normal is taken from v1 x v2, its dot with the cross product is never
        // negative. For non-parallel inputs the result lies in (0, π], with no sign.
        NVector3 n = new NVector3(0, 0, 0);

        NVector2.cross(v1, v2, n);

        return angle(v1, v2, n);
    }

    /**
     *
     * @param v1 Input vector
     * @param v2 Input vector
     * @param n  The angle is measured in the plane defined by the vector v1, v2 rotating around normal n.
     * v1 and v2 are vectors and n the x product of those.
     * @return Return the angle
     */
    public static double angle(NVector2 v1, NVector2 v2, NVector3 n) {
        // Normalisation works on copies, so the caller's vectors are not changed.
        NVector2 nv1 = new NVector2(v1);
        NVector2 nv2 = new NVector2(v2);
        NVector3 nn = new NVector3(n);
        NVector3 cross_nv1_nv2 = new NVector3(0, 0, 0);

        nv1.normalise();
        nv2.normalise();
        nn.normalise();

        double dot_nv1_nv2 = NVector2.dot(nv1, nv2);

        NVector2.cross(nv1, nv2, cross_nv1_nv2);

        // atan2 of the sine and cosine parts gives a signed angle around n. For example, (1, 0)
        // and (0, 1) give π/2 with n = (0, 0, 1) and -π/2 with n = (0, 0, -1).
        return FastMath.atan2(NVector3.dot(nn, cross_nv1_nv2), dot_nv1_nv2);
    }

    /**
     * Calculate the dot product between v1 and v2. A scalar.
     *
     * @param v1 Input vector
     * @param v2 Input vector
     * @return Return the dot product of v1 and v2.
     */
    public static double dot(NVector2 v1, NVector2 v2) {
        // For example, (1, 2) · (3, 4) = 11.
        return v1.m_vector[0] * v2.m_vector[0] + v1.m_vector[1] * v2.m_vector[1];
    }

    /**
     * The magnitude of the vector.  Also known as the two-norm of the vector.
     *
     * @return The magnitude
     */
    public double magnitude() {
        return FastMath.sqrt(m_vector[0] * m_vector[0] + m_vector[1] * m_vector[1]);
    }

    /**
     * Multiply vector by input value.
     *
     * @param f The value to multiply each data element of the vector with.
     */
    public void multiply(double f) {
        m_vector[0] *= f;
        m_vector[1] *= f;
    }

    /**
     * Normalize the vector to a magnitude of 1.
     */
    public void normalise() {
        double mag = magnitude();

        // Magnitudes below 1e-6 are left unchanged to avoid dividing by nearly zero. Such a vector
        // is therefore not unit length afterwards.
        if (mag < 1e-6) {
            return;
        }

        m_vector[0] /= mag;
        m_vector[1] /= mag;
    }

    /**
     * Add a value to an element in the vector.
     *
     * @param index Index of the value to add
     * @param val   Value to add
     */
    public void addThis(int index, double val) {
        m_vector[index] += val;
    }

    /**
     * Adds two input vectors and returns their value.
     *
     * @param v The vector to be added
     * @return The resulting vector;
     */
    public NVector2 add(NVector2 v) {
        NVector2 res = new NVector2();

        NVector2.add(this, v, res);

        return res;
    }

    /**
     * Add a vector to the current vector.
     *
     * @param v The vector to be added
     */
    public void addThis(NVector2 v) {
        NVector2.add(this, v, this);
    }

    /**
     * @param v1     Input vector
     * @param v2     Input vector
     * @param result Return the resulting vector.
     */
    public static void add(NVector2 v1, NVector2 v2, NVector2 result) {
        // Each element is read before the same index is written, so result may be v1 or v2.
        for (int i = 0; i < 2; i++) {
            result.m_vector[i] = v1.m_vector[i] + v2.m_vector[i];
        }

    }

    /**
     * Subtract vector v from the present vector.
     *
     * @param v Input vector
     * @return The resulting vector
     */
    public NVector2 sub(NVector2 v) {
        NVector2 res = new NVector2();

        NVector2.sub(this, v, res);

        return res;
    }

    /**
     * Subtracts vector v from the current vector.
     *
     * @param v Input vector
     */
    public void subThis(NVector2 v) {
        NVector2.sub(this, v, this);
    }

    /**
     * Subtract vector v2 from v1 and return this in result.
     * It is safe to have v1 == v2 == result
     *
     * @param v1     Input vector
     * @param v2     Input vector
     * @param result Output resulting vector
     */
    public static void sub(NVector2 v1, NVector2 v2, NVector2 result) {
        // Each element is read before it is written, so any of v1, v2 and result may be the same
        // object.
        for (int i = 0; i < 2; i++) {
            result.m_vector[i] = v1.m_vector[i] - v2.m_vector[i];
        }
    }

    /**
     * Simplified distance measure of a vector.
     *
     * @return Return the norm1 of the vector
     */
    public double norm1() {
        // For example, (3, -4) gives 7. norm2 gives 5 and normInf gives 4 for the same vector.
        return FastMath.abs(m_vector[0]) + FastMath.abs(m_vector[1]);
    }

    /**
     * @return Return the magnitude of the vector
     */
    public double norm2() {
        return magnitude();
    }

    /**
     * Distance measure between two points.
     *
     * @param to The second vector point.
     * @return The distance between the two vector points.
     */
    public double dist2(NVector2 to) {
        return FastMath.sqrt(FastMath.pow(to.m_vector[0] - m_vector[0], 2)
                + FastMath.pow(to.m_vector[1] - m_vector[1], 2));
    }

    /**
     * @return The infinity distance measure
     */
    public double normInf() {
        // Returns the larger absolute component.
        double res = FastMath.abs(m_vector[0]);
        double f1 = FastMath.abs(m_vector[1]);

        if (f1 > res) {
            res = f1;
        }

        return res;
    }

    /**
     * Scale vector by a value.
     *
     * @param d The value to scale up or down.
     */
    public void scale(double d) {
        // This does the same thing as multiply(d).
        m_vector[0] *= d;
        m_vector[1] *= d;
    }

    @Override
    public String toString() {
        return "" + m_vector[0] + " " + m_vector[1];
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NVector2)) {
            return false;
        }

        NVector2 v = (NVector2) o;

        // Each component is compared with an absolute tolerance of 0.001, so (1.0, 2.0) equals
        // (1.0005, 2.0).
        return NUtils.equals(m_vector[0], v.m_vector[0], 0.001)
                && NUtils.equals(m_vector[1], v.m_vector[1], 0.001);
    }

    @Override
    public int hashCode() {
        // equals allows a tolerance, which no hash of the values can keep to: one hash code for
        // all, so hashed collections decide by equals.
        return 7;
    }

}
