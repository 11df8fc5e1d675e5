package galneza.rtde;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.EnumSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import galneza.stubs.RtdeStandIn;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The RTDE client and RTDEHandler against the controller's stand-in on 127.0.0.1:30004.
 */
class RTDETest {

    static RtdeStandIn controller;

    @BeforeAll
    static void start() throws Exception {
        controller = new RtdeStandIn(RtdeStandIn.DEFAULT_PORT);
    }

    @AfterAll
    static void stop() throws Exception {
        controller.close();
    }

    /**
     * Builds a handler whose recipe streams the timestamp and the TCP pose and sends one double
     * input register; the handler tests read only those outputs.
     */
    private static RTDEHandler handler() {
        return new RTDEHandler() {
            @Override
            protected EnumSet<RegisterEnumOutput> setupRegisterEnumOutputs() {
                return EnumSet.of(RegisterEnumOutput.timestamp, RegisterEnumOutput.actual_TCP_pose);
            }

            @Override
            protected EnumSet<RegisterEnumInput> setupRegisterEnumInputs() {
                return EnumSet.of(RegisterEnumInput.input_double_register_24);
            }
        };
    }

    @Test
    void clientSetsUpStreamsWritesInputsAndPauses() {
        RTDE rtde = new RTDE();
        assertTrue(rtde.connect());
        // An empty string is the success result of each setup call, as the assertions show.
        assertEquals("", rtde.setupOutputs(EnumSet.of(RegisterEnumOutput.timestamp, RegisterEnumOutput.actual_TCP_pose,
                RegisterEnumOutput.target_speed_fraction, RegisterEnumOutput.input_int_register_24), 10));
        assertEquals("", rtde.setupInputs(EnumSet.of(RegisterEnumInput.speed_slider_mask, RegisterEnumInput.speed_slider_fraction)));
        // A UINT8 input ahead of the register: its true size keeps the package in step.
        AtomicInteger registers = new AtomicInteger();
        // The same counter object is handed to writeInputData below, tying that write to this
        // second input recipe.
        assertEquals("", rtde.setupInputs(EnumSet.of(RegisterEnumInput.standard_digital_output_mask,
                RegisterEnumInput.input_int_register_24), registers));
        assertTrue(rtde.startSending());

        RTDEOutputData data = rtde.readOutputData();
        assertTrue(data.timestamp > 0);
        assertEquals(0.2, data.actual_TCP_pose[2], 1e-9);

        RTDEInputData input = new RTDEInputData();
        input.standard_digital_output_mask = 1;
        input.input_int_register[24] = 42;
        rtde.writeInputData(input, registers);
        rtde.setSpeedSlider(1, 0.5);
        // Written inputs show up only in later packages, so this reads up to 20 more until the
        // register holds 42; if it never does, the assertion below fails.
        for (int i = 0; i < 20 && data.input_int_register[24] != 42; i++) {
            data = rtde.readOutputData();
        }
        // One more package is read before checking both values, giving the speed-slider write,
        // sent after the register write, another cycle to appear.
        data = rtde.readOutputData();
        assertEquals(42, data.input_int_register[24]);
        assertEquals(0.5, data.target_speed_fraction);

        rtde.pauseSending();
        rtde.disconnect();
        assertTrue(!rtde.isConnected());
    }

    @Test
    void handlerSetsUpInOneCallAndCallsBack() throws Exception {
        BlockingQueue<double[]> poses = new ArrayBlockingQueue<>(100);
        RTDEHandler handler = handler();
        // A copy of the pose array is queued, so the test sees the values as they were when the
        // callback ran.
        handler.setRtdeCallback(data -> poses.offer(data.actual_TCP_pose.clone()), false);
        assertTrue(handler.setup(false, 50));
        assertTrue(handler.isSetup());
        // poll returns null if no package arrives within 2 seconds, and the indexing below then
        // fails the test.
        double[] pose = poses.poll(2, TimeUnit.SECONDS);
        assertEquals(Math.PI, pose[4], 1e-9);
        handler.disconnect();
    }

    @Test
    void threadedCallbackKeepsItsPackageWhileMoreArrive() throws Exception {
        BlockingQueue<Boolean> kept = new ArrayBlockingQueue<>(100);
        RTDEHandler handler = handler();
        // The callback notes the timestamp, sleeps 100 ms while more packages arrive, and queues
        // whether its package still holds that timestamp.
        handler.setRtdeCallback(data -> {
            double timestamp = data.timestamp;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // On interruption nothing is queued, so the poll below times out and the test
                // fails.
                return;
            }
            kept.offer(timestamp == data.timestamp);
        }, true);
        assertTrue(handler.setup(false, 125));
        assertTrue(kept.poll(2, TimeUnit.SECONDS));
        handler.disconnect();
    }

    @Test
    void constructedClientConnectsAndDisconnectsWhileNothingComes() {
        // This constructor connects right away, as the next assertion requires.
        RTDE rtde = new RTDE(EnumSet.of(RegisterEnumInput.input_int_register_24), EnumSet.of(RegisterEnumOutput.timestamp), 10);
        assertTrue(rtde.isConnected());
        // Before start the controller sends nothing, so the reading thread waits on the socket.
        rtde.start();
        // The disconnect runs on a separate thread and is aborted after 5 seconds, so a disconnect
        // stuck behind the blocked reader fails the test instead of hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(5), rtde::disconnect);
        assertFalse(rtde.isConnected());
    }

    @Test
    void streamFailuresAreThrownNotTakenForData() {
        // An empty stream makes every read hit end of stream at once.
        DataInputStream ended = new DataInputStream(new ByteArrayInputStream(new byte[0]));
        assertThrows(RuntimeException.class, () -> ReadWriteUtility.readHeader(ended));
        assertThrows(RuntimeException.class, () -> ReadWriteUtility.readInt(ended));
        assertThrows(RuntimeException.class, () -> ReadWriteUtility.readString(ended, 10));
        assertThrows(RuntimeException.class, () -> ReadWriteUtility.readVector6D(ended, new double[6]));
        // An output stream that fails on every byte, so any write through it fails.
        DataOutputStream broken = new DataOutputStream(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("closed");
            }
        });
        assertThrows(RuntimeException.class, () -> ReadWriteUtility.writeHeader(broken, 3, 80));
    }
}
