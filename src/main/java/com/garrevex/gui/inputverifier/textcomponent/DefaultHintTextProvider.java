/*
 * Builds the Norwegian hint messages for the hinting verifiers by joining fixed phrases with the
 * limits passed in.
 */
package com.garrevex.gui.inputverifier.textcomponent;

import java.util.Arrays;

public class DefaultHintTextProvider implements HintTextProvider {

	@Override
	public String getIntegerHintingText(int minLength, int maxLength, boolean allowNegativeNumbers) {
		// The sign flag supplies the start of the word "heltall": for example (1, 5, false) gives
		// "Påkrevd: Positiv heltall minimum mellom 1 og 5 siffer".
		return "Påkrevd: " + (allowNegativeNumbers ? "H" : "Positiv h") + "eltall minimum mellom " + minLength + " og " + maxLength + " siffer";
	}

	@Override
	public String getMaximumLengthHintingText(int minLength, int maxLength) {
		return "Påkrevd: Tekst med mellom " + minLength + " og " + maxLength + " tegn";
	}
	@Override
	public String getDecimalHintingText(int minLength, int maxLength, int minFractals, int maxFractals, boolean allowNegativeNumbers) {
		// Joins "D" or "Positiv d" with "esimalltall" in the same way. The fraction part of the
		// message is built from maxFractals.
		return "Påkrevd: " + (allowNegativeNumbers ? "D" : "Positiv d")  + "esimalltall med mellom " + minLength + " og " + maxLength + " siffer før desimaltegnet og maksimum "  +maxFractals + " desimaler";	
	}

	@Override
	public String getAsciiHintingText(int minLength, int maxLength) {
		return "Påkrevd: Tekst bestående av de engelske bokstavene fra a til Z pluss mellomrom mellom " + minLength + " og " + maxLength + " tegn lang.";
	}

	@Override
	public String getAsciiAndSpecialCharactersHintingText(int minLength, int maxLength, char... specialChars) {
		// Arrays.toString lists the characters in brackets, so the characters a, b and c appear as
		// "[a, b, c]" inside the message.
		return "Påkrevd: Tekst bestående av de engelske bokstavene fra a til Z, mellomrom og " + Arrays.toString(specialChars) + " mellom " + minLength + " og " + maxLength + " tegn lang.";
	}

}
