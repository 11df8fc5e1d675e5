/*
 * Default values shared across the plugin; PORT is where the loopback XML-RPC server listens.
 */
package galneza.nacurcap;

public class Default {
    public static final int PORT = 57159;
    public static final double FORCE_NEWTON = 10;
    public static final double PAYLOAD = 1;
    public static final int ROBOT_MOUNTING = -1;
    public static final int PISTON_DISTANCE = 0;
}
