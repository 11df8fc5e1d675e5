/*
 * Holds a 3x3 matrix of doubles in row-major form and supplies the products, copies and
 * comparisons used for rotations. The static mul methods read every operand entry into locals
 * before writing, so the result argument may be the same object as either input. inverse
 * transposes in place, which gives the true inverse only when the matrix is orthonormal. dist and
 * scale both go through an EAA built from the matrix. Most operations mutate an existing instance
 * rather than allocate, so callers pass in the target to fill.
 */
package galneza.math.old;

public class Rotation3 {

    /**
     * Row-major storage, _m[row][col]; every constructor allocates it as 3x3 and no method
     * replaces the array afterwards.
     */
    private double[][] _m;

    /**
     * Starts as the identity matrix, the same values Identity() and setIdentity() produce.
     */
    public Rotation3() {

        _m = new double[3][3];

        _m[0][0] = 1.0;
        _m[0][1] = 0.0;
        _m[0][2] = 0.0;

        _m[1][0] = 0.0;
        _m[1][1] = 1.0;
        _m[1][2] = 0.0;

        _m[2][0] = 0.0;
        _m[2][1] = 0.0;
        _m[2][2] = 1.0;
    }

    public Rotation3(double r11, double r12, double r13,
            double r21, double r22, double r23,
            double r31, double r32, double r33) {

        _m = new double[3][3];

        _m[0][0] = r11;
        _m[0][1] = r12;
        _m[0][2] = r13;

        _m[1][0] = r21;
        _m[1][1] = r22;
        _m[1][2] = r23;

        _m[2][0] = r31;
        _m[2][1] = r32;
        _m[2][2] = r33;
    }

    /**
     * The three vectors become columns: i fills column 0, j column 1 and k column 2, so i=(1,0,0),
     * j=(0,1,0), k=(0,0,1) gives the identity.
     */
    public Rotation3(Vector3 i, Vector3 j, Vector3 k) {

        _m = new double[3][3];

        _m[0][0] = i.get(0);
        _m[0][1] = j.get(0);
        _m[0][2] = k.get(0);

        _m[1][0] = i.get(1);
        _m[1][1] = j.get(1);
        _m[1][2] = k.get(1);

        _m[2][0] = i.get(2);
        _m[2][1] = j.get(2);
        _m[2][2] = k.get(2);
    }

    public static Rotation3 Identity() {
        return new Rotation3(1.0, 0.0, 0.0,
                0.0, 1.0, 0.0,
                0.0, 0.0, 1.0);
    }

    /**
     * Computes result = a * b as a matrix-vector product; since all nine entries and b's three
     * components are read before result is written, result may be b itself, which Vector3.rotate
     * relies on.
     */
    public static void mul(Rotation3 a, Vector3 b, Vector3 result) {
        final double a00 = a.get(0, 0);
        final double a01 = a.get(0, 1);
        final double a02 = a.get(0, 2);

        final double a10 = a.get(1, 0);
        final double a11 = a.get(1, 1);
        final double a12 = a.get(1, 2);

        final double a20 = a.get(2, 0);
        final double a21 = a.get(2, 1);
        final double a22 = a.get(2, 2);

        final double bx = b.get(0);
        final double by = b.get(1);
        final double bz = b.get(2);

        result.set(0, a00 * bx + a01 * by + a02 * bz);
        result.set(1, a10 * bx + a11 * by + a12 * bz);
        result.set(2, a20 * bx + a21 * by + a22 * bz);
    }

    /**
     * Entry (r,c) of the result is row r of a dotted with column c of b; result may alias a or b,
     * as dist does when it passes the same matrix twice.
     */
    public static void mul(Rotation3 a, Rotation3 b, Rotation3 result) {
        // Load the components into local variables to avoid aliasing
        final double a00 = a.get(0, 0), a01 = a.get(0, 1), a02 = a.get(0, 2);
        final double a10 = a.get(1, 0), a11 = a.get(1, 1), a12 = a.get(1, 2);
        final double a20 = a.get(2, 0), a21 = a.get(2, 1), a22 = a.get(2, 2);

        final double b00 = b.get(0, 0), b01 = b.get(0, 1), b02 = b.get(0, 2);
        final double b10 = b.get(1, 0), b11 = b.get(1, 1), b12 = b.get(1, 2);
        final double b20 = b.get(2, 0), b21 = b.get(2, 1), b22 = b.get(2, 2);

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

    public void set(double r11, double r12, double r13,
            double r21, double r22, double r23,
            double r31, double r32, double r33) {

        _m[0][0] = r11;
        _m[0][1] = r12;
        _m[0][2] = r13;

        _m[1][0] = r21;
        _m[1][1] = r22;
        _m[1][2] = r23;

        _m[2][0] = r31;
        _m[2][1] = r32;
        _m[2][2] = r33;
    }

    /**
     * Copies row by row with System.arraycopy, using the source's dimension (3) both as the row
     * count and as the row length.
     */
    public void set(Rotation3 rotation) {
        for (int i = 0; i < rotation._m.length; i++) {
            System.arraycopy(rotation._m[i], 0, _m[i], 0, rotation._m.length);
        }
    }

    public void setIdentity() {
        set(1.0, 0.0, 0.0,
                0.0, 1.0, 0.0,
                0.0, 0.0, 1.0);
    }

    /**
     * Fills a caller-supplied vector to avoid allocation; the one-argument overload below returns
     * a new Vector3 instead.
     */
    void getRow(int i, Vector3 v) {
        v.set(_m[i][0], _m[i][1], _m[i][2]);
    }

    Vector3 getRow(int i) {
        return new Vector3(_m[i][0], _m[i][1], _m[i][2]);
    }

    /**
     * After the vector constructor, getCol(1) gives back j's components, since the vectors were
     * stored as columns.
     */
    void getCol(int i, Vector3 v) {
        v.set(_m[0][i], _m[1][i], _m[2][i]);
    }

    Vector3 getCol(int i) {
        return new Vector3(_m[0][i], _m[1][i], _m[2][i]);
    }

    public double get(int row, int col) {
        return _m[row][col];
    }

    public void set(int row, int col, double val) {
        _m[row][col] = val;
    }

    public void set(Vector3 i, Vector3 j, Vector3 k) {
        _m[0][0] = i.get(0);
        _m[0][1] = j.get(0);
        _m[0][2] = k.get(0);

        _m[1][0] = i.get(1);
        _m[1][1] = j.get(1);
        _m[1][2] = k.get(1);

        _m[2][0] = i.get(2);
        _m[2][1] = j.get(2);
        _m[2][2] = k.get(2);
    }

    /**
     * Exact comparison of all nine entries, so a single rounding difference makes it false; the
     * precision overload suits computed results.
     */
    public boolean equals(Rotation3 rhs) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                if (_m[i][j] != rhs.get(i, j)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Tolerance is absolute per entry: with precision 1e-9, entries 0.5 and 0.5000000005 count as
     * equal.
     */
    public boolean equals(Rotation3 rhs, double precision) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                if (Math.abs(_m[i][j] - rhs.get(i, j)) > precision) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the angle of the relative rotation this * to^-1, taken from an EAA built from that
     * product; to is copied first so the argument is left unchanged.
     */
    public double dist(Rotation3 to) {
        Rotation3 to_tmp = new Rotation3();
        EAA eaa = new EAA();

        to_tmp.copyFrom(to);
        to_tmp.inverse();
        mul(this, to_tmp, to_tmp); // this * to^-1
        eaa.set(to_tmp);
        return eaa.angle();
    }

    /**
     * Transposes in place by swapping the three pairs of off-diagonal entries and returns this for
     * chaining; the transpose equals the inverse only for an orthonormal matrix.
     */
    public Rotation3 inverse() {
        double tmpVal;
        // Exchange m10 with m01
        tmpVal = _m[0][1];
        _m[0][1] = _m[1][0];
        _m[1][0] = tmpVal;
        // Exchange m20 with m02
        tmpVal = _m[0][2];
        _m[0][2] = _m[2][0];
        _m[2][0] = tmpVal;
        // Exchange m21 with m12
        tmpVal = _m[1][2];
        _m[1][2] = _m[2][1];
        _m[2][1] = tmpVal;
        return this;
    }

    public void copyFrom(Rotation3 r) {
        _m[0][0] = r._m[0][0];
        _m[0][1] = r._m[0][1];
        _m[0][2] = r._m[0][2];

        _m[1][0] = r._m[1][0];
        _m[1][1] = r._m[1][1];
        _m[1][2] = r._m[1][2];

        _m[2][0] = r._m[2][0];
        _m[2][1] = r._m[2][1];
        _m[2][2] = r._m[2][2];
    }

    /**
     * Round-trips through an EAA: the matrix is converted, the EAA is scaled by d, then written
     * back into this same matrix.
     */
    public void scale(double d) {
        EAA eaa = new EAA();
        eaa.copyFrom(this);
        eaa.scale(d);
        eaa.toRotation3(this);
    }

    /**
     * Allocates a fresh EAA on each call, filled from this matrix through copyFrom.
     */
    public EAA eaa() {
        EAA eaa = new EAA();
        eaa.copyFrom(this);
        return eaa;
    }
}
