package galneza.device;

import java.nio.ByteBuffer;

/**
 Used to issue a serial command to a connected device.
 */
public class NCommand
{
    /**
     NCommand size.
     */
    public int size = 3;

    /**
     Indicates the intention of the command.
     */
    public int type = 0;

    /**
     Command data.
     */
    public ByteBuffer value = ByteBuffer.allocate(0);

    /**
     * No-argument form: size 3, type 0 and an empty value until the fields are set.
     */
    public NCommand()
    {
    }

    /**
     Used for commands with only type header.

     @param type Command type.
     */
    public NCommand(int type)
    {
        this.type = type;
        // Header-only frame: size byte 2, then the type byte, two bytes in all.
        this.size = 2;
    }

    /**
     Used for commands with 1 byte value.

     @param type Command type.
     @param value Command value.
     */
    public NCommand(int type, int value)
    {
        // Only the low 8 bits of value are sent. The frame is size 3, type, value.
        this(type, ByteBuffer.allocate(1).put((byte) value));
    }

    /**
     Used for general commands.

     @param type Command type.
     @param value Command value.
     */
    public NCommand(int type, ByteBuffer value)
    {
        // Size counts the whole frame, header included, so a 4-byte value gives 6. The byte cast
        // stores sizes above 127 as negatives, and getBuffer writes them back as the same byte.
        this.size = (byte) (NDevice.HEADER_SIZE + value.capacity());
        this.type = type;
        this.value = value;
    }

    /**
     Returns the command as a byte array.

     @return Array representation of the command.
     */
    public byte[] getArray()
    {
        return this.getBuffer().array();
    }

    /**
     Returns the command as a byte buffer.

     @return Buffer representation of the command.
     */
    public ByteBuffer getBuffer()
    {
        ByteBuffer buffer = ByteBuffer.allocate(NDevice.HEADER_SIZE + this.value.capacity());

        buffer.put((byte) this.size);
        buffer.put((byte) this.type);
        // The whole backing array of value is written, whatever its position. The returned buffer
        // is left positioned at its end, so flip it before reading.
        buffer.put(value.array());

        return buffer;
    }
}
