// Stand-in of the Sinto force/torque sensor: a TCP server on 127.0.0.1 with a slowly varying load.
package galneza.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Frames are DLE STX, size, padding, type, result or padding, payload, DLE ETX, BCC, with each DLE
 * inside the payload doubled. It answers RATING (6 float32), PRODUCT_INFO (ASCII fields),
 * HANDSHAKE (the load as 6 int16 in ticks of rating / 10000, then the status), and START and STOP
 * of the stream of data frames.
 * <p>
 * Start: {@code SintoStandIn [port]}, port 10001 by default.
 */
public class SintoStandIn extends LoopbackServer
{
    public final static int DEFAULT_PORT = 10001;
    public final static float[] RATING = {200, 200, 400, 4, 4, 4};
    public final static int TICKS = 10000;

    private final static int DLE = 0x10;
    private final static int STX = 0x02;
    private final static int ETX = 0x03;
    private final static int PRODUCT_INFORMATION = 0x2A;
    private final static int SENSOR_RATING = 0x2B;
    private final static int DATA_HANDSHAKE = 0x30;
    private final static int START_TRANSMIT = 0x32;
    private final static int STOP_TRANSMIT = 0x33;
    private final static int RESULT_NORMAL = 0;
    private final static int RESULT_UNDEFINED_COMMAND = 2;
    private final static long PERIOD_MILLISECONDS = 10;

    private final long m_start = System.currentTimeMillis();

    public SintoStandIn(int port) throws IOException
    {
        super(port);
    }

    public static void main(String[] args) throws IOException, InterruptedException
    {
        int port = port(args, DEFAULT_PORT);
        keepRunning(new SintoStandIn(port), port);
    }

    /**
     * The load on the sensor in N and Nm, none of it zero, changing over 20 s.
     */
    public double[] load()
    {
        double a = 2 * Math.PI * (System.currentTimeMillis() - m_start) / 20000.0;
        return new double[] {5 + Math.sin(a), -3 + Math.cos(a), 20 + 2 * Math.sin(a), 0.5, -0.3, 0.2 + 0.05 * Math.sin(a)};
    }

    @Override
    protected void serve(final Client client) throws IOException
    {
        while (true) {
            int type = readRequest(client.input);
            switch (type) {
                case SENSOR_RATING:
                    ByteBuffer rating = ByteBuffer.allocate(4 * RATING.length).order(ByteOrder.LITTLE_ENDIAN);
                    for (float value : RATING) {
                        rating.putFloat(value);
                    }
                    client.send(frame(type, RESULT_NORMAL, rating.array()));
                    break;
                case PRODUCT_INFORMATION:
                    String info = String.format("%-16s%-8s%-4s%-6s", "STAND-IN FT", "00000001", "1.00", "1000Hz");
                    client.send(frame(type, RESULT_NORMAL, info.getBytes(StandardCharsets.US_ASCII)));
                    break;
                case DATA_HANDSHAKE:
                    client.send(frame(type, RESULT_NORMAL, data()));
                    break;
                case START_TRANSMIT:
                    client.send(frame(type, RESULT_NORMAL, new byte[0]));
                    client.startStream(type, PERIOD_MILLISECONDS, () -> client.send(frame(START_TRANSMIT, RESULT_NORMAL, data())));
                    break;
                case STOP_TRANSMIT:
                    client.stopStream(START_TRANSMIT);
                    client.send(frame(type, RESULT_NORMAL, new byte[0]));
                    break;
                default:
                    client.send(frame(type, RESULT_UNDEFINED_COMMAND, new byte[0]));
                    break;
            }
        }
    }

    /**
     * Six int16 in ticks, two bytes of padding, the status and its padding.
     */
    private byte[] data()
    {
        ByteBuffer data = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        double[] load = load();
        for (int i = 0; i < load.length; i++) {
            data.putShort((short) Math.round(load[i] / RATING[i] * TICKS));
        }
        return data.array();
    }

    /**
     * Reads one request and returns its type.
     */
    private static int readRequest(InputStream input) throws IOException
    {
        int previous = 0;
        int current;
        while (!((current = read(input)) == STX && previous == DLE)) {
            previous = current;
        }
        read(input); // size
        read(input); // padding
        int type = read(input);
        previous = 0;
        while (!((current = read(input)) == ETX && previous == DLE)) {
            previous = current == DLE && previous == DLE ? 0 : current;
        }
        read(input); // BCC
        return type;
    }

    private static int read(InputStream input) throws IOException
    {
        int value = input.read();
        if (value < 0) {
            throw new IOException("closed");
        }
        return value;
    }

    private static byte[] frame(int type, int result, byte[] payload)
    {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        int size = 4 + payload.length;
        frame.write(DLE);
        frame.write(STX);
        int[] header = {size, 0xFF, type, result};
        int bcc = ETX;
        for (int value : header) {
            frame.write(value);
            bcc ^= value;
        }
        for (byte value : payload) {
            if (value == DLE) {
                frame.write(DLE);
            }
            frame.write(value);
            bcc ^= value;
        }
        frame.write(DLE);
        frame.write(ETX);
        frame.write(bcc);
        return frame.toByteArray();
    }
}
