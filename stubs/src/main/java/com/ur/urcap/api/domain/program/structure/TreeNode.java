// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.program.structure;

import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import java.util.List;

public interface TreeNode {
	TreeNode addChild(ProgramNode programNode) throws TreeStructureException;
	TreeNode insertChildBefore(TreeNode existingChildNode, ProgramNode programNode) throws TreeStructureException;
	TreeNode insertChildAfter(TreeNode existingChildNode, ProgramNode programNode) throws TreeStructureException;
	boolean removeChild(TreeNode child) throws TreeStructureException;
	List<TreeNode> getChildren();
	ProgramNode getProgramNode();
	TreeNode locateDescendantTreeNode(ProgramNode programNode);
	TreeNode setChildSequenceLocked(boolean isChildSequenceLocked);
	void traverse(ProgramNodeVisitor nodeVisitor);
}
