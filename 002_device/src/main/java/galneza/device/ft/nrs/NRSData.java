/*
 * Six force-torque readings for one frame, zeroed on creation and on every clear.
 */
package galneza.device.ft.nrs;

import java.util.Arrays;

import galneza.device.NData;

public class NRSData extends NData {

	public double[] ft;

	public NRSData() {
		ft = new double[6];
		Arrays.fill(ft, 0);
	}

	@Override
	public void clear() {
		super.clear();
		Arrays.fill(ft, 0);
	}
}
