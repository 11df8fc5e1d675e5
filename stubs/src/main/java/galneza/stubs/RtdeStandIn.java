// Stand-in of the robot controller's RTDE interface: a TCP server on 127.0.0.1:30004 with its own robot state.
package galneza.stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Packages are big-endian: u16 size (header included), u8 type, payload. After START it sends a
 * data package of the output recipe at the requested frequency until PAUSE; input data packages
 * are read by their types and written into the robot state, so an input register comes back in
 * the outputs. The tool moves on a slow circle, so actual_TCP_pose changes.
 * <p>
 * Start: {@code RtdeStandIn [port]}, port 30004 by default.
 */
public class RtdeStandIn extends LoopbackServer
{
    public final static int DEFAULT_PORT = 30004;

    private final static int SETUP_INPUTS = 73;
    private final static int SETUP_OUTPUTS = 79;
    private final static int PAUSE = 80;
    private final static int START = 83;
    private final static int DATA_PACKAGE = 85;
    private final static int REQUEST_PROTOCOL_VERSION = 86;
    private final static int HEADER_SIZE = 3;
    private final static int RUNTIME_STATE_PLAYING = 2;
    private final static int RUNTIME_STATE_PAUSED = 4;

    /**
     * The type of each output that is not a register, by the size that RTDE's reader of it takes.
     */
    private final static String[][] OUTPUT_TYPES = {
        {"VECTOR6D", "target_q target_qd target_qdd target_current target_moment actual_q actual_qd actual_current "
            + "joint_control_output actual_TCP_pose actual_TCP_speed actual_TCP_force target_TCP_pose target_TCP_speed "
            + "joint_temperatures actual_joint_voltage ft_raw_wrench"},
        {"VECTOR3D", "actual_tool_accelerometer elbow_position elbow_velocity payload_cog"},
        {"VECTOR6INT32", "joint_mode"},
        {"UINT64", "actual_digital_input_bits actual_digital_output_bits"},
        {"INT32", "robot_mode safety_mode safety_status analog_io_types euromap67_input_bits euromap67_output_bits "
            + "tool_mode tool_analog_input_types tool_output_voltage script_control_line"},
        {"UINT32", "runtime_state robot_status_bits safety_status_bits"},
        {"UINT8", "tool_output_mode tool_digital_output0_mode tool_digital_output1_mode"},
        {"DOUBLE", "timestamp actual_execution_time speed_scaling target_speed_fraction actual_momentum "
            + "actual_main_voltage actual_robot_voltage actual_robot_current standard_analog_input0 "
            + "standard_analog_input1 standard_analog_output0 standard_analog_output1 io_current euromap67_24V_voltage "
            + "euromap67_24V_current tool_analog_input0 tool_analog_input1 tool_output_current tool_temperature "
            + "tcp_force_scalar payload"},
    };
    private final static String[][] INPUT_TYPES = {
        {"UINT32", "speed_slider_mask"},
        {"DOUBLE", "speed_slider_fraction standard_analog_output_0 standard_analog_output_1"},
        {"UINT8", "standard_digital_output_mask configurable_digital_output_mask standard_digital_output "
            + "configurable_digital_output standard_analog_output_mask standard_analog_output_type"},
        {"VECTOR6D", "external_force_torque"},
    };

    private final long m_start = System.currentTimeMillis();
    /**
     * The robot state: every value by its name, as doubles.
     */
    private final Map<String, double[]> m_state = new HashMap<>();

    public RtdeStandIn(int port) throws IOException
    {
        super(port);
    }

    public static void main(String[] args) throws IOException, InterruptedException
    {
        int port = port(args, DEFAULT_PORT);
        keepRunning(new RtdeStandIn(port), port);
    }

    @Override
    protected void serve(Client client) throws IOException
    {
        new Session(client).run();
    }

    /**
     * Type name of an output, or NOT_FOUND for a name that the controller does not offer.
     */
    static String outputType(String name)
    {
        String type = registerType(name, "(input|output)");
        return type != null ? type : lookUp(OUTPUT_TYPES, name);
    }

    static String inputType(String name)
    {
        String type = registerType(name, "input");
        return type != null ? type : lookUp(INPUT_TYPES, name);
    }

    /**
     * The general purpose registers: bits 0 to 63 in two words, bits 64 to 127, int and double
     * registers 24 to 47.
     */
    private static String registerType(String name, String side)
    {
        if (name.matches(side + "_bit_registers(0_to_31|32_to_63)")) return "UINT32";
        if (name.matches(side + "_bit_register_(6[4-9]|[7-9][0-9]|1[01][0-9]|12[0-7])")) return "BOOL";
        if (name.matches(side + "_int_register_(2[4-9]|3[0-9]|4[0-7])")) return "INT32";
        if (name.matches(side + "_double_register_(2[4-9]|3[0-9]|4[0-7])")) return "DOUBLE";
        return null;
    }

    private static String lookUp(String[][] table, String name)
    {
        for (String[] row : table) {
            if ((" " + row[1] + " ").contains(" " + name + " ")) {
                return row[0];
            }
        }
        return "NOT_FOUND";
    }

    private static int length(String type)
    {
        switch (type) {
            case "VECTOR6D": return 6;
            case "VECTOR3D": return 3;
            case "VECTOR6INT32": return 6;
            default: return 1;
        }
    }

    private static int byteSize(String type)
    {
        switch (type) {
            case "BOOL": case "UINT8": return 1;
            case "INT32": case "UINT32": return 4;
            case "VECTOR6INT32": return 24;
            default: return 8 * length(type);
        }
    }

    /**
     * Any name not set yet starts as zeros of its type's length. So every output except timestamp,
     * the two TCP poses, runtime_state and the inputs written by apply stays 0 here, while the
     * real controller reports the robot's measured values.
     */
    private synchronized double[] value(String name, String type)
    {
        return m_state.computeIfAbsent(name, n -> new double[length(type)]);
    }

    /**
     * The robot's own motion: time, the tool on a circle of 5 cm radius, one turn in 20 s.
     */
    private synchronized void step(int runtimeState)
    {
        double t = (System.currentTimeMillis() - m_start) / 1000.0;
        double a = 2 * Math.PI * t / 20;
        m_state.put("timestamp", new double[] {t});
        double[] pose = {0.3 + 0.05 * Math.cos(a), 0.05 * Math.sin(a), 0.2, 0, Math.PI, 0};
        m_state.put("actual_TCP_pose", pose);
        m_state.put("target_TCP_pose", pose.clone());
        m_state.put("runtime_state", new double[] {runtimeState});
    }

    private static void write(DataOutputStream output, String type, double[] value) throws IOException
    {
        for (double v : value) {
            switch (type) {
                case "BOOL": output.writeBoolean(v != 0); break;
                case "UINT8": output.writeByte((int) v); break;
                case "INT32": case "UINT32": case "VECTOR6INT32": output.writeInt((int) (long) v); break;
                case "UINT64": output.writeLong((long) v); break;
                default: output.writeDouble(v); break;
            }
        }
    }

    private static double read(DataInputStream input, String type) throws IOException
    {
        switch (type) {
            case "BOOL": return input.readBoolean() ? 1 : 0;
            case "UINT8": return input.readUnsignedByte();
            case "INT32": return input.readInt();
            case "UINT32": return input.readInt() & 0xFFFFFFFFL;
            default: return input.readDouble();
        }
    }

    /**
     * One client connection with its recipes.
     */
    private class Session
    {
        private final Client m_client;
        private final List<List<String>> m_recipes = new ArrayList<>();
        private List<String> m_outputNames = new ArrayList<>();
        private int m_outputRecipe = 0;
        private double m_frequency = 125;

        Session(Client client)
        {
            m_client = client;
            m_recipes.add(null); // recipe id 0 means rejected
        }

        void run() throws IOException
        {
            DataInputStream input = new DataInputStream(m_client.input);
            while (true) {
                int size = input.readUnsignedShort();
                int type = input.readUnsignedByte();
                byte[] payload = new byte[size - HEADER_SIZE];
                input.readFully(payload);
                handle(type, payload);
            }
        }

        private void handle(int type, byte[] payload) throws IOException
        {
            DataInputStream body = new DataInputStream(new ByteArrayInputStream(payload));
            switch (type) {
                case REQUEST_PROTOCOL_VERSION:
                    int version = body.readUnsignedShort();
                    reply(type, new byte[] {(byte) (version == 1 || version == 2 ? 1 : 0)});
                    break;
                case SETUP_OUTPUTS:
                    m_frequency = body.readDouble();
                    m_outputNames = names(body);
                    byte[] recipe = recipe(m_outputNames, true);
                    m_outputRecipe = recipe[0];
                    reply(type, recipe);
                    break;
                case SETUP_INPUTS:
                    reply(type, recipe(names(body), false));
                    break;
                case START:
                    reply(type, new byte[] {1});
                    startSending();
                    break;
                case PAUSE:
                    stopSending();
                    step(RUNTIME_STATE_PAUSED);
                    reply(type, new byte[] {1});
                    break;
                case DATA_PACKAGE:
                    apply(payload);
                    break;
                // Other types, such as a request for the controller version or a text message, get
                // no reply here, whereas the real controller answers a version request.
                default:
                    break;
            }
        }

        private List<String> names(DataInputStream body) throws IOException
        {
            byte[] text = new byte[body.available()];
            body.readFully(text);
            List<String> names = new ArrayList<>();
            for (String name : new String(text, StandardCharsets.US_ASCII).split(",")) {
                if (!name.trim().isEmpty()) {
                    names.add(name.trim());
                }
            }
            return names;
        }

        /**
         * Registers the recipe and returns [recipe id][types]; an input recipe with an unknown
         * name gets id 0.
         */
        private byte[] recipe(List<String> names, boolean outputs)
        {
            List<String> types = new ArrayList<>();
            for (String name : names) {
                types.add(outputs ? outputType(name) : inputType(name));
            }
            int id = 0;
            if (outputs || !types.contains("NOT_FOUND")) {
                m_recipes.add(types.contains("NOT_FOUND") ? null : names);
                id = m_recipes.size() - 1;
            }
            byte[] text = String.join(",", types).getBytes(StandardCharsets.US_ASCII);
            byte[] reply = new byte[1 + text.length];
            reply[0] = (byte) id;
            System.arraycopy(text, 0, reply, 1, text.length);
            return reply;
        }

        /**
         * Writes an input package into the robot state, when its length is that of its recipe.
         */
        private void apply(byte[] payload) throws IOException
        {
            int id = payload[0] & 0xFF;
            List<String> names = id < m_recipes.size() ? m_recipes.get(id) : null;
            if (names == null) {
                return;
            }
            int size = 1;
            for (String name : names) {
                size += byteSize(inputType(name));
            }
            if (size != payload.length) {
                return;
            }
            DataInputStream body = new DataInputStream(new ByteArrayInputStream(payload, 1, payload.length - 1));
            synchronized (RtdeStandIn.this) {
                for (String name : names) {
                    String type = inputType(name);
                    double[] value = value(name, type);
                    for (int i = 0; i < value.length; i++) {
                        value[i] = read(body, type);
                    }
                }
                double[] mask = m_state.get("speed_slider_mask");
                if (mask != null && ((long) mask[0] & 1) != 0) {
                    m_state.put("target_speed_fraction", value("speed_slider_fraction", "DOUBLE").clone());
                }
            }
        }

        private void startSending()
        {
            // The period is 1000 / frequency truncated to whole milliseconds, so 125 Hz gives 8 ms
            // but 300 Hz gives 3 ms, about 333 packages a second rather than the 300 asked for.
            m_client.startStream(START, (long) (1000 / m_frequency), () -> {
                step(RUNTIME_STATE_PLAYING);
                sendData();
            });
        }

        private void stopSending()
        {
            m_client.stopStream(START);
        }

        private void sendData() throws IOException
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(bytes);
            data.writeByte(m_outputRecipe);
            synchronized (RtdeStandIn.this) {
                for (String name : m_outputNames) {
                    String type = outputType(name);
                    write(data, type, value(name, type));
                }
            }
            reply(DATA_PACKAGE, bytes.toByteArray());
        }

        private void reply(int type, byte[] payload) throws IOException
        {
            m_client.send(ByteBuffer.allocate(HEADER_SIZE + payload.length).putShort((short) (HEADER_SIZE + payload.length))
                    .put((byte) type).put(payload).array());
        }
    }
}
