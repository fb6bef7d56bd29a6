/*
 * Hands RegexpInputValidator a pattern that InputVerifierRegExpUtil builds from length bounds,
 * minFractals and maxFractals bounds, and a flag for negative numbers; nothing else is added.
 */
package com.garrevex.gui.inputverifier.textcomponent.inputverifier;

import com.garrevex.gui.inputverifier.InputVerifierRegExpUtil;
import com.garrevex.gui.inputverifier.textcomponent.RegexpInputValidator;

public class DecimalInputVerifier extends RegexpInputValidator {

	public DecimalInputVerifier(int minLength, int maxLength, int minFractals, int maxFractals, boolean allowNegativeNumbers) {
		super(InputVerifierRegExpUtil.getVariableLengthDecimalRegexp(minLength, maxLength, minFractals, maxFractals, allowNegativeNumbers));
	}

}
