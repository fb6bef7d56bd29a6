/*
 * Hands RegexpInputValidator a pattern that InputVerifierRegExpUtil builds from the minimum and
 * maximum length alone; nothing else is added.
 */
package com.garrevex.gui.inputverifier.textcomponent.inputverifier;

import com.garrevex.gui.inputverifier.InputVerifierRegExpUtil;
import com.garrevex.gui.inputverifier.textcomponent.RegexpInputValidator;

public class AsciiWordLetterInputVerifier extends RegexpInputValidator {

	public AsciiWordLetterInputVerifier(int minLength, int maxLength) {
		super(InputVerifierRegExpUtil.getAsciiWordVariableLengthRegexp(minLength, maxLength));
	}

}
