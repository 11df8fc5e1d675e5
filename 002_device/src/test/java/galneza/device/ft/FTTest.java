/*
 * Tests the force-torque drivers. NRS streams and tares against an NrsStandIn server, and
 * NRSReader skips an implausible frame and reads the next one. SintoFTReader reassembles a frame
 * that arrives one byte at a time. SintoFT reads product information, gives a rated handshake
 * wrench, tares and streams against a SintoStandIn server. Streamed wrenches go from callbacks
 * into a blocking queue that next reads. The last test traces a Butterworth filter's step response
 * by hand.
 */
package galneza.device.ft;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import galneza.device.NData;
import galneza.device.ft.nrs.NRS;
import galneza.device.ft.nrs.NRSData;
import galneza.device.ft.nrs.NRSReader;
import galneza.device.ft.sinto.SintoFT;
import galneza.device.ft.sinto.SintoFTData;
import galneza.device.ft.sinto.SintoFTReader;
import galneza.math.nmath.NWrench;
import galneza.stubs.NrsStandIn;
import galneza.stubs.SintoStandIn;

import org.junit.jupiter.api.Test;

class FTTest {

    /**
     * Clears the queue, then throws away the first wrench that arrives, so the one returned was
     * produced after the step just taken, such as a tare. Each wait lasts up to one second, and a
     * missing wrench fails the test.
     */
    private static NWrench next(BlockingQueue<NWrench> wrenches) throws InterruptedException {
        wrenches.clear();
        wrenches.poll(1, TimeUnit.SECONDS);
        NWrench wrench = wrenches.poll(1, TimeUnit.SECONDS);
        assertNotNull(wrench);
        return wrench;
    }

    @Test
    void nrsStreamsTaresAndReportsTheWrench() throws Exception {
        try (NrsStandIn sensor = new NrsStandIn(2102)) {
            NRS nrs = new NRS("127.0.0.1", 2102);
            BlockingQueue<NWrench> wrenches = new LinkedBlockingQueue<>();
            // The queue gets a copy, so later changes to the object passed to the callback cannot
            // alter a queued wrench.
            nrs.setCallback(wrench -> wrenches.offer(new NWrench(wrench)));
            assertTrue(nrs.connect() && nrs.setDataRate(5) && nrs.startStream());
            // The sensor's z torque holds at 0.1 Nm until the tare takes it away.
            assertEquals(0.1, next(wrenches).getTorque().getZ(), 1e-12);
            assertTrue(nrs.tare());
            // After the tare, the 0.1 Nm z torque reads 0.
            assertEquals(0, next(wrenches).getTorque().getZ(), 1e-12);

            assertTrue(nrs.stopStream());
            nrs.disconnect();
        }
    }

    @Test
    void nrsFrameAfterARejectedOneIsRead() throws Exception {
        // Two data frames: the first has an implausible 5000 N and is dropped.
        ByteBuffer frames = ByteBuffer.allocate(2 * 50);
        // Each frame is 50 bytes: a length byte of 50, the type byte, then six doubles taking 48
        // bytes.
        frames.put((byte) 50).put((byte) NRS.SENSOR_TRANSMIT_DATA).putDouble(5000);
        frames.putDouble(0).putDouble(0).putDouble(0).putDouble(0).putDouble(0);
        frames.put((byte) 50).put((byte) NRS.SENSOR_TRANSMIT_DATA);
        // The second frame carries 1 to 6, so exactly these values must reach the callback.
        for (int i = 1; i <= 6; i++) {
            frames.putDouble(i);
        }
        BlockingQueue<double[]> wrenches = new LinkedBlockingQueue<>();
        NRSReader reader = new NRSReader(new DataInputStream(new ByteArrayInputStream(frames.array())),
                data -> wrenches.offer(((NRSData) data).ft.clone()));
        reader.start();
        assertArrayEquals(new double[] {1, 2, 3, 4, 5, 6}, wrenches.poll(1, TimeUnit.SECONDS));
        // Interrupting stops the reader thread started above.
        reader.interrupt();
    }

    @Test
    void sintoHandshakeArrivingAByteAtATimeIsRead() throws Exception {
        // DLE STX, size, padding, type, result, six int16 1000..6000, padding, status, padding,
        // DLE ETX, BCC.
        ByteBuffer frame = ByteBuffer.allocate(25).order(ByteOrder.LITTLE_ENDIAN);
        frame.put(new byte[] {SintoFT.DLE, SintoFT.STX, 20, (byte) 0xFF, SintoFT.DATA_HANDSHAKE, 0});
        for (int i = 1; i <= 6; i++) {
            frame.putShort((short) (1000 * i));
        }
        frame.put(new byte[] {0, 0, 0, 0, SintoFT.DLE, SintoFT.ETX, 0});
        // Each read hands over one byte, as a stream split into small chunks does.
        SintoFTReader reader = new SintoFTReader(new DataInputStream(
                new FilterInputStream(new ByteArrayInputStream(frame.array())) {
                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        // At most one byte is handed over on each call, so the reader has to keep
                        // reading until the frame is complete.
                        return super.read(b, off, Math.min(len, 1));
                    }
                }), null);
        reader.start();
        NData handshake = reader.getResponse(SintoFT.DATA_HANDSHAKE, 1000);
        reader.interrupt();
        // The reader keeps the raw values 1000 to 6000, unscaled, as doubles.
        assertArrayEquals(new double[] {1000, 2000, 3000, 4000, 5000, 6000}, ((SintoFTData) handshake).ft);
    }

    @Test
    void sintoReadsRatingInformationAndHandshakeTaresAndStreams() throws Exception {
        try (SintoStandIn sensor = new SintoStandIn(10101)) {
            SintoFT sinto = new SintoFT("127.0.0.1", 10101);
            assertTrue(sinto.connect());
            SintoFTData information = sinto.getProductInformation();
            assertEquals("STAND-IN FT", information.model.trim());
            assertEquals("00000001", information.serial);
            // Rated: about 5 N along x and 20 N along z, from ticks and the rating.
            NWrench handshake = sinto.getWrenchHandshake();
            // The wide tolerances of 1.1 and 2.1 cover rounding in the tick-to-newton conversion.
            assertEquals(5, handshake.getForce().getX(), 1.1);
            assertEquals(20, handshake.getForce().getZ(), 2.1);

            // A second tare still takes the whole load away.
            assertTrue(sinto.tare() && sinto.tare());
            assertTrue(sinto.getForceNorm() < 0.5);

            BlockingQueue<NWrench> wrenches = new LinkedBlockingQueue<>();
            sinto.setCallback(wrenches::offer);
            assertTrue(sinto.startStream());
            assertTrue(next(wrenches).getForce().magnitude() < 0.5);
            assertTrue(sinto.stopStream());
            // disconnect must return within five seconds, or the test fails.
            assertTimeoutPreemptively(Duration.ofSeconds(5), sinto::disconnect);
        }
    }

    @Test
    void butterworthFiltersAStep() {
        // y[n] = 0.5 y[n-1] + 0.25 x[n] + 0.25 x[n-1]: unit gain at rest.
        Butterworth filter = new Butterworth(new double[] {0.5}, new double[] {0.25, 0.25});
        assertEquals(0.25, filter.apply(1));
        assertEquals(0.625, filter.apply(1));
        double y = 0;
        for (int i = 0; i < 60; i++) {
            y = filter.apply(1);
        }
        assertEquals(1, y, 1e-12);
    }
}
