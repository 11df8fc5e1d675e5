package galneza.device.ac;

/**
 * Used as a callback for AC devices.
 */
public interface ACCallback
{
}
