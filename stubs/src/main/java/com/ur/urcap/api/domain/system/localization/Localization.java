// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.system.localization;

import java.util.Locale;

public interface Localization {
	Locale getLocale();
	Locale getLocaleForProgrammingLanguage();
	UnitType getUnitType();
}
