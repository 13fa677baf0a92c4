package app.ui;

import android.os.Build;

public class TextTransformCompat
{
	private static TextTransformImpl impl;

	static
	{
		if (Build.VERSION.SDK_INT >= 14)
			impl = new ModernTextTransformImpl();
		else
			impl = new LegacyTextTransformImpl();
	}

	public static String encode(String paramString)
	{
		return impl.encode(paramString);
	}

	public static String decode(String paramString)
	{
		return impl.decode(paramString);
	}

	static class LegacyTextTransformImpl
	  implements TextTransformCompat.TextTransformImpl
	{
		@Override
		public String encode(String paramString)
		{
			return null;
		}

		@Override
		public String decode(String paramString)
		{
			return paramString;
		}
	}

	static class ModernTextTransformImpl
	  implements TextTransformCompat.TextTransformImpl
	{
		@Override
		public String encode(String paramString)
		{
			return TextCodec.encode(paramString);
		}

		@Override
		public String decode(String paramString)
		{
			return TextCodec.decode(paramString);
		}
	}

	static abstract interface TextTransformImpl
	{
		public abstract String encode(String paramString);
		public abstract String decode(String paramString);
	}
}
