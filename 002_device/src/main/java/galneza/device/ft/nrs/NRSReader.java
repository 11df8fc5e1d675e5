package galneza.device.ft.nrs;

import java.io.DataInputStream;
import java.io.IOException;

import galneza.device.NDevice;
import galneza.device.NReader;
import galneza.device.NReaderCallback;

public class NRSReader extends NReader {

	private final NReaderCallback m_callback;
	private final NRSData m_data;

	public NRSReader(DataInputStream input, NReaderCallback callback) {
		super(input);
		m_data = new NRSData();
		m_callback = callback;
	}

	@Override
	protected void readAdditionalCases(int size, int type) throws IOException {

		m_data.size = size;
		m_data.type = type;

		switch (m_data.type) {
			case NRS.SENSOR_TRANSMIT_DATA:
				if(readFT(m_data))
					m_callback.onNewData(m_data);
				break;
			default:
				m_data.accepted = readAccepted();
				// Skip what remains after the size and type bytes
				skipRemaining(m_data.size - NDevice.HEADER_SIZE - NDevice.BYTE_SIZE);
				// A copy is queued because m_data is cleared and reused for the next frame.
				addResponse(m_data.copy());
				break;
		}
		// Clearing after every frame keeps values from leaking into the next one.
		m_data.clear();
	}

	private boolean readFT(NRSData data) throws IOException {

		// Any value above 1000 in magnitude rejects the whole frame, and no callback is made. All
		// six values are read, so the next frame starts at its header.
		boolean success = true;
		for (int i = 0; i < data.ft.length; ++i) {
			data.ft[i] = getInput().readDouble();

			// Drop implausible values
			if( Math.abs(data.ft[i]) > 1000)
				success = false;
		}

		return success;
	}
}
