// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain;

import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;

public interface ApplicationAPI {
	IOModel getIOModel();
	ValueFactoryProvider getValueFactoryProvider();
}
