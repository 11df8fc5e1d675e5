// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.contribution.program;

import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.UserInterfaceAPI;

public interface ProgramAPIProvider {
	SystemAPI getSystemAPI();
	UserInterfaceAPI getUserInterfaceAPI();
	ProgramAPI getProgramAPI();
}
