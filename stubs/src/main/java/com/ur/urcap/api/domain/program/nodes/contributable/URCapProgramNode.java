// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.program.nodes.contributable;

import com.ur.urcap.api.domain.program.nodes.ProgramNode;

public interface URCapProgramNode extends ProgramNode {
	boolean canGetAs(Class<?> type);
}
