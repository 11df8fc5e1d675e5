/*
 * Builds URCap simple values for tests by converting lengths to millimetres and angles to degrees
 * before wrapping them in MockLength or MockAngle. MockValueFactoryProvider creates one instance
 * and returns it on every request.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.value.simple.Acceleration;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.AngularAcceleration;
import com.ur.urcap.api.domain.value.simple.AngularSpeed;
import com.ur.urcap.api.domain.value.simple.Current;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Pressure;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;
import com.ur.urcap.api.domain.value.simple.Speed;
import com.ur.urcap.api.domain.value.simple.Time;
import com.ur.urcap.api.domain.value.simple.Torque;
import com.ur.urcap.api.domain.value.simple.Voltage;

/**
 * Holds no fields, so one instance can serve any number of callers.
 */
public class MockSimpleValueFactory implements SimpleValueFactory {

    @Override
    public Length createLength(double v, Length.Unit unit) {
        if (unit == Length.Unit.IN) {
            return new MockLength(v * 25.4);
        }
        if (unit == Length.Unit.M) {
            return new MockLength(v * 1000.0);
        }
        return new MockLength(v);
    }

    @Override
    public Speed createSpeed(double v, Speed.Unit unit) {
        assert false : "Mock method is not implemented";
        return null;
    }

    @Override
    public Acceleration createAcceleration(double v, Acceleration.Unit unit) {
        assert false : "Mock method is not implemented";
        return null;
    }

    @Override
    public Angle createAngle(double v, Angle.Unit unit) {
        if (unit == Angle.Unit.RAD) {
            return new MockAngle(Math.toDegrees(v));
        }
        return new MockAngle(v);
    }

    @Override
    public AngularSpeed createAngularSpeed(double v, AngularSpeed.Unit unit) {
        return null;
    }

    @Override
    public AngularAcceleration createAngularAcceleration(double v, AngularAcceleration.Unit unit) {
        assert false : "Mock method is not implemented";
        return null;
    }

    @Override
    public Force createForce(double v, Force.Unit unit) {
        assert false : "Mock method is not implemented";
        return null;
    }

    @Override
    public Torque createTorque(double v, Torque.Unit unit) {
        assert false : "Mock method is not implemented";
        return null;
    }

    @Override
    public Current createCurrent(double v, Current.Unit unit) {
        assert false : "Mock method is not implemented";
        return null;
    }

    @Override
    public Voltage createVoltage(double v, Voltage.Unit unit) {
        assert false : "Mock method is not implemented";
        return null;
    }

    @Override
    public Time createTime(double v, Time.Unit unit) {
        assert false : "Mock method is not implemented";
        return null;
    }

    @Override
    public Pressure createPressure(double v, Pressure.Unit unit) {
        assert false : "Mock method is not implemented";
        return null;
    }
}
