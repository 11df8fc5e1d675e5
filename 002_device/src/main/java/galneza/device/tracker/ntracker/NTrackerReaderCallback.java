/*
 * Receives each decoded pose and button packet from NTrackerReader.
 */
package galneza.device.tracker.ntracker;

public interface NTrackerReaderCallback {
  public void onNewPosition(double[] position);
  public void onNewJoystickButtons(byte[] buttons);
}
