// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.io;

public interface IO {
	String getName();
	String getDefaultName();
	IOType getType();
	InterfaceType getInterfaceType();
	boolean isInput();
	String getValueStr();
	boolean isResolvable();
	enum IOType { ANALOG, DIGITAL }
	enum InterfaceType { UR_STANDARD, UR_TOOL, UR_CONFIGURABLE }
}
