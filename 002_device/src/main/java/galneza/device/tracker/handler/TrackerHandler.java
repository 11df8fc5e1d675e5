/*
 * Identifies a tracker device at an IP address, builds the matching Tracker and keeps its latest
 * raw and smoothed pose for readers. connect probes the device through NDevice on a port chosen by
 * type, or on each port for NONE, reads the reported type and closes the probe. makeTracker then
 * builds the concrete tracker, and this handler registers as its callback before connecting. Each
 * onNewPosition copies the tracker's error and pose; only error-free updates feed the SmoothSVD
 * smoother and refresh the position timestamp. checkConnection only identifies the type and builds
 * no tracker.
 */
package galneza.device.tracker.handler;

import galneza.device.NDevice;
import galneza.device.NError;
import galneza.device.ft.nrs.NRS;
import galneza.device.tracker.Tracker;
import galneza.device.tracker.TrackerCallback;
import galneza.device.tracker.fttracker.FTTracker;
import galneza.device.tracker.ntracker.npt.NPT;
import galneza.device.tracker.ntracker.openvr.OpenVRTracker;
import galneza.device.tracker.proxytracker.ProxyTracker;
import galneza.device.tracker.smoothing.Smooth;
import galneza.device.tracker.smoothing.SmoothSVD;
import galneza.math.nmath.NTransform3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TrackerHandler implements  TrackerCallback{

    private Tracker m_tracker;
    private NDevice m_device;
    private DeviceType m_deviceType;
    /**
     * Starts as a fatal "Not ready" error, so readers see an error until the first tracker update
     * replaces it.
     */
    private NError m_error = new NError(NError.NErrorType.FATAL_ERROR, "Not ready");
    private long m_latestErrorTimestamp = System.currentTimeMillis();

    /**
     * Six values in the layout NTransform3.toArray produces and copyFromArray_EAA reads back.
     */
    private final double[] m_position_raw = {0, 0, 0, 0, 0, 0};
    /**
     * Not final because each update replaces it with the array the smoother returns.
     */
    private double[] m_position_smoothed = {0, 0, 0, 0, 0, 0};
    private long m_latestPositionTimestamp = System.currentTimeMillis();
    private final int m_smoothSampleSize = 8;
    private final Smooth m_smoother = new SmoothSVD(m_smoothSampleSize);

    private final NDevice[] m_devicesIP = {new NPT(), new OpenVRTracker(), new NRS(), new ProxyTracker()};
    /**
     * Unknown devices are tried on these ports in order, the NRS port first.
     */
    private final int[] m_ports = {NRS.DEFAULT_PORT, NDevice.DEFAULT_PORT};


    // ###################################### Public #####################################################

    @SuppressWarnings("UnusedReturnValue")
    public boolean checkConnection(String ip){
        m_device = findAndConnectToUnknownDevice(ip);

        if(m_device == null){
            m_deviceType = DeviceType.NONE;
            return false;
        }

        // Only probes; the connection is closed after the device reports its type. A number with
        // no constant counts as NONE.
        DeviceType type = DeviceType.valueOf(m_device.getDevice());
        m_deviceType = type != null ? type : DeviceType.NONE;
        m_device.disconnect();

        return true;
    }
    
    /**
     * The probe connection is closed before the tracker is built, so the tracker opens its own
     * link. The callback is set before connect so the first update, and
     * FTTracker.setJoystickCalibration, find it.
     */
    public boolean connect(String ip, DeviceType defaultDevice, int ftRtdeFrequency){
        m_device = findAndConnectToDevice(ip, defaultDevice);
        if(m_device == null){
            m_deviceType = DeviceType.NONE;
            return false;
        }
        int deviceNumber = m_device.getDevice();
        m_device.disconnect();
        m_tracker = makeTracker(ip, DeviceType.valueOf(deviceNumber), defaultDevice, ftRtdeFrequency);
        if(m_tracker == null){
            return false;
        }
        m_tracker.setCallback(this);
        return m_tracker.connect();
    }

    /**
     * Keeps m_tracker, so getTrackerState afterwards reports the tracker's own state rather than
     * the null-tracker default.
     */
    public void disconnect(){
        if(m_tracker != null){
            m_tracker.disconnect();
        }
    }

    public Tracker.TrackerState getTrackerState(){
        if(m_tracker == null){
            return Tracker.TrackerState.DISCONNECTED;
        }
        return m_tracker.getTrackerState();
    }

    @SuppressWarnings("unused")
    public boolean isConnected(){
        if(m_tracker == null){
            return false;
        }
        return m_tracker.isConnected();
    }
    
    synchronized public void setSmoothingSampleSize(int sampleSize){
        m_smoother.setSampleSize(sampleSize);
    }

    @SuppressWarnings("unused")
    public int getSmoothingSampleSize(){
        return m_smoother.getSampleSize();
    }

    @Override
    synchronized public void resetSmoothing(){
        m_smoother.resetSmoothing();
    }

    public DeviceType getDeviceType(){return m_deviceType;}
    public NDevice getDevice(){return m_device;}
    public Tracker getTracker(){return m_tracker;}
    public boolean isUsingProxyTracker(){
        return m_tracker instanceof ProxyTracker;
    }

    /**
     * Each pose getter copies under the lock. The returned NError is always the same m_error
     * object, which later updates overwrite.
     */
    synchronized public NError getPoseRaw(@NotNull NTransform3 pose){
        pose.copyFromArray_EAA(m_position_raw);
        return m_error;
    }

    /**
     * pose must hold at least six elements, or arraycopy throws.
     */
    synchronized public NError getPoseRaw(double[] pose){
        System.arraycopy(m_position_raw, 0, pose, 0, 6);
        return m_error;
    }

    synchronized public NError getPoseSmoothed(@NotNull NTransform3 pose){
        pose.copyFromArray_EAA(m_position_smoothed);
        return m_error;
    }

    synchronized public NError getPoseSmoothed(double[] pose){
        System.arraycopy(m_position_smoothed, 0, pose, 0, 6);
        return m_error;
    }

    synchronized public long getLatestPositionTimestamp(){
        return m_latestPositionTimestamp;
    }

    synchronized public boolean getSmoothingReady(){return m_smoother.smoothingReady();}
    synchronized public NError getError(){return m_error;}
    synchronized public long getLatestErrorTimestamp(){return m_latestErrorTimestamp;}
    /**
     * Requires a built tracker; FTTracker answers null.
     */
    public byte[] getJoystickButtons(){
        return m_tracker.getActiveButtons();
    }

    // ###################################### Private ###################################################

    @Nullable
    private Tracker makeTracker(String ip, DeviceType type, DeviceType defaultType, int ftRtdeFrequency){
        // A reported number with no constant takes the NONE branch, which uses the default.
        m_deviceType = type != null ? type : DeviceType.NONE;
        System.out.println("TRACK MAKER TRACK MAKER MAKE ME A TRACKER");
        // A proxy address bypasses the reported type and takes defaultType, returning null if the
        // proxy is invalid.
        if(ProxyTracker.validIP(ip)){
            m_deviceType = defaultType;
            ProxyTracker proxy = new ProxyTracker(ip);
            if(proxy.isValid()){
                return proxy;
            }else{
                return null;
            }
        }

        switch(m_deviceType){
            case POSE_TRACKER:
                // m_device is replaced by the tracker itself here; the force-torque branch leaves
                // the closed probe in m_device.
                m_device = new NPT(ip);
                System.out.println("TRACK MAKER HERE, I MADE A EM TRACKER TO YOU <3");
                return (NPT) m_device;
            case OPEN_VR:
                m_device = new OpenVRTracker(ip);
                System.out.println("TRACK MAKER HERE, I MADE A VR TRACKER TO YOU <3");
                return (OpenVRTracker) m_device;
            case FORCE_TORQUE: {
                FTTracker tracker = new FTTracker(new NRS(ip));
                tracker.setFrequency_rtde(ftRtdeFrequency);
                System.out.println("TRACK MAKER HERE, I MADE A FT TRACKER TO YOU <3");
                return tracker;
            }
            case NONE:
                // Recurses once at most: the inner call receives NONE as its default, so a second
                // NONE returns null. For example, an unknown code with OPEN_VR as the default
                // builds an OpenVRTracker.
                m_deviceType = defaultType;
                if(m_deviceType == DeviceType.NONE){
                    return null;
                }
                return makeTracker(ip, m_deviceType, DeviceType.NONE, ftRtdeFrequency);
        }
        return null;
    }

    @Nullable
    private NDevice findAndConnectToUnknownDevice(String ip){
        if(ProxyTracker.isValid(ip))
            return new ProxyTracker();
        for(int port: m_ports){
            System.out.println("Trying port: " + port);
            NDevice nDevice = new NDevice(ip, port);
            if(nDevice.connect()){
                System.out.println("GOT ONE");
                return nDevice;
            }
        }
        return null;
    }

    @Nullable
    private NDevice findAndConnectToDevice(String ip, @NotNull DeviceType type){
        if(ProxyTracker.isValid(ip))
            return new ProxyTracker();

        NDevice nDevice = null;
        switch(type){
            case POSE_TRACKER:
            case OPEN_VR:
                nDevice = new NDevice(ip, NDevice.DEFAULT_PORT);
                break;
            case FORCE_TORQUE:
                nDevice = new NDevice(ip, NRS.DEFAULT_PORT);
                break;
            case NONE:
                return findAndConnectToUnknownDevice(ip);
        }
        if(nDevice.connect()){
            System.out.println("GOT " + type + " Device");
            return nDevice;
        }
        return null;
    }

    private final NTransform3 m_pose = new NTransform3();
    @Override
    synchronized public void onNewPosition() {
        m_tracker.getError().copy(m_error);
        m_tracker.getCurrentPose(m_pose);
        m_pose.toArray(m_position_raw);
        switch(m_error.type){
            case NO_ERROR:
                m_latestPositionTimestamp = System.currentTimeMillis();
                m_position_smoothed = m_smoother.smooth(m_position_raw);
                break;
            case RECOVERABLE_ERROR:
            case FATAL_ERROR:
                m_latestErrorTimestamp = System.currentTimeMillis();
                m_smoother.resetSmoothing();
                break;
        }
    }
}
