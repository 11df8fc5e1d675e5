package galneza.math.nmath;

/**
 * The NWrench class is a simple way of wrapping the forces/torques (Ft) which
 * can be encountered when employing any kind of force sensor.
 */
public final class NWrench {

    /**
     * The force vector
     */
    private final NVector3 m_force;
    /**
     * The torque vector
     */
    private final NVector3 m_torque;

    /**
     * Creates a new wrench instance with a zero force/torque
     */
    public NWrench() {
        m_force = new NVector3();
        m_torque = new NVector3();
    }

    /**
     * Creates a new wrench object as a copy of another wrench
     *
     * @param wrench The wrench to copy
     */
    public NWrench(NWrench wrench) {
        // Every constructor allocates fresh vectors and copies values in, so a wrench never shares
        // its force or torque object with an argument.
        m_force = new NVector3();
        m_torque = new NVector3();
        copyFromWrench(wrench);
    }

    /**
     * Creates a new wrench object from a force and torque vector.
     *
     * @param force The force vector
     * @param torque The torque vector
     */
    public NWrench(NVector3 force, NVector3 torque) {
        m_force = new NVector3();
        m_torque = new NVector3();
        copyFrom(force, torque);
    }

    /**
     * Creates a new wrench object from a list of six double values
     *
     * @param fx Force along the x-axis
     * @param fy Force along the y-axis
     * @param fz Force along the z-axis
     * @param tx Torque along the x-axis
     * @param ty Torque along the y-axis
     * @param tz Torque along the z-axis
     */
    public NWrench(double fx, double fy, double fz, double tx, double ty,
            double tz) {
        m_force = new NVector3();
        m_torque = new NVector3();
        set(fx, fy, fz, tx, ty, tz);
    }

    /**
     * Creates a new wrench object from a six element double[] array
     *
     * @param wrench Ft vector in the form [ fx, fy, fz, tx, ty, tz ]
     */
    public NWrench(double[] wrench) {
        m_force = new NVector3();
        m_torque = new NVector3();
        set(wrench);
    }

    /**
     * Returns the force vector of the wrench
     *
     * @return the force vector
     */
    public NVector3 getForce() {
        // Returns the internal vector itself, so changes made through it change this wrench.
        return m_force;
    }

    /**
     * Returns the torque vector of the wrench
     *
     * @return the torque vector
     */
    public NVector3 getTorque() {
        // Returns the internal vector itself, as getForce does.
        return m_torque;
    }

    /**
     * Sets the full wrench data from a vector in the form [ fx, fy, fz, tx, ty,
     * tz ].
     *
     * @param wrench The six length vector
     */
    public void set(double[] wrench) {
        // Indices 0–2 are force and 3–5 are torque, and extra elements are ignored. An array
        // shorter than six throws ArrayIndexOutOfBoundsException only after part of the data has
        // been written.
        for (int i = 0; i < 3; i++) {
            this.m_force.set(i, wrench[i]);
        }
        for (int i = 0; i < 3; i++) {
            this.m_torque.set(i, wrench[i + 3]);
        }
    }

    /**
     * Sets the wrench values directly
     *
     * @param fx Force along the x-axis
     * @param fy Force along the y-axis
     * @param fz Force along the z-axis
     * @param tx Torque along the x-axis
     * @param ty Torque along the y-axis
     * @param tz Torque along the z-axis
     */
    public void set(double fx, double fy, double fz, double tx, double ty,
            double tz) {
        m_force.set(fx, fy, fz);
        m_torque.set(tx, ty, tz);
    }

    /**
     * Sets the force data from a vector in the form [ fx, fy, fz ].
     *
     * @param force The three-length vector
     */
    public void setForce(double[] force) {
        // Needs at least three elements; any more are ignored.
        for (int i = 0; i < 3; i++) {
            m_force.set(i, force[i]);
        }
    }

    /**
     * Sets the torque data from a vector in the form [ tx, ty, tz ].
     *
     * @param torque The three-length vector
     */
    public void setTorque(double[] torque) {
        for (int i = 0; i < 3; i++) {
            m_torque.set(i, torque[i]);
        }
    }

    /**
     * Copies the force/torque combination provided directly into this wrench
     * instance
     *
     * @param force The force vector
     * @param torque The torque vector
     */
    public void copyFrom(NVector3 force, NVector3 torque) {
        m_force.copyFromVector(force);
        m_torque.copyFromVector(torque);
    }

    /**
     * Copies the force provided directly into this wrench instance
     *
     * @param force The force vector
     */
    public void copyFromForce(NVector3 force) {
        m_force.copyFromVector(force);
    }

    /**
     * Copies the torque provided directly into this wrench instance
     *
     * @param torque The torque vector
     */
    public void copyFromTorque(NVector3 torque) {
        m_torque.copyFromVector(torque);
    }

    /**
     * Copies the whole content of a wrench instance into this wrench instance
     *
     * @param wrench Another wrench object
     */
    public void copyFromWrench(NWrench wrench) {
        m_force.copyFromVector(wrench.m_force);
        m_torque.copyFromVector(wrench.m_torque);
    }

    /**
     * Multiplies the wrench object by a rotation transform, resulting in a new
     * transformed wrench.
     *
     * @param rotation The transform for the wrench
     * @return A transformed wrench object
     */
    public NWrench mul(NRotation rotation) {
        NWrench result = new NWrench();
        mul(rotation, this, result);
        return result;
    }

    /**
     * Multiplies the provided wrench object by a rotation transform, resulting
     * in a transformed wrench
     *
     * @param rotation The rotation transform for the wrench
     * @param wrench The wrench to transform
     * @param result The result object to store the result of the rotation in
     */
    public static void mul(NRotation rotation, NWrench wrench, NWrench result) {
        // Copying first lets result be the same object as wrench. Both vectors then get the same
        // rotation in place.
        result.copyFromWrench(wrench);
        result.m_force.rotate(rotation);
        result.m_torque.rotate(rotation);
    }

    /**
     * Multiplies the wrench object with a uniform transformation, resulting in
     * both a frame translation and rotation.
     *
     * @param transform The origin transformation for the new wrench object
     * @return A transformed wrench object
     */
    public NWrench mul(NTransform3 transform) {
        NWrench result = new NWrench();
        mul(transform, this, result);
        return result;
    }

    /**
     * Multiplies the provided wrench given a transformation between two frames
     * resulting in a new transformed wrench.
     *
     * @param transform The origin transformation for the new wrench object
     * @param wrench The wrench to transform
     * @param result The wrench to apply the transformation onto
     */
    public static void mul(NTransform3 transform, NWrench wrench, NWrench result) {
        // The lever arm of the rotated force adds to the torque, and the line after reads result's
        // force rather than wrench's, so result may be wrench.
        NRotation.mul(transform.refRotation(), wrench.m_torque, result.m_torque);
        NRotation.mul(transform.refRotation(), wrench.m_force, result.m_force);
        result.m_torque.addThis(transform.refPosition().cross(result.m_force));
    }

    /**
     * Scales the wrench by the provided scale value.
     *
     * @param scalar the scale factor
     */
    public void scale(double scalar) {
        scaleForce(scalar);
        scaleTorque(scalar);
    }

    /**
     * Scales the force of the wrench by the provided scale value.
     *
     * @param scalar the scale factor
     */
    public void scaleForce(double scalar) {
        m_force.scale(scalar);
    }

    /**
     * Scales the torque of the wrench by the provided scale value.
     *
     * @param scalar the scale factor
     */
    public void scaleTorque(double scalar) {
        m_torque.scale(scalar);
    }

    /**
     * Adds a wrench to the existing wrench object. Results are stored directly
     * in the wrench.
     *
     * @param wrench Another wrench instance
     */
    public void add(NWrench wrench) {
        // Adds component-wise in place. Passing this wrench itself doubles it.
        m_force.addThis(wrench.m_force);
        m_torque.addThis(wrench.m_torque);
    }

    /**
     * Subtracts a wrench from the existing object. Results are stored directly
     * in this wrench.
     *
     * @param wrench Another wrench instance
     */
    public void sub(NWrench wrench) {
        // Passing this wrench itself sets every component to zero.
        this.m_force.subThis(wrench.m_force);
        this.m_torque.subThis(wrench.m_torque);
    }

    /**
     * Converts a wrench to a six element vector of doubles in the form [ fx, fy,
     * fz, tx, ty, tz ]
     *
     * @return The six element vector
     */
    public double[] toArray() {
        // Same layout that set(double[]) reads: [fx, fy, fz, tx, ty, tz].
        double[] array = new double[6];
        for (int i = 0; i < 3; i++) {
            array[i] = m_force.get(i);
        }
        for (int i = 0; i < 3; i++) {
            array[i + 3] = m_torque.get(i);
        }
        return array;
    }

    @Override
    public String toString() {
        // Six space-separated values, force first.
        return m_force + " " + m_torque;
    }

    /**
     * Checks if two wrenches are equal with respect to a certain numeric
     * tolerance.
     * See {@link NVector3}
     * 
     * @param o the object to check against
     * @return true if force and torque are equal within the tolerance
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NWrench)) {
            return false;
        }
        NWrench v = (NWrench) o;
        // Each of the six components is compared with the 1E-3 tolerance of NVector3.equals.
        return (m_force.equals(v.m_force) &&
                m_torque.equals(v.m_torque));
    }

    /**
     * Implementation of a hashcode.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 31 * hash + m_force.hashCode();
        hash = 31 * hash + m_torque.hashCode();
        return hash;
    }
}
