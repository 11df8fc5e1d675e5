/*
 * Builds a mock installation with a UR3 IO model, stores joint positions, a pose, IOs and an
 * active level in the extended data model and reads them back, then writes digital IO and
 * reachability lines through the extended script writer, and finally counts typed children of a
 * hand-built program tree. The mock installation API is shared by all three parts: its value
 * factories make the positions and pose, and its IO model is what find searches. That IO model
 * must therefore be set before the first find call.
 */
package galneza.examples;

import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import java.util.Arrays;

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

/**
 * The extensions of the robot UI's API over the project's mocks: the extended data model, script
 * writer and tree node, the digital IO script strings and the reachability check.
 */
public class UrcapUtilitiesExample {

    public static void main(String[] args) throws TreeStructureException {
        MockInstallationAPI api = new MockInstallationAPI();
        // Set before the data model is built and before any find call, since find searches this IO
        // model.
        api.ioModel = MockIOModel.getUR3CobotIOModel();
        ExtendedDataModel model = new ExtendedDataModel(new MockDataModel(), api);

        // Six joint angles in degrees; the same value is stored twice to show that an array may
        // hold duplicates.
        JointPositions home = api.getValueFactoryProvider().getJointPositionFactory()
                .createJointPositions(0, -90, 90, -90, -90, 0, Angle.Unit.DEG);
        model.set("waypoints", new JointPositions[] {home, home});
        // Position 300, 100, 200 in millimetres and rotation 0, 180, 0 in degrees; it is read back
        // below as an array in the same units.
        Pose pose = api.getValueFactoryProvider().getPoseFactory().createPose(300, 100, 200, 0, 180, 0, Length.Unit.MM, Angle.Unit.DEG);
        model.set("poses", new Pose[] {pose});
        IO output = find(api, "digital_out[2]");
        model.set("gripper", output);
        model.set("signals", new IO[] {output, find(api, "tool_in[1]")});
        model.set("level", DigitalIO.ActiveLevel.LOW);
        // Each cast null picks which typed get is called, so the value comes back as an array, an
        // IO or the enum without a further cast.
        System.out.println("waypoints " + model.get("waypoints", (JointPositions[]) null).length
                + ", pose " + Arrays.toString(model.get("poses", (Pose[]) null)[0].toArray(Length.Unit.MM, Angle.Unit.DEG))
                + ", IO " + model.get("gripper", (IO) null).getDefaultName()
                + ", IOs " + model.get("signals", (IO[]) null).length
                + ", level " + model.get("level", (DigitalIO.ActiveLevel) null));

        ExtendedScriptWriter writer = new ExtendedScriptWriter(new ScriptWriterStandIn());
        DigitalIO.Output gripper = new DigitalIO.Output(output, DigitalIO.ActiveLevel.LOW);
        DigitalIO.Input button = new DigitalIO.Input(find(api, "config_in[1]"));
        DigitalIO.Input tool = new DigitalIO.Input(find(api, "tool_in[0]"), DigitalIO.ActiveLevel.LOW);
        // The two checks differ only in software version, 3.14 and 5.9, so the printed script
        // shows how the reachability line depends on it.
        writer.appendLines(gripper.set(), gripper.unset(), "if " + button.isSet() + " or " + tool.isUnset() + ":",
                new ReachabilityCheck(new MockSoftwareVersion(3, 14, 3, 0)).isReachable("p1"),
                new ReachabilityCheck(new MockSoftwareVersion(5, 9, 3, 0)).isReachable("p1"));
        System.out.print(writer.generateScript());

        // The root gets a String node holding a nested String node, a plain program node and an
        // Integer node, so the counts show whether the search descends and whether subtypes of
        // Number match.
        TreeNodeStandIn root = new TreeNodeStandIn(new ProgramNode() { });
        root.addChild(TreeNodeStandIn.urcapNode(String.class)).addChild(TreeNodeStandIn.urcapNode(String.class));
        root.addChild(new ProgramNode() { });
        root.addChild(TreeNodeStandIn.urcapNode(Integer.class));
        System.out.println("children of type String: " + new ExtendedTreeNode(root).getChildrenOfType(String.class).size()
                + ", of type Number: " + new ExtendedTreeNode(root).getChildrenOfType(Number.class).size());
    }

    /**
     * Takes the first IO whose default name matches exactly; next() on an empty result throws
     * NoSuchElementException, so a name missing from the UR3 model ends the example.
     */
    private static IO find(MockInstallationAPI api, String defaultName) {
        return api.getIOModel().getIOs(io -> io.getDefaultName().equals(defaultName)).iterator().next();
    }
}
