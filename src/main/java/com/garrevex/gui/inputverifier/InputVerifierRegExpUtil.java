package com.garrevex.gui.inputverifier;

/**
 * Builds regular expressions by filling the placeholders X, Y, A, B and Z in fixed templates.
 */
public class InputVerifierRegExpUtil {
	private static final String TEXT_FIELD = "^(.){X,Y}$";
	private static final String ASCII_WORD_LETTERS_ONLY_TEXT_FIELD = "^([a-zA-Z0-9 ]){X,Y}$";
	private static final String ASCII_WORD_LETTERS_AND_SPECIAL_CHARS_ONLY_TEXT_FIELD = "^([a-zA-Z0-9 Z]){X,Y}$";
	
	/**
	 * The numeric templates have no anchors, but String.matches requires the whole text to match.
	 */
	private static final String NON_NEGATIVE_INTEGER  = "(\\d){X,Y}";
	private static final String INTEGER  = "(-)?(\\d){X,Y}";
	
	private static final String NON_NEGATIVE_FLOATING_POINT  = "(\\d){X,Y}[.,](\\d){A,B}";
	private static final String FLOATING_POINT  = "(-)?(\\d){X,Y}[.,](\\d){A,B}";
	
	private static final String NON_NEGATIVE_CURRENCY = "(\\d){X,Y}([.,](\\d)\\d?)";
	private static final String CURRENCY = "(-)?(\\d){X,Y}([.,](\\d)\\d?)";
	
	
	/**
	 * replaceAll treats X and Y as regex patterns; this works only because the templates hold no
	 * other capital X or Y.
	 */
	private static String replaceXY(String string, int X, int Y) {
		return string.replaceAll("X", Integer.toString(X)).replaceAll("Y", Integer.toString(Y));
	}
	
	// Only the placeholder inside the character class is replaced, not the Z of "A-Z"
	private static String replaceXYZ(String string, int X, int Y, String Z) {
		// Special characters are placed into a character class without escaping, so a ']', '\\' or
		// '^' in them changes the meaning of the pattern.
		return string.replaceAll("X", Integer.toString(X)).replaceAll("Y", Integer.toString(Y)).replace(" Z]", " " + Z + "]");
	}
	
	private static String replaceXYAB(String string, int X, int Y, int A, int B) {
		// Each placeholder is replaced in turn, so the templates must hold no other capital A or
		// B. For example X=1, Y=3, A=0, B=2 gives "(\\d){1,3}[.,](\\d){0,2}".
		return string.replaceAll("X", Integer.toString(X)).replaceAll("Y", Integer.toString(Y)).replaceAll("A", Integer.toString(A)).replaceAll("B", Integer.toString(B));
	}
	
	/**
	 * Returns a regular expression for text fields with variable length. Will also allow numbers and special
	 * letters
	 * @param minLength min length of series
	 * @param maxLength max length of series
	 */
	public static String getVariableLengthRegexp(int minLength, int maxLength) {
		return replaceXY(TEXT_FIELD, minLength, maxLength);
	}
	
	public static String getVariableLengthIntegerRegexp(int minLength, int maxLength, boolean allowNegativeNumber) {
		return replaceXY(allowNegativeNumber ? INTEGER : NON_NEGATIVE_INTEGER, minLength, maxLength);
	}
	
	public static String getVariableLengthDecimalRegexp(int minLength, int maxLength, int minFractions, int maxFractions, boolean allowNegativeNumber) {
		return replaceXYAB(allowNegativeNumber ? FLOATING_POINT : NON_NEGATIVE_FLOATING_POINT, minLength, maxLength, minFractions, maxFractions);
	}
	
	public static String getVariableLengthCurrencyField(int minLength, int maxLength, boolean allowNegativeNumber, boolean forceFraction) {
		// Without a forced fraction, a '?' is added so the whole fraction group is optional. The
		// fraction allows one or two digits.
		return replaceXY(allowNegativeNumber ? CURRENCY : NON_NEGATIVE_CURRENCY, minLength, maxLength) + (forceFraction ? "" : "?");
	}
	
	
	
	public static String getVariableLengthIntegerRegexp(int minLength, int maxLength) {
		throw new UnsupportedOperationException("Not yet implemented");
 	}
	
	/**
	 * Gets a regular expression for letters from a to Z, numbers and space of variable length
	 * @param minLength
	 * @param maxLength
	 */
	public static String getAsciiWordVariableLengthRegexp(int minLength, int maxLength) {
		return replaceXY(ASCII_WORD_LETTERS_ONLY_TEXT_FIELD, minLength, maxLength);
	}

	/**
	 * Gets a regular expression for letters from a to Z, numbers, space and any number of special characters of variable length
	 * @param minLength
	 * @param maxLength
	 */
	public static String getAsciiWordWithSpecialCharacterVariableLengthRegexp(int minLength, int maxLength, char ... specialCharsPermitted) {
		// For example, min 1, max 5 and "æ" give "^([a-zA-Z0-9 æ]){1,5}$".
		return replaceXYZ(ASCII_WORD_LETTERS_AND_SPECIAL_CHARS_ONLY_TEXT_FIELD, minLength, maxLength, new String(specialCharsPermitted));
	}
	
	
	
	
	
}
