package galneza.device;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 Galneza Serial Devices Interface
 */
public class NDevice
{
    /**
     * Field widths in bytes on the wire.
     */
    public final static int BYTE_SIZE    = 1;
    public final static int INTEGER_SIZE = 4;
    public final static int DOUBLE_SIZE  = 8;

    /**
     Returns type and version number of controlled device.
     */
    public final static int DEVICE = 0x0E;

    /**
     Indicates that an error occurred in the system.
     */
    public final static int ERROR = 0x45;

    /**
     Used as value for commands that only can be turned on or off.
     */
    public final static int STOP  = 0;

    /**
     Used as value for commands that only can be turned on or off.
     */
    public final static int START = 1;

    /**
     Used as value for commands that only can be turned on or off.
     */
    public final static int FALSE = 0;

    /**
     Used as value for commands that only can be turned on or off.
     */
    public final static int TRUE = 1;

    /**
     Command could not be performed.
     */
    public final static int COMMAND_REJECTED = 0;

    /**
     Command was successful.
     */
    public final static int COMMAND_ACCEPTED = 1;

    /**
     Error code for package size wrong.
     */
    public final static int ERROR_CODE_PACKAGE_SIZE = 1;

    /**
     Error code for functionality not implemented.
     */
    public final static int ERROR_NOT_IMPLEMENTED = 2;

    /**
     Error code for no contact to remote device.
     */
    public final static int ERROR_DEVICE_LOST = 3;

    /**
     Error code for wrong serial arguments
     */
    public final static int ERROR_WRONG_ARGUMENTS = 4;

    /**
     * Size byte plus type byte, which lead every frame in both directions. Every size value
     * includes these two bytes.
     */
    public final static int HEADER_SIZE = 2;

    protected String m_ip = "192.168.1.100";

    public final static String DEFAULT_IP = "192.168.1.100";

    private int m_port = 2002;

    public final static int DEFAULT_PORT = 2002;

    /**
     * Milliseconds. This is the socket connect timeout and the default wait for a reply.
     * disconnect polls the reader every TIMEOUT/50 = 2 ms.
     */
    public final static int TIMEOUT = 100;

    private Socket m_socket;

    private DataOutputStream m_output;

    private DataInputStream m_input;

    private NReader m_reader;

    protected boolean m_connected = false;

    protected boolean m_streaming = false;

    /**
     Default constructor. Must set the ip before using.
     */
    public NDevice()
    {
    }

    /**
     Constructs a device with the given IP address.

     @param ip IP address
     */
    public NDevice(String ip)
    {
        setIP(ip);
    }

    /**
     Constructs a device with the given IP address and port.

     @param ip IP address
     @param port Port
     */
    public NDevice(String ip, int port)
    {
        setIP(ip);
        setPort(port);
    }

    /**
     Sets the IP address that should be used for connecting.

     @param ip The IP address to be set.
     */
    public void setIP(String ip)
    {
        m_ip = ip;
    }

    /**
     Returns the IP address that should be used for connecting.

     @return ip of the connection.
     */
    public String getIP()
    {
        return m_ip;
    }

    /**
     Sets the port that should be used for connecting.

     @param port Port of the connection as integer.
     */
    public void setPort(int port)
    {
        m_port = port;
    }

    /**
     Returns the port that should be used for connecting.

     @return port of the connection.
     */
    public int getPort()
    {
        return m_port;
    }

    /**
     Creates a new connection to the remote specified by IP and PORT.
     If a connection already exists, the connection is not renewed.

     @return Boolean indicating if the connection was successful.
     */
    public boolean connect()
    {
        return this.connect(false);
    }

    /**
     Creates a new connection to the remote specified by IP and PORT.

     @param force Force a reestablishment of the connection, even if the connection already exists.
     @return True if connection was establish, false otherwise.
     */
    public boolean connect(boolean force)
    {
        // An existing live connection is rebuilt only when force is true.
        if (this.isConnected() && !force) {
            return true;
        }

        // A forced reconnect first closes the old socket and stops its reader.
        if (m_socket != null) {
            this.disconnect();
        }

        try {
            m_socket = new Socket();
            m_socket.connect(new InetSocketAddress(m_ip, m_port), TIMEOUT);

            m_input = new DataInputStream(m_socket.getInputStream());
            m_output = new DataOutputStream(m_socket.getOutputStream());

            // The reader needs m_input, so it is created after the streams. isConnected reports
            // false once this thread has ended.
            m_reader = this.newReader();
            m_reader.start();

            m_connected = true;
        }
        catch (UnknownHostException e) {
            // disconnect resets every field and leaves m_connected false.
            this.disconnect();
        } catch (IOException e) {
            this.disconnect();
        }

        // setup runs after the connection fields are set, so commands it issues should find
        // isConnected true and not reconnect. It also runs after a failed attempt. A false result
        // disconnects.
        if (!this.setup()) {
            System.out.println("SETUP FAILED");
            this.disconnect();
        }

        System.out.println("RETURNING: " + m_connected);
        return m_connected;
    }

    /**
     Can be overridden by the inheriting class to perform actions that should be performed
     imminently after the connection is established.

     @return True if successful, false otherwise.
     */
    protected boolean setup()
    {
        return true;
    }

    /**
     Creates a NReader object for the connection. This method can be override
     if the inheriting classes use a different NReader than the default NReader.

     @return NReader object for NDevice::connect(boolean)
     */
    protected NReader newReader()
    {
        return new NReader(this.getInput());
    }

    protected NReader getReader()
    {
        return m_reader;
    }

    protected DataInputStream getInput()
    {
        return m_input;
    }

    protected DataOutputStream getOutput()
    {
        return m_output;
    }

    /**
     Disconnects the open connection.
     */
    public void disconnect()
    {
        try {
            if (m_reader != null) {
                // The reader is stopped and awaited before the socket closes. Closing the socket
                // also closes its streams.
                m_reader.interrupt();
                while (m_reader.isAlive()) {
                    Thread.sleep(TIMEOUT/50);
                }
            }

            if (m_socket != null) {
                m_socket.close();
            }

            if (m_input != null) {
                m_input.close();
            }

            if (m_output != null) {
                m_output.close();
            }
        }
        catch(IOException | NullPointerException| InterruptedException e){}

        // Fields are cleared even when closing threw, so the object always ends disconnected and
        // can connect again.
        m_socket    = null;
        m_input     = null;
        m_output    = null;
        m_reader    = null;
        m_connected = false;
        this.setStreaming(false);
    }

    /**
     Sets the streaming variable to enabled or disabled.

     @param streaming True if streaming was enabled, false otherwise.
     */
    protected void setStreaming(boolean streaming)
    {
        m_streaming = streaming;
    }

    /**
     Returns the streaming state of the connection.

     @return True of streaming was enabled, false otherwise.
     */
    protected boolean getStreaming()
    {
        return m_streaming;
    }

    /**
     Returns the streaming state of the connection.

     @return True of streaming was enabled, false otherwise.
     */
    public boolean isStreaming()
    {
        return this.getStreaming();
    }

    /**
     Returns if a connection is present. This method should detect a disconnect by itself.

     @return Boolean indicating if a connection is present
     */
    public boolean isConnected()
    {
        // A reader that has ended, for example after an IOException on the stream, marks the
        // connection lost.
        if (m_reader == null || !m_reader.isAlive()) {
            m_connected = false;
        }

        return m_connected;
    }

    /**
     Retrieves the id for the connected device.

     @return Device id.
     */
    public int getDevice()
    {
        NCommand command = new NCommand(NDevice.DEVICE);
        NData data = this.issueCommand(command);

        // -1 when no DEVICE reply arrives in time.
        return data.device;
    }

    /**
     Issues a command.

     @param command NCommand
     @return NData containing the response to the command.
     */
    protected NData issueCommand(NCommand command)
    {
        return this.issueCommand(command, NDevice.TIMEOUT);
    }

    /**
     * If the write fails, the connection is forced open and the command resent once. Replies are
     * matched only by type, and the oldest queued reply of that type is returned. A failure gives
     * a blank NData (type 0, accepted 0), which success() rejects.
     */
    protected NData issueCommand(NCommand command, int timeout)
    {
        this.connect(false);

        if (this.write(command)) {
            //Wait for device to respond.
            return m_reader.getResponse(command.type, timeout);
        }

        this.connect(true);

        if (this.write(command)) {
            //Wait for device to respond.
            return m_reader.getResponse(command.type, timeout);
        }

        return new NData();
    }

    /**
     Write command bytes to serial output stream.

     @param command NCommand to be written.
     @return True if writing was successful, false otherwise.
     */
    protected boolean write(NCommand command)
    {
        // Returns false without throwing when there is no connection. An IOException disconnects,
        // so the retry in issueCommand reconnects from scratch.
        if (m_output == null) {
            return false;
        }

        try {
            m_output.write(command.getArray());
            return true;
        } catch (IOException e) {
            this.disconnect();
            return false;
        }
    }

    /**
     * Needs both the echoed type and an accepted byte of 1. An ERROR reply never passes.
     */
    protected boolean success(NCommand command, NData data)
    {
        return (data.type == command.type && data.accepted == COMMAND_ACCEPTED);
    }
}
