/*
 * Base for network trackers: it turns a pose stream and a joystick stream on and off with paired
 * commands, and receives the parsed packets from an NTrackerReader through the reader callback.
 * Each pose is checked and adjusted by the subclass, composed with the joystick calibration and
 * stored in one shared NTrackerData that the getters read under the same lock. setCallback must
 * come before packets arrive or before a calibration is set, since both paths call the callback.
 */
package galneza.device.tracker.ntracker;

import galneza.device.NCommand;
import galneza.device.NData;
import galneza.device.NDevice;
import galneza.device.NError;
import galneza.device.NReader;
import galneza.device.tracker.Tracker;
import galneza.device.tracker.TrackerCallback;
import galneza.device.tracker.handler.DeviceType;
import galneza.math.nmath.NTransform3;

public abstract class NTracker extends NDevice implements NTrackerReaderCallback, Tracker {

  /**
   * Types 1 and 12 go out in commands that switch the pose and joystick streams; 2 and 11 are the
   * incoming packet types NTrackerReader dispatches on.
   */
  public static final byte NPT_TYPE_POSE_TRANSMIT = 1;
  public static final byte NPT_TYPE_JOY_STATE_TRANSMIT = 12;
  public static final byte NPT_TYPE_POSE_DATA = 2;
  public static final byte NPT_TYPE_JOY_STATE = 11;

  protected DeviceType m_type = DeviceType.NONE;
  
  protected TrackerCallback m_callback;
  
  /**
   * Latest accepted state, written by the reader callbacks and read by the getters, all
   * synchronized on this tracker.
   */
  protected NTrackerData m_newestData = new NTrackerData();
  
  protected double m_scalePosition = 1.0;
  protected double m_scaleRotation = 1.0;
  
  /**
   * Joystick calibration that every accepted pose is multiplied by on the right.
   */
  protected NTransform3 m_sensorTjoystickTCP = new NTransform3();

  public NTracker() {
    setIP(DEFAULT_IP);
    setPort(DEFAULT_PORT);
  }

  public NTracker(String ip) {
    setIP(ip);
    setPort(DEFAULT_PORT);
  }

  public NTracker(String ip, int port) {
    setIP(ip);
    setPort(port);
  }
  
  public DeviceType getType() {
    return m_type;
  }
  
  @Override
  protected NReader newReader() {
    return new NTrackerReader(getInput(), this);
  }

  /**
   * Starts the pose and joystick stream on a connected device.
   *
   * @return True if successful.
   */
  public boolean startStream() {
    if (!isConnected()) {
      return false;
    } else if (isStreaming()) {
      return true;
    }

    // The pose stream is started first, the joystick stream is requested only if that succeeds,
    // and streaming is marked only when both succeed.
    NCommand command = new NCommand(NPT_TYPE_POSE_TRANSMIT, START);
    NData data = issueCommand(command);
    boolean success = success(command, data);
    if (success) {
      command = new NCommand(NPT_TYPE_JOY_STATE_TRANSMIT, START);
      data = issueCommand(command);
      success = success(command, data);
    }
    setStreaming(success);

    return success;
  }

  /**
   * Stops the pose and joystick stream on a connected device.
   *
   * @return True if successful.
   */
  public boolean stopStream() {
    if (!isConnected()) {
      return false;
    } else if (!isStreaming()) {
      return true;
    }

    NCommand command = new NCommand(NPT_TYPE_POSE_TRANSMIT, STOP);
    NData data = issueCommand(command);
    boolean success = success(command, data);
    if (success) {
      command = new NCommand(NPT_TYPE_JOY_STATE_TRANSMIT, STOP);
      data = issueCommand(command);
      success = success(command, data);
    }
    // Streaming stays marked if either stop fails, so a later call sends both stop commands again.
    setStreaming(!success);

    return success;
  }
  
  /**
   * Returns the shared instance itself, not a copy, so its fields change as new packets arrive.
   */
  public synchronized NTrackerData getData() {
    return m_newestData;
  }
  
  /**
   * Scratch transform reused for every pose, guarded by the method lock.
   */
  private final NTransform3 m_tempPose = new NTransform3();
  
  @Override
  public synchronized void onNewPosition(double[] position) {
    
    // Validate Position
    // A rejected pose leaves the last accepted position in place but updates the error. The
    // callback still fires.
    if (validatePose(position, m_newestData.error)) {
      // Copies only the first six values, position and rotation vector; the reader's seventh slot
      // is left behind.
      System.arraycopy(position, 0, m_newestData.position, 0, m_newestData.position.length);
      
      // Adjust Position Based on Tracker Used
      processPose(m_newestData.position);
      
      // Goes through a transform so the calibration can be applied, then writes the result back
      // into the same array.
      m_tempPose.copyFromArray_EAA(m_newestData.position);
      
      // Calibrate Joystick
      NTransform3.mul(m_tempPose, m_sensorTjoystickTCP, m_tempPose);
      
      m_tempPose.toArray(m_newestData.position);
    }
    
    m_callback.onNewPosition();
  }
  
  @Override
  public synchronized void onNewJoystickButtons(byte[] buttons) {
    // Copies buttons.length bytes, so the source must not be longer than the four-byte array here.
    System.arraycopy(buttons, 0, m_newestData.joystickButtons, 0, buttons.length);
  }
  
  protected abstract boolean validatePose(double[] pose, NError error);
  protected abstract void processPose(double[] pose);

  @Override
  public void setCallback(TrackerCallback callback) {
    m_callback = callback;
  }

  @Override
  public synchronized void setJoystickCalibration(NTransform3 sensorTjoystickTCP) {
    m_sensorTjoystickTCP.copyFromTransform(sensorTjoystickTCP);
    // Smoothing is reset because poses after this call are expressed with the new calibration.
    m_callback.resetSmoothing();
  }

  @Override
  public void setScalePosition(double scale) {
    m_scalePosition = scale;
  }

  @Override
  public void setScaleRotation(double scale) {
    m_scaleRotation = scale;
  }
  
  @Override
  public synchronized void getCurrentPose(NTransform3 pose) {
    // Scaling applies only to the caller's transform; the stored pose stays unscaled.
    pose.copyFromArray_EAA(getData().position);
    pose.refPosition().scale(m_scalePosition);
    pose.refRotation().scale(m_scaleRotation);
  }
  
  @Override
  public byte[] getActiveButtons() {
    return getData().joystickButtons;
  }
  
  @Override
  public TrackerState getTrackerState() {
    if (!isConnected()) {
      return TrackerState.DISCONNECTED;
    } else if (!getData().error.message.isEmpty()) {
      return TrackerState.ERROR;
    } else if (isStreaming()) {
      return TrackerState.RUNNING;
    } else if (isConnected()) {
      return TrackerState.CONNECTED;
    }
    
    // Should never get to this point
    return TrackerState.ERROR;
  }
  
  @Override
  public NError getError() {
    return getData().error;
  }
  
  @Override
  public boolean connect() {
    // The stream is started on connect, but its result does not affect the returned value.
    boolean connected = super.connect();
    if (connected) {
      startStream();
    }
    return connected;
  }
  
  @Override
  public void disconnect() {
    // Stopping first lets the stop commands go out while the connection is still open.
    if (isConnected() && isStreaming()) {
      stopStream();
    }
    super.disconnect();
  }
  
}
