package galneza.device;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 Thread for reading data stream of connected devices.
 It parses the stream into NData objects.
 */
public class NReader extends Thread
{
    /**
     * Reused for ERROR and DEVICE frames. Only copies are queued, so clearing it after each frame
     * leaves queued replies unchanged.
     */
    private final NData m_data;

    private final DataInputStream m_input;

    /**
     * Parallel lists: entry i here is the type of reply i in m_responseBuffer. Both change only
     * under this object's monitor, which keeps them aligned.
     */
    private final List<Integer> m_responseTypeBuffer;

    private final List<NData> m_responseBuffer;

    public NReader(DataInputStream input)
    {
        m_data = new NData();
        m_input = input;
        m_responseTypeBuffer = new Vector<>();
        m_responseBuffer = new Vector<>();
    }

    protected synchronized void addResponse(NData data)
    {
        m_responseTypeBuffer.add(data.type);
        m_responseBuffer.add(data);
    }

    public NData getResponse(int type)
    {
        return this.getResponse(type, NDevice.TIMEOUT);
    }

    public NData getResponse(int type, int timeout)
    {
        boolean responseReady = false;
        int i = 0;
        final int sleep = 2;
        // Polls every 2 ms, so a 100 ms timeout gives 50 checks. A timeout below 2 gives no checks
        // and an immediate blank NData.
        final int attempts = timeout/sleep;

        while (!responseReady && i < attempts) {
            synchronized (this) {
                responseReady = m_responseTypeBuffer.contains(type);
                i++;
            }

            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                // Keeps the caller's interrupt and stops waiting.
                Thread.currentThread().interrupt();
                break;
            }
        }

        if (!responseReady) {
            // If we timeout we will return a new NData
            return new NData();
        }

        NData data;

        synchronized (this) {
            int index = m_responseTypeBuffer.indexOf(type);

            // The same index is removed from both lists to keep them aligned. The oldest reply of
            // the type is taken.
            m_responseTypeBuffer.remove(index);
            data = m_responseBuffer.remove(index);
        }

        return data;
    }

    /**
     Main Thread method.
     */
    @Override
    public void run()
    {
        // An IOException ends the thread, which isConnected then reports. sleep clears the
        // interrupt flag when interrupted, so interrupt() is called again to leave the loop.
        while (!this.isInterrupted()) {
            try {
                this.read();
                Thread.sleep(1L);
            } catch (IOException e) {
                System.out.println("Reader failed");
                e.printStackTrace();
                this.interrupt();
            } catch (InterruptedException e) {
                System.out.println("Reader Interrupted");
                this.interrupt();
            }
        }
    }

    /**
     Reads the serial stream and parses its contents.
     */
    protected void read() throws IOException
    {
        // Returns at once when nothing is buffered, so the loop keeps checking for an interrupt.
        // The header reads after this block.
        if (this.getInput().available() == 0) {
            return;
        }

        m_data.size = this.readSize();
        m_data.type = this.readType();

        switch (m_data.type) {
            case NDevice.ERROR:
                this.readError(m_data.error);
                this.addResponse(m_data.copy());
                break;
            case NDevice.DEVICE:
                m_data.device = this.readDevice();
                // Size covers the whole frame. A size of 5 is 2 header bytes, 1 device byte and 2
                // skipped bytes.
                this.getInput().skip(m_data.size - NDevice.HEADER_SIZE - NDevice.BYTE_SIZE);
                this.addResponse(m_data.copy());
                break;
            default:
                this.readAdditionalCases(m_data.size, m_data.type);
                break;
        }

        m_data.clear();
    }

    /**
     * Base layout: one accepted byte after the header, and the rest is skipped. Subclasses
     * override this for their own reply types.
     */
    protected void readAdditionalCases(int size, int type) throws IOException
    {
        NData data = new NData();
        data.size = size;
        data.type = type;
        data.accepted = this.readAccepted();
        this.skipRemaining(data.size - NDevice.HEADER_SIZE - NDevice.BYTE_SIZE);
        this.addResponse(data);
    }

    /**
     Reads the size from the serial stream.

     @return Size of galneza command.
     */
    protected int readSize() throws IOException
    {
        return this.getInput().readUnsignedByte();
    }

    /**
     Reads the type from the serial stream.

     @return Type of galneza command.
     */
    protected int readType() throws IOException
    {
        return this.getInput().readUnsignedByte();
    }

    /**
     Reads the accepted byte from the serial stream.

     @return Accepted byte from galneza command.
     */
    protected int readAccepted() throws IOException
    {
        return this.getInput().readUnsignedByte();
    }

    /**
     Reads the device byte from the serial stream.

     @return Device byte from galneza command.
     */
    protected int readDevice() throws IOException
    {
        return this.getInput().readUnsignedByte();
    }

    /**
     Reads the error byte from the serial stream.

     @param error NError which will be populated with the parsed data.
     */
    protected void readError(NError error) throws IOException
    {
        this.getInput().readUnsignedByte();

        int id = this.getInput().readUnsignedByte();
        // The first byte is discarded. A nonzero second byte marks the error recoverable; zero
        // leaves the type unchanged.
        if (id > 0) {
            error.type = NError.NErrorType.RECOVERABLE_ERROR;
        }

        //read message: the rest of this frame, after the header and the two bytes above
        byte[] b = new byte[m_data.size - NDevice.HEADER_SIZE - 2 * NDevice.BYTE_SIZE];
        this.getInput().readFully(b);
        error.message = new String(b);
    }

    /**
     Skips remaining values of this command.

     @param remaining Remaining size to be skipped until next header.
     */
    protected void skipRemaining(int remaining) throws IOException
    {
        this.getInput().skip(remaining);
    }

    protected DataInputStream getInput()
    {
        return m_input;
    }
}
