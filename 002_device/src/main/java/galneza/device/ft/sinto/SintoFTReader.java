/*
 * Decodes framed replies from the sensor input stream, one frame per read call. After checking the
 * DLE STX start, it reads size, type and result, then decodes the payload chosen by the type.
 * Streamed wrench frames go straight to the callback, while command replies are queued with
 * addResponse. Each branch ends by skipping to DLE ETX and consuming the check byte.
 */
package galneza.device.ft.sinto;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import galneza.device.NReader;
import galneza.device.NReaderCallback;

import org.apache.commons.lang3.ArrayUtils;

public class SintoFTReader extends NReader {

	private final NReaderCallback m_callback;

	public SintoFTReader(DataInputStream input, NReaderCallback callback) {
		super(input);
		m_callback = callback;
	}

	@Override
	protected void read() throws IOException {
		// Returns at once when nothing is buffered, so the reader keeps checking for an interrupt.
		if (getInput().available() == 0)
			return;

		/* If header not readed return */
		if (!readStart())
			return;

		// A failed start check has already consumed one or two bytes, so a stream that is out of
		// step moves forward on each call until a DLE STX lines up.
		SintoFTData data = new SintoFTData();

		/* Read the following bytes */
		data.size = readSize();
		data.type = readType();
		// The result byte sits where a command carries its type padding.
		data.result = readResult();

		switch (data.type) {
			case SintoFT.STOP_TRANSMIT:
				// Just head
				// Do nothing
				readEnd();
				readBCC();
				addResponse(data);
				break;

			// A size above the bare header means the frame carries a wrench for the callback; a
			// header-only frame is the reply to the start command and is queued.
			case SintoFT.START_TRANSMIT:
				// Ignore wrenches when not started
				if (data.size > SintoFT.HEADER_SIZE) {
					data.ft = readFT();
					data.status = readStatus();
					readEnd();
					readBCC();
					m_callback.onNewData(data);
				}
				else {
					// Do nothing
					readEnd();
					readBCC();
					addResponse(data);
				}
				break;

			// Same payload layout as a streamed frame, but queued as the reply to the handshake
			// request.
			case SintoFT.DATA_HANDSHAKE:
				data.ft = readFT();
				data.status = readStatus();
				readEnd();
				readBCC();
				addResponse(data);
				break;

			case SintoFT.PRODUCT_INFORMATION:
				data.model = readModel();
				data.serial = readSerial();
				data.firmware = readFirmware();
				data.dataRate = readDataRate();
				readEnd();
				readBCC();
				addResponse(data);
				break;

			case SintoFT.SENSOR_RATING:
				data.rating = readRating();
				readEnd();
				readBCC();
				addResponse(data);
				break;

			// Unknown types are still queued, and success then rejects them because their type
			// does not match.
			default:
				// Something went wrong?
				readEnd();
				readBCC();
				addResponse(data);
				break;
		}
	}

	private boolean readStart() throws IOException {

		if (getInput().readUnsignedByte() != SintoFT.DLE)
			return false;

		if (getInput().readUnsignedByte() != SintoFT.STX)
			return false;

		return true;
	}

	/**
	 * Discards bytes until a DLE is read and the very next byte is ETX, recursing after each
	 * mismatch.
	 */
	private void readEnd() throws IOException {

		if (getInput().readUnsignedByte() != SintoFT.DLE){
			readEnd();
			return;
		}

		if (getInput().readUnsignedByte() != SintoFT.ETX){
			readEnd();
			return;
		}
	}

	/**
	 * The check byte is read only to consume it.
	 */
	private void readBCC() throws IOException {
		 getInput().readUnsignedByte();
	}

	/**
	 * A size byte followed by its padding byte.
	 */
	@Override
	protected int readSize() throws IOException {

		int size = getInput().readUnsignedByte();

		readPadding();

		return size;
	}

	@Override
	protected int readType() throws IOException {
		return getInput().readUnsignedByte();
	}

	protected int readResult() throws IOException {
		return getInput().readUnsignedByte();
	}

	private void readPadding() throws IOException {
		getInput().readByte();
	}

	/**
	 * Each axis is a 16-bit signed little-endian value with the doubled DLE removed, so the bytes
	 * 10 10 05 become 10 05 and read as 0x0510 = 1296; two padding bytes follow the six values.
	 */
	private double[] readFT() throws IOException {

		double[] ft = new double[6];

		for (int i = 0; i < ft.length; i++) {

			byte[] buffer = new byte[2];
			getInput().readFully(buffer);

			/* A DLE byte in the data is preceded by an extra DLE */
			if ((buffer[0] ^ SintoFT.DLE) == 0) {
				buffer[0] = buffer[1];
				buffer[1] = getInput().readByte();
			}
			if ((buffer[1] ^ SintoFT.DLE) == 0) {
				buffer[1] = getInput().readByte();
			}

			ft[i] = Short.reverseBytes(ByteBuffer.wrap(buffer).getShort());
		}

		readPadding();
		readPadding();

		return ft;
	}

	private int readStatus() throws IOException {

		int status = getInput().readUnsignedByte();
		readPadding();

		return status;
	}

	/**
	 * Each of the six ratings is a 4-byte little-endian float; a DLE inside is dropped and one
	 * more byte is read to refill the four, then the bytes are reversed so the big-endian getFloat
	 * reads them in order.
	 */
	private double[] readRating() throws IOException {

		double[] rating = new double[6];
		for (int i = 0; i < rating.length; i++) {

			int bufferSize = 4;
			byte[] buffer = null;

			for (int j = 0; j < bufferSize; j++) {
				buffer = ArrayUtils.add(buffer, getInput().readByte());
			}

			for (int j = 0; j < buffer.length - 1; j++) {
				if ((buffer[j] ^ SintoFT.DLE) == 0) {
					buffer = ArrayUtils.remove(buffer, j);
					buffer = ArrayUtils.add(buffer, getInput().readByte());
				}
			}

			if ((buffer[buffer.length - 1] ^ SintoFT.DLE) == 0) {
				buffer = ArrayUtils.remove(buffer, buffer.length - 1);
				buffer = ArrayUtils.add(buffer, getInput().readByte());
			}

			ArrayUtils.reverse(buffer);

			rating[i] = ByteBuffer.wrap(buffer).getFloat();
		}

		// Note: skipped padding

		return rating;
	}

	private String readModel() throws IOException {
		return readASCII(16);
	}

	private String readSerial() throws IOException {
		return readASCII(8);
	}

	private String readFirmware() throws IOException {
		return readASCII(4);
	}

	private String readDataRate() throws IOException {
		return readASCII(6);
	}

	/**
	 * Fixed-width fields decoded as US-ASCII without trimming, so product information takes 16 + 8
	 * + 4 + 6 = 34 bytes.
	 */
	private String readASCII(int size) throws IOException {

		byte[] buffer = new byte[size];
		getInput().readFully(buffer);

		return new String(buffer, "US-ASCII");
	}
}
