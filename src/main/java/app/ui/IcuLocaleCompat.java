/*
 * Locale script and likely-subtag lookups that pick one implementation by API level when the class
 * loads. The static methods forward to it. From ICE_CREAM_SANDWICH up they use IcuLocale; below
 * that they fall back.
 */
package app.ui;

import android.os.Build;

public class IcuLocaleCompat
{
	private static IcuLocaleImpl impl;

	/**
	 * Runs once, and impl is never reassigned afterwards.
	 */
	static
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			impl = new ModernIcuLocaleImpl();
		else
			impl = new LegacyIcuLocaleImpl();
	}

	public static String getScript(String localeId)
	{
		return impl.getScript(localeId);
	}

	public static String addLikelySubtags(String localeId)
	{
		return impl.addLikelySubtags(localeId);
	}

	static class LegacyIcuLocaleImpl
	  implements IcuLocaleCompat.IcuLocaleImpl
	{
		@Override
		public String getScript(String localeId)
		{
			// Callers must handle a null script.
			return null;
		}

		@Override
		public String addLikelySubtags(String localeId)
		{
			// The id comes back unchanged, so "zh_TW" stays "zh_TW".
			return localeId;
		}
	}

	static class ModernIcuLocaleImpl
	  implements IcuLocaleCompat.IcuLocaleImpl
	{
		@Override
		public String getScript(String localeId)
		{
			return IcuLocale.getScript(localeId);
		}

		@Override
		public String addLikelySubtags(String localeId)
		{
			return IcuLocale.addLikelySubtags(localeId);
		}
	}

	interface IcuLocaleImpl
	{
		String getScript(String localeId);
		String addLikelySubtags(String localeId);
	}
}
