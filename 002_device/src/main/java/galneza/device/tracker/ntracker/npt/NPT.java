/*
 * Pose tracker that accepts a pose only when it is not all near zero and lies clear of the edge of
 * the selected hemisphere, and that tells the device which hemisphere to use. The hemisphere is
 * kept locally for validation and also sent as a command; poses need no further adjustment.
 */
package galneza.device.tracker.ntracker.npt;

import galneza.device.NCommand;
import galneza.device.NData;
import galneza.device.NError;
import galneza.device.tracker.handler.DeviceType;
import galneza.device.tracker.ntracker.NTracker;

public class NPT extends NTracker {

  /// NPT Requests
  private static final byte NRS_PT_HEMISPHERE = 3;

  /// NPT Request Types
  private static final byte NRS_PT_HEMISPHERE_FRONT = 0;
  private static final byte NRS_PT_HEMISPHERE_BACK = 1;
  private static final byte NRS_PT_HEMISPHERE_LEFT = 2;
  private static final byte NRS_PT_HEMISPHERE_RIGHT = 3;
  private static final byte NRS_PT_HEMISPHERE_TOP = 4;
  private static final byte NRS_PT_HEMISPHERE_BOTTOM = 5;

  public NPT() {
    m_type = DeviceType.POSE_TRACKER;
  }

  public NPT(String ip) {
    super(ip);
    m_type = DeviceType.POSE_TRACKER;
  }

  public NPT(String ip, int port) {
    super(ip, port);
    m_type = DeviceType.POSE_TRACKER;
  }

  // Hemisphere of the tracker
  private Hemisphere m_hemisphere = Hemisphere.FRONT;

  @Override
  protected boolean validatePose(double[] pose, NError error) {
    // Any value beyond ±0.001 counts as live data; a pose with every value inside that band is
    // taken as lost tracking.
    boolean oneValueOverZero = false;
    for (double val : pose) {
      if (val > 0.001 || val < -0.001) {
        oneValueOverZero = true;
        break;
      }
    }
    
    if (!oneValueOverZero) {
      error.type = NError.NErrorType.RECOVERABLE_ERROR;
      error.message = "Unable to track the Joystick or communicate with the server!";
      return false;
    }
    
    // Checked on the raw pose, before processPose or calibration, so indices 0 to 2 are the sensor
    // position.
    if (changedHemisphere(pose)) {
      error.type = NError.NErrorType.RECOVERABLE_ERROR;
      error.message = "The Joystick is on the edge of a hemisphere!\n\n";
      return false;
    }
    
    error.type = NError.NErrorType.NO_ERROR;
    error.message = "";
    return true;
  }
  
  @Override
  protected void processPose(double[] pose) {
  }

  public boolean changedHemisphere(double[] pose) {
    // Each case rejects a pose unless its coordinate is at least 0.03 inside the chosen side.
    // Example: FRONT with pose[1] = -0.02 gives -0.02 > -0.03, true, so the pose is rejected;
    // pose[1] = -0.05 passes.
    final double threshold = 0.03;  // Margin from the hemisphere edge
    switch (m_hemisphere) {
      case FRONT:
        return pose[1] > -threshold;
      case BACK:
        return pose[1] < threshold;
      case LEFT:
        return pose[0] > -threshold;
      case RIGHT:
        return pose[0] < threshold;
      case TOP:
        return pose[2] < threshold;
      case BOTTOM:
        return pose[2] > -threshold;
    }

    return false;
  }

  /**
   * Connects to the device if needed and sets the hemisphere.
   *
   * @param hemisphere The desired hemisphere.
   * @return True if successful.
   */
  public boolean setHemisphere(Hemisphere hemisphere) {
    // If not connected, connects just for this command and disconnects afterward; connect also
    // starts the stream and disconnect stops it.
    boolean wasConnected = isConnected();
    if (!wasConnected) {
      connect();
    }
    if (!isConnected()) {
      return false;
    }

    // The local hemisphere changes before the device answers, so validation uses the new side even
    // if the command fails.
    m_hemisphere = hemisphere;
    System.out.println("Setting hemisphere to: " + m_hemisphere.toString());

    // Map enum value to the corresponding hemisphere ID
    byte hemisphereID;
    switch (m_hemisphere) {
      case FRONT:
        hemisphereID = NRS_PT_HEMISPHERE_FRONT;
        break;
      case BACK:
        hemisphereID = NRS_PT_HEMISPHERE_BACK;
        break;
      case LEFT:
        hemisphereID = NRS_PT_HEMISPHERE_LEFT;
        break;
      case RIGHT:
        hemisphereID = NRS_PT_HEMISPHERE_RIGHT;
        break;
      case TOP:
        hemisphereID = NRS_PT_HEMISPHERE_TOP;
        break;
      case BOTTOM:
        hemisphereID = NRS_PT_HEMISPHERE_BOTTOM;
        break;
      default:
        return false;
    }

    NCommand command = new NCommand(NRS_PT_HEMISPHERE, hemisphereID);
    NData data = issueCommand(command);
    System.out.println("Successfully set hemisphere to " + m_hemisphere.toString());

    if (!wasConnected) {
      disconnect();
    }

    // The result comes from the device reply, checked after any temporary disconnect.
    return success(command, data);
  }
  public Hemisphere getHemisphere() {
    return m_hemisphere;
  }
}
