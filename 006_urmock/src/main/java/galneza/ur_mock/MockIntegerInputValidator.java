/*
 * Accepts an Integer only when it is non-null and lies within minValue..maxValue, both ends
 * included. With bounds 1 and 10, the values 1 and 10 pass, while 0 and 11 fail.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;

public class MockIntegerInputValidator implements InputValidator<Integer>
{
	public final int	minValue;
	public final int	maxValue;

	public	MockIntegerInputValidator(int minValue, int maxValue)
	{
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public boolean isValid(Integer value)
	{
		if(value == null)
			return false;
		int intValue = value.intValue();
		return intValue >= minValue && intValue <= maxValue;
	}

	/**
	 * Returns the same fixed text for every value, valid or not.
	 */
	public String getMessage(Integer value)
	{
		return "Invalid value";
	}
}
