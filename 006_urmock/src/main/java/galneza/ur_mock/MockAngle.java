/*
 * Holds an angle in degrees; getAs converts to radians for RAD and returns the raw degrees for any
 * other unit.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.value.simple.Angle;

public class MockAngle implements Angle {

    private final double angleDeg;

    public MockAngle(double angleDeg) {
        this.angleDeg = angleDeg;
    }

    @Override
    public double getAs(Unit unit) {
        return unit == Unit.RAD ? Math.toRadians(angleDeg) : angleDeg;
    }
}
