// Stand-in of the NRS force/torque sensor: a TCP server on 127.0.0.1 with a slowly varying load.
package galneza.stubs;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Answers DEVICE with device byte 2 (a force/torque sensor) and TARE, DATA_RATE and TRANSMIT with
 * [03][type][01]. After TRANSMIT 1 it streams [50][06][fx fy fz tx ty tz] at the data rate: the
 * load less the tare taken on TARE, until TRANSMIT 0.
 * <p>
 * Start: {@code NrsStandIn [port]}, port 2001 by default.
 */
public class NrsStandIn extends FrameServer
{
    public final static int DEFAULT_PORT = 2001;
    public final static int DEVICE_FORCE_TORQUE = 2;

    // Request types, as NRS sends them
    private final static int TRANSMIT_DATA = 6;
    private final static int TRANSMIT = 7;
    private final static int SET_DATA_RATE = 8;
    private final static int SET_CURRENT_TARE = 21;

    private final long m_start = System.currentTimeMillis();
    private double[] m_tare = new double[6];
    private int m_dataRateMilliseconds = 10;

    public NrsStandIn(int port) throws IOException
    {
        super(port);
    }

    public static void main(String[] args) throws IOException, InterruptedException
    {
        int port = port(args, DEFAULT_PORT);
        keepRunning(new NrsStandIn(port), port);
    }

    /**
     * The load on the sensor: about 10 N along z, swinging by 10 N every 4 s, with smaller forces
     * and torques around it.
     */
    public double[] load()
    {
        double a = 2 * Math.PI * (System.currentTimeMillis() - m_start) / 4000.0;
        return new double[] {2 * Math.sin(a), 2 * Math.cos(a), 10 + 10 * Math.sin(a),
            0.2 * Math.cos(a), 0.2 * Math.sin(a), 0.1};
    }

    private synchronized double[] taredLoad()
    {
        double[] load = load();
        for (int i = 0; i < load.length; i++) {
            load[i] -= m_tare[i];
        }
        return load;
    }

    @Override
    protected void answer(final Client client, int type, ByteBuffer payload) throws IOException
    {
        switch (type) {
            case DEVICE:
                client.send(frame(type, DEVICE_FORCE_TORQUE));
                return;
            case SET_CURRENT_TARE:
                synchronized (this) {
                    m_tare = load();
                }
                break;
            case SET_DATA_RATE:
                m_dataRateMilliseconds = payload.get() & 0xFF;
                break;
            case TRANSMIT:
                if (payload.get() == 1) {
                    client.startStream(TRANSMIT, m_dataRateMilliseconds, () -> client.send(frame(TRANSMIT_DATA, taredLoad())));
                } else {
                    client.stopStream(TRANSMIT);
                }
                break;
            default:
                client.send(frame(type, 0));
                return;
        }
        client.send(frame(type, 1));
    }
}
