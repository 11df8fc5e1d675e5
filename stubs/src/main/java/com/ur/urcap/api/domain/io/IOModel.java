// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.io;

import com.ur.urcap.api.domain.util.Filter;
import java.util.Collection;

public interface IOModel {
	Collection<IO> getIOs();
	<T extends IO> Collection<T> getIOs(Class<T> ioClass);
	Collection<IO> getIOs(Filter<IO> filter);
}
