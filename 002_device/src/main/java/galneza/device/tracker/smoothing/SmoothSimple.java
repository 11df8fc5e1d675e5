/*
 * Averages each of the six pose values linearly over a sliding window of sampleSize samples,
 * keeping a running sum and a ring buffer so each update costs one subtract and one add per value.
 * The rotation values in slots 3 to 5 are averaged the same way as positions. The first smooth
 * call after construction, setSampleSize or resetSmoothing fills the whole window with that pose.
 */
package galneza.device.tracker.smoothing;

import java.util.concurrent.atomic.AtomicBoolean;

public class SmoothSimple implements Smooth{

    private double[][] smoothingArray;
      
    /**
     * Counter variable for the moving average
     */
    private int smoothingIndex = 0;
    
    /**
     * Boolean used to reset the moving average
     */
    private final AtomicBoolean resetSmoothing = new AtomicBoolean(true);
    
    /**
     * Boolean used to set if moving average if full and can be used 
     */
    private final AtomicBoolean smoothingReady = new AtomicBoolean(false);
    
    /** Running sum and smoothed pose */
    private double[] smoothingOutput = new double[6];
    /**
     * The returned array is overwritten by later calls, except that a reset call returns a fresh
     * copy.
     */
    private double[] position_smoothed = new double[6];
    
    private int sampleSize = 0;
	
    public SmoothSimple(int size){
        setSampleSize(size);
    }
    
	@Override
	public synchronized void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
        smoothingArray = new double[sampleSize][6];
        
        resetSmoothing( );		
	}

	@Override
	public synchronized int getSampleSize() {
		return sampleSize;
	}

	@Override
	public synchronized double[] smooth(double[] pose) {
        // Reset moving average for position if necessary
        if (resetSmoothing.get()){
            
            smoothingIndex = 0;

            for (int i = 0 ; i < smoothingArray.length; i++){    
                // Each slot gets its own copy, so in-place writes to one slot leave the others
                // alone.
                smoothingArray[i] = pose.clone();
            }


            // The sum starts at N times the pose, so the first averages equal that pose.
            smoothingOutput = pose.clone();

            for (int i = 0; i < 6; i++){
                smoothingOutput[i] *= smoothingArray.length;
            }

            resetSmoothing.set( false );			
            position_smoothed = pose.clone();
        } else {

            for(int i = 0; i < 6; i++){
                smoothingOutput[i] += (pose[i] - smoothingArray[smoothingIndex][i]);
                smoothingArray[smoothingIndex][i] = pose[i];
            }

            // Update moving average index
            smoothingIndex++;

            if (smoothingIndex == smoothingArray.length) {
                smoothingIndex = 0;
            }

            for (int i = 0; i < 6; i++) {
                position_smoothed[i] = smoothingOutput[i] / smoothingArray.length;
            }
        }
        
        // Checked on every call, reset included: with N=1 the index stays 0 and the first call
        // marks ready; with N=40 readiness comes after 15 updates, when the index reaches 15.
        if (smoothingIndex == Math.min(15, sampleSize - 1)) {
            smoothingReady.set (true);
        }
        
		return position_smoothed;
	}

	@Override
	public void resetSmoothing() {
        smoothingReady.set( false );
        resetSmoothing.set( true );
		
	}

	@Override
	public boolean smoothingReady() {
		return smoothingReady.get();
	}
	
}
