// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.domain.value;

import com.ur.urcap.api.domain.value.blend.BlendFactory;
import com.ur.urcap.api.domain.value.expression.ExpressionBuilder;
import com.ur.urcap.api.domain.value.jointposition.JointPositionFactory;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

public interface ValueFactoryProvider {
	SimpleValueFactory getSimpleValueFactory();
	ExpressionBuilder createExpressionBuilder();
	BlendFactory getBlendFactory();
	JointPositionFactory getJointPositionFactory();
	PoseFactory getPoseFactory();
}
