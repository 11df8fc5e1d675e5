/*
 * Decodes values from a binary stream into an RTDEOutputData record, one field at a time, and
 * copies single fields from one record to another. Each nested class handles exactly one field, or
 * one slot of a register array. A caller can therefore keep a list of handlers that matches the
 * fields it expects and run them in order against a single stream. Every readData call consumes
 * from the same DataInputStream, so the handler order must match the order of values in the
 * incoming data; one missing or extra handler shifts every later field. copyData snapshots a
 * record field by field without touching the stream again.
 */
package galneza.rtde;

import java.io.DataInputStream;

/**
 * Implementations keep nothing about any particular record, so one handler instance can serve any
 * number of records. Only the indexed register handlers hold state, and that is a fixed slot
 * number chosen at construction.
 */
public interface RegisterOutput {

    /**
     * Read data from input stream and write it to data
     */
    void readData(RTDEOutputData data, DataInputStream input);

    /**
     * Copy data from original to the copy
     */
    void copyData(RTDEOutputData original, RTDEOutputData copy);

    /**
     * Scalar double field: readData assigns the value directly, so copyData is a plain primitive
     * copy and the two records never share storage for it.
     */
    class timestamp implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            // readData declares no checked exception, so ReadWriteUtility.readDouble cannot throw
            // IOException here. How a short or failing stream is reported is decided inside
            // ReadWriteUtility, not at this level.
            data.timestamp = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            // Overwrites whatever the copy held; fields handled by other classes are left
            // untouched, so a full copy needs the copyData of every handler in use.
            copy.timestamp = original.timestamp;
        }
    }


    /**
     * Six-value array field: the record's existing array is handed to readVector6D and the return
     * value is ignored. The values therefore land in that array in place, and the field reference
     * itself is never replaced.
     */
    class target_q implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            // The array must already be allocated in the record; this line passes whatever
            // reference the field holds, including null, straight to the helper.
            ReadWriteUtility.readVector6D(input, data.target_q);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            // Copies elements rather than the reference, so the copy keeps its own array and a
            // later readData into the original cannot change the snapshot. The length is taken
            // from the copy's array. If the original is shorter, System.arraycopy throws
            // IndexOutOfBoundsException; if it is longer, its trailing elements are ignored. With
            // six elements on both sides, indices 0 to 5 are copied.
            System.arraycopy(original.target_q, 0, copy.target_q, 0,  copy.target_q.length);
        }
    }

    /**
     * Same in-place six-value read and element copy as target_q; the two differ only in which
     * record field they touch, so stream position advances by the same helper call.
     */
    class target_qd implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.target_qd);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.target_qd, 0, copy.target_qd, 0,  copy.target_qd.length);
        }
    }

    class target_qdd implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.target_qdd);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.target_qdd, 0, copy.target_qdd, 0,  copy.target_qdd.length);
        }
    }

    /**
     * Another in-place six-value field; because the array is reused across reads, holders of the
     * record's array see new values as soon as readData returns.
     */
    class target_current implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.target_current);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.target_current, 0, copy.target_current, 0,  copy.target_current.length);
        }
    }

    class target_moment implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.target_moment);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.target_moment, 0, copy.target_moment, 0,  copy.target_moment.length);
        }
    }

    /**
     * readData fills the array without clearing it first, so if the helper stops early, the unread
     * elements keep their values from the previous packet.
     */
    class actual_q implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.actual_q);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.actual_q, 0, copy.actual_q, 0,  copy.actual_q.length);
        }
    }

    class actual_qd implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.actual_qd);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.actual_qd, 0, copy.actual_qd, 0,  copy.actual_qd.length);
        }
    }

    class actual_current implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.actual_current);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.actual_current, 0, copy.actual_current, 0,  copy.actual_current.length);
        }
    }

    class joint_control_output implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.joint_control_output);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.joint_control_output, 0, copy.joint_control_output, 0,  copy.joint_control_output.length);
        }
    }

    /**
     * Six-value pose read in place; copyData below has the same length rule as every other array
     * copy in this interface.
     */
    class actual_TCP_pose implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.actual_TCP_pose);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.actual_TCP_pose, 0, copy.actual_TCP_pose, 0,  copy.actual_TCP_pose.length);
        }
    }

    class actual_TCP_speed implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.actual_TCP_speed);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.actual_TCP_speed, 0, copy.actual_TCP_speed, 0,  copy.actual_TCP_speed.length);
        }
    }

    class actual_TCP_force implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.actual_TCP_force);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.actual_TCP_force, 0, copy.actual_TCP_force, 0,  copy.actual_TCP_force.length);
        }
    }

    class target_TCP_pose implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.target_TCP_pose);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.target_TCP_pose, 0, copy.target_TCP_pose, 0,  copy.target_TCP_pose.length);
        }
    }

    class target_TCP_speed implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.target_TCP_speed);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.target_TCP_speed, 0, copy.target_TCP_speed, 0,  copy.target_TCP_speed.length);
        }
    }

    /**
     * All digital input bits arrive as one long from readLong, so the whole bit set is read,
     * stored and copied as a single primitive; individual bits are left to readers of the record.
     */
    class actual_digital_input_bits implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.actual_digital_input_bits = ReadWriteUtility.readLong(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.actual_digital_input_bits = original.actual_digital_input_bits;
        }
    }

    /**
     * Six-value read in place; temperatures follow the same array ownership rules as the joint and
     * TCP vectors above.
     */
    class joint_temperatures implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.joint_temperatures);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.joint_temperatures, 0, copy.joint_temperatures, 0,  copy.joint_temperatures.length);
        }
    }


    /**
     * Scalar double copied by value, so snapshots taken before and after a read keep independent
     * values.
     */
    class actual_execution_time implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.actual_execution_time = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.actual_execution_time = original.actual_execution_time;
        }
    }

    /**
     * The int from readInt is stored unchanged with no range check, so any value the stream
     * carries, including negative numbers, reaches the record as is.
     */
    class robot_mode implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.robot_mode = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.robot_mode = original.robot_mode;
        }
    }

    /**
     * Int-array variant of the six-value pattern: readVector6Int fills the existing int array, and
     * System.arraycopy works because both sides are int arrays. Assigning a different array type
     * to either field would make the copy throw ArrayStoreException.
     */
    class joint_mode implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            // Like readVector6D, the array is passed in and filled, so joint_mode must be
            // allocated before the first read.
            ReadWriteUtility.readVector6Int(input, data.joint_mode);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.joint_mode, 0, copy.joint_mode, 0,  copy.joint_mode.length);
        }
    }

    class safety_mode implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.safety_mode = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.safety_mode = original.safety_mode;
        }
    }

    class safety_status implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.safety_status = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.safety_status = original.safety_status;
        }
    }

    /**
     * Three-value vector read in place with readVector3D; the copy's array length decides how many
     * elements copyData moves, so a three-element copy array moves exactly indices 0 to 2.
     */
    class actual_tool_accelerometer implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector3D(input, data.actual_tool_accelerometer);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.actual_tool_accelerometer, 0, copy.actual_tool_accelerometer, 0,  copy.actual_tool_accelerometer.length);
        }
    }

    /**
     * Scalar double; stored exactly as decoded, with no clamping to any range.
     */
    class speed_scaling implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.speed_scaling = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.speed_scaling = original.speed_scaling;
        }
    }

    class target_speed_fraction implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.target_speed_fraction = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.target_speed_fraction = original.target_speed_fraction;
        }
    }

    class actual_momentum implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.actual_momentum = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.actual_momentum = original.actual_momentum;
        }
    }

    class actual_main_voltage implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.actual_main_voltage = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.actual_main_voltage = original.actual_main_voltage;
        }
    }

    class actual_robot_voltage implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.actual_robot_voltage = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.actual_robot_voltage = original.actual_robot_voltage;
        }
    }

    /**
     * Scalar double copied by value, like the other voltage and current readings in this group.
     */
    class actual_robot_current implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.actual_robot_current = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.actual_robot_current = original.actual_robot_current;
        }
    }

    /**
     * Six-value voltage array read in place, unlike the neighbouring scalar voltage fields, which
     * are assigned.
     */
    class actual_joint_voltage implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.actual_joint_voltage);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.actual_joint_voltage, 0, copy.actual_joint_voltage, 0,  copy.actual_joint_voltage.length);
        }
    }

    /**
     * Output bits as one long, mirroring actual_digital_input_bits; reading one does not change
     * the other.
     */
    class actual_digital_output_bits implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.actual_digital_output_bits = ReadWriteUtility.readLong(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.actual_digital_output_bits = original.actual_digital_output_bits;
        }
    }

    /**
     * The raw int is converted through RTDEOutputData.RUNTIME_STATE.fromOrdinal before it is
     * stored, so the record holds the converted value rather than the number. What an unknown
     * number yields is decided by fromOrdinal.
     */
    class runtime_state implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            // The conversion happens after readInt has already consumed the value, so stream
            // position stays correct even if the converted result is unusual.
            data.runtime_state = RTDEOutputData.RUNTIME_STATE.fromOrdinal(ReadWriteUtility.readInt(input));
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            // Copies the reference to the converted value; no new state object is created for the
            // copy.
            copy.runtime_state = original.runtime_state;
        }
    }

    /**
     * Three-value position read in place; elbow_velocity below uses the identical helper and copy
     * rule.
     */
    class elbow_position implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector3D(input, data.elbow_position);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.elbow_position, 0, copy.elbow_position, 0,  copy.elbow_position.length);
        }
    }

    class elbow_velocity implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector3D(input, data.elbow_velocity);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            System.arraycopy(original.elbow_velocity, 0, copy.elbow_velocity, 0,  copy.elbow_velocity.length);
        }
    }

    /**
     * Status flags arrive packed in one int and are stored packed; this class never unpacks or
     * checks individual bits.
     */
    class robot_status_bits implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.robot_status_bits = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.robot_status_bits = original.robot_status_bits;
        }
    }

    class safety_status_bits implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.safety_status_bits = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.safety_status_bits = original.safety_status_bits;
        }
    }

    /**
     * Type flags packed into one int and copied as a primitive, with no validation of which bits
     * are set.
     */
    class analog_io_types implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.analog_io_types = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.analog_io_types = original.analog_io_types;
        }
    }

    /**
     * Scalar analog reading taken as a double; input1 and the two outputs below follow the same
     * read and copy steps.
     */
    class standard_analog_input0 implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.standard_analog_input0 = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.standard_analog_input0 = original.standard_analog_input0;
        }
    }

    class standard_analog_input1 implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.standard_analog_input1 = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.standard_analog_input1 = original.standard_analog_input1;
        }
    }

    class standard_analog_output0 implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.standard_analog_output0 = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.standard_analog_output0 = original.standard_analog_output0;
        }
    }

    class standard_analog_output1 implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.standard_analog_output1 = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.standard_analog_output1 = original.standard_analog_output1;
        }
    }

    class io_current implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.io_current = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.io_current = original.io_current;
        }
    }

    /**
     * Packed int bit field, stored and copied whole like the status bit fields above.
     */
    class euromap67_input_bits implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.euromap67_input_bits = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.euromap67_input_bits = original.euromap67_input_bits;
        }
    }

    class euromap67_output_bits implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.euromap67_output_bits = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.euromap67_output_bits = original.euromap67_output_bits;
        }
    }

    class euromap67_24V_voltage implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.euromap67_24V_voltage = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.euromap67_24V_voltage = original.euromap67_24V_voltage;
        }
    }

    class euromap67_24V_current implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.euromap67_24V_current = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.euromap67_24V_current = original.euromap67_24V_current;
        }
    }

    /**
     * Int mode value stored as read, with no check against any known set of modes.
     */
    class tool_mode implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.tool_mode = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.tool_mode = original.tool_mode;
        }
    }

    class tool_analog_input_types implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.tool_analog_input_types = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.tool_analog_input_types = original.tool_analog_input_types;
        }
    }

    class tool_analog_input0 implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.tool_analog_input0 = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.tool_analog_input0 = original.tool_analog_input0;
        }
    }

    class tool_analog_input1 implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.tool_analog_input1 = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.tool_analog_input1 = original.tool_analog_input1;
        }
    }

    /**
     * Read with readInt, while tool_output_current next to it uses readDouble, so the stream must
     * carry this field in the integer form readInt consumes.
     */
    class tool_output_voltage implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.tool_output_voltage = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.tool_output_voltage = original.tool_output_voltage;
        }
    }

    class tool_output_current implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.tool_output_current = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.tool_output_current = original.tool_output_current;
        }
    }

    class tool_temperature implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.tool_temperature = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.tool_temperature = original.tool_temperature;
        }
    }

    /**
     * Scalar double; copy is a direct value assignment.
     */
    class tcp_force_scalar implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.tcp_force_scalar = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.tcp_force_scalar = original.tcp_force_scalar;
        }
    }

    /**
     * Thirty-two register bits packed into one int. This word and the per-index
     * output_bit_register array are filled by separate handlers, and neither updates the other.
     * They therefore agree only when the stream carries both and both handlers are in the list.
     */
    class output_bit_registers0_to_31 implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.output_bit_registers0_to_31 = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.output_bit_registers0_to_31 = original.output_bit_registers0_to_31;
        }
    }

    /**
     * Upper packed word, handled independently of the lower word; reading one leaves the other
     * unchanged.
     */
    class output_bit_registers32_to_63 implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.output_bit_registers32_to_63 = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.output_bit_registers32_to_63 = original.output_bit_registers32_to_63;
        }
    }

    /**
     * One handler per register slot: a caller wanting several slots needs one instance for each
     * index, each placed at its own position in the handler list.
     */
    class output_bit_register implements RegisterOutput {


        /**
         * Final, so the handler always targets the same slot. No bounds check happens here; an
         * index outside the record's array fails only at the first readData or copyData call, with
         * ArrayIndexOutOfBoundsException. For example, index 64 against a 64-element array is
         * accepted by the constructor but fails on read.
         */
        private final int m_index;

        /**
         * Constructor assigning the given index
         * @param index index of output bit register
         */
        output_bit_register(int index) {
            this.m_index = index;
        }

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            // Writes only the one slot, so other slots keep whatever they held before; a record
            // read with a partial set of slot handlers carries older values in the rest.
            data.output_bit_register[this.m_index] = ReadWriteUtility.readBoolean(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            // Copies a single slot, so both records' arrays must be long enough to contain
            // m_index.
            copy.output_bit_register[this.m_index] = original.output_bit_register[this.m_index];
        }
    }

    /**
     * Same slot-per-instance scheme as output_bit_register, for int values read with readInt.
     */
    class output_int_register implements RegisterOutput {

        /**
         * Fixed at construction and never changed, so one instance always reads into and copies
         * the same array position.
         */
        private final int m_index;

        /**
         * Constructor assigning the given index
         * @param index index of output int register
         */
        output_int_register(int index) {
            this.m_index = index;
        }

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            // Stores the decoded int at the chosen slot; neighbouring slots are untouched.
            data.output_int_register[this.m_index] = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            // Single-slot copy; copying a whole register array needs every index's handler.
            copy.output_int_register[this.m_index] = original.output_int_register[this.m_index];
        }
    }

    /**
     * Slot-per-instance handler for double registers, following the same index rules as the int
     * and bit variants.
     */
    class output_double_register implements RegisterOutput {

        /**
         * Unchecked slot number; validity depends on the length of output_double_register in the
         * records passed in.
         */
        private final int m_index;

        /**
         * Constructor assigning the given index
         * @param index index of output double register
         */
        output_double_register(int index) {
            this.m_index = index;
        }

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            // readDouble consumes one value for this slot only; the stream must hold one double
            // per double-register handler in the list.
            data.output_double_register[this.m_index] = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.output_double_register[this.m_index] = original.output_double_register[this.m_index];
        }
    }

    /**
     * Although named for input registers, this class implements RegisterOutput and writes into
     * RTDEOutputData, so these are values reported back in the output record and read like every
     * other field here.
     */
    class input_bit_registers0_to_31 implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.input_bit_registers0_to_31 = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.input_bit_registers0_to_31 = original.input_bit_registers0_to_31;
        }
    }

    /**
     * Upper packed input word, filled independently of input_bit_registers0_to_31 and of the
     * per-index input_bit_register slots.
     */
    class input_bit_registers32_to_63 implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.input_bit_registers32_to_63 = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.input_bit_registers32_to_63 = original.input_bit_registers32_to_63;
        }
    }

    /**
     * Per-slot counterpart of the packed input words; it updates one boolean slot and never
     * touches either packed int.
     */
    class input_bit_register implements RegisterOutput {

        /**
         * Same unchecked, final slot rule as the output register handlers.
         */
        private final int m_index;

        /**
         * Constructor assigning the given index
         *
         * @param index index of input bit register
         */
        input_bit_register(int index) {
            this.m_index = index;
        }

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            // readBoolean consumes one value for this single slot, so each bit register costs a
            // stream value of its own, unlike the packed words.
            data.input_bit_register[this.m_index] = ReadWriteUtility.readBoolean(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.input_bit_register[this.m_index] = original.input_bit_register[this.m_index];
        }
    }

    /**
     * Int slot handler for input registers; out-of-range indexes fail only on use.
     */
    class input_int_register implements RegisterOutput {

        private final int m_index;

        /**
         * Constructor assigning the given index
         * @param index index of input int register
         */
        input_int_register(int index) {
            this.m_index = index;
        }

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            // Writes the decoded int into the chosen slot of input_int_register.
            data.input_int_register[this.m_index] = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.input_int_register[this.m_index] = original.input_int_register[this.m_index];
        }
    }

    /**
     * Double slot handler for input registers, with the same per-instance index rules.
     */
    class input_double_register implements RegisterOutput {

        private final int m_index;

        /**
         * Constructor assigning the given index
         *
         * @param index index of input double register
         */
        input_double_register(int index) {
            this.m_index = index;
        }

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            // One readDouble per handler; the list must hold a handler for each double value
            // present in the stream.
            data.input_double_register[this.m_index] = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.input_double_register[this.m_index] = original.input_double_register[this.m_index];
        }
    }

    /**
     * Read with readByte, so this mode consumes a single byte-sized value from the stream rather
     * than an int.
     */
    class tool_output_mode implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.tool_output_mode = ReadWriteUtility.readByte(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.tool_output_mode = original.tool_output_mode;
        }
    }

    /**
     * Byte-sized mode value, read and copied the same way as tool_output_mode.
     */
    class tool_digital_output0_mode implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.tool_digital_output0_mode = ReadWriteUtility.readByte(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.tool_digital_output0_mode = original.tool_digital_output0_mode;
        }
    }

    class tool_digital_output1_mode implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.tool_digital_output1_mode = ReadWriteUtility.readByte(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.tool_digital_output1_mode = original.tool_digital_output1_mode;
        }
    }

    /**
     * Scalar double payload value, assigned directly.
     */
    class payload implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.payload = ReadWriteUtility.readDouble(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.payload = original.payload;
        }
    }

    /**
     * Three-value vector read in place with readVector3D; copyData below moves as many elements as
     * the copy's array holds.
     */
    class payload_cog implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector3D(input, data.payload_cog);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            // Element copy rather than reference copy, so the two records keep separate arrays.
            System.arraycopy(original.payload_cog,  0, copy.payload_cog, 0, copy.payload_cog.length);
        }
    }

    /**
     * Int stored as read, with no range check.
     */
    class script_control_line implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            data.script_control_line = ReadWriteUtility.readInt(input);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            copy.script_control_line = original.script_control_line;
        }
    }

    /**
     * Six-value array read in place, the last field handler here; like the others it must sit at
     * the position in the handler list that matches its place in the stream.
     */
    class ft_raw_wrench implements RegisterOutput {

        @Override
        public void readData(RTDEOutputData data, DataInputStream input) {
            ReadWriteUtility.readVector6D(input, data.ft_raw_wrench);
        }

        @Override
        public void copyData(RTDEOutputData original, RTDEOutputData copy) {
            // Copy length follows the copy's array, so a shorter original throws and a longer one
            // is truncated, as with every array field above.
            System.arraycopy(original.ft_raw_wrench,  0, copy.ft_raw_wrench, 0, copy.ft_raw_wrench.length);
        }
    }
}
