package galneza.nacurcap;

import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;

import galneza.device.ac.nac.NAC;
import galneza.nacurcap.installation.InstallationService;
import galneza.nacurcap.program.NACProgramNodeService;

import java.net.InetAddress;

import org.apache.xmlrpc.webserver.WebServer;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    private final NAC _nac;
    private final WebServer _rpcServer;

    public Activator() {
        _nac = new NAC();
        // The server is bound to the loopback address on Default.PORT and is not started here;
        // InstallationContribution.connectRPC starts it while generating script.
        _rpcServer = new WebServer(Default.PORT, InetAddress.getLoopbackAddress());
    }

    @Override
    public void start(BundleContext context) throws Exception {
        InstallationService installationService = new InstallationService(_nac, _rpcServer);
        context.registerService(SwingInstallationNodeService.class, installationService, null);
        NACProgramNodeService programNodeService = new NACProgramNodeService();
        context.registerService(SwingProgramNodeService.class, programNodeService, null);
    }

    @Override
    public void stop(BundleContext context) throws Exception {

    }

}
