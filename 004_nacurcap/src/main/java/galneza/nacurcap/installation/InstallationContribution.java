/*
 * Installation node for the NAC: stores the enabled flag, NAC type, IP and payload in the
 * DataModel and writes the script that defines the nac_* functions. The Ethernet type talks to the
 * shared NAC device; the analog type uses the private NAC2, which reads from the same model.
 * Script generation restarts the shared RPC server with a handler matching the current type.
 * Closing the view registers or removes the program functions according to the enabled flag.
 */
package galneza.nacurcap.installation;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.function.Function;
import com.ur.urcap.api.domain.function.FunctionException;
import com.ur.urcap.api.domain.function.FunctionModel;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.io.IOException;

import javax.swing.JOptionPane;

import galneza.device.ac.nac.NAC;
import galneza.nacurcap.Default;
import galneza.nacurcap.NAC2;
import galneza.nacurcap.Script;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.webserver.WebServer;

public class InstallationContribution implements InstallationNodeContribution {

    private final InstallationAPI _api;
    private final InstallationView _view;
    private final DataModel _model;
    private final NAC _nac;
    /**
     * Each contribution owns its own NAC2, bound to this contribution's model in the constructor.
     */
    private final NAC2 _nac2 = new NAC2();
    private final WebServer _rpcServer;

    public static final int NAC_TYPE_NONE = 0;
    public static final int NAC_TYPE_ETH = 1;
    public static final int NAC_TYPE_ANALOG = 2;

    public InstallationContribution(InstallationAPI api, InstallationView view, DataModel model, NAC nac, WebServer rpcServer) {
        _api = api;
        _view = view;
        _model = model;
        _nac = nac;
        _rpcServer = rpcServer;

        // setModel must come before load, because load reads from the model.
        _nac2.setModel(_model);
        _nac2.load();

        setup();
        // Registers the program functions once at creation, so a saved installation that is
        // already enabled has them without opening the view.
        updateFunctions();
    }

    @Override
    public void openView() {
        _view.update();
    }

    @Override
    public void closeView() {
        // Closing the view re-syncs the function list with the enabled flag, which the combo box
        // may have changed.
        updateFunctions();
    }

    @Override
    public void generateScript(ScriptWriter writer) {
        if (!isEnabled()) return;

        // A failed RPC start only appends the popup and halt lines; the definitions below are
        // still written, so the program stops at run time instead of failing generation.
        if (! connectRPC()) {
            writer.appendRaw(Script.RPC_ERROR_CONNECTION);
        }

        if (isEthernet()) {
            // Each error getter contacts the device; the first exception skips the remaining
            // checks and writes the connection error with halt.
            try {
                int errorIMU = _nac.getErrorIMU();
                if (errorIMU != NAC.NO_ERROR) {
                    writer.appendLine(Script.NAC_ERROR_IMU);
                }
                int errorIODriver = _nac.getErrorIODriver();
                if (errorIODriver != NAC.NO_ERROR) {
                    writer.appendLine(Script.NAC_ERROR_IO_DRIVER);
                }
                int errorRegulator = _nac.getErrorRegulator();
                if (errorRegulator != NAC.NO_ERROR) {
                    writer.appendLine(Script.NAC_ERROR_REGULATOR);
                }
                int errorDistanceSensor = _nac.getErrorDistanceSensor();
                if (errorDistanceSensor != NAC.NO_ERROR) {
                    if (errorDistanceSensor == NAC.DISTANCE_SENSOR_MIN_MAX_THRESHOLDS_TOO_CLOSE) {
                        writer.appendLine(Script.NAC_ERROR_DISTANCE_SENSOR_MIN_MAX_THRESHOLDS_TOO_CLOSE);
                    } else {
                        writer.appendLine(Script.NAC_ERROR_DISTANCE_SENSOR);
                    }
                }
            } catch (Exception ex) {
                writer.appendRaw(Script.NAC_ERROR_CONNECTION);
            }

            // CONNECT_RPC precedes the helper definitions because they all call through nac_rpc.
            writer.appendLine(Script.CONNECT_RPC);
            writer.appendLine(Script.DEFINE_START);
            writer.appendLine(Script.DEFINE_STOP);
            writer.appendLine(Script.DEFINE_SET_TARGET_FORCE);
            writer.appendRaw(Script.DEFINE_RETRACT);
            writer.appendLine(Script.DEFINE_SET_PAYLOAD);
            writer.appendLine(Script.DEFINE_GET_POSITION);
            writer.appendLine(Script.DEFINE_GET_PAYLOAD);
            writer.appendRaw(Script.DEFINE_CALIBRATE);
            writer.appendLine(Script.DEFINE_IS_MOVING);
        } else if (isAnalog()) {
            writer.appendLine(Script.CONNECT_RPC);
            Script.addAnalogFunctionInterface(writer, Default.PORT, _nac2);
        }
    }

    /**
     * Gives the device the stored IP, or NAC.DEFAULT_IP when none has been saved yet.
     */
    private void setup() {
        setupNAC();
    }

    private void setupNAC() {
        _nac.setIP(getIP());
    }

    /**
     * Shutting down first lets this run on every script generation. It rebuilds the handler
     * mapping for the current type and restarts the same server, so handlers that were bound for
     * an older type do not remain.
     */
    private boolean connectRPC() {
        _rpcServer.shutdown();
        if (! setupRPC()) return false;

        try {
            _rpcServer.start();
            return true;
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * The factory hands every request to the existing _nac or _nac2 instance rather than a new
     * handler object per call, so RPC calls see the same state as the installation. If the type is
     * neither Ethernet nor analog, an empty mapping is installed and true is returned.
     */
    private boolean setupRPC() {
        PropertyHandlerMapping phm = new PropertyHandlerMapping();

        if (isEthernet()) {
            phm.setRequestProcessorFactoryFactory(new NACRequestProcessorFactoryFactory(_nac));
            try {
                phm.addHandler(Script.NAC, NAC.class);
            } catch (XmlRpcException e) {
                e.printStackTrace();
                return false;
            }
        } else if (isAnalog()) {
            phm.setRequestProcessorFactoryFactory(new NAC2RequestProcessorFactoryFactory(_nac2));
            try {
                phm.addHandler(Script.NAC, NAC2.class);
            } catch (XmlRpcException e) {
                e.printStackTrace();
                return false;
            }
        }

        _rpcServer.getXmlRpcServer().setHandlerMapping(phm);
        return true;
    }

    private void updateFunctions() {
        // Removing before adding keeps repeated calls from registering the same names twice.
        if (getEnabled()) {
            removeFunctions();
            addFunctions();
        } else {
            removeFunctions();
        }
    }

    private void addFunctions() {
        addFunction(getFunctionName(Script.START));
        addFunction(getFunctionName(Script.STOP));
        // The 3 strips "0.0" from "nac_set_target_force(0.0)" and leaves "nac_set_target_force".
        addFunction(getFunctionName(Script.SET_TARGET_FORCE(0), 3), Script.SET_TARGET_FORCE_ARGUMENTS);
        addFunction(getFunctionName(Script.RETRACT));
        addFunction(getFunctionName(Script.SET_PAYLOAD(0), 3), Script.SET_PAYLOAD_ARGUMENTS);
        addFunction(getFunctionName(Script.GET_POSITION));
        addFunction(getFunctionName(Script.GET_PAYLOAD));
        addFunction(getFunctionName(Script.CALIBRATE));
        addFunction(getFunctionName(Script.IS_MOVING));
    }

    private void addFunction(String name) {
        addFunction(name, new String[0]);
    }

    /**
     * A FunctionException is only printed, so one name that is refused does not stop the others
     * from being added.
     */
    private void addFunction(String name, String[] arguments) {
        FunctionModel functionModel = _api.getFunctionModel();
        try {
            if (arguments.length == 0) {
                functionModel.addFunction(name, new String[0]);
            } else {
                functionModel.addFunction(name, arguments);
            }
        } catch (FunctionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same name derivation as addFunctions so each registered name is matched for
     * removal.
     */
    private void removeFunctions() {
        removeFunction(getFunctionName(Script.START));
        removeFunction(getFunctionName(Script.STOP));
        removeFunction(getFunctionName(Script.SET_TARGET_FORCE(0), 3));
        removeFunction(getFunctionName(Script.RETRACT));
        removeFunction(getFunctionName(Script.SET_PAYLOAD(0), 3));
        removeFunction(getFunctionName(Script.GET_POSITION));
        removeFunction(getFunctionName(Script.GET_PAYLOAD));
        removeFunction(getFunctionName(Script.CALIBRATE));
        removeFunction(getFunctionName(Script.IS_MOVING));
    }

    private void removeFunction(String name) {
        FunctionModel functionModel = _api.getFunctionModel();
        Function function = functionModel.getFunction(name);
        functionModel.removeFunction(function);
    }

    private String getFunctionName(String function) {
        return getFunctionName(function, 0);
    }

    private String getFunctionName(String function, int extraTruncation) {
        // Example: "nac_start()" has length 11, so the substring ends at 9, giving "nac_start";
        // with extraTruncation 3, "nac_set_payload(0.0)" loses its last five characters.
        return function.substring(0, function.length() - extraTruncation - 2); // Remove the ( and )
    }

    public void setEnabled(boolean enabled) {
        _model.set("enabled", enabled);
        // Refreshes the view so enabled-dependent controls follow the new value at once.
        _view.update();
    }

    public boolean getEnabled() {
        return _model.get("enabled", false);
    }

    public void setNACType(int nacType) {
        _model.set("nac_type", nacType);
    }

    public int getNACType() {
        return _model.get("nac_type", NAC_TYPE_NONE);
    }

    public boolean isEthernet() {
        return getNACType() == NAC_TYPE_ETH;
    }

    public boolean isAnalog() {
        return getNACType() == NAC_TYPE_ANALOG;
    }

    public boolean isEnabled() {
        return getEnabled();
    }

    /**
     * Stores the IP first, then reconnects the shared device to it and refreshes the view; the
     * result is whether the new connection succeeded.
     */
    public boolean setIP(String ip) {
        _model.set("ip", ip);
        _nac.disconnect();
        _nac.setIP(ip);
        _nac.connect();
        _view.update();
        return _nac.isConnected();
    }

    public String getIP() {
        return _model.get("ip", NAC.DEFAULT_IP);
    }

    /**
     * For Ethernet the value goes to the device first and is stored in the model only if the
     * device accepts it; an exception shows an error dialog and returns false. For analog it is
     * stored through NAC2.save. For no type nothing is stored, yet true is returned.
     */
    public boolean setPayload(Double payload) {
        if (isEthernet()) {
            try {
                if (_nac.setPayload(payload)) {
                    _model.set("payload", payload.doubleValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(_view._panel, "Couldn't connect to the NAC controller", "NAC connection error", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } else if (isAnalog()) {
            _nac2.setPayload(payload);
            _nac2.save();
        }
        return true;
    }

    /**
     * For Ethernet, a connected device gives the live value; otherwise, or on an exception, the
     * stored payload or Default.PAYLOAD is returned.
     */
    public double getPayload() {
        if (isEthernet()) {
            try {
                if (_nac.isConnected()) {
                    return _nac.getPayload();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return _model.get("payload", Default.PAYLOAD);
        } else if (isAnalog()) {
            return _nac2.getPayload();
        } else return Default.PAYLOAD;
    }

    public boolean isConnected() {
        return _nac.isConnected();
    }

    /**
     * Robot mounting is stored in this node's model through NAC2, and the analog script writes it
     * as nac_zaxis_base.
     */
    public void setRobotMounting(int robotMounting) {
        _nac2.setRobotMounting(robotMounting);
    }

    public int getRobotMounting() {
        return _nac2.getRobotMounting();
    }

}
