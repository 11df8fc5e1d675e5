/*
 * Holds the values to be sent to the controller: RTDE's setDataToWrite copies only the registers
 * of the chosen input recipe out of an instance, and the reading thread writes them on its next
 * pass. reset zeroes every field in place, and the setPose overloads put a pose into consecutive
 * double registers.
 */
package galneza.rtde;

import java.util.Arrays;

import galneza.math.old.EAA;
import galneza.math.old.Pose;
import galneza.math.old.Vector3;

public class RTDEInputData
{
    public int speed_slider_mask;
    public double speed_slider_fraction;

    public int standard_digital_output_mask;
    public int configurable_digital_output_mask;

    public int standard_digital_output;
    public int configurable_digital_output;

    public int standard_analog_output_mask;
    public int standard_analog_output_type;
    public double standard_analog_output_0;
    public double standard_analog_output_1;

    public int input_bit_registers0_to_31;
    public int input_bit_registers32_to_63;

    /**
     * Fixed sizes: 128 bit, 48 int and 48 double registers; being final, the arrays are never
     * replaced, only filled.
     */
    public final boolean[] input_bit_register = new boolean[128];
    public final int[] input_int_register = new int[48];
    public final double[] input_double_register = new double[48];

    public final double[] external_force_torque = new double[6];

    public void reset()
    {
        this.speed_slider_mask = 0;
        this.speed_slider_fraction = 0;

        this.standard_digital_output_mask = 0;
        this.configurable_digital_output_mask = 0;

        this.standard_digital_output = 0;
        this.configurable_digital_output = 0;

        this.standard_analog_output_mask = 0;
        this.standard_analog_output_type = 0;
        this.standard_analog_output_0 = 0;
        this.standard_analog_output_1 = 0;

        this.input_bit_registers0_to_31 = 0;
        this.input_bit_registers32_to_63 = 0;

        Arrays.fill(this.input_bit_register, false);
        Arrays.fill(this.input_int_register, 0);
        Arrays.fill(this.input_double_register, 0);

        Arrays.fill(this.external_force_torque, 0);
    }

    /**
     * Copies pose.length values, so any length is accepted as long as registerStart plus that
     * length is at most 48; otherwise System.arraycopy throws.
     */
    public void setPose(final int registerStart, final double[] pose)
    {
        System.arraycopy(pose, 0, this.input_double_register, registerStart, pose.length);
    }

    /**
     * Writes six registers: x, y, z of p, then ax, ay, az of r. With registerStart 24 it fills 24
     * to 29, so registerStart must not exceed 42.
     */
    public void setPose(final int registerStart, Vector3 p, EAA r)
    {
        this.input_double_register[registerStart]   = p.x();
        this.input_double_register[registerStart+1] = p.y();
        this.input_double_register[registerStart+2] = p.z();
        this.input_double_register[registerStart+3] = r.ax();
        this.input_double_register[registerStart+4] = r.ay();
        this.input_double_register[registerStart+5] = r.az();
    }

    /**
     * Uses the same six-register layout as the Vector3/EAA overload, taking the values from the
     * pose's P and R parts.
     */
    public void setPose(final int registerStart, Pose pose)
    {
        this.input_double_register[registerStart]   = pose.P().x();
        this.input_double_register[registerStart+1] = pose.P().y();
        this.input_double_register[registerStart+2] = pose.P().z();
        this.input_double_register[registerStart+3] = pose.R().ax();
        this.input_double_register[registerStart+4] = pose.R().ay();
        this.input_double_register[registerStart+5] = pose.R().az();
    }
}
