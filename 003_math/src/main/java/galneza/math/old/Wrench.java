/*
 * Stores a six-component wrench as one array of doubles, with the force in entries 0 to 2 and the
 * torque in entries 3 to 5. Constructors and setters fill that array, and the getters hand out the
 * raw array, single entries, or new Vector3 objects built from either half. The instance methods
 * scale, rotate, transform, add, subtract and normalize the array in place, and the static mul
 * methods run those same steps on a copy. The three norms and the distance all treat the six
 * entries as one plain vector.
 */
package galneza.math.old;

/** A three-dimensional Wrench, a combination of a force and a torque. **/
public final class Wrench
{
    //<Variables>
    private double[] _wrench = new double[6];
    //</Variables>
    
    //<Constructors>
    /** Default constructor **/
    public Wrench()
    {
        _wrench[0] = 0;
        _wrench[1] = 0;
        _wrench[2] = 0;
        _wrench[3] = 0;
        _wrench[4] = 0;
        _wrench[5] = 0;
    }
    
    /** Copy constructor **/
    public Wrench(Wrench wrench)
    {
        // Cloning the other wrench's array means later changes to either wrench do not reach the
        // other.
        _wrench = wrench.get().clone();
    }
    
    /** Vector initializer constructor **/
    public Wrench(double[] wrench)
    {
        // The whole array is cloned without a length check, but the other methods index entries 0
        // to 5, so callers pass six values: force first, then torque.
        _wrench = wrench.clone();
    }
    
    /** Force * Torque construct **/
    public Wrench(Vector3 force, Vector3 torque)
    {
        _wrench[0] = force.get(0);
        _wrench[1] = force.get(1);
        _wrench[2] = force.get(2);
        _wrench[3] = torque.get(0);
        _wrench[4] = torque.get(1);
        _wrench[5] = torque.get(2);
    }
    
    /** Entries construct **/
    public Wrench(double fx, double fy, double fz, double tx, double ty, double tz)
    {
        _wrench[0] = fx;
        _wrench[1] = fy;
        _wrench[2] = fz;
        _wrench[3] = tx;
        _wrench[4] = ty;
        _wrench[5] = tz;
        
    }//</Constructors>
    
    //<Static Operations>
    /** Scalar multiplication **/
    public static Wrench mul(double scalar, Wrench wrench)
    {
        // Working on a copy leaves the argument unchanged; the rotation and transform versions
        // below do the same.
        Wrench result = new Wrench(wrench);
        result.scale(scalar);
        return result;
    }
    
    /** Rotated copy of the wrench **/
    public static Wrench mul(Rotation3 rotation, Wrench wrench)
    {
        Wrench result = new Wrench(wrench);
        result.rotate(rotation);
        return result;
    }
    
    /** Transformed copy of the wrench **/
    public static Wrench mul(Transform3 transform, Wrench wrench)
    {
        Wrench result = new Wrench(wrench);
        result.transform(transform);
        return result;
    }//</StaticOperations>
    
    //<Setters>
    public void set(Wrench wrench)
    {
        // Copies element by element into this wrench's own array, so the two wrenches keep
        // separate storage.
        _wrench[0] = wrench.get()[0];
        _wrench[1] = wrench.get()[1];
        _wrench[2] = wrench.get()[2];
        _wrench[3] = wrench.get()[3];
        _wrench[4] = wrench.get()[4];
        _wrench[5] = wrench.get()[5];
    }
    
    public void set(double[] wrench)
    {
        // Reads only the first six entries; a shorter array throws ArrayIndexOutOfBoundsException
        // partway through, after some entries are already written.
        _wrench[0] = wrench[0];
        _wrench[1] = wrench[1];
        _wrench[2] = wrench[2];
        _wrench[3] = wrench[3];
        _wrench[4] = wrench[4];
        _wrench[5] = wrench[5];
    }
    
    public void set(Vector3 force, Vector3 torque)
    {
        _wrench[0] = force.get(0);
        _wrench[1] = force.get(1);
        _wrench[2] = force.get(2);
        _wrench[3] = torque.get(0);
        _wrench[4] = torque.get(1);
        _wrench[5] = torque.get(2);
    }
    
    public void set(double fx, double fy, double fz, double tx, double ty, double tz)
    {
        _wrench[0] = fx;
        _wrench[1] = fy;
        _wrench[2] = fz;
        _wrench[3] = tx;
        _wrench[4] = ty;
        _wrench[5] = tz;
    }
    
    public void set(int i, double val)
    {
        // Indices 0 to 2 address the force and 3 to 5 the torque; any other index throws
        // ArrayIndexOutOfBoundsException.
        _wrench[i] = val;
    }
    
    public void setForce(Vector3 force)
    {
        _wrench[0] = force.get(0);
        _wrench[1] = force.get(1);
        _wrench[2] = force.get(2);
    }
    
    public void setForce(double[] force)
    {
        _wrench[0] = force[0];
        _wrench[1] = force[1];
        _wrench[2] = force[2];
    }
    
    public void setTorque(Vector3 torque)
    {
        _wrench[3] = torque.get(0);
        _wrench[4] = torque.get(1);
        _wrench[5] = torque.get(2);
    }
    
    public void setTorque(double[] torque)
    {
        _wrench[3] = torque[0];
        _wrench[4] = torque[1];
        _wrench[5] = torque[2];
    }//</Setters>
    
    //<Getters>
    /** Raw 6-vector **/
    public double[] get()
    {
        // Returns the backing array itself, so writing into it changes this wrench directly.
        return _wrench;
    }
    
    /** Element in raw vector representation **/
    public double get(int i)
    {
        return _wrench[i];
    }
    
    /** Force as a Vector3 **/
    public Vector3 getForce()
    {
        return new Vector3(_wrench[0], _wrench[1], _wrench[2]);
    }
    
    /** Torque as a Vector3 **/
    public Vector3 getTorque()
    {
        return new Vector3(_wrench[3], _wrench[4], _wrench[5]);
    }//</Getters>
    
    //<functions>
    /** The magnitude of the wrench **/
    public double magnitude()
    {
        // Sums the squares of force and torque entries together; for example (3, 4, 0, 0, 0, 12)
        // gives sqrt(9 + 16 + 144) = 13.
        return Math.sqrt(_wrench[0]*_wrench[0] + _wrench[1]*_wrench[1] +
                         _wrench[2]*_wrench[2] + _wrench[3]*_wrench[3] +
                         _wrench[4]*_wrench[4] + _wrench[5]*_wrench[5]);
    }
    
    /** Scale the force and torque of the wrench **/
    public void scale(double scalar)
    {
        _wrench[0] *= scalar;
        _wrench[1] *= scalar;
        _wrench[2] *= scalar;
        _wrench[3] *= scalar;
        _wrench[4] *= scalar;
        _wrench[5] *= scalar;
    }
    
    /** Scale the force of the wrench **/
    public void scaleForce(double scalar)
    {
        _wrench[0] *= scalar;
        _wrench[1] *= scalar;
        _wrench[2] *= scalar;
    }
    
    /** Scale the torque of the wrench **/
    public void scaleTorque(double scalar)
    {
        _wrench[3] *= scalar;
        _wrench[4] *= scalar;
        _wrench[5] *= scalar;
    }
    
    /** Rotate the force and torque **/
    public void rotate(Rotation3 rotation)
    {
        // Both halves are copied out before anything is written back, so each is rotated from its
        // original values by the same rotation.
        Vector3 force  = getForce();
        force.rotate(rotation);
        
        Vector3 torque = getTorque();
        torque.rotate(rotation);
        
        setForce(force);
        setTorque(torque);
    }
    
    /** Transform the force and torque **/
    public void transform(Transform3 transform)
    {
        // The torque step below adds the cross product of P with the rotated force, not the
        // original one.
        Vector3 torque = new Vector3();
        // The result is the rotated torque plus Vector3.cross applied to P and the rotated force;
        // with R as identity, only the P term changes the torque, and the force stays as it was.
        Rotation3.mul(transform.R(), getTorque(), torque);
        
        Vector3 force = new Vector3();
        Rotation3.mul(transform.R(), getForce(), force);
        torque.add(Vector3.cross(transform.P(), force));
        
        // Force and torque are written back only after both are computed, so neither step reads a
        // half that has already been changed.
        setForce(force);
        setTorque(torque);
    }
    
    /** Normalize **/
    public void normalize()
    {
        double mag = magnitude();
        // Below 1e-6 the wrench is left as it is, so a zero wrench is never divided by zero;
        // otherwise (3, 4, 0, 0, 0, 0) with magnitude 5 becomes (0.6, 0.8, 0, 0, 0, 0).
        if(mag < 1e-6) return;
        
        _wrench[0] /= mag;
        _wrench[1] /= mag;
        _wrench[2] /= mag;
        _wrench[3] /= mag;
        _wrench[4] /= mag;
        _wrench[5] /= mag;
    }
    
    /** Addition **/
    public void add(Wrench wrench)
    {
        // Adds entry by entry; passing this same wrench works and doubles every entry, since each
        // entry is read just before it is updated.
        _wrench[0] += wrench.get(0);
        _wrench[1] += wrench.get(1);
        _wrench[2] += wrench.get(2);
        _wrench[3] += wrench.get(3);
        _wrench[4] += wrench.get(4);
        _wrench[5] += wrench.get(5);
    }
    
    /** Subtraction **/
    public void sub(Wrench wrench)
    {
        _wrench[0] -= wrench.get(0);
        _wrench[1] -= wrench.get(1);
        _wrench[2] -= wrench.get(2);
        _wrench[3] -= wrench.get(3);
        _wrench[4] -= wrench.get(4);
        _wrench[5] -= wrench.get(5);
    }
    
    /** Sum of absolute values **/
    public double norm1()
    {
        // For (1, -2, 0, 0, 0, 2) this gives 5, while norm2 gives 3 and normInf gives 2.
        return Math.abs(_wrench[0]) +
                Math.abs(_wrench[1]) +
                Math.abs(_wrench[2]) +
                Math.abs(_wrench[3]) +
                Math.abs(_wrench[4]) +
                Math.abs(_wrench[5]);
    }
    
    /** Euclidean norm **/
    public double norm2()
    {
        return magnitude();
    }
    
    /** Largest absolute value **/
    public double normInf()
    {
        // Starting at 0 means an all-zero wrench returns 0; Math.max passes on NaN, so one NaN
        // entry makes the result NaN.
        double inf = 0;
        for(double i : _wrench)
            inf = Math.max(inf, Math.abs(i));
        return inf;
    }
    
    /** Equals the wrench to another wrench? **/
    boolean equals(Wrench wrench)
    {
        // Uses exact == on each entry, so 0.0 and -0.0 count as equal, and a NaN entry makes the
        // result false even against itself.
        return (_wrench[0] == wrench.get(0) && _wrench[1] == wrench.get(1) &&
                _wrench[2] == wrench.get(2) && _wrench[3] == wrench.get(3) &&
                _wrench[4] == wrench.get(4) && _wrench[5] == wrench.get(5));
    }
    
    /** Euclidean distance to another wrench **/
    public double dist2(Wrench wrench)
    {
        // The order of subtraction does not matter because every difference is squared.
        return Math.sqrt(Math.pow(wrench.get(0) - _wrench[0],2) +
                Math.pow(wrench.get(1) - _wrench[1],2) +
                Math.pow(wrench.get(2) - _wrench[2],2) +
                Math.pow(wrench.get(3) - _wrench[3],2) +
                Math.pow(wrench.get(4) - _wrench[4],2) +
                Math.pow(wrench.get(5) - _wrench[5],2));
    }//</functions>
    
    /** Copy data from other wrench **/
    public void copyFrom(Wrench wrench)
    {
        // Gives the same result as set(Wrench) but reads each entry through get(i).
        _wrench[0] = wrench.get(0);
        _wrench[1] = wrench.get(1);
        _wrench[2] = wrench.get(2);
        _wrench[3] = wrench.get(3);
        _wrench[4] = wrench.get(4);
        _wrench[5] = wrench.get(5);
    }
    
    /** String conversion **/
    @Override
    public String toString()
    {
        // The leading empty string makes every + a string join rather than numeric addition;
        // entries appear in order, force then torque, separated by single spaces.
        return "" + _wrench[0] + " " + _wrench[1] + " " + _wrench[2] + " " +
                    _wrench[3] + " " + _wrench[4] + " " + _wrench[5];
    }
}
