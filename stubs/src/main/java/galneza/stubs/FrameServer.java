// Part of the device stand-ins: the framing of the devices that NDevice talks to.
package galneza.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Frames are [size][type][payload], size counting the whole frame, as NDevice writes and NReader
 * reads them.
 */
public abstract class FrameServer extends LoopbackServer
{
    public final static int HEADER_SIZE = 2;
    public final static int DEVICE = 0x0E;
    public final static int ERROR = 0x45;

    protected FrameServer(int port) throws IOException
    {
        super(port);
    }

    /**
     * Answers one request; the payload is all the bytes after the header.
     */
    protected abstract void answer(Client client, int type, ByteBuffer payload) throws IOException;

    @Override
    protected void serve(Client client) throws IOException
    {
        DataInputStream input = new DataInputStream(client.input);
        while (true) {
            int size = input.readUnsignedByte();
            int type = input.readUnsignedByte();
            byte[] payload = new byte[Math.max(0, size - HEADER_SIZE)];
            input.readFully(payload);
            answer(client, type, ByteBuffer.wrap(payload));
        }
    }

    /**
     * [size][type][one byte for each value].
     */
    protected static byte[] frame(int type, int... payload)
    {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        return frame(type, bytes);
    }

    protected static byte[] frame(int type, byte[] payload)
    {
        return ByteBuffer.allocate(HEADER_SIZE + payload.length).put((byte) (HEADER_SIZE + payload.length))
                .put((byte) type).put(payload).array();
    }

    /**
     * [size][type][doubles, big-endian].
     */
    protected static byte[] frame(int type, double... payload)
    {
        ByteBuffer bytes = ByteBuffer.allocate(8 * payload.length);
        for (double value : payload) {
            bytes.putDouble(value);
        }
        return frame(type, bytes.array());
    }
}
