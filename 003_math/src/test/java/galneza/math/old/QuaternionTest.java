/*
 * Checks two round trips: an axis-angle rotation goes to a matrix, back to axis-angle and to a
 * matrix again, and two poses are blended halfway and compared with the mean of their positions
 * and z angles. Each loop covers two inputs chosen to reach different code paths, and every value
 * must match within 1e-9.
 */
package galneza.math.old;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Quaternion through its callers: EAA.set(Rotation3) and Pose.interpolateThis.
 */
class QuaternionTest {

	@Test
	void rotationMatrixToEaaAndBack() {
		final Vector3 axis = new Vector3( 1, -2, 3 );
		// The axis must be unit length, because the expected rotation vector below is the angle
		// times each axis component.
		axis.normalise();
		// 0.7 rad takes the trace branch, 2.5 rad one of the diagonal branches.
		for( double angle : new double[] { 0.7, 2.5 } ) {
			final Rotation3 m = new EAA( axis, angle ).toRotation3();
			final EAA eaa = new EAA();
			eaa.set( m );
			// The recovered rotation vector is the angle scaled onto the unit axis; for 0.7 rad
			// its x part is 0.7 times the normalised x of (1, -2, 3).
			assertEquals( angle * axis.x(), eaa.ax(), 1e-9 );
			assertEquals( angle * axis.y(), eaa.ay(), 1e-9 );
			assertEquals( angle * axis.z(), eaa.az(), 1e-9 );
			// Rebuilding the matrix from the recovered angle-axis must reproduce every element of
			// the first matrix.
			final Rotation3 back = eaa.toRotation3();
			for( int row = 0; row < 3; row++ )
				for( int col = 0; col < 3; col++ )
					assertEquals( m.get( row, col ), back.get( row, col ), 1e-9 );
		}
	}

	@Test
	void poseInterpolatesHalfway() {
		// Far apart (spherical weights) and close together (linear weights).
		for( double[] angles : new double[][] { { 0.2, 2.0 }, { 0.4, 0.6 } } ) {
			// Both poses turn only about z, so the halfway rotation is a plain mean; the positions
			// (0, 0, 0) and (2, 4, 6) should give (1, 2, 3).
			final Pose p0 = new Pose( 0, 0, 0, 0, 0, angles[ 0 ] );
			final Pose p1 = new Pose( 2, 4, 6, 0, 0, angles[ 1 ] );
			final Pose mid = new Pose();
			mid.interpolateThis( p0, p1, 0.5 );
			final double[] result = new double[ 6 ];
			mid.toArray( result );
			// For example, 0.2 and 2.0 give 1.1, and 0.4 and 0.6 give 0.5.
			final double mean = ( angles[ 0 ] + angles[ 1 ] ) / 2;
			final double[] expected = { 1, 2, 3, 0, 0, mean };
			for( int i = 0; i < 6; i++ )
				assertEquals( expected[ i ], result[ i ], 1e-9 );
		}
	}
}
