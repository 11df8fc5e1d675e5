// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.system;

import com.ur.urcap.api.domain.system.localization.Localization;

public interface SystemSettings {
	Localization getLocalization();
}
