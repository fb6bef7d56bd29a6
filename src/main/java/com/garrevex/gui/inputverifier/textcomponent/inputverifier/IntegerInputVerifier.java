/*
 * Hands RegexpInputValidator a pattern that InputVerifierRegExpUtil builds from length bounds and
 * a flag for whether negative numbers are allowed; nothing else is added.
 */
package com.garrevex.gui.inputverifier.textcomponent.inputverifier;

import com.garrevex.gui.inputverifier.InputVerifierRegExpUtil;
import com.garrevex.gui.inputverifier.textcomponent.RegexpInputValidator;

public class IntegerInputVerifier extends RegexpInputValidator {

	public IntegerInputVerifier(int minLength, int maxLength, boolean allowNegativeNumbers) {
		super(InputVerifierRegExpUtil.getVariableLengthIntegerRegexp(minLength, maxLength, allowNegativeNumbers));
	}

}
