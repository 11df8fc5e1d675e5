package galneza.device;

/**
 Used to store an occuring error to the highest level.
 */
public class NError
{
    public enum NErrorType {
        NO_ERROR, RECOVERABLE_ERROR, FATAL_ERROR
    }

    /**
     Determines if the error is recoverable or fatal.
     */
    public NErrorType type = NErrorType.NO_ERROR;

    /**
     Text describing the error that occurred.
     */
    public String message = "";

    public NError()
    {
    }

    public NError(NErrorType type, String message)
    {
        this.type = type;
        this.message = message;
    }

    /**
     * noError and isError are exact complements.
     */
    public boolean noError()
    {
        return this.type == NErrorType.NO_ERROR;
    }

    public boolean isError()
    {
        return this.type != NErrorType.NO_ERROR;
    }

    public void clear()
    {
        this.type = NErrorType.NO_ERROR;
        this.message = "";
    }

    /**
     * Copies from this into the argument, overwriting the argument's type and message.
     */
    public void copy(NError copy)
    {
        copy.type = this.type;
        copy.message = this.message;
    }
}
