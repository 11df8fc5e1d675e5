package galneza.device.ft;

import galneza.math.nmath.NWrench;

/**
 * Callback for classes wishing to get notified when a new fetc of FT data has been fetched
 */
public interface FTCallback {

	/**
	 * Notifies the callback of a new FT wrench
	 */
	void onNewWrench(NWrench ft);
}
