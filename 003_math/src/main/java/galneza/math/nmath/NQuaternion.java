/*
 * Mutable quaternion of four doubles, vector part x, y, z and scalar part w, starting at the
 * identity (0, 0, 0, 1), used to build rotations from an axis and angle and for quaternion
 * algebra. Several operations come in pairs: an instance method allocates a fresh result and hands
 * it to a static or void overload that writes into a caller-supplied target, so callers can reuse
 * objects. scale, div, normalize, negateThis and conjugateThis change this object directly.
 * Equality is tolerant per component, and hashCode is constant to match.
 */
package galneza.math.nmath;

import org.apache.commons.math3.exception.ZeroException;
import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.util.FastMath;
import org.apache.commons.math3.util.Precision;
import org.jetbrains.annotations.NotNull;

public final class NQuaternion {
    
    private double m_x = 0.0;
    private double m_y = 0.0;
    private double m_z = 0.0;
    private double m_w = 1.0;
    
    public NQuaternion() {}
    
    public NQuaternion(NQuaternion q) {
        setQuaternion(q.m_x, q.m_y, q.m_z, q.m_w);
    }
    
    public NQuaternion(double x, double y, double z, double w) {
        setQuaternion(x, y, z, w);
    }
    
    public NQuaternion(NVector3 axis, double angle) {
        set(axis, angle);
    }
    
    /**
     * Builds the rotation quaternion from half-angle terms: w = cos(angle/2) and the vector part
     * is axis times sin(angle/2). The norm is 1 only when axis has length 1. Example: axis (0, 0,
     * 1) and angle π give w ≈ 0 and z = 1.
     */
    public void set(NVector3 axis, double angle) {
        double s = FastMath.sin(angle / 2.0);
        m_w = FastMath.cos(angle / 2.0);
        m_x = axis.getX() * s;
        m_y = axis.getY() * s;
        m_z = axis.getZ() * s;
    }
    
    public void setQuaternion(double x, double y, double z, double w) {
        m_x = x;
        m_y = y;
        m_z = z;
        m_w = w;
    }
    
    public double getW() {
        return m_w;
    }
    
    public double getX() {
        return m_x;
    }
    
    public double getY() {
        return m_y;
    }
    
    public double getZ() {
        return m_z;
    }
    
    public void copyFromQuaternion(NQuaternion q) {
        m_x = q.m_x;
        m_y = q.m_y;
        m_z = q.m_z;
        m_w = q.m_w;
    }
    
    public double norm() {
        return FastMath.sqrt(dot(this));
    }
    
    public NQuaternion add(NQuaternion q) {
        // The start values are all overwritten by the static add, which sums component by
        // component, so the sum of two unit quaternions is in general not a unit quaternion.
        NQuaternion result = new NQuaternion(0.0, 0.0, 0.0, 1.0);
        add(this, q, result);
        return result;
    }
    
    public static void add(NQuaternion q1, NQuaternion q2, NQuaternion res) {
        res.setQuaternion(q1.m_x + q2.m_x, q1.m_y + q2.m_y, q1.m_z + q2.m_z, q1.m_w + q2.m_w);
    }
    
    public NQuaternion mul(NQuaternion q) {
        NQuaternion result = new NQuaternion(0.0, 0.0, 0.0, 1.0);
        mul(this, q, result);
        return result;
    }
    
    /**
     * Hamilton product q1·q2. All four parts go into locals before setQuaternion, so result may be
     * q1 or q2. Example: q1 = (1, 0, 0, 0) and q2 = (0, 1, 0, 0) give nz = 1 and the rest 0, i·j =
     * k; swapping them gives -k, since the product does not commute.
     */
    public static void mul(NQuaternion q1, NQuaternion q2, NQuaternion result) {
        double nw = q1.m_w * q2.m_w - q1.m_x * q2.m_x - q1.m_y * q2.m_y - q1.m_z * q2.m_z;
        double nx = q1.m_w * q2.m_x + q1.m_x * q2.m_w + q1.m_y * q2.m_z - q1.m_z * q2.m_y;
        double ny = q1.m_w * q2.m_y + q1.m_y * q2.m_w + q1.m_z * q2.m_x - q1.m_x * q2.m_z;
        double nz = q1.m_w * q2.m_z + q1.m_z * q2.m_w + q1.m_x * q2.m_y - q1.m_y * q2.m_x;
        
        result.setQuaternion(nx, ny, nz, nw);
    }
    
    public void scale(double scale) {
        if(scale != 1.0) {
            m_w *= scale;
            m_x *= scale;
            m_y *= scale;
            m_z *= scale;
        }
    }
    
    /**
     * As in scale, a divisor of exactly 1.0 is skipped. A divisor of 0 gives infinity for nonzero
     * parts and NaN for zero parts.
     */
    public void div(double scale) {
        if(scale != 1.0) {
            m_w /= scale;
            m_x /= scale;
            m_y /= scale;
            m_z /= scale;
        }
    }
    @NotNull
    public NQuaternion exp() {
        NQuaternion result = new NQuaternion();
        exp(result);
        return result;
    }
    
    /**
     * exp(w + v) = e^w (cos|v| + v / |v| sin|v|). The norms are taken before any write, so res may
     * be this. A zero vector part gives 0/0 for coeff, which makes x, y and z NaN.
     */
    public void exp(@NotNull NQuaternion res) {
        double vNorm = FastMath.sqrt(m_x * m_x + m_y * m_y + m_z * m_z);
        double expW = FastMath.exp(m_w);
        double sin = FastMath.sin(vNorm);
        res.m_w = expW * FastMath.cos(vNorm);
        double coeff = expW * sin / vNorm;
        res.m_x = coeff * m_x;
        res.m_y = coeff * m_y;
        res.m_z = coeff * m_z;
    }
    
    /**
     * dot(this) is the squared norm, which norm and getInverse build on.
     */
    public double dot(NQuaternion q) {
        return m_x * q.m_x + m_y * q.m_y + m_z * q.m_z + m_w * q.m_w;
    }
    
    /**
     * A zero quaternion has norm 0, so the division turns all four parts into NaN (0/0).
     */
    public void normalize() {
        div(norm());
    }
    
    public void negateThis() {
        scale(-1.0);
    }
    
    /**
     * Negates only the vector part; for a unit quaternion this is also its inverse.
     */
    public void conjugateThis() {
        m_x *= -1.0;
        m_y *= -1.0;
        m_z *= -1.0;
    }
    
    public double abs() {
        return FastMath.sqrt(m_x * m_x + m_y * m_y + m_z * m_z + m_w * m_w);
    }
    
    @Override
    public String toString() {
        return "x: " + m_x + ", y: " + m_y + ", z: " + m_z + ", w: " + m_w;
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof NQuaternion)) {
            return false;
        } else {
            NQuaternion v = (NQuaternion) o;
            // Each of the four parts goes through NUtils.equals with a tolerance of 0.001.
            return NUtils.equals(m_x, v.m_x, 0.001)
                    && NUtils.equals(m_y, v.m_y, 0.001)
                    && NUtils.equals(m_z, v.m_z, 0.001)
                    && NUtils.equals(m_w, v.m_w, 0.001);
        }
    }
    
    @Override
    public int hashCode() {
        // equals allows a tolerance, which no hash of the values can keep to: one hash code for
        // all, so hashed collections decide by equals.
        return 7;
    }
    
    @NotNull
    public NQuaternion getInverse() {
        NQuaternion result = new NQuaternion();
        getInverse(result);
        return result;
    }
    
    /**
     * Example: (0, 0, 0, 2) has squared norm 4 and gives (0, 0, 0, 0.5).
     */
    public void getInverse(NQuaternion res) {
        double squareNorm = dot(this);
        
        // A squared norm below Precision.SAFE_MIN counts as zero, and ZeroException is raised
        // rather than dividing by it.
        if(squareNorm < Precision.SAFE_MIN) {
            throw new ZeroException(LocalizedFormats.NORM, squareNorm);
        }
        
        // conjugate divided by the squared norm
        res.setQuaternion(-m_x / squareNorm, -m_y / squareNorm, -m_z / squareNorm, m_w / squareNorm);
    }

    /**
     * Quaternion logarithm into res: the scalar part is ln|q| and the vector part is (v / |v|) ·
     * atan2(|v|, w).
     */
    public void getLog(NQuaternion res) {
        double b = FastMath.sqrt(m_x * m_x + m_y * m_y + m_z * m_z);
        if(FastMath.abs(b) <= 0.0) {
            if (m_w < 0.0) {
                return;
            }

            res.m_w = FastMath.log(m_w);
        } else {
            // Example: q = (0, 0, 1, 0) gives b = 1, v = atan2(1, 0) = π/2, res.w = ln(1)/2 = 0
            // and res.z = π/2.
            double v = FastMath.atan2(b, m_w);
            double f = v / b;
            // Half of ln(w² + b²) is ln of the norm, with no square root needed.
            res.m_w = FastMath.log(m_w * m_w + b * b) / 2.0;
            res.m_x = f * m_x;
            res.m_y = f * m_y;
            res.m_z = f * m_z;
        }
    }
}
