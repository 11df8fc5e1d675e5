package galneza.rtde;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Class for handling interface between Java and Universal Robots
 * Real-time Data Exchange (RTDE).
 *
 * Will continuously read and write data between Universal Robots
 * protocol controller and a RTDE handling object. When enabled, the received
 * data will be automatically parsed and copied into a RTDEOutputData used internally
 *
 * RTDEOutputData can be retrieved by using copyLatestData. This must be used to avoid
 * data changing while being read.
 */
public class RTDE extends Thread
{
    /** Port of robot RTDE host */
    private static final int PORT = 30004;
    /** IP of robot RTDE host */
    private static final String HOST = "127.0.0.1";

    /** Socket connection with robot RTDE host */
    private Socket m_socket;
    /** Input stream from robot */
    private DataInputStream m_inputStream;
    /** Output stream to robot */
    private DataOutputStream m_outputStream;

    /** RTDE Control Packages Protocol Constants */
    private static final int RTDE_CONTROL_PACKAGE_SETUP_INPUTS = 73;
    private static final int RTDE_CONTROL_PACKAGE_SETUP_OUTPUTS = 79;
    private static final int RTDE_CONTROL_PACKAGE_PAUSE = 80;
    private static final int RTDE_CONTROL_PACKAGE_START = 83;
    private static final int RTDE_DATA_PACKAGE = 85;
    private static final int RTDE_REQUEST_PROTOCOL_VERSION = 86;

    /** RTDE header size */
    private static final int HEADER_SIZE = 3;
    /** RTDE recipe ID size */
    private static final int RECIPE_ID_SIZE = 1;

    /** RTDE recipe IDs */
    private final AtomicInteger m_latestSetupInputRecipeID = new AtomicInteger();
    /**
     * The map uses AtomicInteger keys, and AtomicInteger does not override equals or hashCode.
     * Lookups therefore succeed only with the same instance that was passed to setupInputs. Each
     * value pairs the register list with the byte size of one input data payload.
     */
    private final Map<AtomicInteger, Pair<Vector<RegisterInput>, Integer>> m_registerInputsMap = new HashMap<>();

    /**
     * readOutputData parses every package by walking this list in order. It stays null until
     * setupOutputs has run, so reading or copying data requires that setup first.
     */
    private Vector<RegisterOutput> m_registerOutputs;

    /** Latest parsed RTDE data */
    private final RTDEOutputData m_outputData = new RTDEOutputData();

    /** Is data is ready */
    private final AtomicBoolean m_outputDataReady = new AtomicBoolean(false);

    /**
     * Pending input values to send. The object is also the lock that setDataToWrite and the RTDE
     * loop share. m_inputDataReady marks a pending write for the loop to send.
     */
    private final RTDEInputData m_inputData = new RTDEInputData();
    private final AtomicBoolean m_inputDataReady = new AtomicBoolean(false);

    /** Connected */
    private final AtomicBoolean m_connected = new AtomicBoolean(false);

    /** Should the callback be called in separate thread or in the RTDE thread */
    private boolean m_runCallbackInThread = false;
    /** Is the callback running */
    private final AtomicBoolean m_callbackRunning = new AtomicBoolean(false);

    /** Callback in case of new, parsed RTDE data */
    private RTDECallback m_rtdeCallback = null;

    public RTDE()
    {
    }

    /**
     * Connects first, since both set-ups write to and read from the streams at construction time.
     * Inputs are set up before outputs here, so the input recipe is requested before setupOutputs
     * asks for the protocol version.
     */
    public RTDE(final EnumSet<RegisterEnumInput> inputs, final EnumSet<RegisterEnumOutput> outputs, final double frequency)
    {
        this.connect();
        this.setupInputs(inputs);
        this.setupOutputs(outputs, frequency);
    }

    /**
     * Waits for the first package, parses it into the shared buffer and marks the data ready. It
     * returns true at once if the data is already ready, and false on timeout or on an interrupted
     * sleep.
     */
    public boolean initializeData()
    {
        if (this.m_outputDataReady.get())
            return true;

        int counter = 0;
        while (!this.newPackageAvailable())
        {
            // Fails once 25 sleeps of 100 ms have passed without data, about 2.5 seconds.
            if (counter++ >= 25)
            {
                System.out.println("RTDE failed to initialized (Timeout)");
                return false;
            }

            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException ignored)
            {
                System.out.println("RTDE failed to initialized (Sleep exception)");
                return false;
            }
        }

        // The readiness check only sees buffered bytes, so this read may still block until the
        // whole package has arrived.
        this.readOutputData(this.m_outputData);

        this.m_outputDataReady.set(true);

        System.out.println("RTDE successfully initialized");

        return true;
    }


    @Override
    public void run()
    {
        // The loop ends when the thread is interrupted. A failed stream throws out of it: after
        // disconnect, which closes the socket under a blocked read, that ends the loop too, and
        // any other failure ends the thread before runtime_state is set below.
        try
        {
            this.rtdeLoop();
        }
        catch (RuntimeException e)
        {
            if (!this.isInterrupted())
                throw e;
        }

        m_outputData.runtime_state = RTDEOutputData.RUNTIME_STATE.STOPPED;
    }

    private void rtdeLoop()
    {
        while (!this.isInterrupted())
        {
            // Blocks for one package per pass, so pending input is sent at most once per received
            // package.
            this.readOutputData(m_outputData);

            if (this.m_inputDataReady.get())
            {
                // Holding the lock stops setDataToWrite from changing values during the write. The
                // flag is cleared under the same lock, so a newer value set after this write is
                // not lost.
                synchronized (this.m_inputData)
                {
                    this.writeInputData(this.m_inputData);
                    this.m_inputDataReady.set(false);
                }
            }
        }
    }

    /**
     * Is latest data ready
     *
     * @return latest data ready
     */
    public boolean getLatestDataReady()
    {
        return this.m_outputDataReady.get();
    }

    /**
     * Copy latest data
     *
     * @param data structure to copy latest data to
     */
    public void copyLatestData(RTDEOutputData data)
    {
        // Uses the same lock as readOutputData, so a copy never sees a half-parsed package. Only
        // fields of the set-up outputs are copied, and the other fields of data keep their values.
        synchronized (this.m_outputData)
        {
            for (RegisterOutput reg : this.m_registerOutputs)
                reg.copyData(m_outputData, data);
        }
    }

    /**
     * Set receive callback for received robot data.
     * @param callback      callback
     * @param runInThread   run callback in thread
     */
    public synchronized void setRtdeCallback(final RTDECallback callback, final boolean runInThread)
    {
        this.m_rtdeCallback = callback;
        this.m_runCallbackInThread = runInThread;
    }

    /**
     * Connect socket
     * @return connected to socket
     */
    public boolean connect()
    {
        try
        {
            // Always connects to the local host on the fixed port. Any failure goes through
            // disconnect, and the method then returns false.
            this.m_socket = new Socket(HOST, PORT);
            this.m_inputStream = new DataInputStream(m_socket.getInputStream());
            this.m_outputStream = new DataOutputStream(m_socket.getOutputStream());
            this.m_connected.set(true);
        }
        catch (Exception e)
        {
            this.disconnect();
        }

        return this.m_connected.get();
    }

    /**
     * Disconnect from socket
     */
    public void disconnect()
    {
        // When no connection exists the streams are null. The resulting NullPointerException is
        // swallowed like an IOException, and m_connected is left unchanged.
        try
        {
            System.out.println("Disconnecting from RTDE");

            // The reading thread is interrupted and the socket closed, since a read blocked on a
            // controller that sends nothing ignores the interrupt. The thread is then awaited in
            // 10 ms steps.
            if (this.isAlive())
                this.interrupt();

            this.m_socket.close();

            while(this.isAlive())
            {
                try
                {
                    Thread.sleep(10);
                }
                catch (InterruptedException ignored)
                {
                    // If the caller is interrupted while waiting, this returns with the streams
                    // still set and m_connected still set.
                    return;
                }
            }

            this.m_inputStream.close();
            this.m_outputStream.close();

            this.m_socket = null;
            this.m_inputStream = null;
            this.m_outputStream = null;

            this.m_connected.set(false);

            System.out.println("Disconnected from RTDE");
        }
        catch (IOException | NullPointerException e)
        {
        }
    }

    /**
     * Set speed slider (manual slider INDEX num=[SPEED_MULTIPLIER:0]
     *
     * @param mask          speed slider mask
     * @param fraction      fraction value
     */
    public void setSpeedSlider(final int mask, final double fraction)
    {
        // The size is 3 header bytes, 1 recipe byte, a 4-byte mask and an 8-byte fraction, 16
        // bytes in all.
        int size = HEADER_SIZE + RECIPE_ID_SIZE + 4 + 8;
        ReadWriteUtility.writeHeader(this.m_outputStream, size, RTDE_DATA_PACKAGE);
        ReadWriteUtility.writeByte(this.m_outputStream, this.m_latestSetupInputRecipeID.get());
        ReadWriteUtility.writeUINT32(this.m_outputStream, mask);
        ReadWriteUtility.writeDouble(this.m_outputStream, fraction);
    }

    /**
     * Read output data
     *
     * @return output RTDE data
     */
    public RTDEOutputData readOutputData()
    {
        RTDEOutputData outputData = new RTDEOutputData();
        this.readOutputData(outputData);

        return outputData;
    }

    /**
     * Read output data into data structure
     *
     * @param outputData data-structure
     */
    public void readOutputData(RTDEOutputData outputData)
    {
        // The header and the recipe byte are read and discarded. The rest of the package is
        // consumed only by the registered outputs, so their order and sizes must match the recipe.
        ReadWriteUtility.readHeader(this.m_inputStream);
        ReadWriteUtility.readByte(this.m_inputStream);

        // The lock is on the shared buffer even when outputData is another object. This keeps
        // copyLatestData from interleaving with a read.
        synchronized (this.m_outputData)
        {
            for (RegisterOutput reg : this.m_registerOutputs)
                reg.readData(outputData, this.m_inputStream);

            // The callback is skipped while a threaded callback is still running, or when another
            // package is already buffered. When the reader lags, only the newest package triggers
            // it.
            if (!this.m_callbackRunning.get() && !this.newPackageAvailable())
                this.runCallback(outputData);
        }
    }

    /**
     * Sorted data from RTDE. Calls callback if set by user.
     * @param outputData RTDE data.
     */
    private void runCallback(RTDEOutputData outputData)
    {
        if (this.m_rtdeCallback == null)
            return;

        // The threaded callback gets a copy, since the RTDE thread overwrites outputData while it
        // runs. The other branch passes outputData itself.
        if (this.m_runCallbackInThread)
        {
            this.m_callbackRunning.set(true);
            final RTDEOutputData copy = new RTDEOutputData();
            for (RegisterOutput reg : this.m_registerOutputs)
                reg.copyData(outputData, copy);

            Thread t = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    m_rtdeCallback.updateRTDEData(copy);
                    m_callbackRunning.set(false);
                }
            });

            t.start();
        }
        else
        {
            // This runs on the RTDE thread while the m_outputData lock is held, so a slow callback
            // delays reading and blocks copyLatestData.
            this.m_rtdeCallback.updateRTDEData(outputData);
        }
    }

    /**
     * Is new package available
     *
     * @return is new package available
     */
    private synchronized boolean newPackageAvailable()
    {
        // Returns true when at least one byte is buffered, which is not necessarily a whole
        // package. An IOException counts as no data.
        boolean available = false;

        try
        {
            if (this.m_inputStream.available() > 0)
                available = true;

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return available;
    }

    /**
     * Set data to be written on next update.
     *
     * @param data RTDE input data to write
     */
    public void setDataToWrite(RTDEInputData data)
    {
        this.setDataToWrite(data, this.m_latestSetupInputRecipeID);
    }

    /**
     * recipeID must be the instance given to setupInputs, or the map lookup returns null. The
     * values are only staged here, and the RTDE thread sends them on its next pass.
     */
    public void setDataToWrite(RTDEInputData data, AtomicInteger recipeID)
    {
        synchronized (this.m_inputData)
        {
            for (RegisterInput reg : this.m_registerInputsMap.get(recipeID).getLeft())
                reg.copyData(data, this.m_inputData);

            this.m_inputDataReady.set(true);
        }
    }

    /**
     * Write input data to socket
     * @param data input data
     */
    public void writeInputData(RTDEInputData data)
    {
        // Writes on the calling thread right away, bypassing the staged buffer and its lock.
        this.writeInputData(data, this.m_latestSetupInputRecipeID);
    }

    public void writeInputData(RTDEInputData data, AtomicInteger recipeID)
    {
        // Adds header and recipe bytes to the payload size computed in setupInputs. For a DOUBLE
        // and an INT32 that is 3 + 1 + 12 = 16.
        int size = HEADER_SIZE + RECIPE_ID_SIZE + this.m_registerInputsMap.get(recipeID).getRight();
        ReadWriteUtility.writeHeader(this.m_outputStream, size, RTDE_DATA_PACKAGE);
        ReadWriteUtility.writeRecipeID(this.m_outputStream, recipeID.get());

        for (RegisterInput reg : this.m_registerInputsMap.get(recipeID).getLeft())
            reg.writeData(data, this.m_outputStream);

        try
        {
            this.m_outputStream.flush();
        }
        catch (IOException e)
        {
            // When raised on the RTDE thread, this ends its loop.
            throw new RuntimeException(e);
        }

    }

    /**
     * Initialize RTDE start
     */
    public boolean startSending()
    {
        // Reads the reply on the calling thread, so call this before the RTDE thread starts,
        // because both read the same stream. A reply byte of 1 means accepted.
        boolean success = false;

        int size = HEADER_SIZE;
        ReadWriteUtility.writeHeader(this.m_outputStream, size, RTDE_CONTROL_PACKAGE_START);

        ReadWriteUtility.readHeader(this.m_inputStream);
        int accepted = ReadWriteUtility.readByte(this.m_inputStream);

        if (accepted == 1)
            success = true;

        return success;
    }

    /**
     * Pause RTDE from sending to robot controller
     */
    public void pauseSending()
    {
        int size = HEADER_SIZE;
        ReadWriteUtility.writeHeader(this.m_outputStream, size, RTDE_CONTROL_PACKAGE_PAUSE);

        ReadWriteUtility.readHeader(this.m_inputStream);
        // The reply byte is read to keep the stream aligned, but its value is ignored.
        ReadWriteUtility.readByte(this.m_inputStream);
    }

    /**
     * Initialize output variables and setup RTDE socket
     *
     * @param outputs   output variable types
     * @param frequency frequency of which to write output variables
     */
    public String setupOutputs(final EnumSet<RegisterEnumOutput> outputs, final double frequency)
    {
        // Set up protocol
        if (!this.setProtocol(2))
            return "Protocol failure";

        // Instantiate memory for output regs
        this.m_registerOutputs = RegisterFactory.getRegisterOutputs(outputs);

        // Initialize and send packet
        int outputsLength = 0;
        // Every name is sent followed by a comma, so each adds its length plus 1 byte. For
        // example, "timestamp" adds 10.
        for (RegisterEnumOutput output : outputs)
            outputsLength += output.toString().length() + 1;

        // The size is 3 header bytes, an 8-byte frequency, then the names. The last name also
        // carries a trailing comma.
        int size = HEADER_SIZE + 8 + outputsLength;
        ReadWriteUtility.writeHeader(this.m_outputStream, size, RTDE_CONTROL_PACKAGE_SETUP_OUTPUTS);
        ReadWriteUtility.writeDouble(this.m_outputStream, frequency);

        for (RegisterEnumOutput output : outputs)
            ReadWriteUtility.writeString(this.m_outputStream, output.toString() + ",");

        // The returned size is taken to cover the recipe byte plus the type list, which is why the
        // string length is size - 1.
        size = ReadWriteUtility.readHeader(this.m_inputStream);
        ReadWriteUtility.readByte(this.m_inputStream);
        String outputTypes = ReadWriteUtility.readString(this.m_inputStream, size - 1);

        // A single unknown name fails the whole setup. An empty result string means success.
        if (outputTypes.contains("NOT_FOUND"))
            return "Output not found";

        return "";
    }

    /**
     * Only versions 1 and 2 are sent. The 5-byte package is 3 header bytes plus the 2-byte
     * version.
     */
    private boolean setProtocol(int version)
    {
        if (!(version == 1 || version == 2))
            return false;

        int size = 5;
        ReadWriteUtility.writeHeader(this.m_outputStream, size, RTDE_REQUEST_PROTOCOL_VERSION);
        ReadWriteUtility.writeShort(this.m_outputStream, version);

        ReadWriteUtility.readHeader(this.m_inputStream);
        int accepted = ReadWriteUtility.readByte(this.m_inputStream);

        if (accepted == 1)
            return true;

        return false;
    }

    /**
     * Initialize input variables and setup RTDE socket
     *
     * @param inputs    input variable types
     */
    public String setupInputs(final EnumSet<RegisterEnumInput> inputs, final AtomicInteger latestRecipeID)
    {
        // Initialize and send packet
        int inputsLength = 0;
        for (RegisterEnumInput input : inputs)
            inputsLength += input.toString().length() + 1;

        // Unlike setupOutputs, no frequency field is sent, so the size is just the header plus the
        // names.
        int size = HEADER_SIZE + inputsLength;
        ReadWriteUtility.writeHeader(this.m_outputStream, size, RTDE_CONTROL_PACKAGE_SETUP_INPUTS);
        for (RegisterEnumInput input : inputs)
        {
            ReadWriteUtility.writeString(this.m_outputStream, input.toString() + ",");
        }

        size = ReadWriteUtility.readHeader(this.m_inputStream);
        // The returned recipe ID is stored into the caller's instance, which is also the map key
        // used below. An ID of 0 means the controller rejected the setup.
        latestRecipeID.set(ReadWriteUtility.readByte(this.m_inputStream));
        String types = ReadWriteUtility.readString(this.m_inputStream, size - 1);

        if (latestRecipeID.get() == 0)
            return "Recipe ID failure";

        // Calculate input data size, needed for upcoming write commands
        int inputDataSize = 0;

        // Type names are split on commas with optional whitespace, and unknown names add nothing.
        // For example, "DOUBLE, INT32" gives 12 bytes.
        String[] typesList = types.split("\\s*,\\s*");

        for (String t : typesList)
        {
            if (t.equals("BOOL"))
                inputDataSize += 1;
            else if (t.equals("UINT8"))
                inputDataSize += 1;
            else if (t.equals("UINT32"))
                inputDataSize += 4;
            else if (t.equals("INT32"))
                inputDataSize += 4;
            else if (t.equals("DOUBLE"))
                inputDataSize += 8;
            else if (t.equals("VECTOR3D"))
                inputDataSize += 24;
            else if (t.equals("VECTOR6D"))
                inputDataSize += 48;
        }

        // Instantiate memory for input regs
        this.m_registerInputsMap.put(latestRecipeID, Pair.of(RegisterFactory.getRegisterInputs(inputs), inputDataSize));

        return "";
    }

    /**
     * Clears every registered recipe, so other AtomicInteger keys stop resolving. Only the shared
     * default ID is set up again.
     */
    public String setupInputs(final EnumSet<RegisterEnumInput> inputs)
    {
        this.m_registerInputsMap.clear();
        return this.setupInputs(inputs, this.m_latestSetupInputRecipeID);
    }

    /**
     * Is connected
     *
     * @return is connected
     */
    public boolean isConnected()
    {
        return this.m_connected.get();
    }
}
