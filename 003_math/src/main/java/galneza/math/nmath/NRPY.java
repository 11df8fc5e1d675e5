/*
 * Holds three angles, roll, pitch and yaw, as plain mutable doubles, with no range check, wrapping
 * or stated unit. Both equals overloads compare each angle through NUtils.equals: the one-argument
 * form uses a tolerance of 0.001, the other takes the tolerance from the caller. hashCode returns
 * a constant to match.
 */
package galneza.math.nmath;

public class NRPY {

    private double m_roll = 0.0;
    private double m_pitch = 0.0;
    private double m_yaw = 0.0;
    
    public NRPY() {}
    
    public NRPY(double roll, double pitch, double yaw) {
        m_roll = roll;
        m_pitch = pitch;
        m_yaw = yaw;
    }
    
    public double getRoll() {
        return m_roll;
    }
    
    public double getPitch() {
        return m_pitch;
    }
    
    public double getYaw() {
        return m_yaw;
    }
    
    /**
     * Stores the three values as given; nothing is wrapped into a range.
     */
    public void set(double roll, double pitch, double yaw) {
        m_roll = roll;
        m_pitch = pitch;
        m_yaw = yaw;
    }
    
    public void setRoll(double angle) {
        m_roll = angle;
    }
    
    public void setPitch(double angle) {
        m_pitch = angle;
    }
    
    public void setYaw(double angle) {
        m_yaw = angle;
    }
    
    @Override
    public String toString() {
        // Writes roll, pitch and yaw in that order, separated by single spaces and without labels.
        return m_roll + " " + m_pitch + " " + m_yaw;
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof NRPY)) {
            return false;
        } else {
            NRPY v = (NRPY) o;
            return NUtils.equals(m_roll, v.m_roll, 0.001)
                    && NUtils.equals(m_pitch, v.m_pitch, 0.001)
                    && NUtils.equals(m_yaw, v.m_yaw, 0.001);
        }
    }
    
    /**
     * Same test as equals(Object) with the caller's tolerance; the identity shortcut returns true
     * whatever the tolerance.
     */
    public boolean equals(Object o, double tolerance) {
        if (o == this) {
            return true;
        } else if (!(o instanceof NRPY)) {
            return false;
        } else {
            NRPY v = (NRPY) o;
            return NUtils.equals(m_roll, v.m_roll, tolerance)
                    && NUtils.equals(m_pitch, v.m_pitch, tolerance)
                    && NUtils.equals(m_yaw, v.m_yaw, tolerance);
        }
    }
    
    @Override
    public int hashCode() {
        // equals allows a tolerance, which no hash of the values can keep to: one hash code for
        // all, so hashed collections decide by equals.
        return 7;
    }
}
