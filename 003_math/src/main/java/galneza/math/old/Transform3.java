/*
 * Represents a rigid transform as a rotation matrix _R and a translation vector _d, read together
 * as the 3x4 matrix [R | d] by get and set. A point p is applied as R*p + d, and composition,
 * inversion and relative pose (invmul) are all built on Rotation3.mul. Most operations write into
 * a caller-supplied Transform3 or modify this one. R() and P() hand out the internal objects, so
 * changes through them alter the transform. toArray flattens the pose into the position followed
 * by three EAA components.
 */
package galneza.math.old;

public final class Transform3 {

    /**
     * Translation part; the (position, rotation) constructor keeps the passed vector itself, so
     * the caller's vector and this field are then the same object.
     */
    private Vector3 _d;
    private Rotation3 _R;

    public Transform3() {
        _d = new Vector3(0, 0, 0);
        _R = Rotation3.Identity();
    }

    public Transform3(Vector3 position, EAA rotation) {
        _d = position;
        _R = Rotation3.Identity();
        rotation.toRotation3(_R);
    }

    public static Transform3 Identity() {
        Transform3 res = new Transform3();
        res.P().set(0, 0, 0);
        res.R().setIdentity();
        return res;
    }

    /**
     * Composes result = a * b: result.R = a.R * b.R and result.P = a.R * b.P + a.P, so applying
     * result equals applying b then a. The rotation is written first and a.R is read again for the
     * position, so result must be a different object from a.
     */
    public static void mul(Transform3 a, Transform3 b, Transform3 result) {

        Rotation3.mul(a.R(), b.R(), result.R());
        Rotation3.mul(a.R(), b.P(), result.P());
        result.P().add(a.P());

    }
    /// Stores t1^-1*t2 in res
    public static void invmul(Transform3 t1, Transform3 t2, Transform3 res) {
        // px..pz and the three upper-triangle entries are saved because res itself holds t1, and
        // those cells get overwritten before later rows read them.
        double px, py, pz, r01, r02, r12;
        res.copy(t1);

        // Load the components into local variables to avoid aliasing
        px = res.P().x();
        py = res.P().y();
        pz = res.P().z();
        r01 = res.R().get(0, 1);
        r12 = res.R().get(1, 2);
        r02 = res.R().get(0, 2);

        // The position uses the transpose of t1's rotation (column r of R1 against p2 - p1) and is
        // computed before any rotation entry changes.
        res.P().set(0, (-px + t2.P().get(0)) * res.R().get(0, 0) + (-py + t2.P().get(1)) * res.R().get(1, 0) + (-pz + t2.P().get(2)) * res.R().get(2, 0));
        res.P().set(1, (-px + t2.P().get(0)) * r01 + (-py + t2.P().get(1)) * res.R().get(1, 1) + (-pz + t2.P().get(2)) * res.R().get(2, 1));
        res.P().set(2, (-px + t2.P().get(0)) * r02 + (-py + t2.P().get(1)) * r12 + (-pz + t2.P().get(2)) * res.R().get(2, 2));

        // Row r of the new rotation is column r of R1 dotted with t2's columns; the diagonal entry
        // of each row is written last because the other two entries of that row still read it.
        res.R().set(0, 1, res.R().get(0, 0) * t2.R().get(0, 1) + res.R().get(1, 0) * t2.R().get(1, 1) + res.R().get(2, 0) * t2.R().get(2, 1));
        res.R().set(0, 2, res.R().get(0, 0) * t2.R().get(0, 2) + res.R().get(1, 0) * t2.R().get(1, 2) + res.R().get(2, 0) * t2.R().get(2, 2));
        res.R().set(0, 0, res.R().get(0, 0) * t2.R().get(0, 0) + res.R().get(1, 0) * t2.R().get(1, 0) + res.R().get(2, 0) * t2.R().get(2, 0));

        // r01 is used here because row 0 has already replaced entry (0,1).
        res.R().set(1, 0, r01 * t2.R().get(0, 0) + res.R().get(1, 1) * t2.R().get(1, 0) + res.R().get(2, 1) * t2.R().get(2, 0));
        res.R().set(1, 2, r01 * t2.R().get(0, 2) + res.R().get(1, 1) * t2.R().get(1, 2) + res.R().get(2, 1) * t2.R().get(2, 2));
        res.R().set(1, 1, r01 * t2.R().get(0, 1) + res.R().get(1, 1) * t2.R().get(1, 1) + res.R().get(2, 1) * t2.R().get(2, 1));

        // Row 2 likewise needs r02 and r12, since entries (0,2) and (1,2) were rewritten in rows 0
        // and 1.
        res.R().set(2, 0, r02 * t2.R().get(0, 0) + r12 * t2.R().get(1, 0) + res.R().get(2, 2) * t2.R().get(2, 0));
        res.R().set(2, 1, r02 * t2.R().get(0, 1) + r12 * t2.R().get(1, 1) + res.R().get(2, 2) * t2.R().get(2, 1));
        res.R().set(2, 2, r02 * t2.R().get(0, 2) + r12 * t2.R().get(1, 2) + res.R().get(2, 2) * t2.R().get(2, 2));
    }

    /**
     * Columns 0 to 2 address the rotation and any other column returns the translation component
     * of that row, so get(1,3) yields d.y; the asserts only run when assertions are enabled.
     */
    public double get(int row, int col) {
        assert (row < 3);
        assert (col < 4);

        if (row < 3 && col < 3) {
            return _R.get(row, col);
        } else
        {
            return _d.get(row);
        }

    }

    public void set(int row, int col, double val) {
        assert (row < 3);
        assert (col < 4);

        if (row < 3 && col < 3) {
            _R.set(row, col, val);
        } else
        {
            _d.set(row, val);
        }

    }

    public boolean equals(Transform3 rhs) {
        return _R.equals(rhs.R()) && _d.equals(rhs.P());
    }

    /**
     * Composes this * bTc into res: position R*bTc.P + d first, then rotation R*bTc.R.
     */
    public void mul(Transform3 bTc, Transform3 res) {
        Rotation3.mul(_R, bTc.P(), res.P());
        res.P().add(_d);
        Rotation3.mul(_R, bTc.R(), res.R());
    }

    /**
     * Transforms a point as res = R*bP + d; res may be bP because Rotation3.mul reads its inputs
     * first.
     */
    public void mul(Vector3 bP, Vector3 res) {
        Rotation3.mul(_R, bP, res);

        res.add(_d);
    }

    /**
     * Returns the internal rotation object, not a copy, so writes through it change this
     * transform.
     */
    public Rotation3 R() {
        return _R;
    }

    public Vector3 P() {
        return _d;
    }

    /**
     * Deep copy: the new transform owns its own vector and matrix, and copy fills them with this
     * transform's values.
     */
    @Override
    public Transform3 clone() {
        Transform3 res = new Transform3();
        res.copy(this);
        return res;
    }

    public void copy(Transform3 t1) {
        _d.copyFrom(t1.P());
        _R.copyFrom(t1.R());
    }

    /**
     * Inverts in place: R becomes R^T and d becomes -R^T*d, which holds for an orthonormal R; d
     * must be rotated by the already transposed matrix before negation, so these three steps keep
     * this order.
     */
    public void inverse() {
        _R.inverse();
        Rotation3.mul(_R, _d, _d);
        _d.multiply(-1);

    }

    @Override
    public String toString() {
        return ""
                + _d.x() + " " + _d.y() + " " + _d.z() + " "
                + _R.get(0, 0) + " " + _R.get(0, 1) + " " + _R.get(0, 2) + " "
                + _R.get(1, 0) + " " + _R.get(1, 1) + " " + _R.get(1, 2) + " "
                + _R.get(2, 0) + " " + _R.get(2, 1) + " " + _R.get(2, 2) + " ";
    }

    /**
     * ptPose needs at least six slots: 0-2 receive the translation, 3-5 the ax, ay and az values
     * of an EAA built from the rotation.
     */
    public void toArray(double[] ptPose) {
        ptPose[0] = _d.x();
        ptPose[1] = _d.y();
        ptPose[2] = _d.z();
        EAA eaa = new EAA();
        eaa.set(_R);
        ptPose[3] = eaa.ax();
        ptPose[4] = eaa.ay();
        ptPose[5] = eaa.az();
    }

    /**
     * Translations are added componentwise (wTab.P = d + wTb.P) while rotations are composed
     * (wTab.R = R * wTb.R).
     */
    public void add(Transform3 wTb, Transform3 wTab) {
        wTab._d.copyFrom(_d);
        wTab._d.add(wTb.P());
        Rotation3.mul(_R, wTb._R, wTab._R);
    }

    /**
     * Through aTb = wTa^-1 * wTb, the translation becomes wTa.R * aTb.P, which equals wTb.P -
     * wTa.P for an orthonormal wTa.R, and the rotation becomes aTb.R.
     */
    public void sub(Transform3 wTa, Transform3 wTb) {
        Transform3 aTb = new Transform3();
        Transform3.invmul(wTa, wTb, aTb);
        Rotation3.mul(wTa._R, aTb._d, _d);
        _R.copyFrom(aTb._R);
    }

    /**
     * Transposes only the rotation block, reading from a snapshot because in-place reads would see
     * already swapped entries; the translation is left as is.
     */
    public void transpose() {
        Transform3 copy = new Transform3();
        copy.copy(this);

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                set(i, j, copy.get(j, i));
            }
        }
    }
}
