/*
 * Wraps an Apache XML-RPC client for subclasses that talk to one server URL, with a 1000 ms
 * connection timeout and vendor extensions off. Subclasses send a call through execute, which
 * returns the raw result, or null after an XmlRpcException. They then pass that result to the
 * processResponse overload for the type they expect. Each overload returns the result only if it
 * is exactly that wrapper type; otherwise it logs and returns the caller's default, so a failed
 * call also ends in the default.
 */
package galneza.xmlrpc;

import java.net.URL;
import java.util.Arrays;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class XmlRpcClient {
    /**
     * Only the connection phase is bounded; no reply timeout is set here.
     */
    private static final int TIMEOUT_MS = 1000;

    private final org.apache.xmlrpc.client.XmlRpcClient client;

    public XmlRpcClient(URL serverURL) {
        final XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
        config.setConnectionTimeout(TIMEOUT_MS);
        config.setEnabledForExtensions(false);
        config.setServerURL(serverURL);

        this.client = new org.apache.xmlrpc.client.XmlRpcClient();
        this.client.setConfig(config);
    }

    @Nullable
    @Contract("_, !null -> !null")
    protected static Boolean processResponse(@Nullable Object response, @Nullable Boolean defaultValue) {
        // The check is by runtime type alone, so a Double reply given to the Integer overload, or
        // null from a failed execute, yields defaultValue.
        if (response instanceof Boolean) {
            return (Boolean) response;
        }
        System.err.println("Unknown response from Daemon server");
        return defaultValue;
    }

    @Nullable
    @Contract("_, !null -> !null")
    protected static String processResponse(@Nullable Object response, @Nullable String defaultValue) {
        if (response instanceof String) {
            return (String) response;
        }
        System.err.println("Unknown response from Daemon server");
        return defaultValue;
    }

    @Nullable
    @Contract("_, !null -> !null")
    protected static Integer processResponse(@Nullable Object response, @Nullable Integer defaultValue) {
        if (response instanceof Integer) {
            return (Integer) response;
        }
        System.err.println("Unknown response from Daemon server");
        return defaultValue;
    }

    @Nullable
    @Contract("_, !null -> !null")
    protected static Double processResponse(@Nullable Object response, @Nullable Double defaultValue) {
        if (response instanceof Double) {
            return (Double) response;
        }
        System.err.println("Unknown response from Daemon server");
        return defaultValue;
    }

    @Nullable
    protected Object execute(@NotNull String methodName, Object... args) {
        Object retVal = null;
        try {
            // The varargs become the positional parameter list; a call with no arguments sends an
            // empty list.
            retVal = client.execute(methodName, Arrays.asList(args));
        } catch (XmlRpcException e) {
            System.err.println("Illegal call to Daemon server");
            e.printStackTrace();
        }
        return retVal;
    }
}
