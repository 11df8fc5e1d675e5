package galneza.examples;

import java.net.URL;

import galneza.xmlrpc.XmlRpcClient;
import galneza.xmlrpc.XmlRpcServer;

/**
 * An XML-RPC server with a small handler, listening on every interface of its port, and a client
 * that calls it on 127.0.0.1 and turns its replies into typed values.
 */
public class XmlRpcExample {

    public static final int PORT = 40405;

    /**
     * The served handler: a new instance answers each request.
     */
    public static class Actuator {
        public double getPosition() {
            return 12.5;
        }

        public boolean setTargetForce(double newton) {
            return newton <= 150;
        }

        public String getName() {
            return "NAC";
        }
    }

    /**
     * The client side of Actuator.
     */
    public static class ActuatorClient extends XmlRpcClient {
        public ActuatorClient(URL serverURL) {
            super(serverURL);
        }

        public double getPosition() {
            return processResponse(execute("actuator.getPosition"), -1.0);
        }

        public boolean setTargetForce(double newton) {
            return processResponse(execute("actuator.setTargetForce", newton), false);
        }

        public String getName() {
            return processResponse(execute("actuator.getName"), "unknown");
        }

        public int getErrorCode() {
            return processResponse(execute("actuator.getErrorCode"), -1);
        }
    }

    public static void main(String[] args) throws Exception {
        XmlRpcServer server = new XmlRpcServer(PORT);
        server.registerHandler("actuator", Actuator.class);
        server.start();
        ActuatorClient client = new ActuatorClient(new URL("http://127.0.0.1:" + PORT + "/RPC2"));
        System.out.println("name " + client.getName() + ", position " + client.getPosition() + ", 200 N accepted "
                + client.setTargetForce(200) + ", 20 N accepted " + client.setTargetForce(20));
        System.out.println("a method the server lacks gives the default: " + client.getErrorCode());
        System.exit(0);
    }
}
