/*
 * Tests NAC against a NacStandIn server: motion commands, position, payload, calibration, firmware
 * version and the error codes for each subsystem. A subclass of the server that never answers
 * CALIBRATE shows that calibrate gives up and returns false instead of blocking. The last test
 * overrides NACReader.addResponse to record the accepted flag at the moment a reply is queued,
 * with no socket involved.
 */
package galneza.device.ac.nac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import galneza.device.NData;
import galneza.device.NDevice;
import galneza.stubs.NacStandIn;

import org.junit.jupiter.api.Test;

class NACTest {

    @Test
    void drivesTheActuator() throws Exception {
        try (NacStandIn device = new NacStandIn(2101)) {
            NAC nac = new NAC("127.0.0.1", 2101);
            // The && chain stops at the first command that returns false, so a failure shows up as
            // false without the later commands being sent.
            assertTrue(nac.setTargetForce(5.0) && nac.setTargetForceRampTime(0.5) && nac.start());
            // The 100 ms pause gives the device time to start moving before isMoving and the
            // position are read.
            Thread.sleep(100);
            assertTrue(nac.isMoving());
            assertTrue(nac.getPosition() > 0);
            assertTrue(nac.stop() && nac.retract());

            assertTrue(nac.setPayload(2.5));
            assertEquals(2.5, nac.getPayload());
            assertTrue(nac.calibrate());
            assertEquals("1.0.0", nac.getFirmwareVersion());

            // Only the regulator error is set to 3, so the other three codes must add up to 0.
            device.setError("regulator", 3);
            assertEquals(3, nac.getErrorRegulator());
            assertEquals(0, nac.getErrorIMU() + nac.getErrorIODriver() + nac.getErrorDistanceSensor());
            nac.disconnect();
        }
    }

    @Test
    void calibrateEndsWhenTheDeviceNeverCalibrates() throws Exception {
        // This device leaves CALIBRATE unanswered, so it stays Idle.
        try (NacStandIn device = new NacStandIn(2104) {
            @Override
            protected void answer(Client client, int type, ByteBuffer payload) throws IOException {
                // Every other command is passed on to the normal answer, so only CALIBRATE goes
                // unanswered.
                if (type != NAC.CALIBRATE) {
                    super.answer(client, type, payload);
                }
            }
        }) {
            NAC nac = new NAC("127.0.0.1", 2104);
            // assertTimeoutPreemptively runs calibrate on another thread and fails after 10
            // seconds, so a hang shows up as a failure; the result must be false.
            assertFalse(assertTimeoutPreemptively(Duration.ofSeconds(10), nac::calibrate));
            nac.disconnect();
        }
    }

    @Test
    void replyIsAcceptedBeforeItIsQueued() throws Exception {
        // The command that waits for the reply takes it, on its own thread, as soon as it is queued.
        List<Integer> acceptedWhenQueued = new ArrayList<>();
        NACReader reader = new NACReader(new DataInputStream(new ByteArrayInputStream(new byte[0]))) {
            @Override
            protected synchronized void addResponse(NData data) {
                acceptedWhenQueued.add(data.accepted);
                super.addResponse(data);
            }
        };
        reader.readAdditionalCases(NDevice.HEADER_SIZE, NAC.SET_STATE);
        // Exactly one reply was queued for SET_STATE, and its accepted flag was already
        // COMMAND_ACCEPTED when addResponse received it.
        assertEquals(Collections.singletonList(NDevice.COMMAND_ACCEPTED), acceptedWhenQueued);
    }
}
