package galneza.device;

/**
 Used to initialize a callback
 */
public interface NReaderCallback
{
    /**
     * Receives one reply parsed from the stream.
     */
    void onNewData(NData data);
}
