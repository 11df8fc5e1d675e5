package galneza.device.tracker.smoothing;

/**
 * Implementations keep state between smooth calls, so one instance serves one pose stream.
 */
public interface Smooth {
	
	/**
	 * This method sets the amount of poses to average
	 */
	public void setSampleSize(int sampleSize);
	
	/**
	 * This method returns the amount of samples to be used for smoothing
	 */
	public int getSampleSize();
	
	/**
	 * This method returns the average applied to the global poses
	 */
	public double[] smooth(double[] pose);
	
	/**
	 * Restart the moving average of the poses
	 */
	public void resetSmoothing();
	
	/**
	 * True if the moving average of the pose is full
	 */
	public boolean smoothingReady();
	

}
