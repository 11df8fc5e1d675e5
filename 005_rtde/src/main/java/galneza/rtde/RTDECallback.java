package galneza.rtde;

/**
 * Called on the RTDE thread or a new thread, depending on setRtdeCallback.
 */
public interface RTDECallback
{
    /**
     * Will be called when new data from robot is ready.
     *
     * @param data RTDE parsed data
     */
    void updateRTDEData(RTDEOutputData data);
}
