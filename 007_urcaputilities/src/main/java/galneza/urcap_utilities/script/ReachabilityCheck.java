/*
 * Picks which URScript reachability function to emit, based on the robot software version passed
 * to the constructor. The choice is made once and stored; toString gives the bare function name,
 * and isReachable wraps a pose name in a call to it.
 */
package galneza.urcap_utilities.script;

import com.ur.urcap.api.domain.SoftwareVersion;

import org.jetbrains.annotations.NotNull;

public class ReachabilityCheck {
    private final boolean useNewFunction;

    public ReachabilityCheck(@NotNull SoftwareVersion version) {
        int major = version.getMajorVersion();
        int minor = version.getMinorVersion();
        int bugfix = version.getBugfixVersion();

        // For example, 3.14.3 has minor 14 and bugfix 3 > 2, so it is true, while 5.9.3 is false.
        switch (major) {
            case 3:
                //Version must be at least 3.14.3
                this.useNewFunction = (minor > 14 || (minor == 14 && bugfix > 2));
                break;
            case 5:
                //Version must be at least 5.9.4
                this.useNewFunction = (minor > 9 || (minor == 9 && bugfix > 3));
                break;
            default:
                //Major version is not 3 or 5. We don't know if the new function is supported.
                this.useNewFunction = false;
                break;
        }
    }

    @Override
    public String toString() {
        return this.useNewFunction ? "get_inverse_kin_has_solution" : "is_within_safety_limits";
    }

    public String isReachable(@NotNull String poseName) {
        String function = this.useNewFunction ? "get_inverse_kin_has_solution" : "is_within_safety_limits";
        // The pose name is inserted as given, so "p1" on 5.10.0 yields
        // get_inverse_kin_has_solution(p1).
        return function + "(" + poseName + ")";
    }
}
