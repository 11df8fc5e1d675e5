/*
 * Wraps a URCap DataModel so that a node can store types the model has no slot for. Arrays of
 * joint positions and poses are flattened into one double array, IOs are saved by their default
 * name, and digital active levels by their string form. Reading reverses each encoding, using the
 * ApplicationAPI to reach the value factories and the IO model. Every other DataModel call is
 * passed straight to the wrapped model, so all keys live in that one store whichever overload
 * wrote them.
 */
package galneza.urcap_utilities.extension;

import com.ur.urcap.api.domain.ApplicationAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.device.Device;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.util.Filter;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.Rotation;
import com.ur.urcap.api.domain.value.jointposition.JointPosition;
import com.ur.urcap.api.domain.value.jointposition.JointPositionFactory;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.NoSuchElementException;
import java.util.Set;

import galneza.urcap_utilities.script.DigitalIO;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExtendedDataModel implements DataModel {
    /**
     * The single backing store: every set writes here and every get reads here, so keys written
     * through this wrapper are visible to anyone holding the wrapped model.
     */
    private final DataModel model;
    /**
     * Used only while decoding, to fetch the joint position and pose factories and to search the
     * IO model by name.
     */
    private final ApplicationAPI api;
    /**
     * Keeps both references as given, without checks or copies; nothing is read until a get or set
     * is called.
     */
    @Contract(pure = true)
    public ExtendedDataModel(@NotNull DataModel internalModel, @NotNull ApplicationAPI applicationAPI) {
        this.model = internalModel;
        this.api = applicationAPI;
    }

    /**
     * Stores the array as one flat double array of joint angles in degrees, six per entry in joint
     * order, so a two-entry array becomes twelve values with entry 1 at indexes 6 to 11.
     */
    public void set(@NotNull String key, @NotNull JointPositions[] value) {
        // Assumes six joints per entry; getAllJointPositions must return at least six elements or
        // the inner loop fails.
        final int numJoints = 6;
        double[] angleDeg = new double[value.length * numJoints];
        for (int i = 0; i < value.length; i++) {
            JointPosition[] jpArr = value[i].getAllJointPositions();
            for (int j = 0; j < numJoints; j++) {
                angleDeg[i * numJoints + j] = jpArr[j].getPosition(Angle.Unit.DEG);
            }
        }
        // Writes under the double[] slot, so the same key read back with get(String, double[])
        // returns the raw degrees.
        this.model.set(key, angleDeg);
    }

    /**
     * Rebuilds the array written by the matching set: the stored doubles are cut into groups of
     * six degree values, and the factory turns each group into a JointPositions.
     */
    @Nullable
    public JointPositions[] get(@NotNull String key, @Nullable JointPositions[] defaultValue) {
        final int numJoints = 6;
        // A null default lets an absent key be told apart from a stored empty array: an empty
        // stored array yields an empty result, not defaultValue.
        double[] angleDeg = model.get(key, (double[]) null);

        if (angleDeg == null)
            return defaultValue;

        // A length that is not a multiple of six cannot have come from the matching set, for
        // example a plain double array of seven values, so the call fails instead of dropping the
        // tail.
        if (angleDeg.length % numJoints != 0)
            throw new IllegalStateException("Wrong number of joint angles retrieved");

        int numJps = angleDeg.length / numJoints;

        JointPositionFactory factory = api.getValueFactoryProvider().getJointPositionFactory();
        JointPositions[] jpsArr = new JointPositions[numJps];
        for (int i = 0; i < numJps; i++) {
            // Entry i starts at i * 6, so entry 2 reads indexes 12 to 17.
            final int offset = i * numJoints;
            jpsArr[i] = factory.createJointPositions(
                    angleDeg[offset],
                    angleDeg[offset + 1],
                    angleDeg[offset + 2],
                    angleDeg[offset + 3],
                    angleDeg[offset + 4],
                    angleDeg[offset + 5],
                    Angle.Unit.DEG);
        }
        return jpsArr;
    }

    /**
     * Stores poses in the same flat layout as joint positions: six numbers per pose, position in
     * millimetres then rotation in degrees, as returned by Pose.toArray.
     */
    public void set(@NotNull String key, @NotNull Pose[] value) {
        final int DOFs = 6;
        double[] poseArr = new double[value.length * DOFs];
        for (int i = 0; i < value.length; i++) {
            // A null element is rejected before anything is written, so the stored value stays
            // unchanged on failure.
            if (value[i] == null) throw new IllegalArgumentException("value contains a null element");

            double[] pose = value[i].toArray(Length.Unit.MM, Angle.Unit.DEG);
            // Copies exactly six values into the slot for pose i, so pose 1 fills indexes 6 to 11.
            System.arraycopy(pose, 0, poseArr, i * DOFs, DOFs);
        }
        // Shares the double[] slot with the joint position encoding, so a key written as joints
        // can be read back as poses without error; callers must keep one type per key.
        this.model.set(key, poseArr);
    }

    /**
     * Splits the stored doubles into groups of six and rebuilds each pose with the units set used,
     * millimetres and degrees, so values round-trip without scaling.
     */
    @Nullable
    public Pose[] get(String key, @Nullable Pose[] defaultValue) {
        final int DOFs = 6;
        double[] poseArr = model.get(key, (double[]) null);

        if (poseArr == null)
            return defaultValue;

        // Guards against a double array written by some other path whose length cannot be split
        // into whole poses.
        if (poseArr.length % DOFs != 0)
            throw new IllegalStateException("Wrong number of pose coordinates retrieved");

        int numPoses = poseArr.length / DOFs;

        PoseFactory factory = api.getValueFactoryProvider().getPoseFactory();
        Pose[] poses = new Pose[numPoses];
        for (int i = 0; i < numPoses; i++) {
            final int offset = i * DOFs;
            poses[i] = factory.createPose(
                    poseArr[offset],
                    poseArr[offset + 1],
                    poseArr[offset + 2],
                    poseArr[offset + 3],
                    poseArr[offset + 4],
                    poseArr[offset + 5],
                    Length.Unit.MM,
                    Angle.Unit.DEG);
        }
        return poses;
    }

    /**
     * This method stores the IO with the default name ({@link IO#getDefaultName()}) of the specified IO.
     */
    public void set(@NotNull String key, @NotNull IO value) {
        // Only the name is stored, so the IO object is looked up again on every read.
        this.model.set(key, value.getDefaultName());
    }

    /**
     * This method creates a new IO based on the IO that has been stored previously with this key.
     * If there is no previously stored IO, the default value is returned. A {@link NoSuchElementException} is thrown
     * if the IO cannot be created.
     */
    @Nullable
    public IO get(@NotNull String key, @Nullable IO defaultValue) {
        // The name sits in the String slot, so get(String, String) on this key returns the raw
        // default name.
        String defaultName = this.model.get(key, (String) null);
        return defaultName == null ? defaultValue : getIO(defaultName);
    }

    /**
     * Gets an IO using its default name.
     * Raises a {@link NoSuchElementException} if no IO is found.
     */
    @Nullable
    private IO getIO(@NotNull String defaultName) {
        // Scans every IO the model reports and keeps those whose default name equals the stored
        // one exactly.
        Collection<IO> ios = api.getIOModel().getIOs(new Filter<IO>() {
            @Override
            public boolean accept(IO io) {
                return io.getDefaultName().equals(defaultName);
            }
        });

        if (ios.size() == 0)
            throw new NoSuchElementException("IO with default name \"" + defaultName + "\" does not exist.");

        // With assertions enabled, more than one match fails here; otherwise the first element the
        // collection's iterator returns is used.
        assert ios.size() == 1;

        return ios.iterator().next();
    }

    /**
     * This method stores an array of IO which are represented as default names ({@link IO#getDefaultName()}).
     */
    public void set(@NotNull String key, @NotNull IO[] value) {
        // Names keep the array's order, so the matching get returns IOs in the order they were
        // set.
        String[] defaultNames = new String[value.length];
        for (int i = 0; i < value.length; i++) {
            // The check runs before the write, so a null anywhere in the array leaves the stored
            // value unchanged.
            if (value[i] == null) throw new IllegalArgumentException("value contains a null element");

            defaultNames[i] = value[i].getDefaultName();
        }
        this.model.set(key, defaultNames);
    }

    /**
     * This method gets an array of IO that has been stored with this key.
     * If no array has been stored defaultValue is returned. A {@link NoSuchElementException} is thrown
     * if any of the IO cannot be created.
     */
    @Nullable
    public IO[] get(@NotNull String key, @Nullable IO[] defaultValue) {
        // An empty stored array yields an empty IO array rather than defaultValue.
        String[] defaultNames = model.get(key, (String[]) null);

        if (defaultNames == null)
            return defaultValue;

        ArrayList<IO> ios = new ArrayList<>(defaultNames.length);

        // Stops at the first name that matches no IO, so one missing IO fails the whole read
        // rather than leaving a gap.
        for (String defaultName: defaultNames)
            ios.add(getIO(defaultName));

        return ios.toArray(new IO[0]);
    }

    /**
     * Maps stored text back by comparing it with the toString of HIGH and LOW; any other text,
     * such as a string written under the same key by another overload, raises a RuntimeException.
     */
    @NotNull
    private DigitalIO.ActiveLevel toActiveLevel(@NotNull String stringValue) {
        if (stringValue.equals(DigitalIO.ActiveLevel.HIGH.toString()))
            return DigitalIO.ActiveLevel.HIGH;
        else if (stringValue.equals(DigitalIO.ActiveLevel.LOW.toString()))
            return DigitalIO.ActiveLevel.LOW;
        else
            throw new RuntimeException("Invalid string value");
    }

    /**
     * Stores an IO Active Level enum.
     */
    public void set(@NotNull String key, @NotNull DigitalIO.ActiveLevel value) {
        // Saved in the enum's toString form, which toActiveLevel matches on read.
        this.model.set(key, value.toString());
    }

    /**
     * Returns defaultValue only when the key has no value in the String slot; a stored string that
     * is neither level throws.
     */
    public DigitalIO.ActiveLevel get(@NotNull String key, @Nullable DigitalIO.ActiveLevel defaultValue) {
        String stringValue = this.model.get(key, (String) null);
        return stringValue != null ? toActiveLevel(stringValue) : defaultValue;
    }

    /**
     * Stores an IO Active Level array enum.
     */
    public void set(@NotNull String key, @NotNull DigitalIO.ActiveLevel[] value) {
        // A null element fails when its toString is called, before the model is written.
        ArrayList<String> stringValues = new ArrayList<>();
        for (DigitalIO.ActiveLevel level : value)
            stringValues.add(level.toString());
        this.model.set(key, stringValues.toArray(new String[0]));
    }

    public DigitalIO.ActiveLevel[] get(@NotNull String key, @Nullable DigitalIO.ActiveLevel[] defaultValue) {
        String[] stringValues = this.model.get(key, (String[]) null);
        if (stringValues == null)
            return defaultValue;

        ArrayList<DigitalIO.ActiveLevel> values = new ArrayList<>(stringValues.length);
        // Converts in stored order and fails on the first unrecognised string.
        for (String value : stringValues)
            values.add(toActiveLevel(value));
        return values.toArray(new DigitalIO.ActiveLevel[0]);
    }

    /**
     * The remaining overrides pass each call to the wrapped model unchanged, adding no checks or
     * conversions of their own.
     */
    @Override
    public void set(String key, boolean value) {
        this.model.set(key, value);
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, int value) {
        this.model.set(key, value);
    }

    @Override
    public int get(String key, int defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, long value) {
        this.model.set(key, value);
    }

    @Override
    public long get(String key, long defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, float value) {
        this.model.set(key, value);
    }

    @Override
    public float get(String key, float defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, double value) {
        this.model.set(key, value);
    }

    @Override
    public double get(String key, double defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, String value) {
        this.model.set(key, value);
    }

    @Override
    public String get(String key, String defaultValue) {
        return this.model.get(key, defaultValue);
    }

    /**
     * Unlike the array overload, a single value is handed to the model in its own format, so a key
     * written here cannot be read back as a JointPositions array.
     */
    @Override
    public void set(String key, JointPositions value) {
        this.model.set(key, value);
    }

    @Override
    public JointPositions get(String key, JointPositions defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, Variable value) {
        this.model.set(key, value);
    }

    @Override
    public Variable get(String key, Variable defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, Acceleration value) {
        this.model.set(key, value);
    }

    @Override
    public Acceleration get(String key, Acceleration defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, Angle value) {
        this.model.set(key, value);
    }

    @Override
    public Angle get(String key, Angle defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, AngularAcceleration value) {
        this.model.set(key, value);
    }

    @Override
    public AngularAcceleration get(@Nullable String key, AngularAcceleration defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, AngularSpeed value) {
        this.model.set(key, value);
    }

    @Override
    public AngularSpeed get(String key, AngularSpeed defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, Current value) {
        this.model.set(key, value);
    }

    @Override
    public Current get(String key, Current defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, Force value) {
        this.model.set(key, value);
    }

    @Override
    public Force get(String key, Force defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, Length value) {
        this.model.set(key, value);
    }

    @Override
    public Length get(String key, Length defaultValue) {
        return this.model.get(key, defaultValue);
    }

    /**
     * A single pose uses the model's native storage, not the flat millimetre and degree array of
     * the Pose array overload.
     */
    @Override
    public void set(String key, Pose value) {
        this.model.set(key, value);
    }

    @Override
    public Pose get(String key, Pose defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, Position value) {
        this.model.set(key, value);
    }

    @Override
    public Position get(String key, Position defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, Pressure value) {
        this.model.set(key, value);
    }

    @Override
    public Pressure get(String key, Pressure defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, Rotation value) {
        this.model.set(key, value);
    }

    @Override
    public Rotation get(String key, Rotation defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, Speed value) {
        this.model.set(key, value);
    }

    @Override
    public Speed get(String key, Speed defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, Time value) {
        this.model.set(key, value);
    }

    @Override
    public Time get(String key, Time defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, Torque value) {
        this.model.set(key, value);
    }

    @Override
    public Torque get(String key, Torque defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, Voltage value) {
        this.model.set(key, value);
    }

    @Override
    public Voltage get(String key, Voltage defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, boolean[] value) {
        this.model.set(key, value);
    }

    @Override
    public boolean[] get(String key, boolean[] defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, int[] value) {
        this.model.set(key, value);
    }

    @Override
    public int[] get(String key, int[] defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, long[] value) {
        this.model.set(key, value);
    }

    @Override
    public long[] get(String key, long[] defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, float[] value) {
        this.model.set(key, value);
    }

    @Override
    public float[] get(String key, float[] defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, double[] value) {
        this.model.set(key, value);
    }

    @Override
    public double[] get(String key, double[] defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, String[] value) {
        this.model.set(key, value);
    }

    @Override
    public String[] get(String key, String[] defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, TCP value) {
        this.model.set(key, value);
    }

    @Override
    public TCP get(String key, TCP defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, Feature value) {
        this.model.set(key, value);
    }

    @Override
    public Feature get(String key, Feature defaultValue) {
        return this.model.get(key, defaultValue);
    }

    @Override
    public void set(String key, Device value) {
        this.model.set(key, value);
    }

    /**
     * The class argument is passed through so the model can return the stored device as the
     * requested type.
     */
    @Override
    public <T extends Device> T get(String key, T defaultValue, Class<T> deviceClassType) {
        return this.model.get(key, defaultValue, deviceClassType);
    }

    /**
     * Includes keys written through every overload, since all of them write to the same wrapped
     * model.
     */
    @Override
    public Set<String> getKeys() {
        return this.model.getKeys();
    }

    @Override
    public boolean isSet(String key) {
        return this.model.isSet(key);
    }

    /**
     * Drops whatever was stored under the key, including the encoded arrays and IO names.
     */
    @Override
    public boolean remove(String key) {
        return this.model.remove(key);
    }
}
