package galneza.device.ft;

/**
 * Digital Butterworth filter implementation in the form of a difference equation
 */
public class Butterworth {

	final double[] x;
	final double[] y;
	final int order;
	final double[] b;
	final double[] a;

	// Initializes Butterworth filter of arbitrary order.
	// @ref b, a are obtained from conventional form of the filter coefficients z
	// of degree n.
	public Butterworth(double[] a, double[] b) {
		this.a = a;
		this.b = b;

		// The length of a sets the order, and b must hold order + 1 entries. x and y keep the
		// latest input and output plus order earlier ones.
		order = a.length;
		x = new double[order + 1];
		y = new double[order + 1];
	}

	// Filters new data
	// @param x_ Real value to filter
	public double apply(double x_) {

		x[0] = x_;
		y[0] = 0;
		for (int i = 0; i < order; ++i) {
			// The a terms are added, so a must already carry the sign of the feedback
			// coefficients, without the leading one.
			y[0] += a[i] * y[i+1];
		}
		for (int i = 0; i < order + 1; ++i) {
			y[0] += b[i] * x[i];
		}

		// Slide the values
		for (int i = order-1; i >= 0; --i) {
			// Shifting runs from the end so that each slot is copied before it is overwritten.
			x[i+1] = x[i];
			y[i+1] = y[i];
		}

		return y[0];
	}
}
