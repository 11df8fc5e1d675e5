/*
 * Tests NDevice against an NrsStandIn server on localhost, and NReader and DeviceType on their
 * own. Connecting probes the device number, which maps to FORCE_TORQUE. A forced reconnect must
 * end the previous reader thread. NReader parses frames that are already buffered and keeps one
 * response for each frame type. Each connecting test uses its own port so that its server does not
 * clash with the others.
 */
package galneza.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import galneza.device.tracker.handler.DeviceType;
import galneza.stubs.NrsStandIn;

import org.junit.jupiter.api.Test;

class NDeviceTest {

    @Test
    void connectsProbesTheDeviceTypeAndDisconnects() throws Exception {
        try (NrsStandIn sensor = new NrsStandIn(2100)) {
            NDevice device = new NDevice("127.0.0.1", 2100);
            assertTrue(device.connect());
            // getDevice gives a number; valueOf turns it into the enum.
            assertEquals(DeviceType.FORCE_TORQUE, DeviceType.valueOf(device.getDevice()));
            device.disconnect();
            assertFalse(device.isConnected());
        }
    }

    @Test
    void forcedReconnectStopsTheOldReader() throws Exception {
        try (NrsStandIn sensor = new NrsStandIn(2103)) {
            NDevice device = new NDevice("127.0.0.1", 2103);
            assertTrue(device.connect());
            NReader old = device.getReader();
            assertTrue(device.connect(true));
            // The old reader has already ended by the time connect(true) returns, so the reconnect
            // does not leave two readers on one socket.
            assertFalse(old.isAlive());
            assertEquals(DeviceType.FORCE_TORQUE, DeviceType.valueOf(device.getDevice()));
            device.disconnect();
        }
    }

    @Test
    void errorReplyEndsWithItsFrame() throws Exception {
        // An ERROR frame with the message "lost", then a DEVICE frame, both already buffered.
        byte[] frames = {8, NDevice.ERROR, 0, 1, 'l', 'o', 's', 't', 5, NDevice.DEVICE, 1, 0, 0};
        NReader reader = new NReader(new DataInputStream(new ByteArrayInputStream(frames)));
        // Each read takes one frame, so both frames are consumed before either response is
        // fetched.
        reader.read();
        reader.read();
        NData error = reader.getResponse(NDevice.ERROR);
        assertEquals("lost", error.error.message);
        assertEquals(NError.NErrorType.RECOVERABLE_ERROR, error.error.type);
        assertEquals(1, reader.getResponse(NDevice.DEVICE).device);
    }

    @Test
    void deviceTypesByNumberAndName() {
        assertEquals(DeviceType.POSE_TRACKER, DeviceType.valueOf(1));
        // fromString matches the display name, and toString gives it back.
        assertEquals(DeviceType.OPEN_VR, DeviceType.fromString("IR Tracker"));
        assertEquals("FT Tracker", DeviceType.FORCE_TORQUE.toString());
        assertEquals(-1, DeviceType.NONE.getValue());
        // No DeviceType has the number 3, so valueOf gives null rather than NONE, whose number is
        // -1.
        assertNull(DeviceType.valueOf(3));
    }
}
