package com.garrevex.olfi.modules.varer.gtin;

import com.garrevex.db.IDBroker;
import com.garrevex.olfi.modules.varer.gtin.options.GTINOptionsPage;
import com.garrevex.olfi.modules.varer.gtin.options.SSCCOptionsPage;

/**
 * Builds GS1 numbers from the company prefix in the options and a running number: GTIN-13 for
 * units and SSCC (18 digits) for shipping units. The last digit is the GS1 check digit.
 */
public class GTINService {

	/**
	 * GTIN-13: company prefix, the number zero-padded to 12 digits in all, then the check digit.
	 */
	public static String generateGTIN13(int number) {
		String prefix = GTINOptionsPage.getCompanyPrefix();
		return withCheckDigit(prefix + pad(number, 12 - prefix.length()));
	}

	/**
	 * SSCC: extension digit, company prefix, the next SSCC number zero-padded to 17 digits in all,
	 * then the check digit.
	 */
	public static String generateSSCC() {
		int number = IDBroker.getInstance().getNextSSCC();
		String prefix = SSCCOptionsPage.getExtensionDigit() + SSCCOptionsPage.getCompanyPrefix();
		return withCheckDigit(prefix + pad(number, 17 - prefix.length()));
	}

	private static String pad(int number, int length) {
		String s = Integer.toString(number);
		// Throws when the number is longer than the room left; a GTIN prefix of 12 or more
		// characters always does. Example: prefix 7012345 leaves 5 digits, so 42 becomes 00042.
		if (s.length() > length) {
			throw new IllegalStateException("Løpenummer " + number + " får ikke plass etter GS1-prefikset");
		}
		StringBuilder b = new StringBuilder();
		for (int i = s.length(); i < length; i++) {
			b.append('0');
		}
		return b.append(s).toString();
	}

	/**
	 * Weights 3 and 1 alternate from the rightmost digit; the check digit tops the sum up to a
	 * multiple of ten.
	 */
	private static String withCheckDigit(String digits) {
		int sum = 0;
		for (int i = 0; i < digits.length(); i++) {
			int d = digits.charAt(digits.length() - 1 - i) - '0';
			sum += (i % 2 == 0) ? d * 3 : d;
		}
		// The outer % 10 turns a needed 10 into 0. Example: for 12 the sum is 2*3 + 1 = 7, so the
		// check digit is 3.
		return digits + ((10 - sum % 10) % 10);
	}
}
