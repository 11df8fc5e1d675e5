package galneza.examples;

import java.util.Arrays;
import java.util.EnumSet;

import galneza.rtde.RTDEHandler;
import galneza.rtde.RTDEInputData;
import galneza.rtde.RegisterEnumInput;
import galneza.rtde.RegisterEnumOutput;

/**
 * An RTDEHandler that follows the tool pose and two registers, writes an input register and
 * prints what its callback receives. Start the RTDE stand-in first: it listens on 127.0.0.1:30004,
 * where RTDE connects.
 */
public class RtdeExample extends RTDEHandler {

    @Override
    protected EnumSet<RegisterEnumOutput> setupRegisterEnumOutputs() {
        return EnumSet.of(RegisterEnumOutput.timestamp, RegisterEnumOutput.actual_TCP_pose,
                RegisterEnumOutput.input_int_register_24, RegisterEnumOutput.output_double_register_24);
    }

    @Override
    protected EnumSet<RegisterEnumInput> setupRegisterEnumInputs() {
        return EnumSet.of(RegisterEnumInput.input_int_register_24);
    }

    public static void main(String[] args) throws InterruptedException {
        RtdeExample robot = new RtdeExample();
        robot.setRtdeCallback(data -> System.out.println(String.format("t=%.3f pose=%s input_int_register_24=%d",
                data.timestamp, Arrays.toString(data.actual_TCP_pose), data.input_int_register[24])), true);
        if (!robot.setup(false, 10)) {
            System.out.println("RTDE set-up failed: is the RTDE stand-in running?");
            return;
        }
        RTDEInputData input = new RTDEInputData();
        input.input_int_register[24] = 42;
        robot.setDataToWrite(input);
        Thread.sleep(1000);
        robot.disconnect();
    }
}
