/*
 * Hands RegexpInputValidator a pattern that InputVerifierRegExpUtil builds from a length range
 * plus any number of special characters; no state or logic is added here.
 */
package com.garrevex.gui.inputverifier.textcomponent.inputverifier;

import com.garrevex.gui.inputverifier.InputVerifierRegExpUtil;
import com.garrevex.gui.inputverifier.textcomponent.RegexpInputValidator;

public class AsciiAndSpecialCharsInputVerifier extends RegexpInputValidator {

	public AsciiAndSpecialCharsInputVerifier(int minLength, int maxLength, char ... specialChars) {
		super(InputVerifierRegExpUtil.getAsciiWordWithSpecialCharacterVariableLengthRegexp(minLength, maxLength, specialChars));
	}

}
