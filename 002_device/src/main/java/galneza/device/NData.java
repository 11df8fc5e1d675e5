package galneza.device;

/**
 Used to store data parsed from the serial stream.
 */
public class NData
{
    /**
     Size of the command. Depends on the command used.
     */
    public int size = 0;

    /**
     Indicates the intention of the command.
     */
    public int type = 0;

    /**
     1 if the system accepted the command.
     */
    public int accepted = 0;

    /**
     Type of device connected.
     */
    public int device = -1;


    /**
     Error reported by the device.
     */
    public NError error = new NError();

    /**
     Clears the data back to its initial state.
     */
    public void clear()
    {
        this.size     = 0;
        this.type     = 0;
        this.accepted = 0;
        this.device   = -1;
    }

    /**
     * The error is copied into the copy's own NError, so later changes to this object's error
     * fields do not reach the copy.
     */
    public NData copy()
    {
        NData copy = new NData();
        copy.size     = this.size;
        copy.type     = this.type;
        copy.accepted = this.accepted;
        copy.device   = this.device;

        this.error.copy(copy.error); //deep copy

        return copy;
    }
}
