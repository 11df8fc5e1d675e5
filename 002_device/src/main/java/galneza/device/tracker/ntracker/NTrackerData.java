/*
 * Holds one tracker sample: six pose values and four joystick button bytes, which clear() zeroes
 * along with the base data.
 */
package galneza.device.tracker.ntracker;

import java.util.Arrays;

import galneza.device.NData;

public class NTrackerData extends NData {
  public double[] position = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
  public byte[] joystickButtons = new byte[]{0, 0, 0, 0};
  
  @Override
  public void clear() {
    super.clear();
    Arrays.fill(position, 0.0);
    Arrays.fill(joystickButtons, (byte)0);
  }
}
