package com.garrevex.gui.utilities;

/**
 * Tekstfunksjoner for navn som lagres i dokumentarkivet.
 */
public class TextUtil {

	private static final String ILLEGAL_JCR_CHARS = "%/:[]*|'\"";

	/**
	 * Gjør teksten lovlig som navn i arkivet: tegn som ikke er lov i et navn (og %) skrives som %
	 * og to heksadesimale sifre, for eksempel blir "a/b" til "a%2Fb".
	 */
	public static String escapeIllegalJcrChars(String name) {
		if (name == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray()) {
			if (ILLEGAL_JCR_CHARS.indexOf(c) >= 0) {
				sb.append('%').append(String.format("%02X", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
