/*
 * Common contract for force-torque sensors. A caller sets an optional callback, connects, may tare
 * and set the data rate, and starts or stops streaming. It reads the latest wrench as an object,
 * copied into its own wrench, or as force and torque vectors and their norms.
 */
package galneza.device.ft;

import galneza.math.nmath.NVector3;
import galneza.math.nmath.NWrench;

public interface FT {

	/**
	 * setCallback.
	 */
	void setCallback(FTCallback callback);
	/**
	 * connect.
	 */
	boolean connect();
	/**
	 * disconnect.
	 */
	void disconnect();
	/**
	 * isConnected.
	 */
	boolean isConnected();

	/**
	 * startStream.
	 */
	boolean startStream();
	/**
	 * stopStream.
	 */
	boolean stopStream();
	/**
	 * tare.
	 */

	boolean tare();
	/**
	 * setDataRate.
	 */

	boolean setDataRate(int dataRate);
	/**
	 * getWrench.
	 */

	NWrench getWrench();
	/**
	 * getWrench.
	 */

	void getWrench(NWrench wrench);
	/**
	 * getForce.
	 */

	NVector3 getForce();
	/**
	 * getTorque.
	 */

	NVector3 getTorque();
	/**
	 * getForceNorm.
	 */

	double getForceNorm();
	/**
	 * getTorqueNorm.
	 */

	double getTorqueNorm();
}
