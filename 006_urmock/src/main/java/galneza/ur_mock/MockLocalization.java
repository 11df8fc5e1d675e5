/*
 * Reports the JVM's default locale as the display locale. The programming-language locale and the
 * unit type only assert and return null.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.system.localization.Localization;
import com.ur.urcap.api.domain.system.localization.UnitType;

import java.util.Locale;

public class MockLocalization implements Localization
{
	/**
	 * Captured once at construction, so a later Locale.setDefault does not change what getLocale
	 * returns.
	 */
	private final	Locale	locale = Locale.getDefault();

	@Override
	public Locale getLocale()
	{
		return locale;
	}

	@Override
	public Locale getLocaleForProgrammingLanguage()
	{
		assert false: "Mock method is not implemented";
		return null;
	}

	@Override
	public UnitType getUnitType()
	{
		assert false: "Mock method is not implemented";
		return null;
	}
}
