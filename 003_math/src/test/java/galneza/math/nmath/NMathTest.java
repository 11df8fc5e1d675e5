/*
 * Tests the nmath vectors, rotations, transforms, interpolation and wrenches with hand-worked
 * numbers. It round-trips rotations through the EAA, RPY and quaternion forms and checks that they
 * come back unchanged. Where the old math package has the same operation, its result must match.
 * Equality is checked within a tolerance, and values that are equal must also hash alike.
 */
package galneza.math.nmath;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import galneza.math.old.EAA;
import galneza.math.old.Quaternion;
import galneza.math.old.Transform3;
import galneza.math.old.Vector3;
import galneza.math.old.Wrench;

import org.junit.jupiter.api.Test;

/**
 * Vectors, rotations, transforms and wrenches, new and old, against each other.
 */
class NMathTest {

    /**
     * Compares the three components within 1e-9.
     */
    private static void assertVector(double x, double y, double z, NVector3 v) {
        assertArrayEquals(new double[] {x, y, z}, new double[] {v.getX(), v.getY(), v.getZ()}, 1e-9);
    }

    @Test
    void vectorsCrossDotAndNormalise() {
        NVector3 x = new NVector3(1, 0, 0);
        NVector3 y = new NVector3(0, 2, 0);
        // (1, 0, 0) × (0, 2, 0) = (0, 0, 2): cross does not normalise its result.
        assertVector(0, 0, 2, x.cross(y));
        assertEquals(0, NVector3.dot(x, y));
        y.normalise();
        assertVector(0, 1, 0, y);
        Vector3 old = Vector3.cross(new Vector3(1, 0, 0), new Vector3(0, 1, 0));
        assertEquals(1, old.z());
        // A 3-4-5 triangle gives magnitude 5.
        assertEquals(5, new NVector2(3, 4).magnitude(), 1e-12);
    }

    @Test
    void rotationConvertsBetweenRepresentations() {
        // Goes from EAA to RPY, back to a rotation, then to a quaternion and back to EAA. The
        // angle √1.34 ≈ 1.16 rad is below π, so the axis-angle returned is unique and must equal
        // the input.
        NRotation rotation = new NRotation(new NEAA(0.3, -0.2, 1.1));
        NRPY rpy = rotation.getRPY();
        NRotation fromRpy = new NRotation(new NRPY(rpy.getRoll(), rpy.getPitch(), rpy.getYaw()));
        NEAA eaa = new NRotation(fromRpy.getQuaternion()).getEAA();
        assertArrayEquals(new double[] {0.3, -0.2, 1.1}, new double[] {eaa.getAX(), eaa.getAY(), eaa.getAZ()}, 1e-9);
    }

    @Test
    void smallRotationsSurviveTheQuaternion() {
        // 0.001 rad about z: its quaternion has s = 0.0005, below the small-angle limit.
        NEAA eaa = new NConverter().QUATERNION_to_EAA(new NConverter().EAA_to_QUATERNION(new NEAA(0, 0, 0.001)));
        assertEquals(0.001, eaa.getAZ(), 1e-9);
        // The old Quaternion built from an axis and angle sets w = cos(0.0005) and z =
        // sin(0.0005), and the old EAA must recover 0.001 from them.
        assertEquals(0.001, new EAA(new Quaternion(new Vector3(0, 0, 1), 0.001)).az(), 1e-9);
    }

    @Test
    void transformChainAndItsInverse() {
        NTransform3 aTb = NTransform3.makeFromArray_EAA(new double[] {1, 2, 3, 0, 0, Math.PI / 2});
        NTransform3 bTc = NTransform3.makeFromArray_EAA(new double[] {0.5, 0, 0, 0.2, 0, 0});
        NTransform3 aTc = aTb.mul(bTc);
        double[] pose = new double[6];
        aTc.toArray(pose);
        // Rotating bTc's (0.5, 0, 0) by π/2 about z gives (0, 0.5, 0); adding aTb's (1, 2, 3)
        // gives (1, 2.5, 3).
        assertArrayEquals(new double[] {1, 2.5, 3}, new double[] {pose[0], pose[1], pose[2]}, 1e-9);

        NVector3 point = new NVector3();
        // The origin maps onto aTb's translation.
        aTb.mul(new NVector3(0, 0, 0), point);
        assertVector(1, 2, 3, point);

        // inverse works in place, so a copy keeps aTb unchanged for the product below.
        NTransform3 inverse = aTb.copy();
        inverse.inverse();
        NTransform3 identity = aTb.mul(inverse);
        // Checks the top three rows of the 3 × 4 product: the rotation must be the identity, and
        // the translation column must be zero because col 3 never equals row.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                assertEquals(row == col ? 1 : 0, identity.get(row, col), 1e-9);
            }
        }
    }

    @Test
    void interpolationStaysARotation() {
        // 0° to 45° about z: close enough for the linear weights.
        NQuaternion q0 = new NQuaternion();
        NQuaternion q1 = new NQuaternion(new NVector3(0, 0, 1), Math.PI / 4);
        NQuaternion half = new NQuaternion();
        NUtils.interpolate(q0, q1, half, 0.5);
        assertEquals(1, half.norm(), 1e-12);
        // The result must have unit norm, and the angle must lie near π/8; linear weights do not
        // halve the angle exactly, so only 1e-3 is asked for.
        assertEquals(Math.PI / 8, new NRotation(half).getEAA().getAZ(), 1e-3);

        NTransform3 start = NTransform3.makeFromArray_EAA(new double[] {0, 0, 0, 0, 0, 0});
        NTransform3 end = NTransform3.makeFromArray_EAA(new double[] {2, 0, 0, 0, 0, 2});
        NTransform3 mid = new NTransform3();
        NUtils.interpolate(start, end, mid, 0.5);
        double[] pose = new double[6];
        mid.toArray(pose);
        // Halfway from (0, 0, 0) to (2, 0, 0) is (1, 0, 0), and half of the rotation of 2 about z
        // is 1.
        assertArrayEquals(new double[] {1, 0, 0, 0, 0, 1}, pose, 1e-9);
    }

    @Test
    void wrenchTransformMatchesTheOldWrench() {
        // 10 N down, 1 m along x: the force stays, and its lever arm adds 10 Nm about y.
        NTransform3 transform = NTransform3.makeFromArray_EAA(new double[] {1, 0, 0, 0, 0, 0});
        NWrench wrench = new NWrench(0, 0, -10, 0, 0, 1).mul(transform);
        assertVector(0, 0, -10, wrench.getForce());
        // The lever (1, 0, 0) × force (0, 0, -10) = (0, 10, 0), which added to the torque of (0,
        // 0, 1) gives (0, 10, 1).
        assertVector(0, 10, 1, wrench.getTorque());

        Transform3 old = new Transform3(new Vector3(1, 0, 0), new EAA());
        Wrench oldWrench = Wrench.mul(old, new Wrench(0, 0, -10, 0, 0, 1));
        assertVector(oldWrench.getForce().x(), oldWrench.getForce().y(), oldWrench.getForce().z(), wrench.getForce());
        assertVector(oldWrench.getTorque().x(), oldWrench.getTorque().y(), oldWrench.getTorque().z(), wrench.getTorque());
    }

    @Test
    void valuesEqualWithinTheToleranceHashAlike() {
        NVector3 v = new NVector3(1, 2, 3);
        NVector3 w = new NVector3(1.0004, 2, 3);
        // The two vectors are 0.0004 apart in x and count as equal, so their hash codes must match
        // too.
        assertEquals(v, w);
        assertEquals(v.hashCode(), w.hashCode());
        NRotationMatrix3 r = new NRotation(new NEAA(0, 0, 0.5)).refRotationMatrix();
        NRotationMatrix3 s = new NRotation(new NEAA(0, 0, 0.5002)).refRotationMatrix();
        // The two rotations differ by 0.0002 rad and still compare equal, and their hash codes
        // must agree.
        assertEquals(r, s);
        assertEquals(r.hashCode(), s.hashCode());
    }

    @Test
    void quaternionExponentialScalesByTheScalarPart() {
        // exp(1 + (π/2) k) = e (cos π/2 + k sin π/2) = e k
        NQuaternion q = new NQuaternion(0, 0, Math.PI / 2, 1).exp();
        // The constructor takes x, y, z, then w, so w = 1 is the scalar part; cos(π/2) is not
        // exactly zero in floating point, hence the 1e-12 tolerance.
        assertArrayEquals(new double[] {0, 0, Math.E, 0}, new double[] {q.getX(), q.getY(), q.getZ(), q.getW()}, 1e-12);
    }
}
