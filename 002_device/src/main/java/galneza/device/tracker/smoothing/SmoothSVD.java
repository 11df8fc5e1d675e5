/*
 * Smooths a stream of six-value poses (x, y, z, then an axis-angle rotation in slots 3 to 5) over
 * a sliding window of sampleSize samples. Position uses a running sum and a ring buffer, so each
 * update costs one subtract and one add per axis. Rotation turns each sample into a quaternion q,
 * sums the 4x4 outer products q·qᵀ over the window, and takes the first left singular vector of
 * that sum as the mean; since q·qᵀ equals (−q)·(−q)ᵀ, the quaternion sign does not skew it.
 * setSampleSize or resetSmoothing makes the next smooth call refill the window from that one pose.
 */
package galneza.device.tracker.smoothing;

import java.util.concurrent.atomic.AtomicBoolean;

import galneza.math.old.EAA;
import galneza.math.old.Quaternion;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.SingularValueDecomposition;

public class SmoothSVD implements Smooth{
    
    /**
     * Ring buffer of the last sampleSize positions; matrixArray holds the matching outer products
     * and matrixSVD their sum, all indexed by smoothingIndex.
     */
    private double[][] smoothingArraySVD;
    private RealMatrix matrixSVD;
    private RealMatrix[] matrixArray;
    private double[] smoothingOutputSVD = new double[3];
    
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
    
    /** Smoothed pose */
    private double[] position_smoothed = new double[6];

    
    private int sampleSize = 0;
    
    /**
     * The smoothed return quaternion
     */
    final Quaternion m_smoothedQuaternion = new Quaternion(0,0,0,1);
    
    /**
     * The smoothed return EAA
     */
    final EAA m_smoothedEaa = new EAA(m_smoothedQuaternion);
    
    // Identity matrix used as the starting sum for smoothing
    private final double[][] m_identityMatrix4x4 = {
        {1.0,0,0,0},
        {0,1.0,0,0},
        {0,0,1.0,0},
        {0,0,0,1.0}
    };
	
    public SmoothSVD(int size){
        setSampleSize(size);
    }
    
	@Override
	public synchronized void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
        // The reset that follows is required, since the next smooth call must rebuild matrixArray
        // at the new length.
        smoothingArraySVD = new double[sampleSize][3];
        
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

            
            // Filling every slot with the first pose makes the window look full: with N=4 and x=2
            // the sum becomes 8, so the average is 2 at once.
            for(double[] doubles : smoothingArraySVD){
                System.arraycopy(pose, 0, doubles, 0, doubles.length);
            }


            smoothingOutputSVD = smoothingArraySVD[0].clone();

            for (int i = 0; i < 3; i++){
                smoothingOutputSVD[i] *= smoothingArraySVD.length;
            }
            
            
            // The identity raises every singular value by one but leaves the singular vectors
            // unchanged, so it does not shift the mean.
            matrixSVD = new Array2DRowRealMatrix(m_identityMatrix4x4);
            matrixArray = new RealMatrix[smoothingArraySVD.length];
            
            for(int i = 0; i < matrixArray.length; i++) {
            	matrixArray[i] = calculateNewMatrixForSVD(pose);
            	matrixSVD = matrixSVD.add(matrixArray[i]);
            }
            
            resetSmoothing.set( false );			
            // The first call after a reset returns a copy of the input and does not count toward
            // readiness.
            position_smoothed = pose.clone();
            return position_smoothed;
            
        } else {

            // A window of one returns the input directly, skips the matrix work and is ready on
            // its first update.
            if(sampleSize == 1){
                System.arraycopy(pose, 0, position_smoothed, 0, pose.length);
                smoothingReady.set(true);
                return position_smoothed;
            }
            
            for(int i = 0; i < 3; i++){
            	// Compute new smoothing output and store new value
            	smoothingOutputSVD[i] += (pose[i] - smoothingArraySVD[smoothingIndex][i]);
            	smoothingArraySVD[smoothingIndex][i] = pose[i];
            }
            
            // The leaving sample's outer product is removed before the new one takes its slot.
            matrixSVD = matrixSVD.subtract(matrixArray[smoothingIndex]);
        	matrixArray[smoothingIndex] = calculateNewMatrixForSVD(pose);
        	matrixSVD = matrixSVD.add(matrixArray[smoothingIndex]);
            
            // Update moving average index
            smoothingIndex++;

            if (smoothingIndex == smoothingArraySVD.length) {
                smoothingIndex = 0;
            }
            
            // Singular values come out in descending order, so column 0 of U is the dominant
            // direction of the summed outer products.
            SingularValueDecomposition solver = new SingularValueDecomposition(matrixSVD);
            RealMatrix u = solver.getU();
            
            // Calculate the new quaternion
            m_smoothedQuaternion.setQuaternion(
            		u.getEntry(1, 0), 
            		u.getEntry(2, 0), 
            		u.getEntry(3, 0), 
            		u.getEntry(0, 0));
            
            // Store the new EAA representation
            m_smoothedEaa.set(m_smoothedQuaternion);
            
            for (int i = 0; i < 3; i++){
                position_smoothed[i] = smoothingOutputSVD[i] / smoothingArraySVD.length;
            }

            position_smoothed[3] = m_smoothedEaa.ax(); // ax
            position_smoothed[4] = m_smoothedEaa.ay(); // ay
            position_smoothed[5] = m_smoothedEaa.az(); // az
            
            // Readiness first comes N−1 updates after a reset: with N=4 the index reaches 3 on the
            // third update.
            if (smoothingIndex == sampleSize - 1) {
                smoothingReady.set (true);
            }
        }
        return position_smoothed;
	}

	@Override
	public void resetSmoothing() {
        // Only flags change here; the buffers are rebuilt on the next smooth call, under its lock.
        smoothingReady.set( false );
        resetSmoothing.set( true );
		
	}

	@Override
	public boolean smoothingReady() {
		return smoothingReady.get();
	}
	
    /**
     * Scratch objects reused on each call; calculateNewMatrixForSVD is only called from the
     * synchronized smooth.
     */
    private final EAA eaa = new EAA(0, 0, 0);
    private final Quaternion quaternion = new Quaternion(eaa.getAxis(), eaa.angle());
    
    private RealMatrix calculateNewMatrixForSVD(double[] pose) {
    	eaa.set( pose[3] , pose[4] , pose[5] );
        quaternion.set(eaa.getAxis(), eaa.angle());

    	Array2DRowRealMatrix vector = new Array2DRowRealMatrix(
                new double[]{
                        quaternion.getW(),
                        quaternion.getX(),
                        quaternion.getY(),
                        quaternion.getZ()
                });

    	// A 4x1 column times its transpose gives the 4x4 matrix q·qᵀ.
    	return vector.multiply(vector.transpose());
    }

}
