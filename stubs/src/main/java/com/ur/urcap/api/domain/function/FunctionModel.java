// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.function;

public interface FunctionModel {
	Function addFunction(String name, String... argumentNames) throws FunctionException;
	Function getFunction(String name);
	boolean removeFunction(Function function);
}
