/*
 * Decoded sensor reply; the reader fills only the fields its type carries, leaving result and
 * status at -1 and the other fields zero or empty.
 */
package galneza.device.ft.sinto;

import galneza.device.NData;

public class SintoFTData extends NData {

	public int result;
	public double[] ft; //12 Data - short int, 12 handshake -int
	public int status;

	public double[] rating;

	public String model;
	public String serial;
	public String firmware;
	public String dataRate;

	public SintoFTData() {
		result = -1;

		ft = new double[] { 0, 0, 0, 0, 0, 0 };
		status = -1;

		rating = new double[] { 0, 0, 0, 0, 0, 0 };

		model = "";
		serial = "";
		firmware = "";
		dataRate = "";
	}
}
