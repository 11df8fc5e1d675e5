/*
 * Stores a 3×3 matrix of doubles by rows, m_matrix[row][col], starting at identity, and provides
 * the products with vectors and other matrices that NRotation builds on. Each product has an
 * allocating instance form and a static form that writes into a caller's target. The static forms
 * read their inputs into locals first, so the target may be one of the inputs. inverse transposes
 * in place, and equals compares entries with a tolerance while hashCode is constant.
 */
package galneza.math.nmath;

public class NRotationMatrix3 {

    private final double[][] m_matrix = new double[3][3];
    
    public NRotationMatrix3() {
        setIdentity();
    }
    
    public NRotationMatrix3(NRotationMatrix3 rotation) {
        copyFromRotation(rotation);
    }
    
    /**
     * The array starts as zeros from its initializer, and set then fills all nine entries.
     */
    public NRotationMatrix3(double r11, double r12, double r13, double r21, double r22, double r23, double r31, double r32, double r33) {
        set(r11, r12, r13, r21, r22, r23, r31, r32, r33);
    }
    
    public NRotationMatrix3(NVector3 i, NVector3 j, NVector3 k) {
        set(i, j, k);
    }
    
    public double get(int row, int col) {
        return m_matrix[row][col];
    }
    
    public void set(double r11, double r12, double r13, double r21, double r22, double r23, double r31, double r32, double r33) {
        m_matrix[0][0] = r11;
        m_matrix[0][1] = r12;
        m_matrix[0][2] = r13;
        
        m_matrix[1][0] = r21;
        m_matrix[1][1] = r22;
        m_matrix[1][2] = r23;
        
        m_matrix[2][0] = r31;
        m_matrix[2][1] = r32;
        m_matrix[2][2] = r33;
    }
    
    /**
     * The three vectors become columns. Example: i = (1, 0, 0), j = (0, 1, 0), k = (0, 0, 1) give
     * the identity, and multiplying any such matrix by (1, 0, 0) returns i.
     */
    public void set(NVector3 i, NVector3 j, NVector3 k) {
        m_matrix[0][0] = i.get(0);
        m_matrix[0][1] = j.get(0);
        m_matrix[0][2] = k.get(0);
        
        m_matrix[1][0] = i.get(1);
        m_matrix[1][1] = j.get(1);
        m_matrix[1][2] = k.get(1);
        
        m_matrix[2][0] = i.get(2);
        m_matrix[2][1] = j.get(2);
        m_matrix[2][2] = k.get(2);
    }
    
    /**
     * row and col must be 0 to 2, or Java throws ArrayIndexOutOfBoundsException; nothing checks
     * that the matrix stays a rotation.
     */
    public void set(int row, int col, double val) {
        m_matrix[row][col] = val;
    }
    
    public void setIdentity() {
        set(1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1.0);
    }
    
    /**
     * Returns the live array, so changes through it change this matrix.
     */
    public double[][] refMatrix() {
        return m_matrix;
    }
    
    public void copyFromRotation(NRotationMatrix3 rotation) {
        // The row count of the 3×3 source also serves as the column count, which holds because
        // every row has 3 entries.
        for(int i = 0; i < rotation.m_matrix.length; i++) {
            System.arraycopy(rotation.m_matrix[i], 0, m_matrix[i], 0, rotation.m_matrix.length);
        }
    }
    
    public NVector3 mul(NVector3 vector) {
        NVector3 result = new NVector3();
        mul(this, vector, result);
        return result;
    }
    
    /**
     * Computes a·b with b as a column vector; b's parts go into locals first, so result may be b.
     * Example: rows (0, -1, 0), (1, 0, 0), (0, 0, 1), a quarter turn about z, map (1, 0, 0) to (0,
     * 1, 0).
     */
    public static void mul(NRotationMatrix3 a, NVector3 b, NVector3 result) {
        double bx = b.get(0);
        double by = b.get(1);
        double bz = b.get(2);

        result.set(0, a.m_matrix[0][0] * bx + a.m_matrix[0][1] * by + a.m_matrix[0][2] * bz);
        result.set(1, a.m_matrix[1][0] * bx + a.m_matrix[1][1] * by + a.m_matrix[1][2] * bz);
        result.set(2, a.m_matrix[2][0] * bx + a.m_matrix[2][1] * by + a.m_matrix[2][2] * bz);
    }
    
    public NRotationMatrix3 mul(NRotationMatrix3 rotation) {
        NRotationMatrix3 result = new NRotationMatrix3();
        mul(this, rotation, result);
        return result;
        
    }
    
    public void mulThis(NRotationMatrix3 rotation) {
        mul(this, rotation, this);
    }
    
    /**
     * Entry (i, j) of result is row i of first dotted with column j of second. All eighteen inputs
     * are read before the first write, so result may be first or second.
     */
    public static void mul(NRotationMatrix3 first, NRotationMatrix3 second, NRotationMatrix3 result) {
        double a00 = first.m_matrix[0][0], a01 = first.m_matrix[0][1], a02 = first.m_matrix[0][2];
        double a10 = first.m_matrix[1][0], a11 = first.m_matrix[1][1], a12 = first.m_matrix[1][2];
        double a20 = first.m_matrix[2][0], a21 = first.m_matrix[2][1], a22 = first.m_matrix[2][2];
        
        double b00 = second.m_matrix[0][0], b01 = second.m_matrix[0][1], b02 = second.m_matrix[0][2];
        double b10 = second.m_matrix[1][0], b11 = second.m_matrix[1][1], b12 = second.m_matrix[1][2];
        double b20 = second.m_matrix[2][0], b21 = second.m_matrix[2][1], b22 = second.m_matrix[2][2];
        
        result.set(0, 0, a00 * b00 + a01 * b10 + a02 * b20);
        result.set(0, 1, a00 * b01 + a01 * b11 + a02 * b21);
        result.set(0, 2, a00 * b02 + a01 * b12 + a02 * b22);
        
        result.set(1, 0, a10 * b00 + a11 * b10 + a12 * b20);
        result.set(1, 1, a10 * b01 + a11 * b11 + a12 * b21);
        result.set(1, 2, a10 * b02 + a11 * b12 + a12 * b22);
        
        result.set(2, 0, a20 * b00 + a21 * b10 + a22 * b20);
        result.set(2, 1, a20 * b01 + a21 * b11 + a22 * b21);
        result.set(2, 2, a20 * b02 + a21 * b12 + a22 * b22);
    }
    
    /**
     * Swaps the three off-diagonal pairs and leaves the diagonal; for an orthonormal matrix this
     * transpose is the inverse.
     */
    public void inverse() {
        double temp = m_matrix[0][1];
        m_matrix[0][1] = m_matrix[1][0];
        m_matrix[1][0] = temp;
        temp = m_matrix[0][2];
        m_matrix[0][2] = m_matrix[2][0];
        m_matrix[2][0] = temp;
        temp = m_matrix[1][2];
        m_matrix[1][2] = m_matrix[2][1];
        m_matrix[2][1] = temp;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        for(int i = 0; i < 3; i++) {
            for(int j = 0; j < 3; j++) {
                s.append(m_matrix[i][j]);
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
        } else if (!(o instanceof NRotationMatrix3)) {
            return false;
        } else {
            NRotationMatrix3 v = (NRotationMatrix3) o;
            // Compares all nine entries through NUtils.equals with a tolerance of 0.001.
            return NUtils.equals(m_matrix, v.m_matrix, 0.001);
        }
    }
    
    @Override
    public int hashCode() {
        // equals allows a tolerance, which no hash of the values can keep to: one hash code for
        // all, so hashed collections decide by equals.
        return 7;
    }
}
