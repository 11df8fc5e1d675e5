// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.contribution.program;

public interface ContributionConfiguration {
	void setChildrenAllowed(boolean childrenAllowed);
}
