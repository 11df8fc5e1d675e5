/*
 * Turns single fields of an RTDEInputData object into big-endian bytes on a DataOutputStream, and
 * copies those fields from one RTDEInputData to another. Each nested class handles one field, or
 * one slot of a register array chosen by a stored index, and its two methods touch only that
 * field. A caller builds a package by calling writeData on a series of these objects, and the
 * bytes appear in exactly the order of those calls. All writing goes through ReadWriteUtility, so
 * a stream failure surfaces as a RuntimeException rather than an IOException. Field widths run
 * from one byte for masks, digital outputs and bit registers to eight bytes per double.
 */
package galneza.rtde;

import java.io.DataOutputStream;

/**
 * Class for writing the data held in the RTDEInputData class, that has to be sent to the robot.
 */
public interface RegisterInput {

    /**
     * Appends only this field's bytes, with no header and no flush, so the layout of a package is
     * set entirely by the caller's order of calls.
     */
    void writeData(RTDEInputData data, DataOutputStream output);

    /**
     * Sets copy's field from original's and leaves every other field of copy as it was; a null
     * argument fails with a NullPointerException at the field access.
     */
    void copyData(RTDEInputData original, RTDEInputData copy);

    /**
     * Written as a 4-byte int, unlike the masks below, which go out as a single byte.
     */
    class speed_slider_mask implements RegisterInput {

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            ReadWriteUtility.writeInt(output, data.speed_slider_mask);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            copy.speed_slider_mask = original.speed_slider_mask;
        }
    }

    class speed_slider_fraction implements RegisterInput {

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            // writeDouble sends the 8 bytes of the value's IEEE 754 bit pattern, high byte first.
            ReadWriteUtility.writeDouble(output, data.speed_slider_fraction);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            copy.speed_slider_fraction = original.speed_slider_fraction;
        }
    }

    class standard_digital_output_mask implements RegisterInput {

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            // writeByte keeps only the low 8 bits of the int, so a field value of 0x1FF goes out
            // as 0xFF and -1 also goes out as 0xFF.
            ReadWriteUtility.writeByte(output, data.standard_digital_output_mask);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            copy.standard_digital_output_mask = original.standard_digital_output_mask;
        }
    }

    class configurable_digital_output_mask implements RegisterInput {

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            ReadWriteUtility.writeByte(output, data.configurable_digital_output_mask);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            copy.configurable_digital_output_mask = original.configurable_digital_output_mask;
        }
    }

    class standard_digital_output implements RegisterInput {

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            ReadWriteUtility.writeByte(output, data.standard_digital_output);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            copy.standard_digital_output = original.standard_digital_output;
        }
    }

    class configurable_digital_output implements RegisterInput {

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            ReadWriteUtility.writeByte(output, data.configurable_digital_output);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            copy.configurable_digital_output = original.configurable_digital_output;
        }
    }

    class standard_analog_output_mask implements RegisterInput {

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            // Also one byte, so only the low 8 bits of this mask reach the stream, as with the
            // digital output fields above.
            ReadWriteUtility.writeByte(output, data.standard_analog_output_mask);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            copy.standard_analog_output_mask = original.standard_analog_output_mask;
        }
    }

    class standard_analog_output_type implements RegisterInput {

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            ReadWriteUtility.writeByte(output, data.standard_analog_output_type);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            copy.standard_analog_output_type = original.standard_analog_output_type;
        }
    }

    class standard_analog_output_0 implements RegisterInput {

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            // Each analog output goes out as 8 bytes, not truncated like the byte fields.
            ReadWriteUtility.writeDouble(output, data.standard_analog_output_0);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            copy.standard_analog_output_0 = original.standard_analog_output_0;
        }
    }

    class standard_analog_output_1 implements RegisterInput {

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            ReadWriteUtility.writeDouble(output, data.standard_analog_output_1);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            copy.standard_analog_output_1 = original.standard_analog_output_1;
        }
    }

    class input_bit_registers0_to_31 implements RegisterInput {

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            // One 4-byte int carries 32 bit registers; writeInt sends it high byte first with its
            // bits unchanged.
            ReadWriteUtility.writeInt(output, data.input_bit_registers0_to_31);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            copy.input_bit_registers0_to_31 = original.input_bit_registers0_to_31;
        }
    }

    class input_bit_registers32_to_63 implements RegisterInput {

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            ReadWriteUtility.writeInt(output, data.input_bit_registers32_to_63);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            copy.input_bit_registers32_to_63 = original.input_bit_registers32_to_63;
        }
    }

    /**
     * One class serves every single bit register: m_index, fixed at construction, picks the slot
     * of RTDEInputData.input_bit_register, so one instance is needed per register sent.
     */
    class input_bit_register implements RegisterInput {
        final private int m_index;

        /**
         * The index is not checked here; a value outside the array makes writeData and copyData
         * throw ArrayIndexOutOfBoundsException.
         */
        input_bit_register(int index) {
            m_index = index;
        }

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            // writeBoolean sends one byte, 1 for true and 0 for false.
            ReadWriteUtility.writeBoolean(output, data.input_bit_register[m_index]);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            // Copies only this one slot, so the other slots of copy keep their values.
            copy.input_bit_register[m_index] = original.input_bit_register[m_index];
        }
    }

    /**
     * Works like input_bit_register but over input_int_register, sending each slot as a 4-byte
     * int.
     */
    class input_int_register implements RegisterInput {
        final private int m_index;

        input_int_register(int index) {
            m_index = index;
        }

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            ReadWriteUtility.writeInt(output, data.input_int_register[m_index]);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            copy.input_int_register[m_index] = original.input_int_register[m_index];
        }
    }

    /**
     * Works like input_bit_register but over input_double_register, sending each slot as an 8-byte
     * double.
     */
    class input_double_register implements RegisterInput {
        final private int m_index;

        input_double_register(int index) {
            m_index = index;
        }

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            ReadWriteUtility.writeDouble(output, data.input_double_register[m_index]);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            copy.input_double_register[m_index] = original.input_double_register[m_index];
        }
    }

    class external_force_torque implements RegisterInput {

        @Override
        public void writeData(RTDEInputData data, DataOutputStream output) {
            // writeVector6D loops over the whole array, so the number of doubles sent equals the
            // array's length, 8 bytes each.
            ReadWriteUtility.writeVector6D(output, data.external_force_torque);
        }

        @Override
        public void copyData(RTDEInputData original, RTDEInputData copy) {
            // Copies copy.external_force_torque.length elements into copy's existing array, so
            // original's array must be at least that long or System.arraycopy throws
            // IndexOutOfBoundsException; the two arrays stay separate objects.
            System.arraycopy(original.external_force_torque, 0, copy.external_force_torque, 0, copy.external_force_torque.length);
        }
    }
}
