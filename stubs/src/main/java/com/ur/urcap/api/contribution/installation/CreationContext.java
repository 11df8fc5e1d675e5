// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.contribution.installation;

public interface CreationContext {
	NodeCreationType getNodeCreationType();
	enum NodeCreationType { NEW, LOAD }
}
