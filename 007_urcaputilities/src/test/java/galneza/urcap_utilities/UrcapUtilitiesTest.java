/*
 * Tests the URCap helper layer against mocks of the host API, whose installation API carries a UR3
 * I/O model. ExtendedDataModel is checked on arrays of joint positions and poses, on IO references
 * and on active levels, and on how it fails when a stored value no longer fits.
 * ExtendedScriptWriter's line appending and ExtendedTreeNode's child search come next, then the
 * script snippets DigitalIO produces and the function ReachabilityCheck picks for each software
 * version.
 */
package galneza.urcap_utilities;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import galneza.stubs.ScriptWriterStandIn;
import galneza.stubs.TreeNodeStandIn;
import galneza.ur_mock.MockDataModel;
import galneza.ur_mock.MockIOModel;
import galneza.ur_mock.MockInstallationAPI;
import galneza.ur_mock.MockSoftwareVersion;
import galneza.urcap_utilities.extension.ExtendedDataModel;
import galneza.urcap_utilities.extension.ExtendedScriptWriter;
import galneza.urcap_utilities.extension.ExtendedTreeNode;
import galneza.urcap_utilities.script.DigitalIO;
import galneza.urcap_utilities.script.ReachabilityCheck;

import org.junit.jupiter.api.Test;

class UrcapUtilitiesTest {

    /**
     * JUnit makes a new test instance for each test method by default, so every test starts with a
     * fresh mock API.
     */
    private final MockInstallationAPI api = new MockInstallationAPI();

    UrcapUtilitiesTest() {
        // Set here, because io() looks up every IO in this model.
        api.ioModel = MockIOModel.getUR3CobotIOModel();
    }

    /**
     * Returns the first IO with the given default name; next() throws NoSuchElementException if
     * the model has none.
     */
    private IO io(String defaultName) {
        return api.getIOModel().getIOs(io -> io.getDefaultName().equals(defaultName)).iterator().next();
    }

    @Test
    void dataModelStoresArraysIoAndActiveLevels() {
        MockDataModel internal = new MockDataModel();
        ExtendedDataModel model = new ExtendedDataModel(internal, api);
        JointPositions joints = api.getValueFactoryProvider().getJointPositionFactory()
                .createJointPositions(0, -90, 90, -90, -90, 30, Angle.Unit.DEG);
        model.set("joints", new JointPositions[] {joints, joints});
        // The cast null selects the get overload for that array type.
        JointPositions[] read = model.get("joints", (JointPositions[]) null);
        assertEquals(2, read.length);
        assertEquals(30, read[1].getAllJointPositions()[5].getPosition(Angle.Unit.DEG), 1e-9);

        Pose pose = api.getValueFactoryProvider().getPoseFactory().createPose(0.3, 0.1, 0.2, 0, Math.PI, 0, Length.Unit.M, Angle.Unit.RAD);
        model.set("poses", new Pose[] {pose});
        // Written in metres and radians and read back in millimetres and degrees: 0.3 m becomes
        // 300 mm and π rad becomes 180 degrees.
        assertArrayEquals(new double[] {300, 100, 200, 0, 180, 0},
                model.get("poses", (Pose[]) null)[0].toArray(Length.Unit.MM, Angle.Unit.DEG), 1e-9);

        model.set("io", io("tool_out[1]"));
        // The stored IO must come back as the very instance the I/O model holds, not as an equal
        // copy.
        assertSame(io("tool_out[1]"), model.get("io", (IO) null));
        model.set("ios", new IO[] {io("digital_in[3]"), io("config_out[0]")});
        assertEquals(2, model.get("ios", (IO[]) null).length);
        // Writing straight into the inner model puts in a name that no IO in the UR3 model has, so
        // the typed get throws NoSuchElementException.
        internal.set("io", "digital_out[99]");
        assertThrows(NoSuchElementException.class, () -> model.get("io", (IO) null));

        model.set("levels", new DigitalIO.ActiveLevel[] {DigitalIO.ActiveLevel.LOW, DigitalIO.ActiveLevel.HIGH});
        assertArrayEquals(new DigitalIO.ActiveLevel[] {DigitalIO.ActiveLevel.LOW, DigitalIO.ActiveLevel.HIGH},
                model.get("levels", (DigitalIO.ActiveLevel[]) null));
        // Seven numbers under a key meant for joint positions make the typed get throw
        // IllegalStateException rather than return a malformed value.
        internal.set("joints", new double[7]);
        assertThrows(IllegalStateException.class, () -> model.get("joints", (JointPositions[]) null));
    }

    @Test
    void scriptWriterAppendsLinesAndTreeNodeFindsChildrenOfType() throws Exception {
        ExtendedScriptWriter writer = new ExtendedScriptWriter(new ScriptWriterStandIn());
        writer.appendLines("a = 1", "b = 2");
        writer.appendLines(Arrays.asList("c = 3"));
        // Every appended line ends with a newline, the last one included.
        assertEquals("a = 1\nb = 2\nc = 3\n", writer.generateScript());

        // The tree is: first (String) with its own String child, a plain node, and last (Integer).
        // Searching for Number or String returns first and last in order. Integer matches through
        // its supertype Number, while the grandchild and the plain node are left out.
        TreeNodeStandIn root = new TreeNodeStandIn(new ProgramNode() { });
        TreeNode first = root.addChild(TreeNodeStandIn.urcapNode(String.class));
        first.addChild(TreeNodeStandIn.urcapNode(String.class));
        root.addChild(new ProgramNode() { });
        TreeNode last = root.addChild(TreeNodeStandIn.urcapNode(Integer.class));
        List<TreeNode> found = new ExtendedTreeNode(root).getChildrenOfType(Number.class, String.class);
        assertEquals(Arrays.asList(first, last), found);
    }

    @Test
    void digitalIoScriptAndReachabilityByVersion() {
        DigitalIO.Output standard = new DigitalIO.Output(io("digital_out[2]"), DigitalIO.ActiveLevel.LOW);
        // A LOW active level inverts the level that is written, so setting the output writes
        // False.
        assertEquals("set_standard_digital_out(2, False)", standard.set());
        // Without a level the output sets True.
        assertEquals("set_configurable_digital_out(1, True)", new DigitalIO.Output(io("config_out[1]")).set());
        DigitalIO.Input tool = new DigitalIO.Input(io("tool_in[1]"), DigitalIO.ActiveLevel.LOW);
        // For a LOW-active input, isSet negates the raw read and isUnset is the raw read itself.
        assertEquals("(not get_tool_digital_in(1))", tool.isSet());
        assertEquals("get_tool_digital_in(1)", tool.isUnset());
        // Output IOs are rejected as inputs, and analog IOs are rejected as digital outputs.
        assertThrows(IllegalArgumentException.class, () -> new DigitalIO.Input(io("digital_out[0]")));
        assertThrows(IllegalArgumentException.class, () -> new DigitalIO.Output(io("analog_out[0]")));

        // The chosen function changes between 3.14.2 and 3.14.3 on the 3 series and between 5.9.3
        // and 5.10.0 on the 5 series, while 6.0.0 gets is_within_safety_limits again; toString
        // gives the bare function name without an argument.
        assertEquals("is_within_safety_limits(p)", new ReachabilityCheck(new MockSoftwareVersion(3, 14, 2, 0)).isReachable("p"));
        assertEquals("get_inverse_kin_has_solution(p)", new ReachabilityCheck(new MockSoftwareVersion(3, 14, 3, 0)).isReachable("p"));
        assertEquals("is_within_safety_limits(p)", new ReachabilityCheck(new MockSoftwareVersion(5, 9, 3, 0)).isReachable("p"));
        assertEquals("get_inverse_kin_has_solution(p)", new ReachabilityCheck(new MockSoftwareVersion(5, 10, 0, 0)).isReachable("p"));
        assertEquals("is_within_safety_limits", new ReachabilityCheck(new MockSoftwareVersion(6, 0, 0, 0)).toString());
    }
}
