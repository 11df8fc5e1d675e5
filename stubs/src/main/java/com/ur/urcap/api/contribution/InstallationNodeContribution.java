// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.contribution;

import com.ur.urcap.api.domain.script.ScriptWriter;

public interface InstallationNodeContribution {
	void openView();
	void closeView();
	void generateScript(ScriptWriter writer);
}
