// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.contribution;

import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.UserInterfaceAPI;

public interface ViewAPIProvider {
	SystemAPI getSystemAPI();
	UserInterfaceAPI getUserInterfaceAPI();
}
