package galneza.math.nmath;

/**
 * Holds a rigid transform as a rotation plus a position, which together form the top three rows of
 * a 4x4 matrix. Both fields are final, so every setter writes into the same two objects.
 */
public final class NTransform3 {

    // Use for conversions    
    private final NConverter m_converter = new NConverter();

    // The position of the transformation
    private final NVector3 m_pos;

    // The rotation of the transformation
    private final NRotation m_rot;

    /**
     * Default constructor.  The position is set to zero.
     */
    public NTransform3() {
        // The rotation starts at whatever NRotation() gives. setIdentity() names identity
        // explicitly as the rotation part.
        m_pos = new NVector3(0, 0, 0);
        m_rot = new NRotation();
    }

    /**
     * Constructor.  Initializes transformation from a position and rotation pair.
     *
     * @param position Position vector
     * @param rotation Rotation matrix
     */
    public NTransform3(NVector3 position, NRotation rotation) {
        // The fields are new objects filled through copy calls, so the passed-in position and
        // rotation objects are not kept as fields.
        m_pos = new NVector3(0, 0, 0);
        m_rot = new NRotation();

        m_pos.copyFromVector(position);
        m_rot.copyFromRotation(rotation);
    }

    /**
     * Copy constructor.
     *
     * @param transform Transform3 to be copied
     */
    public NTransform3(NTransform3 transform) {
        // The fields must exist before copyFromTransform, because it writes into them and does not
        // replace them.
        m_pos = new NVector3(0, 0, 0);
        m_rot = new NRotation();

        copyFromTransform(transform);
    }

    /**
     * Constructor.  Initializes from a 3x4 matrix.
     *
     * @param m11 Matrix element
     * @param m12 Matrix element
     * @param m13 Matrix element
     * @param m14 Matrix element
     * @param m21 Matrix element
     * @param m22 Matrix element
     * @param m23 Matrix element
     * @param m24 Matrix element
     * @param m31 Matrix element
     * @param m32 Matrix element
     * @param m33 Matrix element
     * @param m34 Matrix element
     */
    public NTransform3(double m11, double m12, double m13, double m14,
                       double m21, double m22, double m23, double m24,
                       double m31, double m32, double m33, double m34) {
        m_pos = new NVector3(0, 0, 0);
        m_rot = new NRotation();

        // The left 3x3 block becomes the rotation and the fourth column becomes the position. For
        // example, m14, m24, m34 = 1, 2, 3 gives position (1, 2, 3).
        m_rot.copyFromRotation(m11, m12, m13, m21, m22, m23, m31, m32, m33);
        m_pos.set(m14, m24, m34);
    }

    /**
     * A 3x3 rotation matrix part of the transformation matrix.
     *
     * @return Return the data section of the rotation object
     */
    public NRotation refRotation() {
        // Returns the live field, not a copy, so changes made through it change this transform.
        // Use copyRotation() for a detached object.
        return m_rot;
    }

    /**
     * The 3x1 position part of the transformation matrix.
     *
     * @return Return the data section of the position object
     */
    public NVector3 refPosition() {
        // Returns the live field, so changes made through it move this transform. Use
        // copyPosition() for a detached object.
        return m_pos;
    }

    /**
     * Index the element in row i and col j.
     *
     * @param row Input row index
     * @param col Input column index
     * @return Return the corresponding value, or undefined if row is greater than 2 or col is greater than 3
     */
    public double get(int row, int col) {
        // These asserts run only with -ea, and they do not catch negative indices. Out-of-range
        // values then fall through to the underlying accessors.
        assert (row < 3);
        assert (col < 4);

        // Columns 0 to 2 map to the rotation matrix and column 3 maps to the position. So get(1,
        // 3) is the y position.
        if (col < 3) {
            return m_rot.refRotationMatrix().get(row, col);
        } else {
            return m_pos.get(row);
        }
    }

    /**
     * Set the element in row i and col j.
     *
     * @param row Input row index
     * @param col Input column index
     * @param val Value to set to
     */
    public void set(int row, int col, double val) {
        assert (row < 3);
        assert (col < 4);

        if (col < 3) {
            m_rot.setRotationMatrix3(row, col, val);
        } else {
            m_pos.set(row, val);
        }
    }

    /**
     * Sets to the identity.  Sets the position to zero and
     * sets the rotational part to the identity.
     */
    public void setIdentity() {
        m_pos.set(0, 0, 0);
        m_rot.setIdentity();
    }

    /**
     * @return The x value of the position vector.
     */
    public double getX() {
        return m_pos.getX();
    }

    /**
     * @return The y value of the position vector.
     */
    public double getY() {
        return m_pos.getY();
    }

    /**
     * @return The z value of the position vector.
     */
    public double getZ() {
        return m_pos.getZ();
    }

    /**
     * Copies transform t1 into this transform.
     *
     * @param t1 Input transform
     */
    public void copyFromTransform(NTransform3 t1) {
        m_pos.copyFromVector(t1.refPosition());
        m_rot.copyFromRotation(t1.refRotation());
    }

    /**
     * Copies from an input array of axis angle values.
     *
     * @param array Axis angle array (x, y, z, rx, ry, rz)
     */
    public void copyFromArray_EAA(double[] array) {
        // vector
        m_pos.set(array[0], array[1], array[2]);

        // The position is written first. If the array has only 3 to 5 elements, this line throws
        // after the position has already changed.
        m_rot.copyFromEAA(array[3], array[4], array[5]);
    }

    /**
     * Returns a 6 value transform from an axis angle vector.
     *
     * @param array Axis angle array (x, y, z, rx, ry, rz)
     * @return Transform3
     */
    public static NTransform3 makeFromArray_EAA(double[] array) {
        NTransform3 transform = new NTransform3();

        transform.copyFromArray_EAA(array);

        return transform;
    }

    /**
     * Copies from an input array of RPY values.
     *
     * @param array RPY array (x, y, z, roll, pitch, yaw)
     */
    public void copyFromArray_RPY(double[] array) {
        // vector
        m_pos.set(array[0], array[1], array[2]);

        // As with the EAA form, a 3- to 5-element array leaves the position updated when this line
        // throws.
        m_rot.copyFromRPY(array[3], array[4], array[5]);
    }

    /**
     * Returns a 6 value transform from a RPY array.
     *
     * @param array RPY array (x, y, z, roll, pitch, yaw)
     * @return Transform3
     */
    public static NTransform3 makeFromArray_RPY(double[] array) {
        NTransform3 transform = new NTransform3();

        transform.copyFromArray_RPY(array);

        return transform;
    }

    /**
     * Copies an input position into the translational part of the transformation.
     *
     * @param x X-value
     * @param y Y-value
     * @param z Z-value
     */
    public void copyFromPosition(double x, double y, double z) {
        m_pos.set(x, y, z);
    }

    /**
     * Copies an input position into the translational part of the transformation.
     *
     * @param position Input position
     */
    public void copyFromPosition(NVector3 position) {
        m_pos.copyFromVector(position);
    }

    /**
     * @return A safe copy of the transformation as an object.
     */
    public NTransform3 copy() {
        // Goes through the copying constructor, so the result has its own position and rotation
        // objects.
        return new NTransform3(this.m_pos, this.m_rot);
    }

    /**
     * @return A safe copy of the rotation as an object.
     */
    public NRotation copyRotation() {
        return new NRotation(this.m_rot);
    }

    /**
     * @return A safe copy of the position as an object.
     */
    public NVector3 copyPosition() {
        return new NVector3(this.m_pos);
    }

    /**
     * Multiply by another Transform.
     *
     * @param bTc Transform to be applied to this transform
     * @return An output return transformation
     */
    public NTransform3 mul(NTransform3 bTc) {
        // Computes this * bTc. The right operand is applied first, matching the aTb * bTc naming.
        NTransform3 aTb = new NTransform3();

        NTransform3.mul(this, bTc, aTb);

        return aTb;
    }

    /**
     * Multiply another Transform with another Transform.
     *
     * @param aTb   First input transform
     * @param bTc   Second input transform
     * @param result Return the transformation that results.
     */
    public static void mul(NTransform3 aTb, NTransform3 bTc, NTransform3 result) {
        // result = aTb * bTc, with rotation Ra*Rc and position Ra*pc + pa. For example, if aTb has
        // identity rotation and position (1, 0, 0) and bTc has position (0, 2, 0), the result
        // position is (1, 2, 0).
        double x, y, z;

        // Make a copy of position x, y and z
        x = aTb.refPosition().getX();
        // aTb's position is saved before result's position is overwritten below. That keeps it
        // available when result is aTb itself.
        y = aTb.refPosition().getY();
        z = aTb.refPosition().getZ();

        // Multiply position of C with rotation part of B
        NRotation.mul(aTb.refRotation(), bTc.refPosition(), result.refPosition());

        // Multiply Rotation matrices
        NRotation.mul(aTb.refRotation(), bTc.refRotation(), result.refRotation());

        // Add position of B to position of C
        result.refPosition().addThis(0, x);
        // Adds aTb's saved translation to the rotated bTc position, one component at a time.
        result.refPosition().addThis(1, y);
        result.refPosition().addThis(2, z);
    }

    /**
     * Transform Vector: vector = this * in.
     *
     * @param bP  Vector to multiply with
     * @param res Resulting vector.
     */
    public void mul(NVector3 bP, NVector3 res) {
        // Applies the rotation first and then adds the translation, so res = R*bP + p.
        NRotation.mul(m_rot, bP, res);
        res.addThis(m_pos);
    }

    /**
     * Inverse the matrix.
     */
    public void inverse() {
        // invert rotation
        m_rot.inverse();

        // invert position
        NRotation.mul(m_rot, m_pos, m_pos);

        // multiply position by -1
        m_pos.multiply(-1);
    }

    /**
     * Converts to array format with an axis angle transform implied.
     * The array will have X, Y, Z, rX, rY and rZ set.
     *
     * @param pose Output array of pose values
     */
    public void toArray(double[] pose) {
        // Update the output with the position
        pose[0] = m_pos.getX();
        // pose needs at least six elements. Indices 0 to 2 get the position and 3 to 5 get the
        // axis-angle components.
        pose[1] = m_pos.getY();
        pose[2] = m_pos.getZ();

        // Update the output with the orientation
        NEAA eaa;
        // The orientation is stored as axis-angle, whatever form was used to set it.
        eaa = m_rot.getEAA();
        pose[3] = eaa.getAX();
        pose[4] = eaa.getAY();
        pose[5] = eaa.getAZ();
    }

    /**
     * Outputs as a 4x4 transformation matrix.
     * The last row is unused.
     * Use this method for simpler conversion.
     *
     * @param matrix Data array with >= 16 items
     */
    public void toMatrix(double[][] matrix) {
        // Writes rows 0 to 2 and columns 0 to 3 only. A fourth row, if present, is left as it was.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = this.get(i, j);
            }
        }
    }

    /**
     * Adds two Transforms.
     *
     * @param t1 Input transform to add to this transform
     * @return A new input Transform that is the sum of the two transforms.
     */
    public NTransform3 add(NTransform3 t1) {
        NTransform3 res = new NTransform3();

        NTransform3.add(this, t1, res);

        return res;
    }

    /**
     * Add a Transform to this transform.
     *
     * @param t1 Input transformation to be added
     */
    public void addThis(NTransform3 t1) {
        // The result is written into this object.
        NTransform3.add(this, t1, this);
    }

    /**
     * Adds two Transforms.
     *
     * @param t1  First input transform
     * @param t2  Second input transform
     * @param result Resulting transform.
     */
    public static void add(NTransform3 t1, NTransform3 t2, NTransform3 result) {
        // Positions are summed component by component, while the rotations are multiplied. For
        // example, positions (1, 0, 0) + (0, 2, 0) give (1, 2, 0), and t2's position is not
        // rotated by t1.
        NVector3.add(t1.m_pos, t2.m_pos, result.m_pos);
        NRotation.mul(t1.m_rot, t2.m_rot, result.m_rot); // Rotations are added by multiplying them together
    }

    /**
     * @param t1 Input transform to subtract from the current transform
     * @return The resulting transform.
     */
    public NTransform3 sub(NTransform3 t1) {
        NTransform3 res = new NTransform3();

        // This object is the first argument to the static sub. The result has rotation this^-1 *
        // t1 and position t1.pos - this.pos. For example, positions (1, 1, 1) here and (3, 1, 0)
        // in t1 give (2, 0, -1).
        NTransform3.sub(this, t1, res);

        return res;
    }

    /**
     * Subtracts a transformation from the current transform.
     *
     * @param t1 Input transform to subtract from the current transform
     */
    public void subThis(NTransform3 t1) {
        NTransform3.sub(this, t1, this);
    }

    /**
     * Subtract transform t1 from t2, Result is returned in result.
     *
     * @param t1  Transform subtrahend
     * @param t2  Transform minuend
     * @param result Return the value result
     */
    public static void sub(NTransform3 t1, NTransform3 t2, NTransform3 result) {
        // Subs by adding the inverse of the fore-subtracted rotation
        t1.m_rot.inverse();
        // t1's rotation is inverted in place for the length of the call, so t1 is modified while
        // this runs. The product is R1^-1 * R2.
        NRotation.mul(t1.m_rot, t2.m_rot, result.m_rot); // Rotations are added by multiplying them together
        // The positions are plainly subtracted as p2 - p1 and are not rotated into t1's frame.
        NVector3.sub(t2.m_pos, t1.m_pos, result.m_pos);
        // Restore t1, unless it now holds the result
        if (result != t1) {
            // Inverting again puts t1's rotation back. This is skipped when result is t1, because
            // t1 then holds the answer.
            t1.m_rot.inverse();
        }
    }

    // 'In-line' method for inverting t1 and postmultiplying the
    // result by t2. (result <--- inverse t1 * t2)   
    public static void invMul(NTransform3 t1, NTransform3 t2, NTransform3 result) {
        // result is used as the working copy of t1: it is overwritten with t1 here, and every t1
        // value is read from this copy.
        result.copyFromTransform(t1);

        // These references point into result. The set calls below update result directly.
        NVector3 t1_position = result.refPosition();
        NRotationMatrix3 t1_rotation3 = result.refRotation().refRotationMatrix();

        //getting relevant values
        double t1_m00 = t1_rotation3.get(0, 0);
        double t1_m01 = t1_rotation3.get(0, 1);
        double t1_m02 = t1_rotation3.get(0, 2);
        double t1_m10 = t1_rotation3.get(1, 0);
        double t1_m11 = t1_rotation3.get(1, 1);
        double t1_m12 = t1_rotation3.get(1, 2);
        double t1_m20 = t1_rotation3.get(2, 0);
        double t1_m21 = t1_rotation3.get(2, 1);
        double t1_m22 = t1_rotation3.get(2, 2);

        NRotationMatrix3 t2_rotation3 = t2.refRotation().refRotationMatrix();
        double t2_m00 = t2_rotation3.get(0, 0);
        double t2_m01 = t2_rotation3.get(0, 1);
        double t2_m02 = t2_rotation3.get(0, 2);
        double t2_m10 = t2_rotation3.get(1, 0);
        double t2_m11 = t2_rotation3.get(1, 1);
        double t2_m12 = t2_rotation3.get(1, 2);
        double t2_m20 = t2_rotation3.get(2, 0);
        double t2_m21 = t2_rotation3.get(2, 1);
        double t2_m22 = t2_rotation3.get(2, 2);

        // Each position component is a column of t1's matrix dotted with (p2 - p1), giving R1^T
        // (p2 - p1). For example, with an identity rotation, p1 = (1, 0, 0) and p2 = (3, 2, 0)
        // give (2, 2, 0).
        double posX = t1_position.getX();
        double posY = t1_position.getY();
        double posZ = t1_position.getZ();

        //position of the result
        t1_position.set(0, (-posX + t2.refPosition().get(0)) * t1_m00 + (-posY + t2.refPosition().get(1)) * t1_m10 + (-posZ + t2.refPosition().get(2)) * t1_m20);
        t1_position.set(1, (-posX + t2.refPosition().get(0)) * t1_m01 + (-posY + t2.refPosition().get(1)) * t1_m11 + (-posZ
                + t2.refPosition().get(2)) * t1_m21);
        t1_position.set(2, (-posX + t2.refPosition().get(0)) * t1_m02 + (-posY + t2.refPosition().get(1)) * t1_m12 + (-posZ + t2.refPosition().get(2)) * t1_m22);
        //rotation of the result
        t1_rotation3.set(0, 1, t1_m00 * t2_m01 + t1_m10 * t2_m11 + t1_m20 * t2_m21);
        // Row i of the result uses column i of t1's matrix, which gives R1^T * R2. Every input was
        // read into a local beforehand, so the order of these writes does not change the result.
        t1_rotation3.set(0, 2, t1_m00 * t2_m02 + t1_m10 * t2_m12 + t1_m20 * t2_m22);
        t1_rotation3.set(0, 0, t1_m00 * t2_m00 + t1_m10 * t2_m10 + t1_m20 * t2_m20);
        t1_rotation3.set(1, 0, t1_m01 * t2_m00 + t1_m11 * t2_m10 + t1_m21 * t2_m20);
        t1_rotation3.set(1, 2, t1_m01 * t2_m02 + t1_m11 * t2_m12 + t1_m21 * t2_m22);
        t1_rotation3.set(1, 1, t1_m01 * t2_m01 + t1_m11 * t2_m11 + t1_m21 * t2_m21);
        t1_rotation3.set(2, 0, t1_m02 * t2_m00 + t1_m12 * t2_m10 + t1_m22 * t2_m20);
        t1_rotation3.set(2, 1, t1_m02 * t2_m01 + t1_m12 * t2_m11 + t1_m22 * t2_m21);
        t1_rotation3.set(2, 2, t1_m02 * t2_m02 + t1_m12 * t2_m12 + t1_m22 * t2_m22);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NTransform3)) {
            return false;
        }

        NTransform3 v = (NTransform3) o;

        // Equality is delegated to the rotation and position equals methods.
        return m_rot.equals(v.refRotation()) && m_pos.equals(v.refPosition());
    }

    @Override
    public int hashCode() {
        int hash = 7;

        // Combines the rotation and position hashes with the usual 31-multiplier scheme.
        hash = 31 * hash + this.m_rot.hashCode();
        hash = 31 * hash + this.m_pos.hashCode();

        return hash;
    }

    @Override
    public String toString() {
        NRotationMatrix3 matrix3 = m_rot.refRotationMatrix();
        // Three lines, each holding a rotation row followed by the matching position component,
        // with a trailing newline.
        return "" + matrix3.get(0, 0) + " " + matrix3.get(0, 1) + " " + matrix3.get(0, 2) + " " + m_pos.
                getX() + "\n"
                + matrix3.get(1, 0) + " " + matrix3.get(1, 1) + " " + matrix3.get(1, 2) + " " + m_pos.getY() + "\n"
                + matrix3.get(2, 0) + " " + matrix3.get(2, 1) + " " + matrix3.get(2, 2) + " " + m_pos.getZ() + "\n";
    }
}
