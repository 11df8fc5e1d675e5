package galneza.device.tracker.ntracker.npt;

/**
 * Half of the space around the tracker that the NPT works in.
 */
public enum Hemisphere {
  FRONT,
  BACK,
  LEFT,
  RIGHT,
  TOP,
  BOTTOM
}
