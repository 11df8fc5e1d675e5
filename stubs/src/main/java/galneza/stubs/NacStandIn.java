// Stand-in of the NAC actuator controller: a TCP server on 127.0.0.1 that keeps the device's state.
package galneza.stubs;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Each reply carries exactly the bytes that NACReader and NReader read after the header; numbers
 * are little-endian.
 * <p>
 * Start: {@code NacStandIn [port] [imu=N] [iodriver=N] [regulator=N] [distance=N]}, port 2002 by
 * default; the name=N arguments set the device's error codes.
 */
public class NacStandIn extends FrameServer
{
    public final static int DEFAULT_PORT = 2002;

    // Request types, as NAC sends them
    private final static int SET_STATE = 1;
    private final static int SET_TARGET_FORCE = 2;
    private final static int RETRACT = 3;
    private final static int SET_TARGET_FORCE_RAMP_TIME = 5;
    private final static int SET_LOAD_WEIGHT = 11;
    private final static int GET_STATE = 15;
    private final static int GET_POSITION = 22;
    private final static int GET_LOAD_WEIGHT = 27;
    private final static int CALIBRATE = 40;
    private final static int GET_IS_MOVING = 41;
    private final static int FIRMWARE_VERSION = 48;
    private final static int GET_ERROR_IMU = 70;
    private final static int ERROR_NOT_IMPLEMENTED = 2;

    // States, in the order of NAC.State
    private final static int IDLE = 0;
    private final static int RUNNING = 1;
    private final static int CALIBRATING = 2;

    /**
     * Device byte of the DEVICE reply: the NAC has no number of its own in DeviceType.
     */
    public final static int DEVICE_BYTE = 3;
    public final static int STROKE_MICROMETER = 20000;
    /**
     * The rod moves 10 mm/s while a force is held or while it retracts.
     */
    public final static int MICROMETER_PER_MILLISECOND = 10;
    public final static long CALIBRATION_MILLISECONDS = 500;
    public final static String[] ERROR_NAMES = {"imu", "iodriver", "regulator", "distance"};

    private int m_state = IDLE;
    private int m_targetForceMillinewton = 0;
    private int m_rampMilliseconds = 0;
    private int m_payloadGram = 1000;
    private int m_positionMicrometer = 0;
    private boolean m_retracting = false;
    private long m_lastUpdate = System.currentTimeMillis();
    private long m_calibrationEnd = 0;
    private final byte[] m_firmware = {1, 0, 0};
    private final int[] m_errors = new int[ERROR_NAMES.length];

    public NacStandIn(int port) throws IOException
    {
        super(port);
    }

    public static void main(String[] args) throws IOException, InterruptedException
    {
        int port = args.length > 0 && !args[0].contains("=") ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        NacStandIn nac = new NacStandIn(port);
        for (String arg : args) {
            if (arg.contains("=")) {
                String[] pair = arg.split("=");
                nac.setError(pair[0], Integer.parseInt(pair[1]));
            }
        }
        keepRunning(nac, port);
    }

    /**
     * @param name one of ERROR_NAMES
     * @param code the code the matching GET_ERROR_ request answers
     */
    public synchronized void setError(String name, int code)
    {
        for (int i = 0; i < ERROR_NAMES.length; i++) {
            if (ERROR_NAMES[i].equals(name)) {
                m_errors[i] = code;
                return;
            }
        }
        throw new IllegalArgumentException("Unknown error " + name);
    }

    public synchronized int getTargetForceMillinewton()
    {
        return m_targetForceMillinewton;
    }

    public synchronized int getPayloadGram()
    {
        return m_payloadGram;
    }

    @Override
    protected void answer(Client client, int type, ByteBuffer payload) throws IOException
    {
        client.send(reply(type, payload.order(ByteOrder.LITTLE_ENDIAN)));
    }

    private synchronized byte[] reply(int type, ByteBuffer payload)
    {
        update();
        switch (type) {
            case DEVICE:
                return frame(type, DEVICE_BYTE);
            case SET_STATE:
                m_state = payload.get() == 1 ? RUNNING : IDLE;
                m_retracting = false;
                return frame(type);
            case SET_TARGET_FORCE:
                m_targetForceMillinewton = payload.getInt();
                return frame(type);
            case RETRACT:
                m_retracting = true;
                return frame(type);
            case SET_TARGET_FORCE_RAMP_TIME:
                m_rampMilliseconds = payload.getInt();
                return frame(type);
            case SET_LOAD_WEIGHT:
                m_payloadGram = payload.getInt();
                return frame(type);
            case CALIBRATE:
                m_state = CALIBRATING;
                m_calibrationEnd = System.currentTimeMillis() + CALIBRATION_MILLISECONDS;
                return frame(type);
            case GET_STATE:
                return frame(type, m_state);
            case GET_POSITION:
                return frameInt(type, m_positionMicrometer);
            case GET_LOAD_WEIGHT:
                return frameInt(type, m_payloadGram);
            case GET_IS_MOVING:
                return frame(type, direction() != 0 ? 1 : 0);
            case FIRMWARE_VERSION:
                return frame(type, m_firmware[0], m_firmware[1], m_firmware[2]);
            case GET_ERROR_IMU:
            case GET_ERROR_IMU + 1:
            case GET_ERROR_IMU + 2:
            case GET_ERROR_IMU + 3:
                return frame(type, m_errors[type - GET_ERROR_IMU]);
            default:
                return frame(ERROR, type, ERROR_NOT_IMPLEMENTED);
        }
    }

    /**
     * Moves the rod for the time since the last request, and ends a calibration that is due.
     */
    private void update()
    {
        long now = System.currentTimeMillis();
        if (m_state == CALIBRATING && now >= m_calibrationEnd) {
            m_state = IDLE;
        }
        long step = (now - m_lastUpdate) * MICROMETER_PER_MILLISECOND * direction();
        m_positionMicrometer = (int) Math.max(0, Math.min(STROKE_MICROMETER, m_positionMicrometer + step));
        m_lastUpdate = now;
    }

    /**
     * -1 while the rod retracts or a pulling force is held, 1 while a pushing force is held, 0
     * when idle or at the end it is driven to.
     */
    private int direction()
    {
        int direction = 0;
        if (m_retracting) {
            direction = -1;
        } else if (m_state == RUNNING) {
            direction = Integer.signum(m_targetForceMillinewton);
        }
        if ((direction < 0 && m_positionMicrometer == 0) || (direction > 0 && m_positionMicrometer == STROKE_MICROMETER)) {
            return 0;
        }
        return direction;
    }

    private static byte[] frameInt(int type, int value)
    {
        byte[] bytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
        return frame(type, bytes);
    }
}
