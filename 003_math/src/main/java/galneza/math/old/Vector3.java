/*
 * A mutable three-component double vector with static helpers for dot, cross and signed angle,
 * plus in-place arithmetic, norms and rotation. Most instance methods overwrite this vector's
 * components rather than return new ones. cross and rotate read their inputs before writing, so
 * the destination may also be an input.
 */
package galneza.math.old;

public final class Vector3 {

	/**
	 * Length 3; the copy constructor gives it a cloned array, so a copy never shares storage with
	 * its source.
	 */
	private double[] _v;
	
	public Vector3() {
		_v = new double[3];
		_v[0] = 0.0;
		_v[1] = 0.0;
		_v[2] = 0.0;
	}
	
	public Vector3(Vector3 p) {
		_v = p._v.clone();
	}
	
	
	public Vector3(double ix, double iy, double iz) {
		this();
		_v[0] = ix;
		_v[1] = iy;
		_v[2] = iz;
	}
	
	/**Stores the result of the cross product in dst*/
	public static void cross(Vector3 v1, Vector3 v2, Vector3 dst) {
		double v1_x = v1.get(0);
		double v1_y = v1.get(1);
		double v1_z = v1.get(2);
		double v2_x = v2.get(0);
		double v2_y = v2.get(1);
		double v2_z = v2.get(2);
		dst.set(0, v1_y*v2_z - v1_z*v2_y);
		dst.set(1, v1_z*v2_x - v1_x*v2_z);
		dst.set(2, v1_x*v2_y - v1_y*v2_x);
	}
	
	/**Returns the result of taking the cross of v1 and v2*/
	public static Vector3 cross(Vector3 v1, Vector3 v2) {
		Vector3 n = new Vector3(0, 0, 0);
		Vector3.cross(v1, v2, n);
		return n;
	}
	
	/**returns the angle between v1 and v2, using the normal as an axis for directionality*/
	public static double angle(Vector3 v1, Vector3 v2, Vector3 n) {
		
		Vector3 nv1 = new Vector3(v1);
		Vector3 nv2 = new Vector3(v2);
		Vector3 nn = new Vector3(n);
		Vector3 cross_nv1_nv2  = new Vector3(0, 0, 0);
		double dot_nv1_nv2;
		
		nv1.normalise();
		nv2.normalise();
		nn.normalise();
		
		dot_nv1_nv2 = Vector3.dot(nv1, nv2);
		Vector3.cross(nv1, nv2, cross_nv1_nv2);
		
		return Math.atan2(dot(nn, cross_nv1_nv2), dot_nv1_nv2);
	}
	
	/**
	 * Using v1×v2 as the axis makes the sign term never negative, so the result lies in [0, π].
	 */
	public static double angle(Vector3 v1, Vector3 v2) {
		Vector3 n = new Vector3(0, 0, 0);
		Vector3.cross(v1, v2, n);
		return Vector3.angle(v1, v2, n);
	}
	
	public static double dot(Vector3 v1, Vector3 v2) {
		return v1._v[0]*v2._v[0] + v1._v[1]*v2._v[1] + v1._v[2]*v2._v[2];
	}
	
	public double get(int idx) 
	{
		return _v[idx];
	}
	
	public void set(int idx, double val) {
		_v[idx] = val;
	}
	
	public void set(Vector3 p) {
		_v[0] = p._v[0];
		_v[1] = p._v[1];
		_v[2] = p._v[2];
	}

	public double x() 
	{
		return _v[0];
	}

	public double y() 
	{
		return _v[1];
	}

	public double z() 
	{
		return 	_v[2];
	}

	public void set(double ix, double iy, double iz) 
	{
		_v[0] = ix;
		_v[1] = iy;
		_v[2] = iz;
	}
	
	public double magnitude() {
		return Math.sqrt( (_v[0]*_v[0]) + 
					(_v[1]*_v[1]) +
					(_v[2]*_v[2]));
	}
	
	public void multiply(double f) 
	{
		_v[0] = _v[0]*f;
		_v[1] = _v[1]*f;
		_v[2] = _v[2]*f;
	}

	/**
	 * Vectors shorter than 1e-6 are left unchanged instead of divided, so a zero vector stays zero
	 * rather than becoming NaN.
	 */
	public void normalise() 
	{
		double mag = magnitude();
		if(mag < 0.000001) return;
		_v[0] = _v[0]/mag;
		_v[1] = _v[1]/mag;
		_v[2] = _v[2]/mag;
	}

	public void add(Vector3 vector) {
		_v[0] += vector.x();
		_v[1] += vector.y();
		_v[2] += vector.z();
	}

	public void sub(Vector3 vector) {
		_v[0] -= vector.x();
		_v[1] -= vector.y();
		_v[2] -= vector.z();
	}

	/**Manhattan norm*/
	public double norm1() 
	{
		return Math.abs(_v[0]) + Math.abs(_v[1]) + Math.abs(_v[2]);
	}
	
	/**the euclidean norm*/
	public double norm2() {
		return magnitude();
	}
	/*
	*
 * Returns the distance from this point to the specified point.
*/
	public double dist2(Vector3 to) {
		return Math.sqrt(Math.pow(to._v[0] - _v[0], 2) + Math.pow(to._v[1] - _v[1], 2) + Math.pow(to._v[2] - _v[2], 2) );
	}

	/**
	 * Largest absolute component, e.g. 3 for (1,-3,2).
	 */
	public double normInf() 
	{
		double res = Math.abs(_v[0]);
		double f1 = Math.abs(_v[1]);
		if(f1 > res) res = f1;
		double f2 = Math.abs(_v[2]);
		if(f2 > res) res = f2;
		return res;
	}

	/**
	 * Exact component comparison, visible only within the package.
	 */
	boolean equals(Vector3 b) 
	{
		return  _v[0] == b._v[0] && _v[1] == b._v[1] && _v[2] == b._v[2];
	}

	public void copyFrom(Vector3 p) 
	{
		_v[0] = p._v[0];
		_v[1] = p._v[1];
		_v[2] = p._v[2];
	}
	
	@Override
	public String toString() {
		return "" + _v[0] + " " + _v[1] + " " + _v[2];
	}
	
	public void scale(double d) 
	{
		_v[0] = _v[0]*d;
		_v[1] = _v[1]*d;
		_v[2] = _v[2]*d;
	}

	/**
	 * Rotates in place as rotation * this; passing this as both input and output works because
	 * Rotation3.mul reads the vector before writing.
	 */
	public void rotate(Rotation3 rotation) 
	{
		Rotation3.mul(rotation, this, this);
	}
	
	
}
