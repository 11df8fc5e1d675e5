/*
 * Starts an XML-RPC server on a fixed local port once for the class, with Handler's public methods
 * reached under the "tool" prefix, and calls them through a client bound to that server. The
 * replies are passed through processResponse, which must return the value when its type matches
 * the default's and the default in every other case.
 */
package galneza.xmlrpc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class XmlRpcTest {

    static final int PORT = 40406;

    /**
     * Its methods are called as "tool.echo", "tool.count" and "tool.half"; registration takes the
     * class itself, not an instance.
     */
    public static class Handler {
        public String echo(String text) {
            return text + text;
        }

        public int count(String text) {
            return text.length();
        }

        public double half(double value) {
            return value / 2;
        }
    }

    /**
     * Binds the client to the local server's /RPC2 path.
     */
    static class Client extends XmlRpcClient {
        Client() throws Exception {
            super(new URL("http://127.0.0.1:" + PORT + "/RPC2"));
        }
    }

    @BeforeAll
    static void start() throws Exception {
        XmlRpcServer server = new XmlRpcServer(PORT);
        server.registerHandler("tool", Handler.class);
        server.start();
    }

    @Test
    void serverServesTheRegisteredHandler() throws Exception {
        assertEquals("abab", new Client().execute("tool.echo", "ab"));
    }

    @Test
    void clientTurnsRepliesIntoTypedValuesOrDefaults() throws Exception {
        Client client = new Client();
        // count returns an int and the default is an int, so 3 comes through.
        assertEquals(3, (int) XmlRpcClient.processResponse(client.execute("tool.count", "abc"), -1));
        assertEquals(1.25, XmlRpcClient.processResponse(client.execute("tool.half", 2.5), -1.0));
        // An int where a double is expected, and a method the server lacks, give the default.
        assertEquals(-1.0, XmlRpcClient.processResponse(client.execute("tool.count", "abc"), -1.0));
        assertEquals("none", XmlRpcClient.processResponse(client.execute("tool.missing"), "none"));
        // echo returns a String where a boolean is expected, so the default false comes back.
        assertEquals(false, XmlRpcClient.processResponse(client.execute("tool.echo", "x"), false));
    }
}
