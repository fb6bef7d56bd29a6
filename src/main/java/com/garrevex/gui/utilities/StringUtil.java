package com.garrevex.gui.utilities;

import com.garrevex.core.util.StringUtils;

/**
 * Tekstfunksjoner for skjermbildene.
 */
public class StringUtil {

	/**
	 * Bare sifrene i teksten, i samme rekkefølge; "" for null.
	 */
	public static String getNumbersFromString(String text) {
		return StringUtils.extractNumbers(text);
	}

	/**
	 * Bytter ut æ, ø og å (store og små) med ae, oe og aa, slik at teksten kan brukes som nøkkel.
	 */
	public static String removeNorwegianChar(String text) {
		// A null text comes back as null, unlike getNumbersFromString, which gives "".
		if (text == null) {
			return null;
		}
		// Each letter becomes two, and capitals map to all-capital pairs, so Ø gives OE, not Oe.
		return text.replace("æ", "ae").replace("ø", "oe").replace("å", "aa")
				.replace("Æ", "AE").replace("Ø", "OE").replace("Å", "AA");
	}
}
