// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.tcp;

import java.util.Collection;

public interface TCPModel {
	Collection<TCP> getTCPs();
}
