/*
 * Stands in for a tracker reached through a proxy. connect() admits the caller only when the IP
 * and a password typed into a modal dialog both match stored crypt hashes, then starts a thread
 * that publishes a fixed pose every 100 ms. Access state lives in static fields, so one success or
 * failure applies to every instance in the process. The stream thread writes the pose through
 * updatePose and readers copy it through getCurrentPose, both synchronized on the instance, and
 * the registered callback is told after each write. The command, reader and stream hooks inherited
 * from NDevice do nothing.
 */
package galneza.device.tracker.proxytracker;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

import galneza.device.NCommand;
import galneza.device.NData;
import galneza.device.NDevice;
import galneza.device.NError;
import galneza.device.NReader;
import galneza.device.tracker.Tracker;
import galneza.device.tracker.TrackerCallback;
import galneza.math.nmath.NTransform3;

import org.apache.commons.codec.digest.Crypt;

/**
 * Class for handling tracker data when proxy is running
 *
 */
public class ProxyTracker extends NDevice implements Tracker, Runnable {

    private TrackerCallback m_callback;

    /**
     * Both hashes are compared with crypt output that uses the same salt string as validIP and
     * validPassword, so changing that salt needs new stored values.
     */
    private static final String m_ipHash = "$6$Insertfield$aTt0.FPoOHaa4ptfanhJcVyZYcUf01RHURqmUloKqe8FagzmzHcMmxfgw2aJimmlI6YGOjI6awcb6GXlSCjwt1";
    private static final String m_password = "$6$Insertfield$NK3HM6p4mOouLrkfVCmkD7IYeE4xCC9fxTen3.Ny1J6ZbZQMCG3IjAYdl22he5f1CiSUVsLkbkA0EfUHGbf/h.";

    /**
     * Static, so shared by all instances; once m_lockAccess is true the class never clears it, and
     * isValid returns false for the life of the loaded class.
     */
    private static boolean m_unlocked = false; // Valid password and Ip
    private static boolean m_lockAccess = false; // Wrong password or Ip

    /** Tracker update thread */
    private Thread m_thread = new Thread(this);

    /** Current pose */
    private final NTransform3 m_pose = new NTransform3();

    /**
     * Empty Constructor
     */
    public ProxyTracker() {
    }

    public ProxyTracker(String ip) {
        this.setIP(ip);
    }

    public ProxyTracker(String ip, int port) {
        this.setIP(ip);
        this.setPort(port);
    }

    @Override
    public void setIP(String ip) {
        m_ip = ip;
    }

    @Override
    public String getIP() {
        return m_ip;
    }

    public boolean isValid() {
        return isValid(m_ip);
    }

    /**
     * Test if IP and password are correct
     */
    public static boolean isValid(String ip) {
        // One failed password attempt locks every later check, even for a valid IP.
        if (m_lockAccess) {
            return false;
        }

        boolean validIP = validIP(ip);

        // After one success, a valid IP passes without prompting again.
        if (m_unlocked && validIP) {
            return true;
        }

        if (!validIP) {
            return false;
        }

        // The password dialog is shown only for a valid IP with no earlier success, and its result
        // sets both flags, so an empty or wrong entry locks access.
        m_unlocked = validPassword();
        m_lockAccess = !m_unlocked;

        return m_unlocked;
    }

    /**
     * Test if IP is valid
     */
    public static boolean validIP(String ip) {
        // Only the exact string compares equal, so the same address written another way fails.
        String hash = Crypt.crypt(ip, "$6$Insertfield");
        return m_ipHash.equals(hash);
    }

    /**
     * Test if password is valid
     */
    public static boolean validPassword() {
        String password = getPassword();

        // An empty field counts as failure; the static flag is written here as well as by isValid.
        if (password == null) {
            m_unlocked = false;
        } else {
            String hash = Crypt.crypt(password, "$6$Insertfield");
            m_unlocked = m_password.equals(hash);
        }

        return m_unlocked;
    }

    /**
     * Get password from dialog box
     */
    public static String getPassword() {
        // Dialog box to enter password
        final JPasswordField passwordField = new JPasswordField();
        passwordField.setEchoChar('*');
        passwordField.setColumns(20);

        JOptionPane pane = new JOptionPane(passwordField,
                JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION) {

            // Puts keyboard focus in the password field when the dialog opens, instead of on a
            // button.
            @Override
            public void selectInitialValue() {
                passwordField.requestFocusInWindow();
            }
        };

        // Modal dialog, blocks until closed
        JDialog dialog = pane.createDialog(null, "Please enter password");
        dialog.setVisible(true);

        // The field is read after the modal dialog closes, and an empty entry is reported as null.
        if (passwordField.getPassword().length == 0) {
            return null;
        } else {
            return new String(passwordField.getPassword());
        }
    }

    @Override
    public boolean connect() {
        // Connecting is gated on isValid and may block on the password dialog; on success the pose
        // stream starts at once.
        m_connected = isValid();
        if (m_connected) {
            startStream();
        }

        return m_connected;
    }

    @Override
    protected boolean setup() {
        return true;
    }

    @Override
    protected NReader newReader() {
        return null;
    }

    public boolean startStream() {
        // Streaming needs a prior successful connect; a second call while streaming keeps the
        // running thread.
        if (!isConnected()) {
            return false;
        }

        if (isStreaming()) {
            return true;
        }

        // A Thread starts only once, so each stream gets a new one.
        m_thread = new Thread(this);
        m_thread.start();
        setStreaming(true);
        return true;
    }

    public boolean stopStream() {
        if (!isConnected()) {
            return false;
        }

        if (!isStreaming()) {
            return true;
        }

        // The run loop ends on this interrupt, either from its sleep or from its flag check.
        m_thread.interrupt();
        setStreaming(false);
        return true;
    }

    @Override
    protected NReader getReader() {
        return null;
    }

    @Override
    protected DataInputStream getInput() {
        return null;
    }

    @Override
    protected DataOutputStream getOutput() {
        return null;
    }

    @Override
    public void disconnect() {
        if (this.isConnected() && this.isStreaming()) {
            stopStream();
        }

        m_connected = false;
    }

    @Override
    protected void setStreaming(boolean streaming) {
        m_streaming = streaming;
    }

    @Override
    protected boolean getStreaming() {
        return m_streaming;
    }

    @Override
    public boolean isStreaming() {
        return getStreaming();
    }

    @Override
    public boolean isConnected() {
        return m_connected;
    }

    @Override
    public int getDevice() {
        return -1;
    }

    @Override
    protected NData issueCommand(NCommand command) {
        return issueCommand(command, TIMEOUT);
    }

    @Override
    protected NData issueCommand(NCommand command, int timeout) {
        return null;
    }

    @Override
    protected boolean write(NCommand command) {
        return true;
    }

    @Override
    protected boolean success(NCommand command, NData data) {
        return true;
    }

    @Override
    public void setCallback(TrackerCallback callback) {
        m_callback = callback;
    }

    @Override
    public void setJoystickCalibration(NTransform3 sensorTjoystickTCP) {
    }

    @Override
    public void setScalePosition(double scale) {
    }

    @Override
    public void setScaleRotation(double scale) {
    }

    @Override
    public synchronized void getCurrentPose(NTransform3 pose) {
        // Copies under the same lock as updatePose, so the caller never sees a half-written pose.
        pose.copyFromTransform(m_pose);
    }

    @Override
    public byte[] getActiveButtons() {
        // No buttons are reported: four zero bytes on each call.
        return new byte[]{0, 0, 0, 0};
    }

    @Override
    public TrackerState getTrackerState() {
        // Reports RUNNING whenever connected, whether or not the stream thread is running.
        if (isConnected()) {
            return TrackerState.RUNNING;
        } else {
            return TrackerState.DISCONNECTED;
        }
    }

    @Override
    public NError getError() {
        return new NError(NError.NErrorType.NO_ERROR, "PROXY");
    }

    @Override
    public void run() {
        // Each inner loop runs 1000 steps of 100 ms, about 100 s, and both publish the same pose:
        // position zero and rotation built from (0, π, 0).
        while (!m_thread.isInterrupted()) {
            for (int i = 0; i < 1000; i++) {
                updatePose(0, 0, 0, 0, Math.PI, 0);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    // Thread.sleep clears the interrupt flag when it throws, so returning here is
                    // what ends the thread.
                    return;
                }

                // Catches an interrupt that arrived outside the sleep.
                if (m_thread.isInterrupted()) {
                    return;
                }
            }

            for (int i = 1000; i > 0; i--) {
                updatePose(0, 0, 0, 0, Math.PI, 0);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    return;
                }

                if (m_thread.isInterrupted()) {
                    return;
                }
            }
        }
    }

    private synchronized void updatePose(double x, double y, double z,
            double ax, double ay, double az) {
        m_pose.refPosition().set(x, y, z);
        m_pose.refRotation().copyFromEAA(ax, ay, az);

        // The callback runs while the instance lock is held, after both position and rotation are
        // written.
        if (m_callback != null) {
            m_callback.onNewPosition();
        }
    }
}
