package app.ui;

import android.icu.util.ULocale;

/**
 * Locale helpers on ICU: encode gives the script of a locale id, decode adds the likely subtags
 * to it. For example, decode("zh_TW") gives "zh_Hant_TW", and encode of that gives "Hant".
 */
class TextCodec
{
	public static String encode(String localeId)
	{
		return ULocale.getScript(localeId);
	}

	public static String decode(String localeId)
	{
		return ULocale.addLikelySubtags(new ULocale(localeId)).toString();
	}
}
