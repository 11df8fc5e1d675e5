package galneza.examples;

import java.util.Arrays;

import galneza.device.NDevice;
import galneza.device.ac.nac.NAC;
import galneza.device.ft.Butterworth;
import galneza.device.ft.nrs.NRS;
import galneza.device.ft.sinto.SintoFT;
import galneza.device.tracker.Tracker;
import galneza.device.tracker.TrackerCallback;
import galneza.device.tracker.fttracker.FTTracker;
import galneza.device.tracker.handler.DeviceType;
import galneza.device.tracker.handler.TrackerHandler;
import galneza.device.tracker.ntracker.npt.Hemisphere;
import galneza.device.tracker.ntracker.npt.NPT;
import galneza.device.tracker.ntracker.openvr.OpenVRTracker;
import galneza.device.tracker.proxytracker.ProxyTracker;
import galneza.device.tracker.smoothing.SmoothSVD;
import galneza.device.tracker.smoothing.SmoothSimple;
import galneza.math.nmath.NTransform3;
import galneza.stubs.NacStandIn;
import galneza.stubs.NrsStandIn;
import galneza.stubs.RtdeStandIn;
import galneza.stubs.SintoStandIn;
import galneza.stubs.TrackerStandIn;

/**
 * The device drivers against their stand-ins, which it starts itself on 127.0.0.1: the NRS sensor
 * on 2001, the NPT tracker on 2002, the OpenVR tracker on 2004, the NAC on 2003, the Sinto sensor
 * on 10001 and the robot's RTDE on 30004.
 */
public class DeviceExample {

    private static final String IP = "127.0.0.1";

    /**
     * Prints the poses a tracker reports, now and then.
     */
    static class Printer implements TrackerCallback {
        /**
         * Label put in front of each printed pose.
         */
        private final String _name;
        /**
         * Set by follow; onNewPosition reads it, so follow must have run before the tracker's
         * first callback.
         */
        private Tracker _tracker;
        /**
         * Counts callbacks so that only some of them print.
         */
        private int _count = 0;

        Printer(String name) {
            _name = name;
        }

        <T extends Tracker> T follow(T tracker) {
            _tracker = tracker;
            tracker.setCallback(this);
            return tracker;
        }

        @Override
        public void onNewPosition() {
            // Post-increment prints on the callbacks counted 0, 50, 100 and so on: one in every
            // 50.
            if (_count++ % 50 == 0) {
                NTransform3 pose = new NTransform3();
                _tracker.getCurrentPose(pose);
                double[] array = new double[6];
                pose.toArray(array);
                System.out.println(_name + " pose " + Arrays.toString(array));
            }
        }

        /**
         * This printer keeps no smoothing state, so there is nothing to reset.
         */
        @Override
        public void resetSmoothing() {
        }
    }

    public static void main(String[] args) throws Exception {
        new NrsStandIn(NrsStandIn.DEFAULT_PORT);
        new TrackerStandIn(TrackerStandIn.DEFAULT_PORT, TrackerStandIn.DEVICE_POSE_TRACKER);
        new TrackerStandIn(2004, TrackerStandIn.DEVICE_OPEN_VR);
        new NacStandIn(2003);
        new SintoStandIn(SintoStandIn.DEFAULT_PORT);
        new RtdeStandIn(RtdeStandIn.DEFAULT_PORT);

        NDevice device = new NDevice(IP, NRS.DEFAULT_PORT);
        device.connect();
        // Prints the raw device code together with the DeviceType it maps to.
        System.out.println("device on 2001: " + DeviceType.valueOf(device.getDevice()) + " (" + device.getDevice() + ")");
        device.disconnect();

        NAC nac = new NAC(IP, 2003);
        nac.setPayload(1.5);
        nac.setTargetForce(20);
        nac.setTargetForceRampTime(0.2);
        nac.start();
        // Lets the NAC run with the new settings for 200 ms before its state is read.
        Thread.sleep(200);
        System.out.println("NAC firmware " + nac.getFirmwareVersion() + ", payload " + nac.getPayload() + " kg, position "
                + nac.getPosition() + " m, moving " + nac.isMoving());
        nac.stop();
        nac.retract();
        System.out.println("NAC calibrated " + nac.calibrate() + ", errors " + nac.getErrorIMU() + " " + nac.getErrorIODriver()
                + " " + nac.getErrorRegulator() + " " + nac.getErrorDistanceSensor());
        nac.disconnect();

        NRS nrs = new NRS(IP);
        nrs.connect();
        nrs.tare();
        nrs.setDataRate(10);
        nrs.setCallback(wrench -> { });
        nrs.startStream();
        // Gives the stream 300 ms to deliver wrenches before the latest one is read.
        Thread.sleep(300);
        System.out.println("NRS wrench " + nrs.getWrench() + ", |F| " + nrs.getForceNorm() + ", |T| " + nrs.getTorqueNorm());
        nrs.stopStream();
        nrs.disconnect();

        SintoFT sinto = new SintoFT(IP);
        sinto.connect();
        // The model text is trimmed before printing.
        System.out.println("Sinto model " + sinto.getProductInformation().model.trim() + ", handshake " + sinto.getWrenchHandshake());
        sinto.tare();
        sinto.startStream();
        Thread.sleep(100);
        System.out.println("Sinto tared stream " + sinto.getWrench());
        sinto.stopStream();
        sinto.disconnect();

        Butterworth filter = new Butterworth(new double[] {0.5}, new double[] {0.25, 0.25});
        // Feeding the same input 1 three times prints the filter's first three outputs.
        System.out.println("Butterworth step " + filter.apply(1) + " " + filter.apply(1) + " " + filter.apply(1));

        // follow returns the NPT itself, so the printer is attached before connect.
        NPT npt = new Printer("NPT").follow(new NPT(IP));
        npt.connect();
        npt.setHemisphere(Hemisphere.TOP);
        npt.setScalePosition(2);
        Thread.sleep(1000);
        System.out.println("NPT " + npt.getTrackerState() + ", hemisphere " + npt.getHemisphere() + ", buttons "
                + Arrays.toString(npt.getActiveButtons()) + ", error '" + npt.getError().message + "'");
        npt.disconnect();

        OpenVRTracker openVR = new Printer("OpenVR").follow(new OpenVRTracker(IP, 2004));
        openVR.connect();
        Thread.sleep(600);
        openVR.disconnect();

        // The force tracker is built around its own NRS driver.
        FTTracker ftTracker = new Printer("FTTracker").follow(new FTTracker(new NRS(IP)));
        ftTracker.setFrequency_rtde(125);
        ftTracker.connect();
        Thread.sleep(2000);
        ftTracker.disconnect();

        // Only the result of connect is printed.
        System.out.println("ProxyTracker at " + IP + ": " + new ProxyTracker(IP).connect());

        TrackerHandler handler = new TrackerHandler();
        handler.connect(IP, DeviceType.NONE, 125);
        Thread.sleep(500);
        double[] raw = new double[6];
        double[] smoothed = new double[6];
        // Raw and smoothed poses are read into separate arrays after the handler has run for 500
        // ms.
        handler.getPoseRaw(raw);
        handler.getPoseSmoothed(smoothed);
        System.out.println("TrackerHandler found " + handler.getDeviceType() + ", " + handler.getTrackerState() + ", raw "
                + Arrays.toString(raw) + ", smoothed " + Arrays.toString(smoothed) + ", error '" + handler.getError().message + "'");
        handler.disconnect();

        // Each smoother is fed a first sample and then a second; only the outputs for the second
        // samples are printed.
        SmoothSimple simple = new SmoothSimple(2);
        simple.smooth(new double[] {0, 0, 0, 0, 0, 0});
        SmoothSVD svd = new SmoothSVD(2);
        svd.smooth(new double[] {0, 0, 0, 0, 0, 0.2});
        System.out.println("smoothed " + Arrays.toString(simple.smooth(new double[] {1, 0, 0, 0, 0, 0})) + " and "
                + Arrays.toString(svd.smooth(new double[] {1, 0, 0, 0, 0, 0.4})));
        // Exits explicitly rather than returning from main.
        System.exit(0);
    }
}
