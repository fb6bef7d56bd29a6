/*
 * Multiplies the amount by the settings number while reusing the inherited one-number editor; for
 * example 40 with "1.25" gives 50.00.
 */
package com.garrevex.olfi.tool.arithmethic;

import java.math.BigDecimal;

public class Multiply extends AddOrSubtract {
	
	@Override
	public BigDecimal transform(BigDecimal amount, String settings) {
		return amount.multiply(new BigDecimal(settings));
	}
	
	@Override
	public String toHumanReadable(String settings) {
		return "*" + settings;
	}
	
	
	@Override
	public String getName() {
		return "*";
	}
	
}
