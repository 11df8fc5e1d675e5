/*
 * Drives a force-torque sensor over the framed byte protocol built by SintoFTCommand and decoded
 * by SintoFTReader. Setup fetches six rating values, which later scale raw tick counts into rated
 * units, so readings stay zero until that fetch succeeds. While streaming, the reader pushes
 * frames into onNewData, which scales them, subtracts the stored tare and keeps the result as the
 * latest wrench. Otherwise each wrench read sends a handshake command and waits for its reply.
 */
package galneza.device.ft.sinto;

import galneza.device.NCommand;
import galneza.device.NData;
import galneza.device.NDevice;
import galneza.device.NReader;
import galneza.device.NReaderCallback;
import galneza.device.ft.FT;
import galneza.device.ft.FTCallback;
import galneza.math.nmath.NVector3;
import galneza.math.nmath.NWrench;

public class SintoFT extends NDevice implements NReaderCallback, FT {

	/**
	 * Frame markers: a frame begins with DLE STX and ends with DLE ETX plus one check byte, and a
	 * DLE inside the data arrives doubled.
	 */
	public static final int DLE = 0x10; // 16
	public static final int STX = 0x02; // 2
	public static final int ETX = 0x03; // 3

	/**
	 * Command codes; a reply echoes the code in its type byte, which success compares against the
	 * command.
	 */
	public static final int PRODUCT_INFORMATION = 0x2A; // 42
	public static final int SENSOR_RATING = 0x2B; // 43
	public static final int DATA_HANDSHAKE = 0x30; // 48
	public static final int START_TRANSMIT = 0x32; // 50
	public static final int STOP_TRANSMIT = 0x33; // 51

	/**
	 * Only RESULT_NORMAL counts as success; the other values are single bits of the result byte.
	 */
	public static final int RESULT_NORMAL = 0x000000;
	public static final int RESULT_ABNORMAL_LENGTH = 0x000001;
	public static final int RESULT_UNDEFINED_COMMAND = 0x000002;
	public static final int RESULT_ABNORMAL_CONDITION = 0x000004;

	public static final int STATUS_NORMAL = 0x000000;

	/**
	 * Byte counts of the frame parts: DLE STX, then size, padding, type and padding, then DLE ETX
	 * and the check byte.
	 */
	public static final int START_SIZE = 2;
	public static final int HEADER_SIZE = 4;
	public static final int END_SIZE = 3;

	public static final String DEFAULT_IP = "192.168.1.100";
	public static final int DEFAULT_PORT = 10001;

	/**
	 * Raw count equal to the full rating, so 10000 ticks on an axis gives that axis's full rated
	 * value.
	 */
	private static final int MAX_TICKS = 10000;

	/**
	 * Full-scale value per axis, filled by updateRating; while it is all zeros every scaled
	 * reading is zero.
	 */
	private double[] m_rating;
	/**
	 * Untared wrench captured by the last tare, subtracted from every wrench parseData produces.
	 */
	private NWrench m_tare;
	/**
	 * Latest streamed wrench; onNewData replaces the object on each frame instead of writing into
	 * it, so a reference returned earlier keeps the old values.
	 */
	private NWrench m_wrench;

	private FTCallback m_callback;

	public SintoFT() {
		// Default values
		m_rating = new double[] { 0, 0, 0, 0, 0, 0 };
		m_tare = new NWrench();
		m_wrench = new NWrench();

		m_callback = null;

		setIP(DEFAULT_IP);
		setPort(DEFAULT_PORT);
	}

	public SintoFT(String ip) {
		// Default values
		m_rating = new double[] { 0, 0, 0, 0, 0, 0 };
		m_tare = new NWrench();
		m_wrench = new NWrench();

		m_callback = null;

		setIP(ip);
		setPort(DEFAULT_PORT);
	}

	public SintoFT(String ip, int port) {
		// Default values
		m_rating = new double[] { 0, 0, 0, 0, 0, 0 };
		m_tare = new NWrench();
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

	/**
	 * Runs as this device's setup step, so setup fails when the rating cannot be read.
	 */
	@Override
	protected boolean setup() {
		return updateRating();
	}

	@Override
	protected NReader newReader() {
		return new SintoFTReader(getInput(), this);
	}

	/* (non-Javadoc)
	 * @see galneza.device.ft.FT#tare()
	 */
	@Override
	public boolean tare() {

		boolean success = true;

		// The reading has the old tare subtracted: adding it back gives the untared wrench.
		NWrench untared = new NWrench(getWrench());
		untared.add(m_tare);
		m_tare = untared;

		// The new tare is kept even when this check fails; success requires all six components to
		// be nonzero, so a force of (1.2, 0, 3.4) reports false.
		for (int i = 0; i < 3; i++)
			success = success && m_tare.getForce().get(i) != 0;

		for (int i = 0; i < 3; i++)
			success = success && m_tare.getTorque().get(i) != 0;

		return success;
	}

	/* (non-Javadoc)
	 * @see galneza.device.ft.FT#setDataRate(int)
	 */
	@Override
	public boolean setDataRate(int milliseconds) {
		return true; //FIXME: add Real implementation?
	}

	/* (non-Javadoc)
	 * @see galneza.device.ft.FT#startStream()
	 */
	@Override
	public boolean startStream() {

		if (!isConnected()) {
			return false;
		}
		// Already streaming counts as success, and nothing is sent again.
		if (isStreaming()) {
			return true;
		}

		NCommand command = new SintoFTCommand(START_TRANSMIT);
		NData data = issueCommand(command, 1000);
		boolean success = success(command, data);
		setStreaming(success);
		return success;
	}

	/* (non-Javadoc)
	 * @see galneza.device.ft.FT#stopStream()
	 */
	@Override
	public boolean stopStream() {

		// A disconnected sensor reports false here, and the streaming flag is left unchanged.
		if (!isConnected()) {
			return false;
		}

		NCommand command = new SintoFTCommand(STOP_TRANSMIT);
		NData data = issueCommand(command, 1000);
		boolean success = success(command, data);
		// Streaming stays set only when the stop failed and it was set before.
		setStreaming(!success && getStreaming());
		return success;
	}

	public boolean isStreamStarted() {
		return isStreaming();
	}

	/**
	 * On failure it returns a fresh record with empty strings and result -1, so callers can tell
	 * failure by the result field.
	 */
	public SintoFTData getProductInformation() {

		NCommand command = new SintoFTCommand(PRODUCT_INFORMATION);
		NData data = issueCommand(command);

		if (success(command, data)) {
			return (SintoFTData) data;
		}

		return new SintoFTData();
	}

	public boolean updateRating() {

		if (!isConnected()) {
			return false;
		}

		NCommand command = new SintoFTCommand(SENSOR_RATING);
		NData data = issueCommand(command);

		if (!success(command, data)) {
			return false;
		}

		// The reply's array becomes the rating table that computeRatedFT divides by MAX_TICKS.
		m_rating = ((SintoFTData) data).rating;

		return true;
	}

	/**
	 * Polls one wrench by request and reply; on failure it returns a new NWrench rather than null.
	 */
	public NWrench getWrenchHandshake() {

		NCommand command = new SintoFTCommand(DATA_HANDSHAKE);
		NData data = issueCommand(command);

		if (success(command, data)) {
			return parseData((SintoFTData) data);
		}

		return new NWrench();
	}

	/**
	 * Called from SintoFTReader.read for each streamed frame, before the reader reads the next
	 * frame.
	 */
	@Override
	public void onNewData(NData data) {

		m_wrench = parseData((SintoFTData) data);

		if (m_callback != null)
			m_callback.onNewWrench(m_wrench); // CAUTION: this is blocking!
	}

	/**
	 * Scales raw ticks into rated units and then subtracts the tare, so a reading equal to the one
	 * at taring gives a zero wrench.
	 */
	public NWrench parseData(SintoFTData data) {

		// Convert Ft to rated (N)
		double[] ratedFT = computeRatedFT(data.ft);
		NWrench wrench = new NWrench(ratedFT);

		// Subtract the tare values from the wrench
		wrench.sub(m_tare);

		return wrench;
	}

	public double[] computeRatedFT(double[] ft) {

		double[] ratedFT = new double[6];

		// Loops over ft's length, so ft may hold at most six entries to fit m_rating and ratedFT.
		for (int i = 0; i < ft.length; i++) {
			// Example: a rating of 500 and a raw count of 2000 give 500 / 10000 * 2000 = 100.
			double ratingPerTick = m_rating[i] / MAX_TICKS;
			ratedFT[i] = ft[i] * ratingPerTick;
		}

		return ratedFT;
	}

	@Override
	public synchronized NWrench getWrench() {

		// While streaming, the pushed wrench is returned itself and shared with the caller;
		// otherwise each call fetches a new handshake wrench.
		if (isStreaming()) {
			return m_wrench;
		}

		return getWrenchHandshake();
	}

	@Override
	public synchronized void getWrench(NWrench wrench) {

		if (isStreaming()) {
			wrench.copyFromWrench(m_wrench);
		} else {
			wrench.copyFromWrench(getWrenchHandshake());
		}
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

	/**
	 * A reply of another data class gives false instead of throwing; a valid reply must echo the
	 * command type and carry RESULT_NORMAL.
	 */
	@Override
	protected boolean success(NCommand command, NData data) {
		int result = -1;

		try {
			result = ((SintoFTData) data).result;
		} catch (ClassCastException e) {
			return false;
		}
		return data.type == command.type && result == RESULT_NORMAL;
	}
}
