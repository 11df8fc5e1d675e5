package galneza.device.ft.nrs;

import galneza.device.NCommand;
import galneza.device.NData;
import galneza.device.NDevice;
import galneza.device.NReader;
import galneza.device.NReaderCallback;
import galneza.device.ft.FT;
import galneza.device.ft.FTCallback;
import galneza.math.nmath.NVector3;
import galneza.math.nmath.NWrench;

/**
 * Sensor addressed by IP and port. Streamed wrenches arrive in onNewData and overwrite one shared
 * NWrench in place.
 */
public class NRS extends NDevice implements NReaderCallback, FT{

	// Transmit
	public static final int SENSOR_TRANSMIT_DATA = 6;
	public static final int SENSOR_TRANSMIT = 7;

	public static final int SENSOR_SET_DATA_RATE = 8;
	public static final int SENSOR_SET_CURRENT_TARE = 21;
	public static final int SENSOR_DAC_SET_SPAN = 33;
	//Tare
	public static final int SENSOR_TARE_TYPE_ZERO = 0;
	public static final int SENSOR_TARE_TYPE_NEGATIVE = 1;

	public static final int MIN_DATA_RATE_MILLISECONDS = 1;
	public static final int MAX_DATA_RATE_MILLISECONDS = 210;

	public static final String DEFAULT_IP = "192.168.0.100";
	public static final int DEFAULT_PORT = 2001;

	private final NWrench m_wrench;
	private FTCallback m_callback;

	/**
	 * Uses default FT IP and port
	 */
	public NRS() {
		// Default values
		m_wrench = new NWrench();
		m_callback = null;

		setIP(DEFAULT_IP);
		setPort(DEFAULT_PORT);
	}

	/**
	 * Uses default port
	 *
	 * @param ip
	 *            IP of the FT sensor
	 */
	public NRS(String ip) {
		m_wrench = new NWrench();
		m_callback = null;

		setIP(ip);
		setPort(DEFAULT_PORT);
	}

	/**
	 * @param ip
	 *            IP of the FT sensor
	 * @param port
	 *            Port of the FT sensor
	 */
	public NRS(String ip, int port) {
		// Default values
		m_wrench = new NWrench();
		m_callback = null;

		setIP(ip);
		setPort(port);
	}

	/* (non-Javadoc)
	 * @see galneza.device.ft.FT#setCallback(galneza.device.ft.FTCallback)
	 */
	@Override
	public void setCallback(FTCallback callback) {
		m_callback = callback;
	}

	@Override
	protected NReader newReader() {
		return new NRSReader(getInput(), this);
	}

	/* (non-Javadoc)
	 * @see galneza.device.ft.FT#tare()
	 */
	@Override
	public boolean tare() {

		NCommand command = new NCommand(SENSOR_SET_CURRENT_TARE, 1);
		NData data = issueCommand(command);
		return success(command, data);
	}

	/* (non-Javadoc)
	 * @see galneza.device.ft.FT#setDataRate(int)
	 */
	@Override
	public boolean setDataRate(int milliseconds) {

		if (milliseconds < MIN_DATA_RATE_MILLISECONDS)
			milliseconds = MIN_DATA_RATE_MILLISECONDS;
		else if (milliseconds > MAX_DATA_RATE_MILLISECONDS)
			milliseconds = MAX_DATA_RATE_MILLISECONDS;

		// The rate is clamped to 1..210. NCommand sends the low 8 bits, so 200 goes out as the
		// byte 0xC8.
		NCommand command = new NCommand(SENSOR_SET_DATA_RATE, milliseconds);
		NData data = issueCommand(command);
		return success(command, data);
	}

	/* (non-Javadoc)
	 * @see galneza.device.ft.FT#startStream()
	 */
	@Override
	public boolean startStream() {

		if(!isConnected())
			return false;
		// If already streaming, this reports success without sending the transmit command again.
		if(isStreaming()) {
			return true;
		}

		NCommand command = new NCommand(SENSOR_TRANSMIT, 1);
		NData data = issueCommand(command);
		boolean success = success(command, data);
		setStreaming(success);
		return success;
	}

	/* (non-Javadoc)
	 * @see galneza.device.ft.FT#stopStream()
	 */
	@Override
	public boolean stopStream() {

		// Without a connection the stream counts as stopped, so this reports success.
		if(!isConnected())
			return true;

		NCommand command = new NCommand(SENSOR_TRANSMIT, 0);
		NData data = issueCommand(command);
		boolean success = success(command, data);
		// The streaming flag stays set only when it was set and the stop command failed.
		setStreaming(!success && getStreaming());

		return success;
	}

	public boolean isStreamStarted() {
		return isStreaming();
	}

	@Override
	public synchronized void onNewData(NData data) {

		// Only NRSReader delivers data here. Any other NData subclass would throw
		// ClassCastException.
		NRSData nrsData = (NRSData)data; //Type doesn't mather, we only have this
		m_wrench.set(nrsData.ft);

		// The callback runs while holding this object's lock, so getWrench callers wait until it
		// returns.
		if (m_callback != null)
			m_callback.onNewWrench(m_wrench);
	}

	/* (non-Javadoc)
	 * @see galneza.device.ft.FT#getWrench()
	 */
	@Override
	public synchronized NWrench getWrench() {
		// This returns the live instance, which the next frame overwrites. getWrench(NWrench)
		// gives a copy taken under the lock.
		return m_wrench;
	}

	/* (non-Javadoc)
	 * @see galneza.device.ft.FT#getWrench(galneza.math.nmath.NWrench)
	 */
	@Override
	public synchronized void getWrench(NWrench wrench) {
		wrench.copyFromWrench(m_wrench);
	}

	/* (non-Javadoc)
	 * @see galneza.device.ft.FT#getForce()
	 */
	@Override
	public NVector3 getForce() {
		return getWrench().getForce();
	}

	/* (non-Javadoc)
	 * @see galneza.device.ft.FT#getTorque()
	 */
	@Override
	public NVector3 getTorque() {
		return getWrench().getTorque();
	}

	/* (non-Javadoc)
	 * @see galneza.device.ft.FT#getForceNorm()
	 */
	@Override
	public double getForceNorm() {
		return getForce().magnitude();
	}

	/* (non-Javadoc)
	 * @see galneza.device.ft.FT#getTorqueNorm()
	 */
	@Override
	public double getTorqueNorm() {
		return getTorque().magnitude();
	}
}
