/*
 * Holds one simple-value factory, one joint-position factory and one pose factory per provider.
 * Each getter returns that same object on every call, so identity checks between calls hold.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;
import com.ur.urcap.api.domain.value.blend.BlendFactory;
import com.ur.urcap.api.domain.value.expression.ExpressionBuilder;
import com.ur.urcap.api.domain.value.jointposition.JointPositionFactory;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

public class MockValueFactoryProvider implements ValueFactoryProvider {

    /**
     * Final and created with the provider, so getSimpleValueFactory never returns null. Its length
     * and angle conversions apply to every value created through it.
     */
    private final SimpleValueFactory simpleValueFactory = new MockSimpleValueFactory();
    private final JointPositionFactory jointPositionFactory = new MockJointPositionFactory();
    private final PoseFactory poseFactory = new MockPoseFactory();

    @Override
    public SimpleValueFactory getSimpleValueFactory() {
        return simpleValueFactory;
    }

    @Override
    public ExpressionBuilder createExpressionBuilder() {
        assert false : "Mock method is not implemented";
        return null;
    }

    @Override
    public BlendFactory getBlendFactory() {
        assert false : "Mock method is not implemented";
        return null;
    }

    @Override
    public JointPositionFactory getJointPositionFactory() {
        return jointPositionFactory;
    }

    @Override
    public PoseFactory getPoseFactory() {
        return poseFactory;
    }
}
