/*
 * Holds one parsed package of robot state. RTDE fills only the fields of the registered outputs,
 * so any other field keeps its old value, and copyLatestData copies those same fields between
 * instances. The RTDE thread rewrites its shared instance in place, so callers read copies taken
 * under its lock. reset sets every field to zero or false and runtime_state to STOPPED. The pose
 * helpers read six consecutive output double registers.
 */
package galneza.rtde;

import java.util.Arrays;

import galneza.math.old.Pose;

public class RTDEOutputData
{
    public double timestamp;

    /**
     * Each array is allocated once here; reset fills it with zeros in place rather than replacing
     * it.
     */
    public double[] target_q = new double[6];
    public double[] target_qd = new double[6];
    public double[] target_qdd = new double[6];
    public double[] target_current = new double[6];
    public double[] target_moment = new double[6];
    public double[] actual_q = new double[6];
    public double[] actual_qd = new double[6];
    public double[] actual_current = new double[6];
    public double[] joint_control_output = new double[6];
    public double[] actual_TCP_pose = new double[6];
    public double[] actual_TCP_speed = new double[6];
    public double[] actual_TCP_force = new double[6];
    public double[] target_TCP_pose = new double[6];
    public double[] target_TCP_speed = new double[6];

    public long actual_digital_input_bits;
    public double[] joint_temperatures = new double[6];
    public double actual_execution_time;

    public int robot_mode;

    public int[] joint_mode = new int[6];
    public int safety_mode;
    public int safety_status;

    public double[] actual_tool_accelerometer = new double[3];

    public double speed_scaling;
    public double target_speed_fraction;
    public double actual_momentum;
    public double actual_main_voltage;
    public double actual_robot_voltage;
    public double actual_robot_current;
    public double[] actual_joint_voltage = new double[6];

    public long actual_digital_output_bits;
    /**
     * Stays null until reset runs or a value is stored. The RTDE thread sets it to STOPPED on its
     * shared instance when its loop ends through an interrupt.
     */
    public RUNTIME_STATE runtime_state;

    public double[] elbow_position = new double[3];
    public double[] elbow_velocity = new double[3];

    public int robot_status_bits;
    public int safety_status_bits;
    public int analog_io_types;
    public double standard_analog_input0;
    public double standard_analog_input1;
    public double standard_analog_output0;
    public double standard_analog_output1;
    public double io_current;
    public int euromap67_input_bits;
    public int euromap67_output_bits;
    public double euromap67_24V_voltage;
    public double euromap67_24V_current;
    public int tool_mode;
    public int tool_analog_input_types;
    public double tool_analog_input0;
    public double tool_analog_input1;
    public int tool_output_voltage;
    public double tool_output_current;
    public double tool_temperature;
    public double tcp_force_scalar;

    public int output_bit_registers0_to_31;
    public int output_bit_registers32_to_63;

    /**
     * Same register sizes as the input side in RTDEInputData: 128 bits, 48 ints and 48 doubles.
     */
    public boolean[] output_bit_register = new boolean[128];
    public int[] output_int_register = new int[48];
    public double[] output_double_register = new double[48];

    /**
     * These arrays are separate from RTDEInputData's, so filling them never changes the data
     * queued for writing.
     */
    public int input_bit_registers0_to_31;
    public int input_bit_registers32_to_63;

    public boolean[] input_bit_register = new boolean[128];
    public int[] input_int_register = new int[48];
    public double[] input_double_register = new double[48];

    public int tool_output_mode;
    public int tool_digital_output0_mode;
    public int tool_digital_output1_mode;

    public double payload;
    public double[] payload_cog = new double[3];

    public int script_control_line;

    public double[] ft_raw_wrench = new double[6];

    /**
     * Zeroes every field and fills the arrays in place, so references already held to those arrays
     * also see the zeros.
     */
    public void reset()
    {
        this.timestamp = 0;

        Arrays.fill(this.target_q, 0);
        Arrays.fill(this.target_qd, 0);
        Arrays.fill(this.target_qdd, 0);
        Arrays.fill(this.target_current, 0);
        Arrays.fill(this.target_moment, 0);
        Arrays.fill(this.actual_q, 0);
        Arrays.fill(this.actual_qd, 0);
        Arrays.fill(this.actual_current, 0);
        Arrays.fill(this.joint_control_output, 0);
        Arrays.fill(this.actual_TCP_pose, 0);
        Arrays.fill(this.actual_TCP_speed, 0);
        Arrays.fill(this.actual_TCP_force, 0);
        Arrays.fill(this.target_TCP_pose, 0);
        Arrays.fill(this.target_TCP_speed, 0);

        this.actual_digital_input_bits = 0;
        Arrays.fill(this.joint_temperatures, 0);
        this.actual_execution_time = 0;

        this.robot_mode = 0;

        Arrays.fill(this.joint_mode, 0);
        this.safety_mode = 0;
        this.safety_status = 0;

        Arrays.fill(this.actual_tool_accelerometer, 0);

        this.speed_scaling = 0;
        this.target_speed_fraction = 0;
        this.actual_momentum = 0;
        this.actual_main_voltage = 0;
        this.actual_robot_voltage = 0;
        this.actual_robot_current = 0;
        Arrays.fill(this.actual_joint_voltage, 0);

        this.actual_digital_output_bits = 0;
        this.runtime_state = RUNTIME_STATE.STOPPED;

        Arrays.fill(this.elbow_position, 0);
        Arrays.fill(this.elbow_velocity, 0);

        this.robot_status_bits = 0;
        this.safety_status_bits = 0;

        this.analog_io_types = 0;
        this.standard_analog_input0 = 0;
        this.standard_analog_input1 = 0;
        this.standard_analog_output0 = 0;
        this.standard_analog_output1 = 0;
        this.io_current = 0;
        this.euromap67_input_bits = 0;
        this.euromap67_output_bits = 0;
        this.euromap67_24V_voltage = 0;
        this.euromap67_24V_current = 0;

        this.tool_mode = 0;
        this.tool_analog_input_types = 0;
        this.tool_analog_input0 = 0;
        this.tool_analog_input1 = 0;
        this.tool_output_voltage = 0;
        this.tool_output_current = 0;
        this.tool_temperature = 0;
        this.tcp_force_scalar = 0;

        this.output_bit_registers0_to_31 = 0;
        this.output_bit_registers32_to_63 = 0;

        Arrays.fill(this.output_bit_register, false);
        Arrays.fill(this.output_int_register, 0);
        Arrays.fill(this.output_double_register, 0);

        this.input_bit_registers0_to_31 = 0;
        this.input_bit_registers32_to_63 = 0;

        Arrays.fill(this.input_bit_register, false);
        Arrays.fill(this.input_int_register, 0);
        Arrays.fill(this.input_double_register, 0);

        this.tool_output_mode = 0;
        this.tool_digital_output0_mode = 0;
        this.tool_digital_output1_mode = 0;

        this.payload = 0;
        Arrays.fill(this.payload_cog, 0);
        this.script_control_line = 0;

        Arrays.fill(this.ft_raw_wrench, 0);
    }

    /**
     * Returns a new six-element copy of output_double_register starting at registerStart; for
     * example, 12 gives registers 12 to 17. Later packages do not change the copy, and a
     * registerStart above 42 throws.
     */
    public double[] getPoseArray(final int registerStart)
    {
        double[] pose = new double[6];
        System.arraycopy(this.output_double_register, registerStart, pose, 0, pose.length);

        return pose;
    }

    /**
     * Builds the Pose from that copied array, so the Pose is detached from later packages too.
     */
    public Pose getPose(final int registerStart)
    {
        return new Pose(this.getPoseArray(registerStart));
    }

    /**
     * Seven states, declared in the order that fromOrdinal relies on.
     */
    public enum RUNTIME_STATE
    {
        STOPPING,
        STOPPED,
        PLAYING,
        PAUSING,
        PAUSED,
        RESUMING,
        ERROR;

        /**
         * Cached because values() returns a new array on each call.
         */
        private static final RUNTIME_STATE[] allValues = values();

        /**
         * Maps 0 to 6 onto the constants in declaration order; for example, 2 gives PLAYING, and
         * any other number, including a negative one, gives ERROR. The upper bound 6 is written
         * out and must match the number of constants.
         */
        public static RUNTIME_STATE fromOrdinal(int ordinal)
        {
            if (ordinal >= 0 && ordinal <= 6)
                return allValues[ordinal];
            else
                return ERROR;
        }
    }
}
