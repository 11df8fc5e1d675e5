// Stand-in of the pose trackers that speak the NTracker protocol (NPT and OpenVR): a TCP server on 127.0.0.1.
package galneza.stubs;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Answers DEVICE with its device byte, and POSE_TRANSMIT, JOY_TRANSMIT and HEMISPHERE with
 * [03][type][01]. While the pose stream is on it sends [3A][02][x y z qw qx qy qz], a point that
 * circles 0.2 m deep inside the hemisphere that was set while turning about z; while the joystick
 * stream is on, [06][0B][4 buttons], the first pressed every other second.
 * <p>
 * Start: {@code TrackerStandIn [port] [device]}, port 2002 and device 1 (NPT) by default; device 0
 * is OpenVR.
 */
public class TrackerStandIn extends FrameServer
{
    public final static int DEFAULT_PORT = 2002;
    public final static int DEVICE_POSE_TRACKER = 1;
    public final static int DEVICE_OPEN_VR = 0;

    // Request types, as NTracker and NPT send them
    private final static int POSE_TRANSMIT = 1;
    private final static int POSE_DATA = 2;
    private final static int HEMISPHERE = 3;
    private final static int JOY_STATE = 11;
    private final static int JOY_STATE_TRANSMIT = 12;
    private final static long PERIOD_MILLISECONDS = 10;

    /**
     * Direction into each hemisphere, in the order of its id: front, back, left, right, top,
     * bottom.
     */
    private final static double[][] DIRECTIONS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {1, 0, 0}, {0, 0, 1}, {0, 0, -1}};

    private final int m_device;
    private final long m_start = System.currentTimeMillis();
    private volatile int m_hemisphere = 0;

    public TrackerStandIn(int port, int device) throws IOException
    {
        super(port);
        m_device = device;
    }

    public static void main(String[] args) throws IOException, InterruptedException
    {
        int port = port(args, DEFAULT_PORT);
        int device = args.length > 1 ? Integer.parseInt(args[1]) : DEVICE_POSE_TRACKER;
        keepRunning(new TrackerStandIn(port, device), port);
    }

    /**
     * x, y, z, then the quaternion w, x, y, z: one turn of the circle and of the rotation in 10 s.
     */
    public double[] pose()
    {
        double a = 2 * Math.PI * (System.currentTimeMillis() - m_start) / 10000.0;
        double[] d = DIRECTIONS[m_hemisphere];
        // Two axes across the direction d: its components moved round by one place.
        double[] u = {d[2], d[0], d[1]};
        double[] v = {d[1], d[2], d[0]};
        double[] pose = new double[7];
        for (int i = 0; i < 3; i++) {
            pose[i] = 0.2 * d[i] + 0.05 * (Math.cos(a) * u[i] + Math.sin(a) * v[i]);
        }
        pose[3] = Math.cos(a / 2);
        pose[6] = Math.sin(a / 2);
        return pose;
    }

    private byte[] buttons()
    {
        long second = (System.currentTimeMillis() - m_start) / 1000;
        return new byte[] {(byte) (second % 2), 0, 0, 0};
    }

    @Override
    protected void answer(final Client client, int type, ByteBuffer payload) throws IOException
    {
        switch (type) {
            case DEVICE:
                client.send(frame(type, m_device));
                return;
            case POSE_TRANSMIT:
                stream(client, type, payload.get() == 1, () -> client.send(frame(POSE_DATA, pose())));
                break;
            case JOY_STATE_TRANSMIT:
                stream(client, type, payload.get() == 1, () -> client.send(frame(JOY_STATE, buttons())));
                break;
            case HEMISPHERE:
                m_hemisphere = payload.get();
                break;
            default:
                client.send(frame(type, 0));
                return;
        }
        client.send(frame(type, 1));
    }

    private void stream(Client client, int type, boolean on, Tick tick)
    {
        if (on) {
            client.startStream(type, PERIOD_MILLISECONDS, tick);
        } else {
            client.stopStream(type);
        }
    }
}
