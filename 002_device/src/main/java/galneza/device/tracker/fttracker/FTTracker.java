/*
 * Turns force/torque sensor readings into a target pose that sits a small offset away from the
 * robot's current TCP pose. The RTDE handler subscribes only to actual_TCP_pose and calls
 * updateRTDEData for each packet. That call reads the latest wrench from the sensor and applies a
 * deadzone and smoothing. It then scales the wrench, rotates it into the TCP frame and composes it
 * as an offset onto the actual pose. setPose stores a copy under the object lock and fires
 * onNewPosition, which reads the pose back through getCurrentPose. setCallback must come before
 * setJoystickCalibration, which calls the callback directly.
 */
package galneza.device.tracker.fttracker;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.EnumSet;

import galneza.device.NError;
import galneza.device.ft.FT;
import galneza.device.tracker.Tracker;
import galneza.device.tracker.TrackerCallback;
import galneza.device.tracker.smoothing.Smooth;
import galneza.device.tracker.smoothing.SmoothSimple;
import galneza.math.nmath.NRotation;
import galneza.math.nmath.NTransform3;
import galneza.math.nmath.NWrench;
import galneza.rtde.RTDECallback;
import galneza.rtde.RTDEHandler;
import galneza.rtde.RTDEOutputData;
import galneza.rtde.RegisterEnumInput;
import galneza.rtde.RegisterEnumOutput;

import org.jetbrains.annotations.NotNull;

public class FTTracker implements RTDECallback, Tracker{

    private final FT m_ft;
    private final RTDEHandler m_rtdeHandler;
    private final NError m_error = new NError();
    private TrackerCallback m_callback;
    /**
     * Both rates are read only inside connect, so changing them later has no effect until the next
     * connect; the sensor rate reaches setDataRate as 1000/hz, which is 5 at the default 200, and
     * must be nonzero.
     */
    private int m_dataRate_ft_Hz = 200;
    private int m_dataRate_rtde_Hz = 500;
    private static final double DEFAULT_MIN_FORCE = 3.0;
    private static final double DEFAULT_MIN_TORQUE = 0.05;
    /**
     * Per-axis deadzone indexed alongside wrench.toArray() in minCorrection: indices 0–2 are the
     * force limits and 3–5 the torque limits, set in groups by setMinForce and setMinTorque.
     */
    private final double[] m_minFT = {DEFAULT_MIN_FORCE, DEFAULT_MIN_FORCE, DEFAULT_MIN_FORCE,
                                      DEFAULT_MIN_TORQUE, DEFAULT_MIN_TORQUE, DEFAULT_MIN_TORQUE};
    private TrackerState m_trackerState = TrackerState.DISCONNECTED;

    /**
     * The force gain starts at m_scale0_force and rises linearly to m_scale1_force as the force
     * magnitude goes from m_scale0_force_limit to m_scale1_force_limit; computePose shows the
     * calculation.
     */
    final double m_scale0_force = 0.0002;
    final double m_scale0_torque =  0.03;
    final double m_scale0_torque_limit = 0.6;
    final double m_scale0_force_limit = 7.0;

    final double m_scale1_force = 0.0008;
    final double m_scale1_torque = 0.07;
    final double m_scale1_torque_limit = 2.5;
    final double m_scale1_force_limit = 25.0;

    /**
     * Until this smoother reports smoothingReady, updateRTDEData publishes the actual TCP pose
     * with no offset.
     */
    private final Smooth m_smoother = new SmoothSimple(32);
    private NTransform3 m_pose = new NTransform3();
    private double m_scalePosition = 1;
    private double m_scaleRotation = 1;
    private NTransform3 m_joystickTft = new NTransform3();
    private NRotation m_ftRflange = new NRotation();
    private NRotation m_tcpTflange = new NRotation();

    public FTTracker(FT ft){
        m_ft = ft;
        m_rtdeHandler = createRTDEHandler();
        m_rtdeHandler.setRtdeCallback(this, false);
    }
    public FT getFT(){return m_ft;}

    /**
     * The handler sends no input registers (null) and requests only actual_TCP_pose, the one field
     * updateRTDEData reads.
     */
    private RTDEHandler createRTDEHandler(){
        return new RTDEHandler(){
            @Override
            protected EnumSet<RegisterEnumInput> setupRegisterEnumInputs(){
                return null;
            }
            @Override
            protected EnumSet<RegisterEnumOutput> setupRegisterEnumOutputs(){
                EnumSet<RegisterEnumOutput> outputs = EnumSet.noneOf(RegisterEnumOutput.class);
                outputs.add(RegisterEnumOutput.actual_TCP_pose);
                return outputs;
            }
        };
    }

    /**
     * Only the rotation is kept, inverted, so computePose can turn the wrench from the flange
     * frame into the TCP frame; the TCP translation is ignored.
     */
    public void setRobotTCP(NTransform3 flangeTtcp){
        m_tcpTflange = flangeTtcp.copyRotation();
        m_tcpTflange.inverse();
    }

    public void setFrequency_ft(int hz){
        m_dataRate_ft_Hz = hz;
    }
    public void setFrequency_rtde(int hz){
        m_dataRate_rtde_Hz = hz;
    }
    public int getFrequency_ft(){return m_dataRate_ft_Hz;}
    public int getFrequency_rtde(){return m_dataRate_rtde_Hz;}
    public void setMinForce(double val){
        m_minFT[0] = val;
        m_minFT[1] = val;
        m_minFT[2] = val;
    }
    public void setMinTorque(double val){
        m_minFT[3] = val;
        m_minFT[4] = val;
        m_minFT[5] = val;
    }

    public void setftRflange(NRotation ftRflange){
        m_ftRflange = ftRflange;
    }

    @Override
    public void setCallback(TrackerCallback callback){
        m_callback = callback;
    }
    @Override
    public void setJoystickCalibration(NTransform3 joystickTft){
        m_joystickTft = joystickTft.copy();
        m_callback.resetSmoothing();
    }
    @Override
    public void setScalePosition(double val){
        m_scalePosition = val;
    }
    @Override
    public void setScaleRotation(double val){
        m_scaleRotation = val;
    }

    @Override
    synchronized public void getCurrentPose(NTransform3 pose){
        pose.copyFromTransform(getPose());
    }
    @Override
    public byte[] getActiveButtons(){return null;}
    @Override
    public TrackerState getTrackerState(){return m_trackerState;}
    @Override
    public NError getError(){return m_error;}
    @Override
    public boolean connect(){
        if(!setupFT()){
            System.out.println("FTTracker FT setup failed!");
            disconnectInterfaces();
            m_trackerState = TrackerState.ERROR;
            return false;
        }
        if(!m_rtdeHandler.setup(false, m_dataRate_rtde_Hz)){
            System.out.println("FTTracker RTDE setup failed!");
            disconnectInterfaces();
            m_trackerState = TrackerState.ERROR;
            return false;
        }
        m_trackerState = TrackerState.CONNECTED;
        return true;
    }
    @Override
    public boolean isConnected(){
        return m_ft.isConnected();
    }

    /**
     * Connect, tare, set rate and start streaming, in that order; the first step that fails ends
     * setup with false.
     */
    private boolean setupFT(){
        System.out.println("CONNECT!");
        if(!m_ft.connect())
            return false;
        System.out.println("TARE!");
        if(!m_ft.tare())
            return false;
        System.out.println("RATE!");
        if(!m_ft.setDataRate(1000/m_dataRate_ft_Hz))
            return false;
        System.out.println("START!");
        return m_ft.startStream();
    }

    @Override
    public void disconnect(){
        disconnectInterfaces();
        m_trackerState = TrackerState.DISCONNECTED;
    }

    /**
     * Scratch objects reused on every packet to avoid allocation in the RTDE callback.
     */
    private final NTransform3 m_actualTCPPose = new NTransform3();
    private final NWrench m_step = new NWrench();
    private boolean m_firstUpdate = true;

    @Override
    public void updateRTDEData(@NotNull RTDEOutputData data){
        m_ft.getWrench(m_step);
        m_actualTCPPose.copyFromArray_EAA(data.actual_TCP_pose);

        if(m_firstUpdate){
            setPose(m_actualTCPPose);
            m_firstUpdate = false;
            return;
        }

        if(!processAndVerifyWrench(m_step)){
            setPose(m_actualTCPPose);
            return;
        }

        setPose(computePose(m_step, m_actualTCPPose)); // Also scaling happens on NTransform
    }

    /**
     * Appends one line per call with the millisecond time, the wrench text and the force
     * magnitude, opening and closing the file each time; an IOException is rethrown unchecked.
     */
    private void writePose(String filename, NWrench input) {
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(filename, true));
            writer.append(System.currentTimeMillis() + " " + input.toString() + " " + input.getForce().magnitude());
            writer.newLine();
            writer.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reused result of computePose; setPose copies it, so the next packet overwriting it does not
     * change the published pose.
     */
    private final NTransform3 m_stepPose = new NTransform3();
    private int m_scaleCounter = 0;
    /**
     * Example: a smoothed force magnitude of 16 gives scale_step = (16 − 7) / (25 − 7) = 0.5 and
     * forceScale = 0.0002 + 0.0006 × 0.5 = 0.0005; magnitudes of 25 or more clamp to 0.0008.
     * Torque always uses m_scale0_torque, 0.03.
     */
    private NTransform3 computePose(NWrench step, NTransform3 actualTCPPose){

        double avg_force = step.getForce().magnitude();
        double forceScale = m_scale0_force;
        double torqueScale = m_scale0_torque;
        if(avg_force > m_scale0_force_limit){
            double scale_step = (avg_force - m_scale0_force_limit) / (m_scale1_force_limit - m_scale0_force_limit);
            if(scale_step > 1)
                scale_step = 1.0;
            forceScale += (m_scale1_force - m_scale0_force) * scale_step;
        }

        step.scaleForce(forceScale);
        step.scaleTorque(torqueScale);

        // Rotate step into the TCP frame
        NWrench.mul(m_joystickTft, step, step);
        // Each rotation applies to the result of the one before: joystick calibration first, then
        // sensor-to-flange, then flange-to-TCP.
        NWrench.mul(m_ftRflange, step, step);
        NWrench.mul(m_tcpTflange, step, step);

        // The force becomes the translation and the torque becomes an axis-angle rotation vector;
        // the user scales then apply to each part separately.
        m_stepPose.copyFromPosition(step.getForce());
        m_stepPose.refRotation().copyFromEAA(step.getTorque().getX(), step.getTorque().getY(), step.getTorque().getZ());
        m_stepPose.refPosition().scale(m_scalePosition);
        m_stepPose.refRotation().scale(m_scaleRotation);

        // Composes the offset onto the actual TCP pose and writes the result into the reused
        // m_stepPose.
        NTransform3.mul(actualTCPPose, m_stepPose, m_stepPose);
        return m_stepPose;
    }

    /**
     * Each return to the deadzone zeroes the wrench and resets the smoother, so motion always
     * restarts with a full warm-up.
     */
    private boolean processAndVerifyWrench(@NotNull NWrench step){
        boolean validStep = minCorrection(step); // Apply deadzone to small wrench values

        if(!validStep){
            step.set(0, 0, 0, 0, 0, 0);
            m_smoother.resetSmoothing();
            return false;
        }

        step.set(m_smoother.smooth(step.toArray()));
        return m_smoother.smoothingReady();
    }

    /**
     * Example with a limit of 3: 2.5 becomes 0, 5 becomes 2 and −4 becomes −1, so output starts
     * from 0 at the threshold rather than jumping. A reading exactly equal to its limit becomes 0
     * but still counts as exceeding it, so the method returns true.
     */
    private boolean minCorrection(NWrench wrench){
        boolean allValuesZero = true;
        double[] ft = wrench.toArray();
        for(int i = 0; i < ft.length; i++){
            if(Math.abs(ft[i]) < m_minFT[i]){
                ft[i] = 0; // Clip to zero if FT reading is below the deadzone margin
            } else {
                // Correction keeps real FT readings from jumping after exceeding threshold
                if(ft[i] > 0)
                    ft[i] -= m_minFT[i];
                else
                    ft[i] += m_minFT[i];
                allValuesZero = false;
            }
        }
        wrench.set(ft);
        return !allValuesZero;
    }

    /**
     * Stops RTDE first, then the sensor stream, then the sensor link; connect also calls this
     * after a partial setup.
     */
    public void disconnectInterfaces(){
        m_rtdeHandler.disconnect();
        m_ft.stopStream();
        m_ft.disconnect();
    }

    /**
     * Copies because callers pass reused scratch objects. The callback runs while this lock is
     * held; the handler's call back into getCurrentPose reenters on the same thread.
     */
    synchronized private void setPose(NTransform3 pose){
        m_pose = pose.copy();
        if(m_callback != null)
            m_callback.onNewPosition();
    }
    /**
     * Returns the stored reference; setPose replaces the object rather than mutating it, so a
     * returned pose keeps its values.
     */
    synchronized public NTransform3 getPose(){
        return m_pose;
    }
}
