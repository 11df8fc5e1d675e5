/*
 * Hosts an Apache XML-RPC web server on a given port, serving handler classes registered under
 * keys in one shared mapping once start is called.
 */
package galneza.xmlrpc;

import java.io.IOException;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.webserver.WebServer;
import org.jetbrains.annotations.NotNull;

public class XmlRpcServer {

    private final WebServer server;
    private final PropertyHandlerMapping handlerMapping;

    public XmlRpcServer(int portNumber) {
        server = new WebServer(portNumber);
        handlerMapping = new PropertyHandlerMapping();
    }

    public <C> void registerHandler(@NotNull final String key, @NotNull Class<C> handlerClass) throws XmlRpcException {
        // PropertyHandlerMapping exposes the class's public methods as "key.methodName".
        handlerMapping.addHandler(key, handlerClass);
        // Reinstalls the same mapping so the server sees every handler added so far.
        server.getXmlRpcServer().setHandlerMapping(handlerMapping);
    }

    public void start() throws IOException {
        server.start();
    }
}
