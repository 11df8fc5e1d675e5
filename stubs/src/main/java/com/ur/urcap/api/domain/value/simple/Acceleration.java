// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.value.simple;

public interface Acceleration {
	enum Unit { }
}
