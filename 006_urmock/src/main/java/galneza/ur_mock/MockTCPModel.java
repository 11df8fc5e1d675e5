/*
 * Models a TCP list for tests. getTCPModel builds a model holding one placeholder TCP named NoTcp
 * that has an all-zero offset and reports itself as not resolvable.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.tcp.TCPModel;
import com.ur.urcap.api.domain.value.Pose;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class MockTCPModel implements TCPModel {
    /**
     * Public and mutable, so tests can replace or extend the list. getTCPs returns this same
     * collection, so changes made to it are visible to callers.
     */
    public Collection<TCP> tcps = new ArrayList<>();

    @NotNull
    public static MockTCPModel getTCPModel() {
        ArrayList<TCP> tcps = new ArrayList<>();
        tcps.add(new TCP() {
            @Override
            public Pose getOffset() {
                return new MockPose(0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
            }

            @Override
            public String getDisplayName() {
                return "NoTcp";
            }

            @Override
            public boolean isResolvable() {
                return  false;
            }
        });

        MockTCPModel tcpModel = new MockTCPModel();
        tcpModel.tcps = tcps;
        return tcpModel;
    }

    @Override
    public Collection<TCP> getTCPs() {
        return this.tcps;
    }
}
