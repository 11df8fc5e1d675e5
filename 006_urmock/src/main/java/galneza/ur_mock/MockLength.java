/*
 * Stores a length in millimetres and converts it when read. For example, 1500 mm gives 1.5 m, and
 * 254 mm gives about 10 in.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.value.simple.Length;

public class MockLength implements Length
{
	private final double lengthMM;
	public	MockLength(double lengthMM)
	{
		this.lengthMM = lengthMM;
	}
	@Override
	public double getAs(Unit unit)
	{
		switch(unit)
		{
		case M:		return lengthMM/1000;
		case MM:	return lengthMM;
		case IN:	return lengthMM * 0.03937007874;
		// A unit not listed here trips the assertion; with assertions off, it falls through to 0.
		default:	assert false;
		}
		return 0;
	}
}
