/*
 * Common contract for pose trackers: setters for the callback, joystick calibration and scaling,
 * pose, button, state and error queries, and a connect, check and disconnect lifecycle.
 */
package galneza.device.tracker;

import galneza.device.NError;
import galneza.math.nmath.NTransform3;

public interface Tracker {

    void setCallback(TrackerCallback callback);
    void setJoystickCalibration(NTransform3 joystickTft);
    void setScalePosition(double val);
    void setScaleRotation(double val);

    void getCurrentPose(NTransform3 pose);
    byte[] getActiveButtons();
    TrackerState getTrackerState();
    NError getError();

    boolean connect();
    boolean isConnected();
    void disconnect();

    enum TrackerState{
        DISCONNECTED,
        CONNECTED,
        RUNNING,
        ERROR
    }
}
