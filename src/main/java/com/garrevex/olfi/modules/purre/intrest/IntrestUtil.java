/*
 * Reads interest rates and flags from the kunde table, computes interest on an amount for a number
 * of days using a 360-day year, marks ledger entries as interest-calculated, and looks up invoice
 * numbers for a counter-entry number. Each database method opens its own jData and closes it in
 * finally, so a failed query still releases it. No state is kept between calls.
 */
package com.garrevex.olfi.modules.purre.intrest;

import com.garrevex.core.Workbench;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

public class IntrestUtil {

	/**
	 * Customer id 0 skips the customer lookup, giving the company rate or zero.
	 */
	public static BigDecimal getRente() {
		return getRente(0);
	}
    
	/**
	 * Starts at zero, takes the company rate when positive, then a positive customer rate
	 * overrides it; zero or negative rates at either level are ignored. Example: company 8.5 and
	 * customer 0 gives 8.5, customer 10 gives 10.
	 */
	public static BigDecimal getRente(int kundeid) {
		BigDecimal rente = BigDecimal.ZERO;
		
		
		if (Workbench.getFirma() != null && Workbench.getFirma().getPurrerentesats().compareTo(BigDecimal.ZERO) == 1) {
			rente = Workbench.getFirma().getPurrerentesats();
		}

		
		if (kundeid != 0) {
			jData jdata = new jData();
			try {
				jdata.query("select rentesats from kunde where kundeid = " + kundeid); 
				if (jdata.gotoFirst()) {
					BigDecimal rente2 = jdata.getPropertyBigDecimalNotNull("rentesats");
					if (rente2.compareTo(BigDecimal.ZERO) == 1) {
						rente = rente2;
					}
				}
			} finally {
				jdata.close();
			}
		}

		return rente;
	}

	/**
	 * False for id 0 or an unknown customer, otherwise the stored renteberegne flag.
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
	 * Renter = ((beløp / 100) * (rentesats) / 360) * antall dager
	 * @param dager
	 * @param belop
	 * @param rentepa
	 * @return
	 */
	public static BigDecimal calculateIntrest(int dager, BigDecimal belop, BigDecimal rentepa) {
		// Zero days, or a null amount or rate, gives zero. Example: 10000 at 9 for 30 days is
		// 100.00000000 times 9 = 900, divided by 360 = 2.50000000, times 30 = 75.0000; divisions
		// round half up to 8 decimals and the result to 4.
		if (dager == 0) {
			return BigDecimal.ZERO;
		}
		BigDecimal r = BigDecimal.ZERO;
		if (belop !=null && rentepa != null) {
			
			r = belop.divide(new BigDecimal(100),8,BigDecimal.ROUND_HALF_UP);
			r = r.multiply(rentepa);
			r = r.divide(new BigDecimal(360),8,BigDecimal.ROUND_HALF_UP);
			r = r.multiply(new BigDecimal(dager));

			r = r.setScale(4, BigDecimal.ROUND_HALF_UP);
			if (r.compareTo(BigDecimal.ZERO) == -1) {
			}
			if (r.compareTo(BigDecimal.ZERO) == -1) {
			}			
		}

		return r;
	}	
	
	/**
	 * Renter = ((beløp / 100) * (rentesats) / 360) * antall dager
	 * @param dager
	 * @param belop
	 * @param rentepa
	 * @return
	 */
	public static BigDecimal calculateIntrestPaid(int dager, BigDecimal belop, BigDecimal rentepa) {
		// Same formula without the zero-day shortcut; 0 days still yields zero through the
		// product, and negative days give a negative result.
		BigDecimal r = BigDecimal.ZERO;
		if (belop !=null && rentepa != null) {
			
			r = belop.divide(new BigDecimal(100),8,BigDecimal.ROUND_HALF_UP);
			r = r.multiply(rentepa);
			r = r.divide(new BigDecimal(360),8,BigDecimal.ROUND_HALF_UP);
			r = r.multiply(new BigDecimal(dager));

			r = r.setScale(4, BigDecimal.ROUND_HALF_UP);
		}

		return r;
	}	


	/**
	 * Sets RENTEBEREGNET=1 on rows matching each interest object's ledger number and counter-entry
	 * number, with single quotes doubled for the SQL literal; one jData serves all updates.
	 */
	public static void setIkkeRenteberegn(IntrestSumObject is) {
		jData jdata = new jData();
		try {
			List l = is.getIntrestObjectList();
			for (Iterator i = l.iterator(); i.hasNext();) {
				IntrestObject data = (IntrestObject) i.next();
				String motpostnr = String.valueOf(data.getMotpostnr()).replace("'", "''");
				jdata.queryUpdateInt("UPDATE reskontroposter SET RENTEBEREGNET=1 WHERE RESKONTRONR=" +
						data.getReskontronr()+ " and MOTPOSTNR='" + motpostnr + "'  ");
			}

		} finally {
			jdata.close();
		}		
	}
	
	
	/**
	 * Joins ledger entries to type F invoice headers by reference and customer and returns the
	 * distinct invoice numbers comma-joined, such as "1001,1002", or an empty string when none
	 * match.
	 */
	public static String getFakturanrFromMotpostnr (String motpostnr,int reskontronummer) {
		String fnr = "";
		jData d = new jData();
		
		try {
			// escape quotes so the value cannot break out of the SQL literal
			String safeMotpostnr = String.valueOf(motpostnr).replace("'", "''");
			d.query(" select distinct reskontroposter.REFERANSENR, reskontroposter.motpostnr, stathode.FAKTURANR " +
					" from reskontroposter, stathode " +
					" where reskontroposter.REFERANSENR=stathode.FAKTURANR and reskontroposter.RESKONTRONR=stathode.KUNDEID " +
					" and stathode.FAKTURATYPE='F' and reskontroposter.motpostnr='"+ safeMotpostnr +"'");
			
			int i = 0;
			
			if (d.gotoFirst()) {
				do {
					// A comma goes before every value except the first.
					if (i != 0) {
						fnr += ",";
					}
					fnr += d.getPropertyString("FAKTURANR");
					i++;
				} while (d.gotoNext());
				
			}
		} finally {
			d.close();
		}
	
		return fnr;
	}
	
	/**
	 * Same lookup for a numeric counter-entry number, placed in the SQL unquoted.
	 */
	public static String getFakturanrFromMotpostnr (int motpostnr,int reskontronummer) {
		String fnr = "";
		jData d = new jData();
		
		try {
			
			d.query(" select distinct reskontroposter.REFERANSENR, reskontroposter.motpostnr, stathode.FAKTURANR " +
					" from reskontroposter, stathode " +
					" where reskontroposter.REFERANSENR=stathode.FAKTURANR and reskontroposter.RESKONTRONR=stathode.KUNDEID " +
					" and stathode.FAKTURATYPE='F' and reskontroposter.motpostnr="+ motpostnr +"");
			
			int i = 0;
			
			if (d.gotoFirst()) {
				do {
					if (i != 0) {
						fnr += ",";
					}
					fnr += d.getPropertyString("FAKTURANR");
					i++;
				} while (d.gotoNext());
				
			} else {
				Integer.toString(motpostnr);
			}
		} finally {
			d.close();
		}
	
		return fnr;
	}	
	
}
