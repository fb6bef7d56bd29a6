package com.garrevex.core.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;

/**
 * String helpers used across the program: digits out of text, padding, lists and distances.
 */
public class StringUtils {

	/**
	 * Only the digits of the text, in order; "" for null.
	 */
	public static String extractNumbers(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			// Only ASCII digits; other characters, signs and decimal points are dropped, e.g.
			// "-12.5 kr" gives "125".
			if (c >= '0' && c <= '9') {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The digits of the text read as one number. Throws NumberFormatException when the text holds
	 * no digits.
	 */
	public static Integer extractInt(String text) {
		// Leading zeroes vanish ("007" gives 7); more digits than an int holds, e.g. eleven, also
		// throw NumberFormatException.
		return Integer.valueOf(extractNumbers(text));
	}

	/**
	 * As extractInt(text), but the default value when the text holds no digits.
	 */
	public static Integer extractInt(String text, int defaultValue) {
		String digits = extractNumbers(text);
		// Too many digits still throw; only "no digits" falls back to the default.
		return digits.isEmpty() ? defaultValue : Integer.valueOf(digits);
	}

	public static String removeNonDigits(String text) {
		return extractNumbers(text);
	}

	public static String throwableToString(Throwable throwable) {
		if (throwable == null) {
			return "";
		}
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/**
	 * The number of single-character inserts, deletes and changes that turn one string into the
	 * other. A null string counts as empty.
	 */
	public static int levenshteinDistance(String s, String t) {
		if (s == null) {
			s = "";
		}
		if (t == null) {
			t = "";
		}
		// Only two rows are kept, so memory grows with t's length alone.
		int[] previous = new int[t.length() + 1];
		int[] current = new int[t.length() + 1];
		for (int j = 0; j <= t.length(); j++) {
			previous[j] = j;
		}
		for (int i = 1; i <= s.length(); i++) {
			current[0] = i;
			for (int j = 1; j <= t.length(); j++) {
				// Example: "kitten" and "sitting" give 3 (two changes and one insert).
				int cost = s.charAt(i - 1) == t.charAt(j - 1) ? 0 : 1;
				current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
			}
			int[] swap = previous;
			previous = current;
			current = swap;
		}
		// The last swap leaves the final row in previous; for an empty s this is the first row,
		// giving t's length.
		return previous[t.length()];
	}

	/**
	 * The items' strings joined with the separator.
	 */
	public static String listToString(Collection<?> list, String separator) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (Object o : list) {
				if (sb.length() > 0) {
					sb.append(separator);
				}
				// A null item is written as "null".
				sb.append(o);
			}
		}
		return sb.toString();
	}

	/**
	 * Zeroes in front until the text is the given length; a longer text is left as it is.
	 */
	public static String addLeadingZeroes(String text, int length) {
		StringBuilder sb = new StringBuilder(text == null ? "" : text);
		// A length of zero or less leaves the text unchanged; null gives only zeroes, e.g. (null,
		// 3) gives "000".
		while (sb.length() < length) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	/**
	 * The values joined with commas.
	 */
	public static String getCommaSeparatedArray(String[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(values[i]);
		}
		return sb.toString();
	}

	public static String getCommaSeparatedArray(int[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(values[i]);
		}
		return sb.toString();
	}

	/**
	 * The numbers of a comma separated text. Throws NumberFormatException when one is not a number.
	 */
	public static int[] getCommaSeparatedArray(String text) {
		if (text == null || text.trim().isEmpty()) {
			return new int[0];
		}
		// split drops trailing empty parts, so "1,2," gives {1, 2}, but an empty part in the
		// middle ("1,,2") throws.
		String[] parts = text.split(",");
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = Integer.parseInt(parts[i].trim());
		}
		return values;
	}

	/**
	 * The text cut to at most the given length.
	 */
	public static String fit(String text, int length) {
		if (text == null || text.length() <= length) {
			return text;
		}
		return text.substring(0, length);
	}

	/**
	 * The text with the separator after every chunk of the given length.
	 */
	public static String chunk_split(String text, int chunkLength, String separator) {
		StringBuilder sb = new StringBuilder();
		// chunkLength must be above zero, or i never advances. Example: ("abcde", 2, "-") gives
		// "ab-cd-e-", with a separator after the last chunk too.
		for (int i = 0; i < text.length(); i += chunkLength) {
			sb.append(text, i, Math.min(text.length(), i + chunkLength)).append(separator);
		}
		return sb.toString();
	}
}
