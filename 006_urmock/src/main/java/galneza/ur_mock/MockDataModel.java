/*
 * In-memory DataModel keyed by string, with one HashMap per supported value type, nineteen in all.
 * Each set overload that stores a value first calls remove, so a key sits in at most one map; that
 * lets remove stop at the first hit and lets getKeys and isSet work from the union of all key
 * sets. Each get overload looks only in its own type's map and falls back to the caller's default,
 * so reads must use the same type as the write that stored the key.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.device.Device;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.Rotation;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.Acceleration;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.AngularAcceleration;
import com.ur.urcap.api.domain.value.simple.AngularSpeed;
import com.ur.urcap.api.domain.value.simple.Current;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Pressure;
import com.ur.urcap.api.domain.value.simple.Speed;
import com.ur.urcap.api.domain.value.simple.Time;
import com.ur.urcap.api.domain.value.simple.Torque;
import com.ur.urcap.api.domain.value.simple.Voltage;
import com.ur.urcap.api.domain.variable.Variable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("NullableProblems")
public class MockDataModel implements DataModel {

    /**
     * Scalar maps hold boxed values, and Java overload resolution decides which one a call uses:
     * set(k, 5) goes to intMap, set(k, 5L) to longMap and set(k, 5.0) to doubleMap, so get(k, 0L)
     * after set(k, 5) returns 0L.
     */
    final HashMap<String, Boolean> booleanMap = new HashMap<>();
    final HashMap<String, Integer> intMap = new HashMap<>();
    final HashMap<String, Long> longMap = new HashMap<>();
    final HashMap<String, Float> floatMap = new HashMap<>();
    final HashMap<String, Double> doubleMap = new HashMap<>();
    final HashMap<String, String> stringMap = new HashMap<>();

    /**
     * Array maps keep the array reference passed to set, and get hands back that same reference,
     * so editing the array after set, or editing a returned array, changes what later reads see.
     */
    final HashMap<String, boolean[]> booleanArrMap = new HashMap<>();
    final HashMap<String, int[]> intArrMap = new HashMap<>();
    final HashMap<String, long[]> longArrMap = new HashMap<>();
    final HashMap<String, float[]> floatArrMap = new HashMap<>();
    final HashMap<String, double[]> doubleArrMap = new HashMap<>();
    final HashMap<String, String[]> stringArrMap = new HashMap<>();

    /**
     * JointPositions are stored and returned as the same object, with no copying or validation.
     */
    final HashMap<String, JointPositions> jpsMap = new HashMap<>();

    /**
     * Unit-bearing and geometric values are kept as given and no unit conversion happens here, so
     * a caller reading an Angle converts with getAs itself; for example a stored MockAngle(90)
     * gives about 1.5708 for RAD.
     */
    final HashMap<String, Angle> angleMap = new HashMap<>();
    final HashMap<String, Length> lengthMap = new HashMap<>();
    final HashMap<String, Pose> poseMap = new HashMap<>();
    final HashMap<String, Position> positionMap = new HashMap<>();
    final HashMap<String, Rotation> rotationMap = new HashMap<>();
    final HashMap<String, Time> timeMap = new HashMap<>();

    /**
     * Rebuilds the union of all nineteen maps' key sets into a new HashSet on every call, so the
     * result is a snapshot: editing it does not touch the model, and later writes do not show up
     * in it. Because set keeps a key in one map, no key is counted twice, and the HashSet would
     * merge duplicates anyway.
     */
    public Set<String> getKeys() {
        Set<String> keys = new HashSet<>();

        keys.addAll(this.booleanMap.keySet());
        keys.addAll(this.intMap.keySet());
        keys.addAll(this.longMap.keySet());
        keys.addAll(this.floatMap.keySet());
        keys.addAll(this.doubleMap.keySet());
        keys.addAll(this.stringMap.keySet());

        keys.addAll(this.booleanArrMap.keySet());
        keys.addAll(this.intArrMap.keySet());
        keys.addAll(this.longArrMap.keySet());
        keys.addAll(this.floatArrMap.keySet());
        keys.addAll(this.doubleArrMap.keySet());
        keys.addAll(this.stringArrMap.keySet());

        keys.addAll(this.jpsMap.keySet());

        keys.addAll(this.angleMap.keySet());
        keys.addAll(this.lengthMap.keySet());
        keys.addAll(this.poseMap.keySet());
        keys.addAll(this.positionMap.keySet());
        keys.addAll(this.rotationMap.keySet());
        keys.addAll(this.timeMap.keySet());

        return keys;
    }

    /**
     * Costs a full getKeys rebuild per call. A key stored with a null reference value, such as
     * set(k, (String) null), still counts as set, while every get for it returns the default.
     */
    public boolean isSet(String key) {
        return this.getKeys().contains(key);
    }

    /**
     * Tries the maps in declaration order, and the || chain stops at the first map whose remove
     * returns a non-null previous value; later maps are not touched, which is enough because set
     * keeps each key in at most one map. Returns false when the key is absent, and also when the
     * stored value was null: HashMap.remove still drops that mapping but reports null, so the
     * chain moves on and ends false.
     */
    public boolean remove(String key) {
        return this.booleanMap.remove(key) != null
                || this.intMap.remove(key) != null
                || this.longMap.remove(key) != null
                || this.floatMap.remove(key) != null
                || this.doubleMap.remove(key) != null
                || this.stringMap.remove(key) != null
                || this.booleanArrMap.remove(key) != null
                || this.intArrMap.remove(key) != null
                || this.longArrMap.remove(key) != null
                || this.floatArrMap.remove(key) != null
                || this.doubleArrMap.remove(key) != null
                || this.stringArrMap.remove(key) != null
                || this.jpsMap.remove(key) != null
                || this.angleMap.remove(key) != null
                || this.lengthMap.remove(key) != null
                || this.poseMap.remove(key) != null
                || this.positionMap.remove(key) != null
                || this.rotationMap.remove(key) != null
                || this.timeMap.remove(key) != null;
    }

    public void set(String key, boolean value) {
        // Clearing the key from every other map first is what keeps the one-map-per-key rule;
        // without it, set(k, true) followed by set(k, 3) would leave get(k, false) still returning
        // true, and remove(k) would clear only the boolean entry.
        this.remove(key);
        this.booleanMap.put(key, value);
    }

    /**
     * A null from the map means either no entry or an entry of another type, and both yield
     * defaultValue, which the return unboxes to a primitive. Example: after set("n", 3), get("n",
     * true) returns true because booleanMap has no "n".
     */
    public boolean get(String key, boolean defaultValue) {
        Boolean value = this.booleanMap.get(key);
        return value != null ? value : defaultValue;
    }

    public void set(String key, int value) {
        this.remove(key);
        this.intMap.put(key, value);
    }

    public int get(String key, int defaultValue) {
        Integer value = this.intMap.get(key);
        return value != null ? value : defaultValue;
    }

    public void set(String key, long value) {
        this.remove(key);
        this.longMap.put(key, value);
    }

    public long get(String key, long defaultValue) {
        Long value = this.longMap.get(key);
        return value != null ? value : defaultValue;
    }

    public void set(String key, float value) {
        this.remove(key);
        this.floatMap.put(key, value);
    }

    public float get(String key, float defaultValue) {
        Float value = this.floatMap.get(key);
        return value != null ? value : defaultValue;
    }

    public void set(String key, double value) {
        this.remove(key);
        this.doubleMap.put(key, value);
    }

    public double get(String key, double defaultValue) {
        Double value = this.doubleMap.get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * A null String is accepted and stored as a mapping to null, so the key then appears in
     * getKeys.
     */
    public void set(String key, String value) {
        this.remove(key);
        this.stringMap.put(key, value);
    }

    /**
     * Returns defaultValue both when the key is missing and when it was stored as null, so the two
     * cases look the same here; isSet tells them apart.
     */
    public String get(String key, String defaultValue) {
        String value = this.stringMap.get(key);
        return value != null ? value : defaultValue;
    }

    public void set(String key, JointPositions value) {
        this.remove(key);
        this.jpsMap.put(key, value);
    }

    /**
     * Looked up only in jpsMap; a key stored under any other type returns defaultValue.
     */
    public JointPositions get(String key, JointPositions defaultValue) {
        JointPositions value = this.jpsMap.get(key);
        return value != null ? value : defaultValue;
    }

    public void set(String key, Variable value) {
        assert false : "Mock method is not implemented";
    }

    public Variable get(String key, Variable defaultValue) {
        assert false : "Mock method is not implemented";
        return null;
    }

    public void set(String key, Acceleration value) {
        assert false : "Mock method is not implemented";
    }

    public Acceleration get(String key, Acceleration defaultValue) {
        assert false : "Mock method is not implemented";
        return null;
    }

    public void set(String key, Angle value) {
        this.remove(key);
        this.angleMap.put(key, value);
    }

    /**
     * Returns the stored Angle unchanged, or defaultValue when the key was not written through the
     * Angle overload.
     */
    public Angle get(String key, Angle defaultValue) {
        Angle value = this.angleMap.get(key);
        return value != null ? value : defaultValue;
    }

    public void set(String key, AngularAcceleration value) {
        assert false : "Mock method is not implemented";
    }

    public AngularAcceleration get(String key, AngularAcceleration defaultValue) {
        assert false : "Mock method is not implemented";
        return null;
    }

    public void set(String key, AngularSpeed value) {
        assert false : "Mock method is not implemented";
    }

    public AngularSpeed get(String key, AngularSpeed defaultValue) {
        assert false : "Mock method is not implemented";
        return null;
    }

    public void set(String key, Current value) {
        assert false : "Mock method is not implemented";
    }

    public Current get(String key, Current defaultValue) {
        assert false : "Mock method is not implemented";
        return null;
    }

    public void set(String key, Force value) {
        assert false : "Mock method is not implemented";
    }

    public Force get(String key, Force defaultValue) {
        assert false : "Mock method is not implemented";
        return null;
    }

    public void set(String key, Length value) {
        this.remove(key);
        this.lengthMap.put(key, value);
    }

    public Length get(String key, Length defaultValue) {
        Length value = this.lengthMap.get(key);
        return value != null ? value : defaultValue;
    }

    public void set(String key, Pose value) {
        this.remove(key);
        this.poseMap.put(key, value);
    }

    public Pose get(String key, Pose defaultValue) {
        Pose value = this.poseMap.get(key);
        return value != null ? value : defaultValue;
    }

    public void set(String key, Position value) {
        this.remove(key);
        this.positionMap.put(key, value);
    }

    public Position get(String key, Position defaultValue) {
        Position value = this.positionMap.get(key);
        return value != null ? value : defaultValue;
    }

    public void set(String key, Pressure value) {
        assert false : "Mock method is not implemented";
    }

    public Pressure get(String key, Pressure defaultValue) {
        assert false : "Mock method is not implemented";
        return null;
    }

    public void set(String key, Rotation value) {
        this.remove(key);
        this.rotationMap.put(key, value);
    }

    public Rotation get(String key, Rotation defaultValue) {
        Rotation value = this.rotationMap.get(key);
        return value != null ? value : defaultValue;
    }

    public void set(String key, Speed value) {
        assert false : "Mock method is not implemented";
    }

    public Speed get(String key, Speed defaultValue) {
        assert false : "Mock method is not implemented";
        return null;
    }

    public void set(String key, Time value) {
        this.remove(key);
        this.timeMap.put(key, value);
    }

    public Time get(String key, Time defaultValue) {
        Time value = this.timeMap.get(key);
        return value != null ? value : defaultValue;
    }

    public void set(String key, Torque value) {
        assert false : "Mock method is not implemented";
    }

    public Torque get(String key, Torque defaultValue) {
        assert false : "Mock method is not implemented";
        return null;
    }

    public void set(String key, Voltage value) {
        assert false : "Mock method is not implemented";
    }

    public Voltage get(String key, Voltage defaultValue) {
        assert false : "Mock method is not implemented";
        return null;
    }

    /**
     * Arrays follow the same remove-then-put rule; a null array is stored as a null mapping, which
     * get then treats as absent.
     */
    public void set(String key, boolean[] value) {
        this.remove(key);
        this.booleanArrMap.put(key, value);
    }

    /**
     * Returns the stored array itself, so writes into the result alter the stored value.
     */
    public boolean[] get(String key, boolean[] defaultValue) {
        boolean[] arr = this.booleanArrMap.get(key);
        return arr != null ? arr : defaultValue;
    }

    public void set(String key, int[] value) {
        this.remove(key);
        this.intArrMap.put(key, value);
    }

    public int[] get(String key, int[] defaultValue) {
        int[] arr = this.intArrMap.get(key);
        return arr != null ? arr : defaultValue;
    }

    public void set(String key, long[] value) {
        this.remove(key);
        this.longArrMap.put(key, value);
    }

    public long[] get(String key, long[] defaultValue) {
        long[] arr = this.longArrMap.get(key);
        return arr != null ? arr : defaultValue;
    }

    public void set(String key, float[] value) {
        this.remove(key);
        this.floatArrMap.put(key, value);
    }

    public float[] get(String key, float[] defaultValue) {
        float[] arr = this.floatArrMap.get(key);
        return arr != null ? arr : defaultValue;
    }

    public void set(String key, double[] value) {
        this.remove(key);
        this.doubleArrMap.put(key, value);
    }

    /**
     * get(k, new double[0]) after set(k, 1.5) returns the empty default, since a scalar double and
     * a double[] live in separate maps.
     */
    public double[] get(String key, double[] defaultValue) {
        double[] arr = this.doubleArrMap.get(key);
        return arr != null ? arr : defaultValue;
    }

    public void set(String key, String[] value) {
        this.remove(key);
        this.stringArrMap.put(key, value);
    }

    public String[] get(String key, String[] defaultValue) {
        String[] arr = this.stringArrMap.get(key);
        return arr != null ? arr : defaultValue;
    }

    public void set(String key, TCP value) {
        assert false : "Mock method is not implemented";
    }

    public TCP get(String key, TCP defaultValue) {
        assert false : "Mock method is not implemented";
        return null;
    }

    public void set(String key, Feature value) {
        assert false : "Mock method is not implemented";
    }

    public Feature get(String key, Feature defaultValue) {
        assert false : "Mock method is not implemented";
        return null;
    }

    public void set(String key, Device value) {
        assert false : "Mock method is not implemented";
    }

    public <T extends Device> T get(String key, T defaultValue, Class<T> deviceClassType) {
        assert false : "Mock method is not implemented";
        return null;
    }

}
