package galneza.device.ac;

/**
 * Actuator control in SI units: force in newton, payload in kilogram, position in metres. In NAC,
 * each boolean result tells whether the device accepted the command.
 */
public interface AC
{
    /**
     * Sets the callback for the device.
     *
     * @param callback The callback.
     */
    public void setCallback(ACCallback callback);

    /**
     * Connects to the AC device.
     *
     * @return True if the connection was established, false otherwise.
     */
    public boolean connect();

    /**
     * Disconnects from the AC device.
     */
    public void disconnect();

    /**
     * Answer if the connection is up.
     *
     * @return True if the AC was connected.
     */
    public boolean isConnected();

    /**
     * Calibrates the device.
     */
    public boolean calibrate();

    /**
     * Sets the load payload in the controller.
     *
     * @param kilogram The load payload in kilogram.
     * @return True if successful otherwise false.
     */
    public boolean setPayload(double kilogram);

    /**
     * Retracts the rod completely.
     *
     * @return True if successful otherwise false.
     */
    public boolean retract();

    /**
     * Starts the controller.
     */
    public boolean start();

    /**
     * Stops the controller.
     */
    public boolean stop();

    /**
     * Sets the target force the actuator should try to hold. Positive direction is away from the actuator.
     *
     * @param newton Force to target in newton.
     */
    public boolean setTargetForce(double newton);

    /**
     * Answers if the device is moving.
     * @return True if moving, false otherwise.
     */
    public boolean isMoving();

    /**
     * Gets the position of the deploying point.
     *
     * @return Position in m.
     */
    public double getPosition();

    /**
     * Gets the latest measured payload in kilogram.
     *
     * @return Payload in kilogram.
     */
    public double getPayload();
}
