// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.program.structure;

import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;

public abstract class ProgramNodeVisitor {
	public void visit(URCapProgramNode node, int index, int depth) { }
}
