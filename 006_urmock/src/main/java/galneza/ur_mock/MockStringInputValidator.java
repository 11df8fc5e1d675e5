package galneza.ur_mock;

import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;

public class MockStringInputValidator implements InputValidator<String>
{
	public final int	minLength;
	public final int	maxLength;

	public	MockStringInputValidator(int minLength, int maxLength)
	{
		this.minLength = minLength;
		this.maxLength = maxLength;
	}

	/**
	 * Both bounds are inclusive and null is rejected; for example, a range of 1 to 3 accepts "a"
	 * and "abc" but rejects "" and "abcd".
	 */
	public boolean isValid(String value)
	{
		if(value == null)
			return false;
		int length = value.length();
		return length >= minLength && length <= maxLength;
	}

	public String getMessage(String value)
	{
		return "Invalid length";
	}
}
