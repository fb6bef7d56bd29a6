/*
 * Computes key figures for one order header. It loads the header and the company, then fills a
 * KeyFigures object from summed queries over approved hours, order lines and the header row, and
 * finally derives contribution margins from those sums. The setters must run in the order shown
 * below because later steps read values written by earlier ones. Estimated income needs the
 * fixed-price flag and the partially invoiced amount, and both margin steps need the summed costs
 * and the estimated income. When a query returns no row, the related field keeps the value
 * KeyFigures starts with.
 */
package com.garrevex.olfi.modules.ordre.keyfigures;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.math.BigDecimal;

public class KeyFiguresUtil {

	public static KeyFigures getKeyFiguresForOrder(int hodeid) {
		// Initierer
		KeyFigures k = new KeyFigures();
		k.setHodeid(hodeid);

		// Henter generelle bilag info
		DBService s = new DBService(hodeObject.class);
		k.setHode((hodeObject) s.getObjectbyId(hodeid));
		k.setFirma(Workbench.getFirma());

		setTimer(k);
		setMaterialkost(k);
		setDelfakturert(k);
		setFastpris(k);
		setEstimatedIncom(k);
		setPaaLoept(k);
		setTot(k);

		return k;
	}

	/**
	 * Figures for work done so far. Total cost is material plus hour cost, and the margin is the
	 * partially invoiced amount minus that cost. For example, 300 + 700 = 1000 against 1500
	 * invoiced gives a margin of 500, which is 50.00 per hour over 10 hours.
	 */
	private static void setPaaLoept(KeyFigures k) {
		k.setPl_totkost(k.getKostMaterial().add(k.getKostTimer()));
		k.setPl_dekningsbidrag(k.getDelFakturert().subtract(k.getPl_totkost()));
		// With zero hours or a zero margin, the per-hour figure is the margin itself rather than a
		// quotient, so there is no division by zero.
		if(k.getAntTimer().compareTo(BigDecimal.ZERO) == 0 || k.getPl_dekningsbidrag().compareTo(BigDecimal.ZERO) == 0) {
			k.setPl_pr_time(k.getPl_dekningsbidrag());
		}else {
			k.setPl_pr_time(k.getPl_dekningsbidrag().divide(k.getAntTimer(), 2, BigDecimal.ROUND_HALF_UP));
		}
		
		if (k.getDelFakturert().compareTo(BigDecimal.ZERO) == 0 || k.getPl_dekningsbidrag().compareTo(BigDecimal.ZERO) == 0){		
			k.setPl_dekningsgrad(BigDecimal.ZERO);
		}else {
			// The ratio is rounded to two decimals before it is multiplied by 100, so the
			// percentage moves in whole steps: a margin of 500 over 1500 invoiced gives 0.33, then
			// 33.00.
			BigDecimal dg = k.getPl_dekningsbidrag().divide(k.getDelFakturert(), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
			k.setPl_dekningsgrad(dg);
		}
		
		// The remaining amount is expected income minus what has already been invoiced in part.
		k.setGjenstaaende(k.getForventetInntekt().subtract(k.getDelFakturert()));

	}

	/**
	 * Same margin calculation as setPaaLoept, but measured against expected income instead of the
	 * partially invoiced amount. It reuses the total cost set there, so it must run afterwards.
	 */
	private static void setTot(KeyFigures k) {
		k.setTot_dekningsbidrag(k.getForventetInntekt().subtract(k.getPl_totkost()));
		if(k.getAntTimer().compareTo(BigDecimal.ZERO) == 0 || k.getTot_dekningsbidrag().compareTo(BigDecimal.ZERO) == 0) {
			k.setTot_pr_time(k.getTot_dekningsbidrag());
		}else {
			k.setTot_pr_time(k.getTot_dekningsbidrag().divide(k.getAntTimer(), 2, BigDecimal.ROUND_HALF_UP));
		}
		
		if (k.getForventetInntekt().compareTo(BigDecimal.ZERO) == 0 || k.getTot_dekningsbidrag().compareTo(BigDecimal.ZERO) == 0){		
			k.setTot_dekningsgrad(BigDecimal.ZERO);
		}else {
			BigDecimal dg = k.getTot_dekningsbidrag().divide(k.getForventetInntekt(), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
			k.setTot_dekningsgrad(dg);
		}
		
	}

	private static void setTimer(KeyFigures k) {
		jData d = new jData();
		try {
			// Only approved hour rows are summed. Grouping by hodeid yields one row, or none when
			// the order has no approved hours.
			d.query("select sum(antall) as antalltimer, sum(kostpris*antall) kostpris from timer where hodeid=" + k.getHodeid() + " and godkjent=1 group by hodeid");
			if (d.gotoFirst()) {
				k.setAntTimer( d.getPropertyBigDecimal("antalltimer"));
				k.setKostTimer(d.getPropertyBigDecimal("kostpris"));
			}
		} finally {
			d.close();
		}
	}

	private static void setMaterialkost(KeyFigures k) {
		jData d = new jData();
		// Arbeid og delfakturæringsvarerid
		try {
			String timevarenr = Workbench.getFirma().getTimevarenr();
			String delfakturering = Workbench.getFirma().getDelfakturavareid();
			// Material cost is the cost of visible lines other than the company's hour item and
			// its partial-invoice item.
			String x = "select sum(kostpris*antall) as kost from linje where synlig=1 and hodeid=" + k.getHodeid() + " and vareid!='" + timevarenr + "'  and vareid!='" + delfakturering + "'  group by hodeid";
			d.query(x);
			System.err.println(x);
			if (d.gotoFirst()) {
				k.setKostMaterial(d.getPropertyBigDecimal("kost"));
			}
		} finally {
			d.close();
		}
	}

	private static void setDelfakturert(KeyFigures k) {
		jData d = new jData();
		try {
			String delfakturering = Workbench.getFirma().getDelfakturavareid();
			d.query("select sum(belop) as belop from linje where hodeid=" + k.getHodeid() + " and vareid='" + delfakturering + "'  group by hodeid");
			if (d.gotoFirst()) {
				// The summed amount is negated, so lines summing to -1500 give a partially
				// invoiced amount of 1500.
				k.setDelFakturert(d.getPropertyBigDecimal("belop").negate());
			}
		} finally {
			d.close();
		}
	}

	private static void setFastpris(KeyFigures k) {
		jData d = new jData();
		try {
			d.query("select fastpris, fastprisstatus from hode where hodeid=" + k.getHodeid() + " ");
			if (d.gotoFirst()) {
				k.setFastprisfaktura(d.getPropertyboolean("fastprisstatus"));
				// Without the fixed-price flag, the fixed price is set to zero instead of being
				// read from the row.
				if (k.isFastprisfaktura()) {
					k.setFastpris(d.getPropertyBigDecimal("fastpris"));
				}else {
					k.setFastpris(BigDecimal.ZERO);
				}
			}
		} finally {
			d.close();
		}
	}

	private static void setEstimatedIncom(KeyFigures k) {
		jData d = new jData();
		try {
			d.query("select belopeks, fastprisstatus from hode where hodeid=" + k.getHodeid() + " ");
			if (d.gotoFirst()) {
				BigDecimal inc = d.getPropertyBigDecimal("belopeks");
				// Fixed-price orders expect exactly the fixed price. Other orders expect belopeks
				// plus what has already been invoiced in part, for example 2000 + 1500 = 3500.
				if (k.isFastprisfaktura()) {
					inc = k.getFastpris();
				} else {
					inc = inc.add(k.getDelFakturert());
				}

				k.setForventetInntekt(inc);
			}
		} finally {
			d.close();
		}
	}

}
