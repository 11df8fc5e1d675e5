/*
 * Hands out integer-range and string-length validators by passing the bounds straight to
 * MockIntegerInputValidator and MockStringInputValidator, which do the checking.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;

public class MockInputValidationFactory implements InputValidationFactory {

    /**
     * Bounds are forwarded as (min, max) with no check that min does not exceed max.
     */
    public InputValidator<Integer> createIntegerRangeValidator(int minValue, int maxValue) {
        return new MockIntegerInputValidator(minValue, maxValue);
    }

    public InputValidator<Double> createDoubleRangeValidator(double minValue, double maxValue) {
        assert false : "Mock method is not implemented";
        return null;
    }

    public InputValidator<String> createStringLengthValidator(int minLength, int maxLength) {
        return new MockStringInputValidator(minLength, maxLength);
    }

}
