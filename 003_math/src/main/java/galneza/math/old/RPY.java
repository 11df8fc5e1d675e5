/*
 * Stores three angles in the order given to the constructors and turns them into a rotation
 * matrix.
 */
package galneza.math.old;

public class RPY {
	private double[] _rpy = {0,0,0};
		
	public RPY() {
	}
	public RPY(RPY rpy) {
		_rpy[0] = rpy.getR();
		_rpy[1] = rpy.getP();
		_rpy[2] = rpy.getY();
	}
	/**
	 * Reads only the first three entries; a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public RPY(double[] rpy) {
		_rpy[0] = rpy[0]; 
		_rpy[1] = rpy[1]; 
		_rpy[2] = rpy[2]; 		
	}
	public RPY(double r, double p, double y) {
		_rpy[0] = r;
		_rpy[1] = p;
		_rpy[2] = y;
	}				
	public void setR(double r) {
		_rpy[0] = r;
	}
	public void setP(double p) {
		_rpy[1] = p;
	}
	public void setY(double y) {
		_rpy[2] = y;
	}			
	public double getR() {
		return _rpy[0];
	}
	public double getP() {
		return _rpy[1];
	}
	public double getY() {
		return _rpy[2];
	}	
	public Rotation3 toRotation() {
		final double a = _rpy[0];
		final double b = _rpy[1];
		final double c = _rpy[2];
		final double ca = Math.cos(a);
		final double sa = Math.sin(a);
		final double cb = Math.cos(b);
		final double sb = Math.sin(b);
		final double cc = Math.cos(c);
		final double sc = Math.sin(c);
		// The matrix equals Rz(first angle) * Ry(second) * Rx(third); its first column is (ca*cb,
		// sa*cb, -sb), and with all three angles zero it is the identity.
		return new Rotation3( 
				ca*cb,	ca*sb*sc-sa*cc,	ca*sb*cc+sa*sc,
				sa*cb,	sa*sb*sc+ca*cc,	sa*sb*cc-ca*sc,
				   -sb,			cb*sc,		   cb*cc
			);
	}
	public String toString() {
		return "" + _rpy[0] + " " + _rpy[1] + " " + _rpy[2];
	}
}
