package app.ui;

import android.icu.util.ULocale;

/**
 * Locale helpers on ICU: getScript gives the script of a locale id, addLikelySubtags adds the
 * likely subtags to it. For example, addLikelySubtags("zh_TW") gives "zh_Hant_TW", and getScript
 * of that gives "Hant".
 */
class IcuLocale
{
	public static String getScript(String localeId)
	{
		return ULocale.getScript(localeId);
	}

	public static String addLikelySubtags(String localeId)
	{
		return ULocale.addLikelySubtags(new ULocale(localeId)).toString();
	}
}
