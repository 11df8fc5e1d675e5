/*
 * Runs the whole RTDE start-up for a subclass that only chooses its registers. setup connects with
 * retries, sends the output and then the input recipe, asks the controller to start sending,
 * parses a first package, starts the reading thread and then waits for data. Any step that fails
 * makes setup return false, and if asked it posts an error dialog without blocking the caller.
 * isSetup becomes true only after every step has succeeded.
 */
package galneza.rtde;

import java.util.EnumSet;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public abstract class RTDEHandler extends RTDE
{
    /**
     * Set only at the very end of a fully successful setup; nothing in this class sets it back to
     * false.
     */
    private boolean m_isSetup = false;

    public boolean setup(final boolean showMessageDialogs, final double frequency)
    {
        if (!this.connectRTDE(showMessageDialogs))
            return false;

        if (!this.setupIO(showMessageDialogs, frequency))
            return false;

        // Sends the start request and succeeds only if the reply's accept byte is 1.
        if (!this.startSending())
            return false;

//        Now, start reading in the data
        if (!this.initializeData())
        {
            // initializeData polls for unread bytes up to 25 times, 100 ms apart, then parses one
            // package into the shared data and sets the ready flag.
            if (showMessageDialogs)
            {
                // The dialog goes through invokeLater so it shows on the Swing event thread, and
                // setup returns false without waiting for the user to close it.
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        JOptionPane.showMessageDialog(null, "Unable to initialize robot data", "RTDE setup failed", JOptionPane.ERROR_MESSAGE);
                    }
                });
            }

            return false;
        }

        // The reading thread starts only after that first package was parsed on this thread, so
        // its loop carries on from the following package.
        this.start();

        if (!this.waitForConnection(showMessageDialogs))
            return false;


        this.m_isSetup = true;

        return true;
    }

    public boolean isSetup()
    {
        return this.m_isSetup;
    }

    private boolean connectRTDE(final boolean showMessageDialogs)
    {
        // Tries once, then retries every 250 ms with no limit until connected; only an interrupt
        // during the sleep ends it, with false.
        this.connect();

        while (!this.isConnected())
        {
            this.connect();
            try
            {
                Thread.sleep(250);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();

                if (showMessageDialogs)
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            JOptionPane.showMessageDialog(null, "Unable to setup establish connection to robot controller", "RTDE setup failed", JOptionPane.ERROR_MESSAGE);
                        }
                    });
                }
                return false;
            }
        }
        return true;
    }

    private boolean waitForConnection(final boolean showMessageDialogs)
    {
        //        Now, wait until data is ready
        int tries = 0;
        // Gives 25 failed checks, each followed by a 100 ms sleep; the check made with tries at 25
        // returns false, so it gives up after about 2.5 s.
        int maxTries = 250 / 10;

        while (!this.getLatestDataReady())
        {
            if (tries++ >= maxTries)
            {
                if (showMessageDialogs)
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            JOptionPane.showMessageDialog(null, "Connection to robot controller timed out", "RTDE setup failed", JOptionPane.ERROR_MESSAGE);
                        }
                    });
                }

                return false;
            }

            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                // An interrupted sleep is only printed; the loop keeps polling and counting.
                e.printStackTrace();
            }
        }
        return true;
    }

    private boolean setupIO(final boolean showMessageDialogs, final double frequency)
    {
        EnumSet<RegisterEnumOutput> outputs = this.setupRegisterEnumOutputs();
        EnumSet<RegisterEnumInput> inputs = this.setupRegisterEnumInputs();

        String errorMsg = "";

        // setupOutputs also requests protocol version 2, so it runs before the input recipe here;
        // a null set skips that direction.
        if (outputs != null)
            errorMsg = this.setupOutputs(outputs, frequency);

        // Inputs are set up only if the outputs gave no error, and setupInputs first clears any
        // earlier input recipes.
        if (inputs != null && errorMsg.isEmpty())
            errorMsg = this.setupInputs(inputs);

        if (!errorMsg.isEmpty())
        {
            if (showMessageDialogs)
            {
                // Copied into a final local so the anonymous Runnable can capture it.
                final String finalErrorMsg = errorMsg;
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        JOptionPane.showMessageDialog(null, "Unable to setup robot controller IOs: " + finalErrorMsg + "\nThis may be because of a fatal error or because this URCap conflicts with other URCaps.\n\nPlease try to:\n - Restart the robot program\n - Restart the robot\n - Disable or uninstall other URCaps installed on the robot", "RTDE setup failed", JOptionPane.ERROR_MESSAGE);
                    }
                });
            }

            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Subclasses choose the registers for each direction; returning null leaves that direction
     * without a recipe.
     */
    protected abstract EnumSet<RegisterEnumOutput> setupRegisterEnumOutputs();
    protected abstract EnumSet<RegisterEnumInput> setupRegisterEnumInputs();
}
