package galneza.math.nmath;

import java.util.Arrays;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.util.FastMath;

/**
 * This class contain methods which do not need a wrapper class.
 */
public class NUtils {

    /**
     * Check if two double values are equal, with a tolerance.
     *
     * @param val1 The first value
     * @param val2 The second value
     * @param tolerance This is the maximum difference(tolerance) between
     * the two values.
     * @return True if the values are equal.
     */
    public static boolean equals(double val1, double val2, double tolerance) {
        // The tolerance is inclusive. If either value is NaN, the result is false.
        return FastMath.abs(val1 - val2) <= tolerance;
    }

    /**
     * Compare two matrices data pointed to by these references.
     *
     * @param val1 The first matrix data
     * @param val2 The second matrix data
     * @param tolerance The tolerance for comparing double values
     * @return True if the matrices are equal
     */
    public static boolean equals(double[][] val1, double[][] val2,
            double tolerance) {
        // The shape of val1 drives the loops, so val2 must be at least that large. Extra rows or
        // columns in val2 are ignored, and an empty val1 returns true.
        for (int i = 0; i < val1.length; ++i) {
            for (int j = 0; j < val1[i].length; ++j) {
                if (!equals(val1[i][j], val2[i][j], tolerance)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Multiply an array with a vector. Returns product of a 3x3 matrix and a
     * vector where the matrices are represented by the data array.
     *
     * @param matrix The matrix represented by 3x3 data
     * @param vector The vector
     * @param result The result stored here
     */
    public static void multiply(double[][] matrix, NVector3 vector,
            NVector3 result) {
        // The vector components are read into locals before any write. This lets result be the
        // same object as vector.
        double v0 = vector.get(0);
        double v1 = vector.get(1);
        double v2 = vector.get(2);
        result.set(0, matrix[0][0] * v0 + matrix[0][1] * v1 + matrix[0][2] * v2);
        result.set(1, matrix[1][0] * v0 + matrix[1][1] * v1 + matrix[1][2] * v2);
        result.set(2, matrix[2][0] * v0 + matrix[2][1] * v1 + matrix[2][2] * v2);
    }

    /**
     * Multiply two matrices.
     *
     * @param val1 The first array
     * @param val2 The second array
     * @return The product of the two multiplied arrays
     *
     */
    public static double[][] multiply(double[][] val1, double[][] val2) {
        // The result has val1.length rows and val2[0].length columns, so 2x3 times 3x4 gives 2x4.
        // If the shapes do not match, the zero-filled array is returned.
        double[][] result = new double[val1.length][val2[0].length];
        multiply(val1, val2, result);
        return result;
    }

    /**
     * Multiply two matrices and store the result in a third.
     *
     * @param val1 The first array
     * @param val2 The second array
     * @param result The result is stored here
     *
     */
    public static void multiply(double[][] val1, double[][] val2, double[][] result) {
        // The inner dimensions must agree, as in a 2x3 times 3x4 product.
        if (val1[0].length != val2.length) {
            // dimensions do not match; result is left untouched
            return;
        }
        // result is cleared because the loop below accumulates with +=. Because this happens
        // before the inputs are read, result has to be a separate array from val1 and val2.
        for (double[] doubles : result) {
            Arrays.fill(doubles, 0);
        }
        for (int i = 0; i < val1.length; ++i) {
            for (int j = 0; j < val2[0].length; ++j) {
                for (int k = 0; k < val2.length; ++k) {
                    result[i][j] += val1[i][k] * val2[k][j];
                }
            }
        }
    }

    /**
     * Makes the inverse of a matrix.
     * Uses a temporary object to wrap the array to be inverted.
     *
     * @param matrix This matrix is replaced with its inverse
     */
    public static void inverse(double[][] matrix) {
        // The data is copied into a commons-math matrix. MatrixUtils.inverse throws for a
        // non-square or singular matrix, and matrix is then left unchanged.
        Array2DRowRealMatrix matrixObj
                = new Array2DRowRealMatrix(matrix.length, matrix[0].length);
        matrixObj.setSubMatrix(matrix, 0, 0);
        double[][] inverse = MatrixUtils.inverse(matrixObj).getData();
        for (int i = 0; i < inverse.length; ++i) {
            // Each row is copied back into the caller's arrays, so the caller keeps the same array
            // object.
            System.arraycopy(inverse[i], 0, matrix[i], 0, inverse.length);
        }
    }

    /**
     * Transpose a matrix. The transpose is placed back into the same array.
     *
     * @param matrix The matrix. The transpose is placed back into this.
     */
    public static void transpose(double[][] matrix) {
        if (matrix.length == matrix[0].length) {
            for (int i = 0; i < matrix.length; ++i) {
                // j starts at i, so each off-diagonal pair is swapped exactly once and diagonal
                // entries swap with themselves.
                for (int j = i; j < matrix[0].length; ++j) {
                    double temp = matrix[i][j];
                    matrix[i][j] = matrix[j][i];
                    matrix[j][i] = temp;
                }
            }
        } else {
            double[][] transposed = new double[matrix[0].length][matrix.length];
            // only the leading 3x3 block is transposed
            for (int i = 0; i < 3; ++i) {
                for (int j = 0; j < 3; ++j) {
                    transposed[i][j] = matrix[j][i];
                }
            }
            for (int i = 0; i < transposed.length; ++i) {
                System.arraycopy(transposed[i], 0, matrix[i], 0, transposed.length);
            }
        }
    }

    /**
     * Map one Wrench wrench to a Transformation.
     *
     * @param wrench Input wrench
     * @param res The new transformation object
     */
    public static void wrenchToTransform(NWrench wrench, NTransform3 res) {
        // The force becomes the position, and the torque components are read as an axis-angle
        // rotation.
        res.copyFromPosition(wrench.getForce());
        res.refRotation().copyFromEAA(wrench.getTorque().getX(),
                wrench.getTorque().getY(), wrench.getTorque().getZ());
    }

    /**
     * Interpolate.
     *
     * @param start The start.
     * @param end The end.
     * @param res The resulting interpolated transform.
     * @param ratio Ratio of how far from start to end (alpha).
     */
    public static void interpolate(NTransform3 start, NTransform3 end, NTransform3 res, double ratio) {
        // Vector part
        double x = start.refPosition().getX()
                + ((end.refPosition().getX() - start.refPosition().getX()) * ratio);
        // Each position component is a linear blend. For example, x from 0 to 10 at ratio 0.25
        // gives 2.5.
        double y = start.refPosition().getY()
                + ((end.refPosition().getY() - start.refPosition().getY()) * ratio);
        double z = start.refPosition().getZ()
                + ((end.refPosition().getZ() - start.refPosition().getZ()) * ratio);
        res.copyFromPosition(x, y, z);

        // Quaternion part
        NQuaternion qp0 = res.refRotation().getQuaternion();
        // The rotation is blended as quaternions and then written back into res through
        // copyFromQuaternion.
        interpolate(start.refRotation().getQuaternion(),
                end.refRotation().getQuaternion(), qp0, ratio);
        res.refRotation().copyFromQuaternion(qp0);
    }

    /**
     * Interpolate.
     *
     * @param q0 The start quaternion.
     * @param q1 The end quaternion.
     * @param res The return quaternion.
     * @param ratio Ratio of how far from start to end (alpha).
     */
    public static void interpolate(NQuaternion q0, NQuaternion q1,
            NQuaternion res, double ratio) {
        // Identical inputs return early, which also avoids dividing by sin(0) below.
        if (q0.equals(q1)) {
            res.copyFromQuaternion(q0);
            return;
        }
        double angle, s, tAngle, x, y, z, w;
        double d = q0.dot(q1);
        // q and -q describe the same rotation. Flipping q1 when the dot product is negative makes
        // the blend follow the shorter arc.
        if (d < 0.0) {
            // Take the opposite of q1
            x = -q1.getX();
            y = -q1.getY();
            z = -q1.getZ();
            w = -q1.getW();

            // Reverse d
            d = -d;
        } else {
            x = q1.getX();
            y = q1.getY();
            z = q1.getZ();
            w = q1.getW();
        }
        // When 1 - d is above 0.1, spherical weights are used. Otherwise the quaternions are
        // close, sin(angle) is near zero, and plain linear weights are used. For example, d = 0
        // gives angle π/2, and ratio 0.5 gives f0 = f1 ≈ 0.707.
        double f0;
        double f1;
        // Check whether q0 and q1 are far apart (using threshold here)
        if (1.0 - d > 0.1f) {
            angle = FastMath.acos(d);
            s = FastMath.sin(angle);
            tAngle = ratio * angle;
            f0 = FastMath.sin(angle - tAngle) / s;
            f1 = FastMath.sin(tAngle) / s;
        } else {
            // if q0 and q1 close, do linear interpolation
            f0 = 1.0 - ratio;
            // Ratio 0 returns q0's components and ratio 1 returns the possibly flipped q1.
            f1 = ratio;
        }
        // The weights apply to q0 and to the possibly negated q1 components held in x, y, z and w.
        x = f0 * q0.getX() + f1 * x;
        y = f0 * q0.getY() + f1 * y;
        z = f0 * q0.getZ() + f1 * z;
        w = f0 * q0.getW() + f1 * w;
        res.setQuaternion(x, y, z, w);
        // Linear weights leave the blend shorter than unit length: normalizing keeps it a rotation.
        res.normalize();
    }
}
