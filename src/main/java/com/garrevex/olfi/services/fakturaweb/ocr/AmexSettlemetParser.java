/*
 * Parses the text of an Amex settlement into Settlement records, and recognises such text by a
 * header phrase. Fields are separated by runs of two or more spaces; after five header fields they
 * come in groups of reference, gross, fee and net.
 */
package com.garrevex.olfi.services.fakturaweb.ocr;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AmexSettlemetParser {

	public static List<Settlement> parseAmex(String txt) {
		List<Settlement> sl = new ArrayList<Settlement>();
		txt = txt.trim();
		txt = txt.replace(":", "");
		txt = txt.replace(";", "");
		int start = 0;
		int i = 0;
		// A run of four spaces yields an empty piece, which is skipped below; three spaces yield a
		// piece with a leading space, which trim removes.
		String[] split = txt.split("  ");
		Settlement hm = new Settlement();
		
		// Skips the header fields, then reads groups of four fields: refs, brutto, gebyr, netto
		for (String string : split) {
			if (string.trim().length() != 0) {
				if (i > 4) {
					if (start == 0) {
						System.err.println(string + "\n" + txt);
						String[] s = string.trim().split(" ");
						hm.setRef1(s[0]);
						if (s.length == 2) {
							hm.setRef2(s[1]);
						}
					} else if (start == 1) {
						String brutto = string.trim();

						brutto = brutto.replaceAll(";", "");
						System.out.println("Brutto:" + brutto);
						if (brutto.contains("-")) {
							brutto = brutto.replace("-", "");
							// Amounts are in hundredths, so "-12345" becomes -123.45.
							hm.setBrutto(new BigDecimal(brutto).divide(new BigDecimal(100)).negate());
						} else {
							hm.setBrutto(new BigDecimal(brutto).divide(new BigDecimal(100)));
						}
					} else if (start == 2) {
						String gebyr = string.trim();
						System.out.println("Genyr: " + gebyr);
						if (gebyr.contains("-")) {
							gebyr = gebyr.replace("-", "");
							// The fee sign is inverted: "250" is stored as -2.50 and "-250" as
							// 2.50.
							hm.setGebyr(new BigDecimal(gebyr).divide(new BigDecimal(100)));
						} else {
							hm.setGebyr(new BigDecimal(gebyr).divide(new BigDecimal(100)).negate());
						}
					} else if (start == 3) {
						String netto = string.trim();
						if (netto.contains("-")) {
							netto = netto.replace("-", "");
							hm.setNetto(new BigDecimal(netto).divide(new BigDecimal(100)).negate());
						} else {
							hm.setNetto(new BigDecimal(netto).divide(new BigDecimal(100)));
						}
					}
					start++;
					// A record is added only when all four fields are read, so a trailing
					// incomplete group is dropped.
					if (start == 4) {
						sl.add(hm);
						 hm = new Settlement();
						start = 0;
					}
				}

				i++;
			}
		}
		return sl;
	}

	public static boolean isAmex(String txt) {
		if(txt.contains("S/E NR   AMEX REF"))
			return true;
		else return false;
	}
}
