package galneza.examples;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.installation.CreationContext.NodeCreationType;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.function.FunctionModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import java.awt.FlowLayout;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import galneza.nacurcap.Activator;
import galneza.nacurcap.installation.InstallationContribution;
import galneza.nacurcap.installation.InstallationView;
import galneza.nacurcap.program.NACProgramNodeContribution;
import galneza.nacurcap.program.NACProgramNodeView;
import galneza.stubs.FunctionModelStandIn;
import galneza.stubs.ScriptWriterStandIn;
import galneza.stubs.UndoRedoManagerStandIn;
import galneza.ur_mock.MockDataModel;
import galneza.ur_mock.MockInstallationAPI;
import galneza.ur_mock.MockInstallationAPIProvider;
import galneza.ur_mock.MockInstallationCreationContext;
import galneza.ur_mock.MockProgramAPI;
import galneza.ur_mock.MockProgramAPIProvider;
import galneza.ur_mock.MockViewAPIProvider;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

/**
 * Plays the host's part for the NAC plug-in: starts Activator inside Felix, makes the installation
 * node and one program node through the services it registers, and shows both.
 * <p>
 * Start: {@code NacUrcapHost [ip]}, ip 127.0.0.1 by default, where the NAC stand-in listens.
 */
public class NacUrcapHost {

    /**
     * Fetched from the framework in the constructor.
     */
    public final SwingInstallationNodeService<InstallationContribution, InstallationView> installationService;
    public final SwingProgramNodeService<NACProgramNodeContribution, NACProgramNodeView> programService;
    /**
     * One instance, returned by every HostInstallationAPI this host makes.
     */
    public final FunctionModelStandIn functionModel = new FunctionModelStandIn();
    /**
     * Null until createInstallation runs, and replaced on each later call.
     */
    public InstallationContribution installation;

    /**
     * The host's installation API: the mock with the host's function model.
     */
    class HostInstallationAPI extends MockInstallationAPI {
        @Override
        public FunctionModel getFunctionModel() {
            return functionModel;
        }
    }

    /**
     * The host's program API: the mock with the host's installation node and undo manager.
     */
    class HostProgramAPI extends MockProgramAPI {
        /**
         * Each program API gets its own undo manager.
         */
        private final UndoRedoManager _undoRedoManager = new UndoRedoManagerStandIn();

        @Override
        public UndoRedoManager getUndoRedoManager() {
            return _undoRedoManager;
        }

        @Override
        public <T extends InstallationNodeContribution> T getInstallationNode(Class<T> installationType) {
            // cast gives null while no installation exists, and throws ClassCastException if the
            // stored node is not of the requested type.
            return installationType.cast(installation);
        }
    }

    /**
     * getServiceReference with a raw class yields raw service types, which are assigned to the
     * typed fields unchecked.
     */
    @SuppressWarnings("unchecked")
    public NacUrcapHost() throws Exception {
        Map<String, Object> config = new HashMap<>();
        // A fresh temporary directory gives the framework an empty storage area on each run.
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
        // Felix starts these activators with its system bundle, so Activator receives the context
        // returned by getBundleContext and registers its services there.
        config.put("felix.systembundle.activators", Collections.singletonList(new Activator()));
        Felix felix = new Felix(config);
        // Starting the framework runs the activator, so the services exist by the next lines.
        felix.start();
        BundleContext context = felix.getBundleContext();
        installationService = context.getService(context.getServiceReference(SwingInstallationNodeService.class));
        programService = context.getService(context.getServiceReference(SwingProgramNodeService.class));
    }

    /**
     * Makes the installation node on a data model whose "ip" is the given address, and builds its
     * view into the panel, which has its size already.
     */
    public InstallationContribution createInstallation(MockViewAPIProvider viewAPIProvider, JPanel panel, String ip) {
        // Each call works on a fresh data model holding only the address.
        DataModel model = new MockDataModel();
        model.set("ip", ip);
        return createInstallation(viewAPIProvider, panel, model);
    }

    public InstallationContribution createInstallation(MockViewAPIProvider viewAPIProvider, JPanel panel, DataModel model) {
        // The view is made first because the node is created with it, and then the view is built
        // around the node.
        InstallationView view = installationService.createView(viewAPIProvider);
        installation = installationService.createInstallationNode(new MockInstallationAPIProvider(new HostInstallationAPI()),
                view, model, new MockInstallationCreationContext(NodeCreationType.NEW));
        view.buildUI(panel, installation);
        return installation;
    }

    public NACProgramNodeContribution createProgramNode(MockViewAPIProvider viewAPIProvider, JPanel panel) {
        NACProgramNodeView view = programService.createView(viewAPIProvider);
        // Each program node gets an empty data model and no creation context.
        NACProgramNodeContribution node = programService.createNode(new MockProgramAPIProvider(new HostProgramAPI()),
                view, new MockDataModel(), null);
        // The view receives the node through a supplier.
        view.buildUI(panel, () -> node);
        return node;
    }

    /**
     * What the host does when the program runs: the installation view closes, then the
     * installation and the program node write their script.
     */
    public String runProgram(NACProgramNodeContribution node) {
        installation.closeView();
        ScriptWriterStandIn writer = new ScriptWriterStandIn();
        // Both write into one writer, so the installation's script comes before the node's.
        installation.generateScript(writer);
        node.generateScript(writer);
        return writer.generateScript();
    }

    public static void main(String[] args) throws Exception {
        // The first argument, if given, replaces the default address.
        String ip = args.length > 0 ? args[0] : "127.0.0.1";
        NacUrcapHost host = new NacUrcapHost();
        // The framework starts on the main thread; everything that touches Swing runs on the event
        // thread.
        SwingUtilities.invokeLater(() -> {
            MockViewAPIProvider viewAPIProvider = new MockViewAPIProvider();
            JPanel installationPanel = new JPanel();
            // The size is set before createInstallation, whose view is built into this panel.
            installationPanel.setSize(600, 400);
            host.createInstallation(viewAPIProvider, installationPanel, ip);
            JPanel programPanel = new JPanel();
            // Created after the installation, so the node can reach it through
            // getInstallationNode.
            NACProgramNodeContribution node = host.createProgramNode(viewAPIProvider, programPanel);
            // Both views open only after both nodes and their views have been built.
            host.installation.openView();
            node.openView();

            JButton run = new JButton("Run program");
            // Each click generates and prints the whole script again.
            run.addActionListener(e -> System.out.println(host.runProgram(node)));
            JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
            bar.add(run);

            JPanel content = new JPanel();
            // Stacks the installation panel, the program panel and the button bar from top to
            // bottom.
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
            content.add(installationPanel);
            content.add(programPanel);
            content.add(bar);
            JFrame frame = new JFrame("NAC plug-in host");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setContentPane(content);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
