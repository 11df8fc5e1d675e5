/*
 * Listener that a tracker notifies of new poses and smoothing resets.
 */
package galneza.device.tracker;

public interface TrackerCallback{
    void onNewPosition();
    void resetSmoothing();
}
