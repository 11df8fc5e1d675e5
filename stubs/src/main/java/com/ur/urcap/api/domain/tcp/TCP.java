// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.tcp;

import com.ur.urcap.api.domain.value.Pose;

public interface TCP {
	Pose getOffset();
	String getDisplayName();
	boolean isResolvable();
}
