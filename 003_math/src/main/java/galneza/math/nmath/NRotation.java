/*
 * Represents a rotation by one 3×3 matrix, the only state the other forms derive from. Quaternion,
 * NEAA and roll-pitch-yaw inputs are turned into that matrix through m_converter when set. The get
 * methods pass the matrix to m_converter to fill one kept object of each kind and return that
 * object. Composition and vector rotation go to the static methods of NRotationMatrix3, and
 * equality and hashing delegate to the matrix.
 */
package galneza.math.nmath;

public class NRotation {

    private final NConverter m_converter = new NConverter();
    private final NRotationMatrix3 m_matrix = new NRotationMatrix3();
    /**
     * m_quaternion, m_eaa and m_rpy are reused outputs, not state: the same instance comes back
     * from every get call and is passed to m_converter again, so a value kept from an earlier call
     * changes with later ones.
     */
    private final NQuaternion m_quaternion = new NQuaternion();
    private final NEAA m_eaa = new NEAA();
    private final NRPY m_rpy = new NRPY();
    
    public NRotation() {
        setIdentity();
    }
    
    public NRotation(NRotation rotation) {
        copyFromRotation(rotation);
    }
    
    public NRotation(NQuaternion q) {
        copyFromQuaternion(q);
    }
    
    public NRotation(NEAA eaa) {
        copyFromEAA(eaa);
    }
    
    public NRotation(NRPY rpy) {
        copyFromRPY(rpy);
    }
    
    /**
     * m_matrix starts as identity from its field initializer, then all nine entries are
     * overwritten with the arguments, row by row, with no orthonormality check.
     */
    public NRotation(double r11, double r12, double r13, double r21, double r22, double r23, double r31, double r32, double r33) {
        m_matrix.set(r11, r12, r13, r21, r22, r23, r31, r32, r33);
    }
    
    public NRotation(NVector3 i, NVector3 j, NVector3 k) {
        m_matrix.set(i, j, k);
    }
    
    public void setRotationMatrix3(int row, int col, double val) {
        m_matrix.set(row, col, val);
    }
    
    public void setIdentity() {
        m_matrix.setIdentity();
    }
    
    /**
     * Returns the live matrix, not a copy, so writes through it change this rotation.
     */
    public NRotationMatrix3 refRotationMatrix() {
        return m_matrix;
    }

    public NEAA getEAA() {
        m_converter.ROTATION_to_EAA(m_matrix, m_eaa);
        return m_eaa;
    }
    
    public NQuaternion getQuaternion() {
        m_converter.ROTATION_to_QUATERNION(m_matrix, m_quaternion);
        return m_quaternion;
    }
    
    public NRPY getRPY() {
        m_converter.ROTATION_to_RPY(m_matrix, m_rpy);
        return m_rpy;
    }
    
    public void copyFromRotation(double r11, double r12, double r13, double r21, double r22, double r23, double r31, double r32, double r33) {
        m_matrix.set(r11, r12, r13, r21, r22, r23, r31, r32, r33);
    }
    
    public void copyFromRotation(NRotation rotation) {
        m_matrix.copyFromRotation(rotation.refRotationMatrix());
    }
    
    public void copyFromQuaternion(double x, double y, double z, double w) {
        m_converter.QUATERNION_to_ROTATION(x, y, z, w, m_matrix);
    }
    
    public void copyFromQuaternion(NQuaternion quaternion) {
        m_converter.QUATERNION_to_ROTATION(quaternion, m_matrix);
    }
    
    public void copyFromEAA(double ax, double ay, double az) {
        m_converter.EAA_to_ROTATION(ax, ay, az, m_matrix);
    }
    
    public void copyFromEAA(NEAA eaa) {
        m_converter.EAA_to_ROTATION(eaa, m_matrix);
    }
    
    public void copyFromRPY(double roll, double pitch, double yaw) {
        m_converter.RPY_to_ROTATION(roll, pitch, yaw, m_matrix);
    }
    
    public void copyFromRPY(NRPY rpy) {
        m_converter.RPY_to_ROTATION(rpy, m_matrix);
    }
    
    public NVector3 mul(NVector3 vector) {
        return m_matrix.mul(vector);
    }
    
    public static void mul(NRotation a, NVector3 b, NVector3 result) {
        NRotationMatrix3.mul(a.refRotationMatrix(), b, result);
    }
    
    public NRotation mul(NRotation rotation) {
        NRotation result = new NRotation();
        mul(this, rotation, result);
        return result;
    }
    
    public void mulThis(NRotation rotation) {
        mul(this, rotation, this);
    }
    
    /**
     * Matrix product first·second, which for column vectors applies second and then first. result
     * may be first or second because NRotationMatrix3.mul reads every entry before writing, and
     * mulThis relies on this.
     */
    public static void mul(NRotation first, NRotation second, NRotation result) {
        NRotationMatrix3.mul(first.refRotationMatrix(), second.refRotationMatrix(), result.refRotationMatrix());
    }
    
    private final NRotationMatrix3 m_tempRot = new NRotationMatrix3();
    private final NEAA m_tempEAA = new NEAA();
    /**
     * Computes this·to⁻¹ in m_tempRot and returns NEAA.angle of its axis-angle form; the scratch
     * fields are reused on each call, so dist allocates nothing.
     */
    public double dist(NRotation to) {
        m_tempRot.copyFromRotation(to.refRotationMatrix());
        m_tempRot.inverse();
        NRotationMatrix3.mul(m_matrix, m_tempRot, m_tempRot);
        m_converter.ROTATION_to_EAA(m_tempRot, m_tempEAA);
        return m_tempEAA.angle();
    }
    
    /**
     * Transposes in place, which equals the inverse only while the matrix stays orthonormal;
     * values written through setRotationMatrix3 or refRotationMatrix are not checked.
     */
    public void inverse() {
        m_matrix.inverse();
    }
    
    /**
     * Goes through axis-angle: m_eaa is filled from the matrix, scaled by d with NEAA.scale and
     * written back, so m_eaa holds the scaled value afterwards.
     */
    public void scale(double d) {
        m_converter.ROTATION_to_EAA(m_matrix, m_eaa);
        m_eaa.scale(d);
        m_converter.EAA_to_ROTATION(m_eaa, m_matrix);
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        for(int i = 0; i < 3; i++) {
            for(int j = 0; j < 3; j++) {
                s.append(m_matrix.refMatrix()[i][j]);
                s.append(" ");
            }
            s.append("\n");
        }
        return s.toString();
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof NRotation)) {
            return false;
        } else {
            NRotation v = (NRotation) o;
            return m_matrix.equals(v.m_matrix);
        }
    }
    
    @Override
    public int hashCode() {
        return m_matrix.hashCode();
    }
}
