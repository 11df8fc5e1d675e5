/*
 * Wraps one double, which getAs returns for whichever unit is requested.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.value.simple.Time;

public class MockTime implements Time {
    private final double timeS;

    public MockTime(double timeS) {
        this.timeS = timeS;
    }

    @Override public double getAs(Unit unit) {
        return timeS;
    }
}
