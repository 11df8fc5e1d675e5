// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.contribution;

import com.ur.urcap.api.domain.script.ScriptWriter;

public interface ProgramNodeContribution {
	void openView();
	void closeView();
	String getTitle();
	boolean isDefined();
	void generateScript(ScriptWriter writer);
}
