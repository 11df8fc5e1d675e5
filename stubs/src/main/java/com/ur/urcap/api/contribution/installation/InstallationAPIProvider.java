// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.contribution.installation;

import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.UserInterfaceAPI;

public interface InstallationAPIProvider {
	SystemAPI getSystemAPI();
	UserInterfaceAPI getUserInterfaceAPI();
	InstallationAPI getInstallationAPI();
}
