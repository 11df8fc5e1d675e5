package galneza.device.ac.nac;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import galneza.device.NCommand;
import galneza.device.NData;
import galneza.device.NDevice;
import galneza.device.NReader;
import galneza.device.ac.AC;
import galneza.device.ac.ACCallback;

/**
 * NDevice for the actuator controller. Replies are parsed by NACReader, so issueCommand returns
 * NACData for NAC reply types.
 */
public class NAC extends NDevice implements ACCallback, AC
{
    /**
     * State of the AC.
     */
    public enum State
    {
        /**
         * Declaration order must match the state byte the device sends. calibrate compares that
         * byte with ordinal(), so Idle=0, Running=1, Calibrating=2, Starting=3.
         */
        Idle, Running, Calibrating, Starting
    }

    /**
     * Sets state of the controller. 1 sets controller to running and 0 sets controller to off.
     */
    public final static int SET_STATE = 1;

    /**
     * Sets the target force the actuator should try to hold. Positive direction is away from the actuator.
     */
    public final static int SET_TARGET_FORCE = 2;

    /**
     * Fully retract the rod.
     */
    public final static int RETRACT = 3;

    /**
     * Sets the ramp time of the target force setpoint.
     */
    public final static int SET_TARGET_FORCE_RAMP_TIME = 5;

    public final static int SET_LOAD_WEIGHT = 11;

    /**
     * Asks the controller for its state.
     * Value transmitted as state object.
     */
    public final static int GET_STATE = 15;

    /**
     * Asks the controller for the current distance of the point of measurement.
     */
    public final static int GET_POSITION = 22;

    /**
     * Asks the controller for the load weight.
     */
    public final static int GET_LOAD_WEIGHT = 27;

    /**
     * Starts the calibration sequence of the controller.
     */
    public final static int CALIBRATE = 40;

    /**
     * Serial check if the system the controller is controlling is moving.
     */
    public final static int GET_IS_MOVING = 41;

    /**
     * Asks the controller for the firmware version.
     */
    public final static int FIRMWARE_VERSION = 48;

    /**
     * Asks for the IMU error.
     */
    public final static int GET_ERROR_IMU = 70;

    /**
     * Asks for the IO driver error.
     */
    public final static int GET_ERROR_IO_DRIVER = 71;

    /**
     * Asks for the regulator error.
     */
    public final static int GET_ERROR_REGULATOR = 72;

    /**
     * Asks for the distance sensor error.
     */
    public final static int GET_ERROR_DISTANCE_SENSOR = 73;

    /**
     * Hides NDevice.DEFAULT_IP. The constructors here do not apply it.
     */
    public final static String DEFAULT_IP = "192.168.1.102";

    /**
     * Force limits applied by setTargetForce: -110 N to 150 N.
     */
    public final static int MIN_FORCE_MILLINEWTON = -110000;

    public final static int MAX_FORCE_MILLINEWTON = 150000;

    public final static int MIN_RAMP_MILLISECONDS = 0;

    /**
     * Ramp time limit in milliseconds, so 200 s at most.
     */
    public final static int MAX_RAMP_MILLISECONDS = 200000;

    private final static double MICROMETER_PER_METER = 1e6;

    private final static double GRAM_PER_KILOGRAM = 1e3;

    /**
     * Codes returned by the getError methods, with 0 shared by all. IMU_ and DISTANCE_SENSOR_
     * values overlap, so read a code by the method that returned it.
     */
    public final static int NO_ERROR = 0;

    public final static int IMU_QUALITY_OF_SERVICE_TOO_LOW = 1;

    public final static int IMU_COMMUNICATION_TIMEOUT = 2;

    public final static int IMU_WRONG_SETTINGS = 3;

    public final static int DISTANCE_SENSOR_MIN_MAX_THRESHOLDS_TOO_CLOSE = 1;

    public final static int DISTANCE_SENSOR_WRONG_SUPPLY_VOLTAGE = 2;

    public NAC()
    {
    }

    public NAC(String ip)
    {
        this.setIP(ip);
    }

    public NAC(String ip, int port)
    {
        this.setIP(ip);
        this.setPort(port);
    }

    @Override
    public void setCallback(ACCallback callback)
    {
    }

    @Override
    protected NReader newReader()
    {
        // Required because the getters below cast replies to NACData, which NACReader creates.
        return new NACReader(this.getInput());
    }

    @Override
    public boolean start()
    {
        NCommand command = new NCommand(SET_STATE, START);

        NData data = this.issueCommand(command);

        return this.success(command, data);
    }

    @Override
    public boolean stop()
    {
        NCommand command = new NCommand(SET_STATE, STOP);

        NData data = this.issueCommand(command);

        return this.success(command, data);
    }

    @Override
    public boolean setTargetForce(double newton)
    {
        // Rounded to whole millinewton, then clamped. 200.0 N gives 200000, which is clamped to
        // 150000.
        int millinewton = (int) (Math.round(newton * 1e3));

        if (millinewton < MIN_FORCE_MILLINEWTON) {
            millinewton = MIN_FORCE_MILLINEWTON;
        } else if (millinewton > MAX_FORCE_MILLINEWTON) {
            millinewton = MAX_FORCE_MILLINEWTON;
        }

        //reverse is needed, because the device expects LITTLE-ENDIAN values
        ByteBuffer value = ByteBuffer.allocate(INTEGER_SIZE);
        // 1000 mN (0x000003E8) goes out as E8 03 00 00. The frame is size 6, type 2, then those
        // four bytes.
        value.putInt(Integer.reverseBytes(millinewton));
        NCommand command = new NCommand(SET_TARGET_FORCE, value);

        NData data = this.issueCommand(command);

        return this.success(command, data);
    }

    @Override
    public boolean retract()
    {
        NCommand command = new NCommand(RETRACT);

        NData data = this.issueCommand(command);

        return this.success(command, data);
    }

    public boolean setTargetForceRampTime(double seconds)
    {
        // Whole milliseconds, clamped to 0..200000. 1.5 s gives 1500 and -1 s gives 0.
        int milliseconds = (int) (Math.round(seconds * 1e3));

        if (milliseconds < MIN_RAMP_MILLISECONDS) {
            milliseconds = MIN_RAMP_MILLISECONDS;
        } else if (milliseconds > MAX_RAMP_MILLISECONDS) {
            milliseconds = MAX_RAMP_MILLISECONDS;
        }

        //reverse is needed, because the device expects LITTLE-ENDIAN values
        ByteBuffer value = ByteBuffer.allocate(INTEGER_SIZE);
        value.putInt(Integer.reverseBytes(milliseconds));
        NCommand command = new NCommand(SET_TARGET_FORCE_RAMP_TIME, value);

        NData data = this.issueCommand(command);

        return this.success(command, data);
    }

    @Override
    public boolean setPayload(double kilogram)
    {
        // Grams, with negative values clamped to 0. 2.5 kg gives 2500.
        int gram = (int) (Math.round(kilogram * GRAM_PER_KILOGRAM));

        if (gram < 0) {
            gram = 0;
        } else if (gram > Integer.MAX_VALUE){
            gram = Integer.MAX_VALUE;
        }

        //reverse is needed, because the device expects LITTLE-ENDIAN values
        ByteBuffer value = ByteBuffer.allocate(INTEGER_SIZE);
        value.putInt(Integer.reverseBytes(gram));
        NCommand command = new NCommand(SET_LOAD_WEIGHT, value);

        NData data = this.issueCommand(command);

        return this.success(command, data);
    }

    @Override
    public double getPosition()
    {
        NCommand command = new NCommand(GET_POSITION);
        // The device reports micrometres, so 250000 becomes 0.25 m.
        NACData data = (NACData) this.issueCommand(command);

        //converts micrometer to meter
        return data.position / MICROMETER_PER_METER;
    }

    @Override
    public double getPayload()
    {
        NCommand command = new NCommand(GET_LOAD_WEIGHT);
        // The device reports grams, so 2500 becomes 2.5 kg.
        NACData data = (NACData) this.issueCommand(command);

        //converts gram to kilogram.
        return data.payload / GRAM_PER_KILOGRAM;
    }

    @Override
    public boolean calibrate()
    {
        NCommand calibrateCommand = new NCommand(CALIBRATE);

        // Kept for the return value, which reports only whether CALIBRATE was accepted, not how
        // calibration ended.
        NData calibrateData = this.issueCommand(calibrateCommand);

        NCommand stateCommand = new NCommand(GET_STATE);

        NACData stateData = (NACData) this.issueCommand(stateCommand);

        // Waits up to a second for the device to report Calibrating, which a device that rejected
        // the command, or finished before the first query, never does. Then blocks until it leaves
        // that state, polling every 100 ms.
        int polls = 0;
        while (stateData.state != State.Calibrating.ordinal() && polls++ < 10) {
            try {
                Thread.sleep(100L);
            } catch (Exception e) {
                e.printStackTrace();
            }

            stateData = (NACData) this.issueCommand(stateCommand);
        }

        while (stateData.state == State.Calibrating.ordinal()) {
            try {
                Thread.sleep(100L);
            } catch (Exception e) {
                e.printStackTrace();
            }

            stateData = (NACData) this.issueCommand(stateCommand);
        }

        return this.success(calibrateCommand, calibrateData);
    }

    @Override
    public boolean isMoving()
    {
        NCommand command = new NCommand(GET_IS_MOVING);

        NACData data = (NACData) this.issueCommand(command);

        // True only for an accepted reply whose flag is exactly 1.
        return this.success(command, data) && data.isMoving == 1;
    }

    public String getFirmwareVersion()
    {
        NCommand command = new NCommand(FIRMWARE_VERSION);

        NACData data = (NACData) this.issueCommand(command);

        // Three bytes joined with dots, so 1, 4, 2 gives "1.4.2".
        return data.firmware;
    }

    public int getErrorIMU()
    {
        NCommand command = new NCommand(GET_ERROR_IMU);

        NACData data = (NACData) this.issueCommand(command);

        // 0 means NO_ERROR. Other codes are the IMU_ constants.
        return data.errorCode;
    }

    public int getErrorIODriver()
    {
        NCommand command = new NCommand(GET_ERROR_IO_DRIVER);

        NACData data = (NACData) this.issueCommand(command);

        return data.errorCode;
    }

    public int getErrorRegulator()
    {
        NCommand command = new NCommand(GET_ERROR_REGULATOR);

        NACData data = (NACData) this.issueCommand(command);

        return data.errorCode;
    }

    public int getErrorDistanceSensor()
    {
        NCommand command = new NCommand(GET_ERROR_DISTANCE_SENSOR);

        NACData data = (NACData) this.issueCommand(command);

        // Codes are NO_ERROR or the DISTANCE_SENSOR_ constants.
        return data.errorCode;
    }

    /**
     * Reverses the 8 bytes of the big-endian IEEE 754 form, converting a double between big- and
     * little-endian byte order. Applying it twice restores the original bits.
     */
    public static double reverseBytes(double value)
    {
        byte[] byteArray = new byte[DOUBLE_SIZE];
        ByteBuffer.wrap(byteArray).putDouble(value);

        Byte[] bytes = new Byte[byteArray.length];
        for (int i = 0; i < byteArray.length; i++) {
            bytes[i] = byteArray[i];
        }
        List<Byte> byteList = Arrays.asList(bytes);

        // Arrays.asList is backed by bytes, so this reverses that array in place.
        Collections.reverse(byteList);

        bytes = byteList.toArray(new Byte[0]);
        for (int i = 0; i < byteArray.length; i++) {
            byteArray[i] = bytes[i];
        }

        return ByteBuffer.wrap(byteArray).getDouble();
    }
}
