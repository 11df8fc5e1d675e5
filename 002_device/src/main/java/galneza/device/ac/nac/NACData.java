package galneza.device.ac.nac;

import galneza.device.NData;

/**
 Used to store data parsed from the serial stream.
 */
public class NACData extends NData
{
    /**
     * State of the AC.
     */
    public int state = 0;

    /**
     * Latest position received from the AC.
     */
    public int position = 0;

    /**
     * Latest payload measured by the AC.
     */
    public int payload = 0;

    /**
     * Latest indication if AC is moving.
     */
    public int isMoving = 0;

    /**
     * Latest indication of the AC firmware version.
     */
    public String firmware = "";

    /**
     * Code from a GET_ERROR_ reply. The other fields hold raw device units: position in
     * micrometres, payload in grams.
     */
    public int errorCode = 0;
}
