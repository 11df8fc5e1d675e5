/*
 * Tracker for OpenVR devices whose poses are multiplied by a fixed correction transform, and whose
 * validation rejects only all-near-zero poses, with a message about lighthouse view and pairing.
 */
package galneza.device.tracker.ntracker.openvr;

import galneza.device.NError;
import galneza.device.tracker.handler.DeviceType;
import galneza.device.tracker.ntracker.NTracker;
import galneza.math.nmath.NTransform3;

public class OpenVRTracker extends NTracker {
  
  public OpenVRTracker() {
    m_type = DeviceType.OPEN_VR;
  }

  public OpenVRTracker(String ip) {
    super(ip);
    m_type = DeviceType.OPEN_VR;
  }
  
  public OpenVRTracker(String ip, int port) {
    super(ip, port);
    m_type = DeviceType.OPEN_VR;
  }

  // Coordinate system correction for OpenVR trackers
  private final NTransform3 m_correction = NTransform3.makeFromArray_RPY(new double[]{
    0.0, 0.0, 0.0,
    -(Math.PI / 2.0), 0.0, 0.0
  });
  
  private final NTransform3 m_tempPose = new NTransform3();
  private final NTransform3 m_tempResult = new NTransform3();
  @Override
  protected void processPose(double[] data) {
    // Apply the coordinate system correction to the pose
    m_tempPose.copyFromArray_EAA(data);
    
    // The correction comes after the measured pose in the product, and the result overwrites the
    // input array before NTracker applies the joystick calibration.
    NTransform3.mul(m_tempPose, m_correction, m_tempResult);
    
    m_tempResult.toArray(data);
  }
  
  @Override
  protected boolean validatePose(double[] pose, NError error) {
    for (double val : pose) {
      if (val > 0.001 || val < -0.001) {
        error.type = NError.NErrorType.NO_ERROR;
        error.message = "";
        return true;
      }
    }
    
    error.type = NError.NErrorType.RECOVERABLE_ERROR;
    error.message = "Unable to Track the Joystick!\n\nThis may be because:\n - The Tracker is not in view of a Lighthouse\n - The Tracker isn't turned on and paired (green light)\n\n";
    return false;
  }
}
