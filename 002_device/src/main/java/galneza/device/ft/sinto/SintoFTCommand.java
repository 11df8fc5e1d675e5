/*
 * Builds one outgoing command frame and its check byte. The frame is DLE STX, then size and 0xFF
 * padding, then type and zero padding, then the value bytes, DLE ETX and the check byte. Size
 * counts the four header bytes plus the value.
 */
package galneza.device.ft.sinto;

import java.nio.ByteBuffer;

import galneza.device.NCommand;

public class SintoFTCommand extends NCommand {

	public int bcc;
	private int sizePadding = -1;
	private int typePadding = 0;

	public ByteBuffer value; /* 4-requires; 12-reports; 48-data */

	public SintoFTCommand(int type) {
		value = ByteBuffer.allocate(0);
		size = SintoFT.HEADER_SIZE;
		this.type = type;
		bcc = calculateBCC();
	}

	/**
	 * Wraps a single byte, and only the low 8 bits of value are kept.
	 */
	public SintoFTCommand(int type, int value) {
		this(type, ByteBuffer.allocate(1).put((byte) value));
	}

	public SintoFTCommand(int type, ByteBuffer value) {
		size = (byte) (SintoFT.HEADER_SIZE + value.capacity());
		this.type = type;
		this.value = value;
		bcc = calculateBCC();
	}

	private byte calculateBCC() {

		// The check byte is the XOR of the header bytes, the value bytes and ETX; for
		// START_TRANSMIT with no value: 0x04 ^ 0xFF ^ 0x32 ^ 0x00 ^ 0x03 = 0xCA.
		byte bcc = (byte) (size ^ sizePadding ^ type ^ typePadding);

		// Uses the whole backing array, so every byte up to capacity counts whatever the buffer's
		// position.
		for (byte b : value.array())
			bcc = (byte) (bcc ^ b);

		bcc = (byte) (bcc ^ SintoFT.ETX);

		return bcc;
	}

	@Override
	public ByteBuffer getBuffer() {

		ByteBuffer buffer = ByteBuffer.allocate(SintoFT.START_SIZE + SintoFT.HEADER_SIZE
				+ value.capacity() + SintoFT.END_SIZE);

		buffer.put((byte) SintoFT.DLE);
		buffer.put((byte) SintoFT.STX);
		buffer.put((byte) size);
		buffer.put((byte) sizePadding);
		buffer.put((byte) type);
		buffer.put((byte) typePadding);
		// FIXME: check if there are any DLE (0x10) in the value bytearray!!!!!
		buffer.put(value.array());
		buffer.put((byte) SintoFT.DLE);
		buffer.put((byte) SintoFT.ETX);
		buffer.put((byte) bcc);

		return buffer;
	}
}
