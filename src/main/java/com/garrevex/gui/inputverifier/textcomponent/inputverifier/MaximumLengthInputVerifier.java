/*
 * Hands RegexpInputValidator a pattern that InputVerifierRegExpUtil builds from both a minimum and
 * a maximum length; nothing else is added.
 */
package com.garrevex.gui.inputverifier.textcomponent.inputverifier;

import com.garrevex.gui.inputverifier.InputVerifierRegExpUtil;
import com.garrevex.gui.inputverifier.textcomponent.RegexpInputValidator;

public class MaximumLengthInputVerifier extends RegexpInputValidator {

	public MaximumLengthInputVerifier(int minLength, int maxLength) {
		super(InputVerifierRegExpUtil.getVariableLengthRegexp(minLength, maxLength));
	}

}
