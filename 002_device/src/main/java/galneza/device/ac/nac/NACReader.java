/*
 * Parses actuator-controller replies whose type the base reader does not handle itself. For each
 * one it fills an NACData with the typed value, skips the rest of the frame using the frame's size
 * byte, and queues the result for getResponse. Multi-byte integers arrive little-endian, so they
 * are byte-reversed after DataInputStream's big-endian readInt.
 */
package galneza.device.ac.nac;

import java.io.DataInputStream;
import java.io.IOException;

import galneza.device.NDevice;
import galneza.device.NReader;

public class NACReader extends NReader
{
    public NACReader(DataInputStream input)
    {
        super(input);
    }

    @Override
    protected void readAdditionalCases(int size, int type) throws IOException
    {
        NACData data = new NACData();
        data.size = size;
        data.type = type;
        // No accepted byte is read here, so every parsed reply counts as accepted, and NAC's
        // success() then depends only on the type matching.
        data.accepted = NDevice.COMMAND_ACCEPTED;

        // Each branch reads its value and then skips by the frame size, so the next read() starts
        // at a header. For example, a GET_POSITION frame of size 6 skips 6 - 2 - 4 = 0 bytes.
        switch (data.type) {
            case NAC.GET_STATE:
                data.state = this.readState();
                this.skipRemaining(data.size - NDevice.HEADER_SIZE - NDevice.INTEGER_SIZE);
                this.addResponse(data);
                break;
            case NAC.GET_POSITION:
                data.position = this.readPosition();
                this.skipRemaining(data.size - NDevice.HEADER_SIZE - NDevice.INTEGER_SIZE);
                this.addResponse(data);
                break;
            case NAC.GET_LOAD_WEIGHT:
                data.payload = this.readPayload();
                this.skipRemaining(data.size - NDevice.HEADER_SIZE - NDevice.INTEGER_SIZE);
                this.addResponse(data);
                break;
            case NAC.GET_IS_MOVING:
                data.isMoving = this.readIsMoving();
                this.skipRemaining(data.size - NDevice.HEADER_SIZE - 2);
                this.addResponse(data);
                break;
            case NAC.FIRMWARE_VERSION:
                data.firmware = this.readFirmware();
                this.skipRemaining(data.size - NDevice.HEADER_SIZE - NDevice.INTEGER_SIZE);
                this.addResponse(data);
                break;
            case NAC.GET_ERROR_IMU:
            case NAC.GET_ERROR_IO_DRIVER:
            case NAC.GET_ERROR_REGULATOR:
            case NAC.GET_ERROR_DISTANCE_SENSOR:
                data.errorCode = this.readError();
                this.skipRemaining(data.size - NDevice.HEADER_SIZE - 2);
                this.addResponse(data);
                break;
            // Unknown types are still queued, so a getResponse waiting on that type returns the
            // reply instead of timing out.
            default:
                this.skipRemaining(data.size - NDevice.HEADER_SIZE - NDevice.BYTE_SIZE);
                this.addResponse(data);
                break;
        }
    }

    /**
     * Reads the state from the serial stream.
     *
     * @return State of AC.
     */
    private int readState() throws IOException
    {
        return this.getInput().readUnsignedByte();
    }

    /**
     * Reads the position form the serial stream.
     *
     * @return Position of AC.
     */
    private int readPosition() throws IOException
    {
        // Bytes 40 42 0F 00 read as 0x40420F00 and reverse to 0x000F4240 = 1000000 micrometers,
        // which NAC.getPosition turns into 1 m.
        return Integer.reverseBytes(this.getInput().readInt());
    }

    /**
     * Reads the payload from the serial stream.
     *
     * @return Payload measured by AC.
     */
    private int readPayload() throws IOException
    {
        // Same reversal as the position; NAC.getPayload divides this gram value by 1000.
        return Integer.reverseBytes(this.getInput().readInt());
    }

    /**
     * Reads the firmware version from the serial stream.
     *
     * @return Firmware version of AC.
     */
    private String readFirmware() throws IOException
    {
        // Joins three unsigned bytes with dots, so bytes 1, 4, 0 give "1.4.0".
        return this.getInput().readUnsignedByte() + "." + this.getInput().readUnsignedByte() + "." + this.getInput().readUnsignedByte();
    }

    /**
     * Reads the if moving flag from the serial stream.
     *
     * @return Moving present of AC.
     */
    private int readIsMoving() throws IOException
    {
        return this.getInput().readUnsignedByte();
    }

    /**
     * A code of 0 matches NAC.NO_ERROR.
     */
    private int readError() throws IOException
    {
        return this.getInput().readUnsignedByte();
    }
}
