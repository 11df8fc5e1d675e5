package galneza.nacurcap;

import com.ur.urcap.api.domain.script.ScriptWriter;

import java.io.InputStream;
import java.util.Scanner;

import galneza.nacurcap.installation.InstallationContribution;

public class Script {
    /**
     * Handler name under which the RPC server registers NAC or NAC2; the script calls go through
     * nac_rpc.nac, so this must stay "nac".
     */
    public static final String NAC = "nac";

    /**
     * The leading spaces and the halt line are written with appendRaw, so a failed connection
     * stops the program right after the popup.
     */
    public static final String NAC_ERROR_CONNECTION = "  popup(\"Couldn't connect to the NAC controller\", title = \"NAC connection error\", error = True)\n  halt\n";
    public static final String NAC_ERROR_IMU = "popup(\"Check IMU wires.\", title = \"NAC IMU error\", error = True)\n";
    public static final String NAC_ERROR_IO_DRIVER = "popup(\"The NAC might not function correctly\", title = \"NAC IO driver error\", error = True)\n";
    public static final String NAC_ERROR_REGULATOR = "popup(\"Check regulator wires\", title = \"NAC regulator error\", error = True)\n";
    public static final String NAC_ERROR_DISTANCE_SENSOR = "popup(\"Check distance sensor wires\", title = \"NAC distance sensor error\", error = True)\n";
    public static final String NAC_ERROR_DISTANCE_SENSOR_MIN_MAX_THRESHOLDS_TOO_CLOSE = "popup(\"Calibrate while making sure the NAC is not obstructed\", title = \"NAC distance sensor MIN/MAX error\", error = True)\n";

    public static final String RPC_ERROR_CONNECTION = "  popup(\"Couldn't connect the NAC RPC server\", title = \"NAC RPC connection error\", error = True)\n  halt\n";

    /**
     * Creates the nac_rpc proxy that every DEFINE_* helper uses, so it must be written before any
     * of them.
     */
    public static final String CONNECT_RPC = "nac_rpc = rpc_factory(\"xmlrpc\", \"http://127.0.0.1:" + String.valueOf(Default.PORT).replace(",", ".") + "/RPC2\")";

    public static final String DEFINE_START = "def nac_start(): nac_rpc.nac.start() end";
    public static final String START = "nac_start()";

    public static final String DEFINE_STOP = "def nac_stop(): nac_rpc.nac.stop() end";
    public static final String STOP = "nac_stop()";

    /**
     * Adding 0.0 makes the value sent over XML-RPC a float even when the script passes an integer.
     */
    public static final String DEFINE_SET_TARGET_FORCE = "def nac_set_target_force(newton): nac_rpc.nac.setTargetForce(newton + 0.0) end";
    /**
     * String.valueOf gives the number with a point, so 12.5 becomes "nac_set_target_force(12.5)"
     * and 0 becomes "nac_set_target_force(0.0)"; the installation strips the trailing three digits
     * and the parentheses to get the bare function name.
     */
    public static final String SET_TARGET_FORCE(double newton) { return "nac_set_target_force(" + String.valueOf(newton).replace(",", ".") + ")"; }
    /**
     * Argument names shown for the registered program function and matching the parameter in
     * DEFINE_SET_TARGET_FORCE.
     */
    public static final String[] SET_TARGET_FORCE_ARGUMENTS = new String[]{"newton"};

    /**
     * After the retract RPC this helper calls nac_start(), so DEFINE_START must be written before
     * it.
     */
    public static final String DEFINE_RETRACT = "  def nac_retract():\n    nac_rpc.nac.retract()\n    nac_start()\n  end\n";
    public static final String RETRACT = "nac_retract()";

    public static final String DEFINE_SET_PAYLOAD = "def nac_set_payload(kilogram): nac_rpc.nac.setPayload(kilogram + 0.0) end";
    public static final String SET_PAYLOAD(double kilogram) { return "nac_set_payload(" + String.valueOf(kilogram).replace(",", ".") + ")"; }
    public static final String[] SET_PAYLOAD_ARGUMENTS = new String[]{"kilogram"};

    public static final int MILLIMETER_PER_METER = 1000;
    /**
     * The value from getPosition is multiplied by 1000 in the script, so 0.015 returned by the
     * device becomes 15 here.
     */
    public static final String DEFINE_GET_POSITION = "def nac_get_position(): return nac_rpc.nac.getPosition() * " + String.valueOf(MILLIMETER_PER_METER).replace(",", ".") + " end";
    public static final String GET_POSITION = "nac_get_position()";

    public static final String DEFINE_GET_PAYLOAD = "def nac_get_payload(): return nac_rpc.nac.getPayload() end";
    public static final String GET_PAYLOAD = "nac_get_payload()";

    /**
     * Calls nac_get_payload after calibrating, so DEFINE_GET_PAYLOAD must come before it in the
     * script.
     */
    public static final String DEFINE_CALIBRATE = "  def nac_calibrate():\n    nac_rpc.nac.calibrate()\n    return nac_get_payload()\n  end\n";
    public static final String CALIBRATE = "nac_calibrate()";

    public static final String DEFINE_IS_MOVING = "def nac_is_moving(): return nac_rpc.nac.isMoving() end";
    public static final String IS_MOVING = "nac_is_moving()";


    /**
     * The port argument is not read here; the script reaches the server through the nac_rpc proxy
     * that the caller writes first. The values come from the NAC2 when the script is generated, so
     * a change made later in the installation takes effect only on the next generation.
     */
    public static final void addAnalogFunctionInterface(ScriptWriter writer, int port, NAC2 nac2) {
        writer.appendRaw(
                 "  # fixed settings defined in installation\n"
                +"  global nac_distance_input_idx = " + nac2.getDistanceInputIdx() + "\n"
                +"  global nac_regulator_A_idx = " + nac2.getPistonAOutputIdx() + "\n"
                +"  global nac_regulator_B_idx = " + nac2.getPistonBOutputIdx() + "\n"
                +"  global nac_stroke_in_mm = " + nac2.getStroke() + "\n"
                +"  global nac_zaxis_base = " + nac2.getRobotMounting() + "\n"
                +"  # Temporary variables that are only defined between start and stop\n"
                +"  global nac_is_moving_variable = False\n"
                +"  global nac_angle_gravity = 0.0\n"
                +"  global nac_target_force = 0\n"
                +"  global nac_thrd = 0\n"
                +"  # Calibrated variables that are calculated during calibration and stored between programs\n"
                +"  # default weight is the user defined payload, minus the weight of the NAC.\n"
                +"  global nac_weight_calib_kg = " + nac2.getPayload() + "\n"
                +"  global nac_pos_min = " + nac2.getPosMin() + "\n"
                +"  global nac_pos_max = " + nac2.getPosMax() + "\n"
        );

        // The three resources are appended in this order after the globals, because they may refer
        // to the globals written above.
        writer.appendRaw(readScript("/scripts/general.script"));
        writer.appendRaw(readScript("/scripts/thread.script"));
        writer.appendRaw(readScript("/scripts/calibrate.script"));

    }

    /**
     * Returns the whole resource as one string, because the \A delimiter matches only at the input
     * start, so next() reads everything. On any exception, including a missing resource or an
     * empty stream, it prints the trace and returns an empty string, so nothing is appended.
     */
    private static final String readScript(String path) {
        String script = "";
        try {
            InputStream input_stream = InstallationContribution.class.getResourceAsStream(path);
            Scanner scanner = new Scanner(input_stream, "UTF-8");
            script = scanner.useDelimiter("\\A").next();
            scanner.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return script;
    }

}
