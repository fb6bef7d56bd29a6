/*
 * Reads interest settings from the company and the kunde table, and computes interest on a 360-day
 * year. Each query opens its own jData and closes it in a finally block.
 */
package com.garrevex.olfi.modules.purre.intrest;

import com.garrevex.core.Workbench;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

public class IntrestUtil {

	/**
	 * Passing customer id 0 skips the customer lookup, so this returns the company rate, or zero.
	 */
	public static BigDecimal getRente() {
		return getRente(0);
	}

	/**
	 * Starts from the company rate when it is above zero. A customer's rentesats above zero
	 * overrides it. With neither, the result is BigDecimal.ZERO.
	 */
	public static BigDecimal getRente(int kundeid) {
		BigDecimal rente = BigDecimal.ZERO;
		if (Workbench.getFirma() != null && Workbench.getFirma().getPurrerentesats().compareTo(BigDecimal.ZERO) == 1)
			rente = Workbench.getFirma().getPurrerentesats();

		if (kundeid != 0) {
			jData jdata = new jData();
			try {
				jdata.query("select rentesats from kunde where kundeid = " + kundeid);
				if (jdata.gotoFirst()) {
					BigDecimal rente2 = jdata.getPropertyBigDecimalNotNull("rentesats");
					if (rente2.compareTo(BigDecimal.ZERO) == 1)
						rente = rente2;
				}
			} finally {
				jdata.close();
			}
		}
		return rente;
	}

	/**
	 * Returns false for id 0 or when no kunde row matches.
	 */
	public static boolean isKundeIntrest(int kundeid) {
		boolean retur = false;
		if (kundeid != 0) {
			jData jdata = new jData();
			try {
				jdata.query("select renteberegne from kunde where kundeid = " + kundeid);
				if (jdata.gotoFirst()) {
					retur = jdata.getPropertyboolean("renteberegne");
				}
			} finally {
				jdata.close();
			}
		}
		return retur;
	}

	/**
	 * Computes belop/100 × rate / 360 × days, keeping 8 decimals in between and 4 at the end.
	 * Example: 1000 at 12% for 30 days gives 10, then 120, then 0.33333333, then 9.99999990, which
	 * rounds to 10.0000. Zero days returns ZERO before the null check.
	 */
	public static BigDecimal calculateIntrest(int dager, BigDecimal belop, BigDecimal rentepa) {
		if (dager == 0)
			return BigDecimal.ZERO;
		BigDecimal result = BigDecimal.ZERO;
		if (belop == null || rentepa == null)
			return result;

		result = belop.divide(new BigDecimal(100), 8, BigDecimal.ROUND_HALF_UP);
		result = result.multiply(rentepa);
		result = result.divide(new BigDecimal(360), 8, BigDecimal.ROUND_HALF_UP);
		result = result.multiply(new BigDecimal(dager));
		result = result.setScale(4, BigDecimal.ROUND_HALF_UP);

		if (result.compareTo(BigDecimal.ZERO) == -1) {
			System.out.println("Her da?");
		}
		if (result.compareTo(BigDecimal.ZERO) == -1) {
		}
		return result;
	}

	/**
	 * Same formula without the zero-day shortcut, so 0 days yields 0.0000 (scale 4). A negative
	 * day count gives a negative amount.
	 */
	public static BigDecimal calculateIntrestPaid(int dager, BigDecimal belop, BigDecimal rentepa) {
		BigDecimal result = BigDecimal.ZERO;

		if (belop == null || rentepa == null)
			return result;

		result = belop.divide(new BigDecimal(100), 8, BigDecimal.ROUND_HALF_UP);
		result = result.multiply(rentepa);
		result = result.divide(new BigDecimal(360), 8, BigDecimal.ROUND_HALF_UP);
		result = result.multiply(new BigDecimal(dager));
		result = result.setScale(4, BigDecimal.ROUND_HALF_UP);

		return result;
	}

	/**
	 * Sets RENTEBEREGNET=1 with one update per object, matched on its ledger and counter-entry
	 * numbers, all over one shared connection.
	 */
	public static void setIkkeRenteberegn(IntrestSumObject sumObject) {
		jData jdata = new jData();
		try {
			List l = sumObject.getIntrestObjectList();
			for (Iterator i = l.iterator(); i.hasNext();) {
				IntrestObject data = (IntrestObject) i.next();
				jdata.queryUpdateInt("UPDATE reskontroposter SET RENTEBEREGNET=1 WHERE RESKONTRONR=" + data.getReskontronr() + " " + "and MOTPOSTNR=" + data.getMotpostnr() + " " + " ");
			}
		} finally {
			jdata.close();
		}
	}

	/**
	 * Joins the FAKTURANR values of type 'F' invoices linked to the counter entry with commas.
	 * Returns an empty string when no row matches.
	 */
	public static String getFakturanrFromMotpostnr(int motpostnr, int reskontronummer) {
		String fnr = "";
		jData jdata = new jData();
		try {
			jdata.query(" select distinct reskontroposter.REFERANSENR, reskontroposter.motpostnr, stathode.FAKTURANR  from reskontroposter, stathode  where reskontroposter.REFERANSENR=stathode.FAKTURANR and reskontroposter.RESKONTRONR=stathode.KUNDEID  and stathode.FAKTURATYPE='F' and reskontroposter.motpostnr=" + motpostnr + "");
			int index = 0;
			if (jdata.gotoFirst()) {
				do {
					if (index != 0)
						fnr += ",";
					fnr += jdata.getPropertyString("FAKTURANR");
					index++;
				} while (jdata.gotoNext());
			} else {
				Integer.toString(motpostnr);
			}
		} finally {
			jdata.close();
		}
		return fnr;
	}
}
