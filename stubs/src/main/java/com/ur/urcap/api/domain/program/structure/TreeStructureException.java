// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.program.structure;

public class TreeStructureException extends Exception {
	public TreeStructureException(String message) { super(message); }
}
