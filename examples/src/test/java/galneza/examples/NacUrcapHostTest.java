package galneza.examples;

import static galneza.examples.AnsweringViewAPIProvider.click;
import static galneza.examples.AnsweringViewAPIProvider.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.ur.urcap.api.domain.data.DataModel;

import java.awt.GraphicsEnvironment;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import galneza.device.NDevice;
import galneza.nacurcap.Script;
import galneza.nacurcap.installation.InstallationContribution;
import galneza.nacurcap.program.ForceView;
import galneza.nacurcap.program.NACProgramNodeContribution;
import galneza.nacurcap.program.NACProgramNodeContribution.FunctionEnum;
import galneza.stubs.NacStandIn;
import galneza.stubs.ScriptWriterStandIn;
import galneza.ur_mock.MockDataModel;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Jobs of the NAC plug-in, from Activator through the host example, against the NAC stand-in.
 */
class NacUrcapHostTest {

    /**
     * Shared by every test, including the RPC server it starts and the function list it publishes,
     * so no test may rely on another having run first.
     */
    static NacUrcapHost host;
    static NacStandIn nac;

    /**
     * JUnit makes a new test instance per test by default, so each test starts with a fresh
     * provider and a null answer.
     */
    final AnsweringViewAPIProvider user = new AnsweringViewAPIProvider();
    /**
     * The panel of the latest installation; combo searches it.
     */
    JPanel panel;

    @BeforeAll
    static void start() throws Exception {
        nac = new NacStandIn(NDevice.DEFAULT_PORT);
        host = new NacUrcapHost();
    }

    @AfterAll
    static void stop() throws Exception {
        nac.close();
    }

    InstallationContribution installation(String ip, int mode) {
        MockDataModel model = new MockDataModel();
        model.set("ip", ip);
        return installation(model, mode);
    }

    InstallationContribution installation(DataModel model, int mode) {
        panel = new JPanel();
        panel.setSize(600, 400);
        // The mode index is chosen after creation so that the combo's own handler stores the type:
        // 0 is disabled, 1 Ethernet and 2 analog, as the mode test checks.
        InstallationContribution installation = host.createInstallation(user, panel, model);
        combo("Disabled").setSelectedIndex(mode);
        return installation;
    }

    /**
     * Finds a combo by the text of its first item, since the panel gives no other handle; if none
     * matches, the test fails with an AssertionError.
     */
    JComboBox<?> combo(String firstItem) {
        for (JComboBox<?> combo : find(panel, JComboBox.class)) {
            if (combo.getItemAt(0).toString().equals(firstItem)) {
                return combo;
            }
        }
        throw new AssertionError("No combo box starting with " + firstItem);
    }

    @Test
    void activatorRegistersBothServices() {
        assertEquals("Galneza NAC", host.installationService.getTitle(Locale.ENGLISH));
        assertEquals("NAC", host.programService.getId());
    }

    @Test
    void modeComboStoresTypeAndShowsItsRows() {
        InstallationContribution installation = installation("127.0.0.1", 1);
        // In find order, field 0 is the payload and field 1 the IP, and each row's visibility is
        // read from the field's parent.
        List<JTextField> fields = find(panel, JTextField.class);
        JComboBox<?> mounting = combo("0 (upside up)");
        assertTrue(installation.isEthernet() && installation.getEnabled());
        assertTrue(fields.get(0).getParent().isVisible() && fields.get(1).getParent().isVisible());
        assertFalse(mounting.getParent().isVisible());

        combo("Disabled").setSelectedIndex(2);
        assertTrue(installation.isAnalog() && installation.getEnabled());
        assertTrue(fields.get(0).getParent().isVisible() && mounting.getParent().isVisible());
        assertFalse(fields.get(1).getParent().isVisible());

        combo("Disabled").setSelectedIndex(0);
        assertEquals(InstallationContribution.NAC_TYPE_NONE, installation.getNACType());
        assertFalse(installation.getEnabled() || fields.get(0).getParent().isVisible());
    }

    @Test
    void ipFieldStoresTheAddressAndConnects() {
        InstallationContribution installation = installation("127.0.0.2", 1);
        JTextField ip = find(panel, JTextField.class).get(1);
        assertFalse(installation.isConnected());

        user.answer = "127.0.0.1";
        // The click opens the string keyboard, which answers at once, so the IP is stored and the
        // connection made before click returns.
        click(ip);
        assertEquals("127.0.0.1", installation.getIP());
        assertTrue(installation.isConnected());
        List<JLabel> labels = find(ip.getParent(), JLabel.class);
        // The row's last label carries the status icon, which is set once the connection is made.
        assertNotNull(labels.get(labels.size() - 1).getIcon());
    }

    @Test
    void payloadGoesToTheDeviceOrThroughNac2() {
        InstallationContribution installation = installation("127.0.0.1", 1);
        JTextField payload = find(panel, JTextField.class).get(0);
        user.answer = 2.5;
        click(payload);
        // 2.5 kg reaches the device as 2500 g; the text uses String.format with the default
        // locale, which is why the expected value is formatted the same way.
        assertEquals(2500, nac.getPayloadGram());
        assertEquals(2.5, installation.getPayload());
        assertEquals(String.format("%.2f", 2.5), payload.getText());

        combo("Disabled").setSelectedIndex(2);
        user.answer = 20.0;
        click(payload);
        assertEquals(15.0, installation.getPayload());
        assertEquals(2500, nac.getPayloadGram());
    }

    @Test
    void robotMountingStoresMinusOneOrOne() {
        InstallationContribution installation = installation("127.0.0.1", 2);
        combo("0 (upside up)").setSelectedIndex(1);
        // Index 1 stores 1 and index 0 stores -1.
        assertEquals(1, installation.getRobotMounting());
        combo("0 (upside up)").setSelectedIndex(0);
        assertEquals(-1, installation.getRobotMounting());
    }

    @Test
    void functionsFollowTheEnabledFlag() {
        InstallationContribution installation = installation("127.0.0.1", 1);
        // closeView publishes the enabled functions into the host's function model; with the type
        // set to disabled the list is empty.
        installation.closeView();
        assertEquals("[nac_start(), nac_stop(), nac_set_target_force(newton), nac_retract(), nac_set_payload(kilogram), "
                + "nac_get_position(), nac_get_payload(), nac_calibrate(), nac_is_moving()]", host.functionModel.toString());

        combo("Disabled").setSelectedIndex(0);
        installation.closeView();
        assertEquals("[]", host.functionModel.toString());
    }

    @Test
    void ethernetScriptShowsDeviceErrorsAndDefinesTheFunctions() throws Exception {
        installation("127.0.0.1", 1);
        nac.setError("distance", 1);
        String script = host.runProgram(host.createProgramNode(user, new JPanel()));
        nac.setError("distance", 0);
        assertTrue(script.startsWith(Script.NAC_ERROR_DISTANCE_SENSOR_MIN_MAX_THRESHOLDS_TOO_CLOSE + "\n" + Script.CONNECT_RPC + "\n"));
        assertTrue(script.contains(Script.DEFINE_START + "\n") && script.endsWith(Script.DEFINE_IS_MOVING + "\n"));
        assertFalse(script.contains(Script.NAC_ERROR_IMU));

        installation("127.0.0.1", 1).setIP("127.0.0.2");
        script = host.runProgram(host.createProgramNode(user, new JPanel()));
        assertTrue(script.startsWith(Script.NAC_ERROR_CONNECTION) && script.contains("  halt\nnac_rpc = rpc_factory("));

        // This host's RPC server holds the port, so another host's cannot start.
        NacUrcapHost other = new NacUrcapHost();
        // Reassigned so that combo searches the second host's panel, not the first.
        panel = new JPanel();
        other.createInstallation(user, panel, "127.0.0.1");
        combo("Disabled").setSelectedIndex(1);
        script = other.runProgram(other.createProgramNode(user, new JPanel()));
        assertTrue(script.startsWith(Script.RPC_ERROR_CONNECTION) && script.contains("  halt\nnac_rpc = rpc_factory("));
    }

    /**
     * A plain Apache XML-RPC client on the port where the host's RPC server answers, playing the
     * robot program's side.
     */
    static XmlRpcClient robot() throws Exception {
        XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
        config.setServerURL(new URL("http://127.0.0.1:57159/RPC2"));
        XmlRpcClient robot = new XmlRpcClient();
        robot.setConfig(config);
        return robot;
    }

    @Test
    void robotProgramCallsReachTheNac() throws Exception {
        installation("127.0.0.1", 1);
        host.runProgram(host.createProgramNode(user, new JPanel()));
        XmlRpcClient robot = robot();
        assertEquals(true, robot.execute("nac.setTargetForce", new Object[] {12.5}));
        assertEquals(12500, nac.getTargetForceMillinewton());
        assertEquals(true, robot.execute("nac.stop", new Object[0]));
        assertEquals(robot.execute("nac.getPosition", new Object[0]), robot.execute("nac.getPosition", new Object[0]));
    }

    @Test
    void programNodeStoresTheFunctionAndIsDefinedWithAnEnabledInstallation() {
        installation("127.0.0.1", 1);
        JPanel programPanel = new JPanel();
        NACProgramNodeContribution node = host.createProgramNode(user, programPanel);
        assertEquals("NAC Select", node.getTitle());
        // A new node is undefined; index 3 selects set_target_force, whose default of 10 N appears
        // in the title and adds a force view.
        assertFalse(node.isDefined());

        find(programPanel, JComboBox.class).get(0).setSelectedIndex(3);
        assertEquals(FunctionEnum.set_target_force, node.getFunctionEnum());
        assertEquals("NAC set target force: " + String.format("%.1f", 10.0) + " (N)", node.getTitle());
        assertEquals(1, find(programPanel, ForceView.class).size());
        assertTrue(node.isDefined());

        combo("Disabled").setSelectedIndex(0);
        // Disabling the installation makes the same node undefined again.
        assertFalse(node.isDefined());
    }

    @Test
    void chosenFunctionShowsItsSubViewInAShownFrame() throws Exception {
        // Skipped on a headless machine, since a frame cannot be shown there.
        assumeFalse(GraphicsEnvironment.isHeadless(), "a shown frame needs a display");
        JPanel programPanel = new JPanel();
        host.createProgramNode(user, programPanel);
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.setContentPane(programPanel);
            frame.pack();
            frame.setVisible(true);
        });
        // The window settles first, so that no late layout of its own hides a missing one.
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> find(programPanel, JComboBox.class).get(0).setSelectedIndex(3));
        SwingUtilities.invokeAndWait(frame::dispose);
        // Dispose does not reset component bounds, so the height read here is the one the shown
        // layout gave the force view.
        assertTrue(find(programPanel, ForceView.class).get(0).getHeight() > 0);
    }

    @Test
    void programNodeKeypadsClampForceAndPayload() {
        installation("127.0.0.1", 1);
        JPanel programPanel = new JPanel();
        NACProgramNodeContribution node = host.createProgramNode(user, programPanel);
        JComboBox<?> function = find(programPanel, JComboBox.class).get(0);

        function.setSelectedIndex(3);
        user.answer = 200.0;
        click(find(programPanel, JTextField.class).get(0));
        // At index 3, 200 N is clamped to 150; at index 5, a payload of -20 kg is clamped to -11.
        assertEquals(150.0, node.getForce());
        assertEquals(String.format("%.1f", 150.0), find(programPanel, JTextField.class).get(0).getText());

        function.setSelectedIndex(5);
        user.answer = -20.0;
        click(find(programPanel, JTextField.class).get(0));
        assertEquals(-11.0, node.getPayload());
        assertEquals("NAC set payload: " + String.format("%.2f", -11.0) + " (kg)", node.getTitle());
    }

    @Test
    void programNodeWritesTheLineOfItsFunction() {
        NACProgramNodeContribution node = host.createProgramNode(user, new JPanel());
        // Entry i is the line written for FunctionEnum.values()[i]. Entry 0 writes nothing, and
        // the force and payload lines use their defaults of 10.0 and 1.0.
        String[] lines = {"", "nac_start()\n", "nac_stop()\n", "nac_set_target_force(10.0)\n", "nac_retract()\n",
            "nac_set_payload(1.0)\n", "nac_calibrate()\n"};
        for (int i = 0; i < lines.length; i++) {
            node.onFunctionSelection(FunctionEnum.values()[i]);
            ScriptWriterStandIn writer = new ScriptWriterStandIn();
            node.generateScript(writer);
            assertEquals(lines[i], writer.generateScript());
        }
    }

    @Test
    void analogScriptDefinesEveryFunctionAndKeepsTheCalibration() throws Exception {
        // The same model is passed again at 562, so the second script is built for the same
        // installation after the calibration is saved.
        DataModel model = new MockDataModel();
        model.set("ip", "127.0.0.1");
        installation(model, 2);
        String script = host.runProgram(host.createProgramNode(user, new JPanel()));
        assertTrue(script.contains("thread nac_control_thread():") && script.contains("def nac_calibrate():"));
        String functions = host.functionModel.toString();
        // The brackets are stripped from the list and each entry is cut to its definition; for
        // example "nac_set_target_force(newton)" becomes "def nac_set_target_force(". Equal first
        // and last indexes mean at most one definition, and contains requires at least one.
        for (String function : functions.substring(1, functions.length() - 1).split(", ")) {
            String definition = "def " + function.substring(0, function.indexOf('(') + 1);
            assertEquals(script.indexOf(definition), script.lastIndexOf(definition), definition);
            assertTrue(script.contains(definition), definition);
        }

        XmlRpcClient robot = robot();
        // Sets the position limits over RPC and saves them; the next script must declare 1.5 and
        // 8.5 as its limits.
        assertEquals(true, robot.execute("nac.setPosMinMax", new Object[] {1.5, 8.5}));
        assertEquals(true, robot.execute("nac.save", new Object[0]));
        installation(model, 2);
        script = host.runProgram(host.createProgramNode(user, new JPanel()));
        assertTrue(script.contains("global nac_pos_min = 1.5\n") && script.contains("global nac_pos_max = 8.5\n"));
    }
}
