/*
 * Parses tracker packets from the device input: pose packets become a position plus a rotation
 * vector, button packets four bytes, and each is handed to the callback in an array reused for the
 * next packet, so receivers must copy what they keep.
 */
package galneza.device.tracker.ntracker;

import java.io.DataInputStream;
import java.io.IOException;

import galneza.device.NReader;

import org.apache.commons.math3.util.FastMath;

public class NTrackerReader extends NReader {
  
  private final NTrackerReaderCallback m_callback;
  
  private final NTrackerData m_trackerData = new NTrackerData();

  public NTrackerReader(DataInputStream input, NTrackerReaderCallback callback) {
    super(input);
    m_callback = callback;
  }
  
  @Override
  protected void readAdditionalCases(int size, int type) throws IOException {
    // The data object holds only the current packet's size and type; it is cleared again after
    // every packet.
    m_trackerData.size = size;
    m_trackerData.type = type;

    switch(m_trackerData.type) {
      case NTracker.NPT_TYPE_POSE_DATA:
        readPosition();
        break;
      case NTracker.NPT_TYPE_JOY_STATE:
        readJoystickButtonData();
        break;
      default: 
        super.readAdditionalCases(size, type);
        break;
    }

    m_trackerData.clear();
  }
  
  private final double[] m_positionOutput = new double[7];
  
  private void readPosition() throws IOException {
    for (int i = 0; i < m_positionOutput.length; i++) {
      m_positionOutput[i] = getInput().readDouble();
    }
    
    // Convert the quaternion (w, x, y, z) to a rotation vector
    double angle = FastMath.acos(m_positionOutput[3]);
    double sinAngle = FastMath.sin(angle);
    // angle is half the rotation angle, so 2*angle/sin(angle) turns the vector part into axis
    // times full angle. Example: 90 degrees about z is (w, z) = (0.7071, 0.7071), giving angle
    // π/4, scale 2.2214 and z component π/2. When sin is 0 (w = ±1) the vector part is zero, and
    // scale 2 avoids dividing by zero.
    double rotationVectorScale = sinAngle == 0.0 ? 2.0 : 2 * angle / sinAngle;
    m_positionOutput[3] = rotationVectorScale * m_positionOutput[4];
    m_positionOutput[4] = rotationVectorScale * m_positionOutput[5];
    m_positionOutput[5] = rotationVectorScale * m_positionOutput[6];

    // Index 6 still holds the quaternion z; only indices 0 to 5 carry the converted pose.
    m_callback.onNewPosition(m_positionOutput);
  }
  
  private final byte[] m_buttonOutput = new byte[4];

  private void readJoystickButtonData() throws IOException {
    // Read in joystick button data here
    for (int i = 0; i < m_buttonOutput.length; i++) {
      m_buttonOutput[i] = getInput().readByte();
    }
    
    m_callback.onNewJoystickButtons(m_buttonOutput);
  }
  
}
