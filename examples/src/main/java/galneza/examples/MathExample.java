/*
 * Prints the results of a few geometry operations. A 90 degree turn about z goes from axis-angle
 * to a quaternion to roll-pitch-yaw and back, and the older classes convert the same turn from
 * quaternion to axis-angle. Two transforms are chained, the chain is inverted and applied to a
 * point, and the result is interpolated. Last comes a quaternion turning a vector and a wrench
 * moved by a transform.
 */
package galneza.examples;

import java.util.Arrays;

import galneza.math.nmath.NConverter;
import galneza.math.nmath.NEAA;
import galneza.math.nmath.NQuaternion;
import galneza.math.nmath.NRPY;
import galneza.math.nmath.NRotation;
import galneza.math.nmath.NTransform3;
import galneza.math.nmath.NUtils;
import galneza.math.nmath.NVector3;
import galneza.math.nmath.NWrench;
import galneza.math.old.EAA;
import galneza.math.old.Pose;
import galneza.math.old.Quaternion;
import galneza.math.old.Vector3;

/**
 * Conversions between rotation representations, a transform chain and its inverse, an
 * interpolation and a wrench transform, printed.
 */
public class MathExample {

    public static void main(String[] args) {
        NConverter converter = new NConverter();
        NEAA eaa = new NEAA(new NVector3(0, 0, 1), Math.PI / 2);
        NQuaternion q = converter.EAA_to_QUATERNION(eaa);
        NRPY rpy = converter.QUATERNION_to_RPY(q);
        System.out.println("EAA " + eaa + " -> quaternion " + q + " -> RPY " + rpy + " -> EAA " + converter.RPY_to_EAA(rpy));
        System.out.println("old: EAA of quaternion (z, 90 deg) " + new EAA(new Quaternion(new Vector3(0, 0, 1), Math.PI / 2)));

        // Position first, then a rotation vector; (0, π, 0) is a half turn about y.
        NTransform3 baseToTool = NTransform3.makeFromArray_EAA(new double[] {0.3, 0.1, 0.2, 0, Math.PI, 0});
        // A pure 5 cm offset along the tool's z axis.
        NTransform3 toolToTip = NTransform3.makeFromArray_EAA(new double[] {0, 0, 0.05, 0, 0, 0});
        // The half turn points the tool's z along the base's -z, so the tip should sit at (0.3,
        // 0.1, 0.15).
        NTransform3 baseToTip = baseToTool.mul(toolToTip);
        double[] pose = new double[6];
        baseToTip.toArray(pose);
        System.out.println("base -> tip " + Arrays.toString(pose));
        // inverse works on the transform in place, so a copy is inverted and baseToTip stays as it
        // was for the next line.
        NTransform3 tipToBase = baseToTip.copy();
        tipToBase.inverse();
        NVector3 origin = new NVector3();
        // Mapping the tip's own position through the inverse gives the origin, (0, 0, 0) up to
        // rounding.
        tipToBase.mul(baseToTip.copyPosition(), origin);
        System.out.println("tip origin seen from the tip " + origin);

        NTransform3 halfway = new NTransform3();
        // Both ends share one rotation, so halfway only the z changes: from 0.2 and 0.15 to 0.175.
        NUtils.interpolate(baseToTool, baseToTip, halfway, 0.5);
        halfway.toArray(pose);
        System.out.println("halfway " + Arrays.toString(pose));
        Pose old = new Pose();
        // Expected halfway: x 0.5 and a rotation of 0.5 about z.
        old.interpolateThis(new Pose(0, 0, 0, 0, 0, 0), new Pose(1, 0, 0, 0, 0, 1), 0.5);
        System.out.println("old pose halfway " + old);

        NRotation rotation = new NRotation(q);
        NWrench wrench = new NWrench(0, 0, -10, 0, 0, 1).mul(NTransform3.makeFromArray_EAA(new double[] {1, 0, 0, 0, 0, 0}));
        // A 90 degree turn about z maps (1, 0, 0) to (0, 1, 0).
        System.out.println("rotated " + rotation.mul(new NVector3(1, 0, 0)) + ", wrench moved 1 m along x " + wrench);
    }
}
