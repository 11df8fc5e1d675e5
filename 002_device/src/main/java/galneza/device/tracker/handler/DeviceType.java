/*
 * Enumerates tracker hardware kinds by the integer a device reports and by display label.
 * valueOf(int) looks codes up in a static map built from values() and returns null for unknown
 * codes. fromString matches toString labels and also returns null when nothing matches.
 */
package galneza.device.tracker.handler;

import java.util.HashMap;
import java.util.Map;

public enum DeviceType {
    NONE(-1),
    OPEN_VR(0),
    POSE_TRACKER(1),
    FORCE_TORQUE(2);

    private final int m_deviceType;
    private static final Map<Integer, DeviceType> m_map = new HashMap<>();
    static{
        for(DeviceType val: DeviceType.values()){
            m_map.put(val.m_deviceType, val);
        }
    }
    DeviceType(int val){
        m_deviceType = val;
    }

    /**
     * This overload takes the reported integer rather than a name; an unlisted code gives null.
     */
    public static DeviceType valueOf(int val){return m_map.get(val);}
    public int getValue(){return m_deviceType;}

    @Override
    public String toString(){
        switch(this){
            case NONE:
                return "None";
            case OPEN_VR:
                return "IR Tracker";
            case POSE_TRACKER:
                return "EM Tracker";
            case FORCE_TORQUE:
                return "FT Tracker";
        }
        return "None";
    }

    public static DeviceType fromString(String val){
        for(DeviceType device: DeviceType.values()){
            if(device.toString().equals(val)){
                return device;
            }
        }
        return null;
    }
}
