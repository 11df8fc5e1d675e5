/*
 * Tests the tracker types against TrackerStandIn, NrsStandIn and RtdeStandIn servers on localhost.
 * NPT streams poses in a hemisphere and applies joystick calibration and position scaling.
 * OpenVRTracker corrects its frame, and FTTracker steps away from the robot pose. ProxyTracker
 * refuses an unknown address. TrackerHandler detects the device type, connects and smooths poses.
 * Poses counts the callbacks on a semaphore, so each check waits for fresh poses instead of
 * sleeping; the two smoothers are also checked with worked averages.
 */
package galneza.device.tracker;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import galneza.device.ft.nrs.NRS;
import galneza.device.tracker.Tracker.TrackerState;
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
import galneza.math.nmath.NVector3;
import galneza.stubs.NrsStandIn;
import galneza.stubs.RtdeStandIn;
import galneza.stubs.TrackerStandIn;

import org.junit.jupiter.api.Test;

class TrackerTest {

    /**
     * Counts the poses a tracker reports.
     */
    static class Poses implements TrackerCallback {
        /**
         * Starts with no permits; each new pose releases one.
         */
        final Semaphore m_poses = new Semaphore(0);

        @Override
        public void onNewPosition() {
            m_poses.release();
        }

        @Override
        public void resetSmoothing() {
        }

        /**
         * Drains the permits first, so only poses that arrive after the call count. It fails if
         * count poses do not arrive within two seconds.
         */
        void await(int count) throws InterruptedException {
            m_poses.drainPermits();
            assertTrue(m_poses.tryAcquire(count, 2, TimeUnit.SECONDS));
        }
    }

    /**
     * Returns the pose as six values, position first, in the same layout that makeFromArray_EAA
     * takes.
     */
    private static double[] pose(Tracker tracker) {
        NTransform3 pose = new NTransform3();
        tracker.getCurrentPose(pose);
        double[] array = new double[6];
        pose.toArray(array);
        return array;
    }

    @Test
    void nptStreamsPosesInItsHemisphereAndButtons() throws Exception {
        try (TrackerStandIn device = new TrackerStandIn(2200, TrackerStandIn.DEVICE_POSE_TRACKER)) {
            NPT npt = new NPT("127.0.0.1", 2200);
            Poses poses = new Poses();
            npt.setCallback(poses);
            assertTrue(npt.connect());
            assertTrue(npt.setHemisphere(Hemisphere.TOP));
            poses.await(5);
            assertEquals(TrackerState.RUNNING, npt.getTrackerState());
            assertTrue(npt.getError().noError());
            assertEquals(0.2, pose(npt)[2], 0.06);
            // The pose tracker reports four buttons.
            assertEquals(4, npt.getActiveButtons().length);

            npt.setJoystickCalibration(NTransform3.makeFromArray_EAA(new double[] {0, 0, 0.1, 0, 0, 0}));
            npt.setScalePosition(0.5);
            // Waiting for two new poses makes sure the pose read next already reflects the
            // calibration and scale just set.
            poses.await(2);
            // The expected 0.15 matches (0.2 + 0.1) × 0.5: the 0.2 height, the 0.1 calibration
            // offset in z, and the 0.5 scale.
            assertEquals(0.15, pose(npt)[2], 0.03);
            npt.disconnect();
            assertEquals(TrackerState.DISCONNECTED, npt.getTrackerState());
        }
    }

    @Test
    void openVrCorrectsTheTrackerFrame() throws Exception {
        try (TrackerStandIn device = new TrackerStandIn(2201, TrackerStandIn.DEVICE_OPEN_VR)) {
            OpenVRTracker tracker = new OpenVRTracker("127.0.0.1", 2201);
            Poses poses = new Poses();
            tracker.setCallback(poses);
            assertTrue(tracker.connect());
            poses.await(3);
            // The stand-in turns about z only; the correction turns y onto -z.
            NTransform3 pose = new NTransform3();
            tracker.getCurrentPose(pose);
            assertEquals(-1, pose.refRotation().mul(new NVector3(0, 1, 0)).getZ(), 1e-9);
            tracker.disconnect();
        }
    }

    @Test
    void ftTrackerStepsFromTheRobotPose() throws Exception {
        try (NrsStandIn sensor = new NrsStandIn(2202); RtdeStandIn robot = new RtdeStandIn(RtdeStandIn.DEFAULT_PORT)) {
            FTTracker tracker = new FTTracker(new NRS("127.0.0.1", 2202));
            // The robot data rate is set before connect.
            tracker.setFrequency_rtde(125);
            Poses poses = new Poses();
            tracker.setCallback(poses);
            assertTrue(tracker.connect());
            assertEquals(TrackerState.CONNECTED, tracker.getTrackerState());
            // The robot holds z at 0.2 m: a step along the pushed tool axis leaves it.
            boolean stepped = false;
            // Checks up to 50 poses and stops at the first one whose z is more than 1e-4 away from
            // the robot's 0.2 m.
            for (int i = 0; i < 50 && !stepped; i++) {
                poses.await(1);
                stepped = Math.abs(pose(tracker)[2] - 0.2) > 1e-4;
            }
            assertTrue(stepped);
            tracker.disconnect();
            assertEquals(TrackerState.DISCONNECTED, tracker.getTrackerState());
        }
    }

    @Test
    void proxyTrackerRefusesAnUnknownAddress() {
        assertFalse(ProxyTracker.isValid("127.0.0.1"));
        // Both the static check and connect refuse the address.
        assertFalse(new ProxyTracker("127.0.0.1").connect());
    }

    @Test
    void handlerFindsTheTrackerAndSmoothsItsPoses() throws Exception {
        // Both handler tests listen on port 2002, because the handler is given only an address.
        try (TrackerStandIn device = new TrackerStandIn(2002, TrackerStandIn.DEVICE_POSE_TRACKER)) {
            TrackerHandler handler = new TrackerHandler();
            assertTrue(handler.checkConnection("127.0.0.1"));
            assertEquals(DeviceType.POSE_TRACKER, handler.getDeviceType());
            // NONE as the requested type leaves the choice to the device, which reports
            // POSE_TRACKER.
            assertTrue(handler.connect("127.0.0.1", DeviceType.NONE, 125));
            assertEquals(DeviceType.POSE_TRACKER, handler.getDeviceType());
            // Polls for up to about two seconds (100 × 20 ms) until the smoother has enough poses.
            for (int i = 0; i < 100 && !handler.getSmoothingReady(); i++) {
                Thread.sleep(20);
            }
            double[] raw = new double[6];
            double[] smoothed = new double[6];
            assertTrue(handler.getPoseRaw(raw).noError());
            handler.getPoseSmoothed(smoothed);
            assertEquals(-0.2, raw[1], 0.06);
            assertEquals(-0.2, smoothed[1], 0.06);
            assertEquals(TrackerState.RUNNING, handler.getTrackerState());
            handler.disconnect();
            assertEquals(TrackerState.DISCONNECTED, handler.getTrackerState());
        }
    }

    @Test
    void handlerTakesTheDefaultForAnUnknownDeviceNumber() throws Exception {
        // Device number 7 matches no DeviceType, so the handler falls back to the POSE_TRACKER
        // passed in.
        try (TrackerStandIn device = new TrackerStandIn(2002, 7)) {
            TrackerHandler handler = new TrackerHandler();
            assertTrue(handler.connect("127.0.0.1", DeviceType.POSE_TRACKER, 125));
            assertEquals(DeviceType.POSE_TRACKER, handler.getDeviceType());
            handler.disconnect();
        }
    }

    @Test
    void smoothingAveragesPosesAndRotations() {
        SmoothSimple simple = new SmoothSimple(4);
        double[] average = null;
        for (int i = 0; i < 4; i++) {
            // With a window of 4, the inputs 0, 1, 2 and 3 average to 1.5.
            average = simple.smooth(new double[] {i, 0, 0, 0, 0, 0});
        }
        assertTrue(simple.smoothingReady());
        assertEquals(1.5, average[0], 1e-12);

        SmoothSVD svd = new SmoothSVD(4);
        for (int i = 1; i <= 4; i++) {
            average = svd.smooth(new double[] {i, 0, 0, 0, 0, 0.1 * i});
        }
        assertTrue(svd.smoothingReady());
        // The positions 1 to 4 average to 2.5, and the z rotations 0.1 to 0.4 average to 0.25; the
        // 1e-3 tolerance allows for rotations being averaged as rotations rather than as plain
        // numbers.
        assertArrayEquals(new double[] {2.5, 0, 0, 0, 0, 0.25}, average, 1e-3);
    }
}
