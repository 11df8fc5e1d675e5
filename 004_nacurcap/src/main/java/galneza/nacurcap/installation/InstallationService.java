package galneza.nacurcap.installation;

import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.ContributionConfiguration;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

import galneza.device.ac.nac.NAC;

import org.apache.xmlrpc.webserver.WebServer;

/**
 * Factory that the framework calls to create the NAC installation view and contribution. It holds
 * the NAC device and RPC server created by the bundle activator and passes the same two objects to
 * every InstallationContribution it creates. Each contribution receives the view and DataModel
 * supplied by the framework. The contribution configuration is left at its defaults.
 */
public class InstallationService implements SwingInstallationNodeService<InstallationContribution, InstallationView> {

    private final NAC _nac;
    private final WebServer _rpcServer;

    public InstallationService(NAC nac, WebServer rpcServer) {
        _nac = nac;
        _rpcServer = rpcServer;
    }

    @Override
    public void configureContribution(ContributionConfiguration configuration) {

    }

    @Override
    public String getTitle(Locale locale) {
        return "Galneza NAC";
    }

    @Override
    public InstallationView createView(ViewAPIProvider apiProvider) {
        return new InstallationView(apiProvider);
    }

    @Override
    public InstallationContribution createInstallationNode(InstallationAPIProvider apiProvider, InstallationView view, DataModel model, CreationContext context) {
        return new InstallationContribution(apiProvider.getInstallationAPI(), view, model, _nac, _rpcServer);
    }
}
