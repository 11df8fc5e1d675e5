package galneza.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import galneza.device.tracker.handler.DeviceType;
import galneza.stubs.NrsStandIn;

import org.junit.jupiter.api.Test;

class NDeviceTest {

    @Test
    void connectsProbesTheDeviceTypeAndDisconnects() throws Exception {
        try (NrsStandIn sensor = new NrsStandIn(2100)) {
            NDevice device = new NDevice("127.0.0.1", 2100);
            assertTrue(device.connect());
            assertEquals(DeviceType.FORCE_TORQUE, DeviceType.valueOf(device.getDevice()));
            device.disconnect();
            assertFalse(device.isConnected());
        }
    }

    @Test
    void deviceTypesByNumberAndName() {
        assertEquals(DeviceType.POSE_TRACKER, DeviceType.valueOf(1));
        assertEquals(DeviceType.OPEN_VR, DeviceType.fromString("IR Tracker"));
        assertEquals("FT Tracker", DeviceType.FORCE_TORQUE.toString());
        assertEquals(-1, DeviceType.NONE.getValue());
        assertNull(DeviceType.valueOf(3));
    }
}
