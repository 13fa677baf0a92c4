/*
 * Holds a SIP or tel address split into scheme, user and display name, parsed from a source
 * string. The String constructor parses immediately, while the no-argument constructor leaves the
 * fields to the setters or to a later ensureParsed call. Parsing recognises only a lowercase sip:,
 * sips: or tel: prefix, and parse never fills in host or parameters. The class also carries static
 * string, number and MD5 helpers that share one lazily created MessageDigest.
 */
package app.ui;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class describe SIP address
 */
public final class SipUri {
	/**
	 * Source SIP address
	 */
	public String source;

	/**
	 * Scheme of SIP address - <code>sip:</code>, <code>sips:</code> or <code>tel:</code>
	 */
	public String scheme;
	/**
	 * User display name from SIP address.
	 */
	public String displayName = null;
	/**
	 * User name from SIP address.
	 */
	public String user;
	private String host;
	private String parameters;

	private int mIndex;
	/**
	 * True only after parse has found a known scheme. parse sets it false for null input but
	 * leaves it unchanged when the prefix is missing.
	 */
	public boolean valid;
	public boolean parsed;
	/**
	 * Shared by md5Hex and md5Bytes; it is created on first use and locked while digesting.
	 */
	private static MessageDigest md5Digest;

	public SipUri(final String source) {
		this.parsed = false;
		this.displayName = null;
		this.source = source;
		if (!this.parsed) {
			parse(this.source);
			this.parsed = true;
		}
	}

	public SipUri() {
	}

	public final void setDisplayName(final String displayName) {
		this.displayName = displayName;
	}

	public final void setValid(final boolean valid) {
		this.valid = valid;
	}

	public final void setScheme(final String scheme) {
		this.scheme = scheme;
	}

	public final void setUser(final String user) {
		this.user = user;
	}

	private String getScheme() {
		return scheme;
	}

	private String getUser() {
		return user;
	}

	private String getDisplayName() {
		return displayName;
	}

	/**
	 * Needed after the no-argument constructor; if source is still null, this leaves valid false.
	 */
	public final void ensureParsed() {
		if (!this.parsed) {
			parse(this.source);
			this.parsed = true;
		}
	}

	private static String emptyString() {
		return "";
	}

	private static String nullString() {
		return "(null)";
	}

	/**
	 * Falls back to defaultValue for null, empty or non-numeric text; for example, parseInt("12x",
	 * 7) returns 7 after printing the stack trace.
	 */
	public static int parseInt(final String value, final int defaultValue) {
		if ((value == null) || ("".equals(value)))
			return defaultValue;
		try {
			return Integer.parseInt(value);
		} catch (final NumberFormatException e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	private static long parseLong(final String value, final long defaultValue) {
		if ((value == null) || ("".equals(value)))
			return defaultValue;
		try {
			return Long.parseLong(value);
		} catch (final NumberFormatException e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	/**
	 * Removes quote from both ends only when it is present at both; for example, strip("'x'", "'")
	 * gives x, while strip("'x", "'") returns 'x unchanged.
	 */
	private static String strip(final String subject, final String quote) {
		if ((isEmpty(subject)) || (isEmpty(quote)))
			return subject;
		if (subject.startsWith(quote)) {
			if (subject.endsWith(quote))
				return subject.substring(quote.length(), subject.length() - quote.length());
		}
		return subject;
	}

	private static String wrap(final String subject, final String quote) {
		if ((isEmpty(subject)) || (isEmpty(quote)))
			return subject;
		return quote.concat(subject).concat(quote);
	}

	private static boolean isEmpty(final String subject) {
		return (subject == null) || ("".equals(subject));
	}

	private static boolean equalsNullable(final String lhs, final String rhs) {
		if ((lhs == null) || (rhs == null))
			return (lhs == null) && (rhs == null);
		return lhs.equals(rhs);
	}

	/**
	 * Two nulls count as a match, but a single null does not.
	 */
	private static boolean startsWith(final String subject, final String leadingText, final boolean ignoreCase) {
		if ((subject == null) || (leadingText == null))
			return (subject == null) && (leadingText == null);
		if (ignoreCase)
			return subject.toLowerCase().startsWith(leadingText.toLowerCase());
		return subject.startsWith(leadingText);
	}

	public final void parse(final String address) {
		String uriString = address;
		if (uriString == null) {
			valid = false;
			return;
		}
		Pattern sipUriPattern = Pattern.compile("^(sip:|sips:|tel:)");
		Matcher matcher = sipUriPattern.matcher(uriString);

		// Without a scheme prefix, parse returns here and leaves user, scheme and valid as they
		// were.
		if (matcher.find()) {
			scheme = uriString.substring(matcher.start(), matcher.end());
			uriString = uriString.substring(matcher.end());
		} else {
			return;
		}
		String[] users = uriString.split("@");
		if (users.length > 0) {
			user = users[0];
			// A display name set earlier is kept; otherwise the user part stands in for it.
			displayName = displayName != null && displayName.length() > 0 ? displayName : users[0];
		}
		valid = true;
	}

	private boolean isValid() {
		return valid;
	}

	private static String md5Hex(final String subject) {
		if (null != subject) {
			try {
				if (null == md5Digest) {
					md5Digest = MessageDigest.getInstance("MD5");
				}
				synchronized (md5Digest) {
					md5Digest.reset();
					// Signum 1 keeps the value positive. BigInteger drops leading zeros, so the
					// loop pads the result back to 32 hex digits; for example, a 31-digit result
					// gets one leading 0.
					BigInteger bi = new BigInteger(1, md5Digest.digest(subject.getBytes("UTF-8")));
					String result = bi.toString(16);
					while (result.length() < 32) {
						result = "0" + result;
					}

					return result;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returns null for null input or when hashing fails.
		return null;
	}

	private static byte[] md5Bytes(final String subject) {
		if (null != subject) {
			try {
				if (null == md5Digest) {
					md5Digest = MessageDigest.getInstance("MD5");
				}
				byte[] result;
				synchronized (md5Digest) {
					md5Digest.reset();
					result = md5Digest.digest(subject.getBytes("UTF-8"));
				}
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return null;

	}

	/**
	 * Checks only the length, not whether the characters are hex.
	 */
	private static boolean isMd5Hex(final String md5Hex) {
		if (null != md5Hex) {
			return (md5Hex.length() == 32);
		}

		return false;
	}
}
