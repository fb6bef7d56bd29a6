/*
 * Answers stock questions for one order: how much of it is covered, whether the remaining quantity
 * of one line or of all stock-managed lines is in stock, the average FIFO cost price of a line,
 * and whether non-stock lines have delivered quantities. Each method opens its own jData or
 * DBService and closes the jData in a finally block or after the work, so callers pass only order
 * data and no connection.
 */
package com.garrevex.olfi.modules.lager;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreLinjer;

import java.math.BigDecimal;
import java.util.List;

public class LagerOrdreUtil {
	public static BigDecimal getLeveringsprosent(hodeObject hode) {
		// The header is read again by dbkey, so the percentage uses the stored counts rather than
		// the fields of the object passed in.
		DBService d = new DBService(hodeObject.class);
		d.hente(ModelObject.DATA_EQUAL, hode.getDbkey());

		BigDecimal deliveryPercent = null;
		BigDecimal antBest = BigDecimal.ZERO;
		BigDecimal antReservert = BigDecimal.ZERO;
		BigDecimal antLev = BigDecimal.ZERO;
		BigDecimal leverbare = null;
		if (((hodeObject) d.getModel()).getAntreservert() != null) {
			antReservert = ((hodeObject) d.getModel()).getAntreservert();
		}
		if (((hodeObject) d.getModel()).getAntlev() != null) {
			antLev = ((hodeObject) d.getModel()).getAntlev();
		}
		if (((hodeObject) d.getModel()).getAntbest() != null) {
			antBest = ((hodeObject) d.getModel()).getAntbest();
		}

		// The company setting chooses the measure: reserved quantity when set, delivered quantity
		// otherwise.
		if (Workbench.getFirma().getOlevbest()) {
			leverbare = antReservert;
		} else {
			leverbare = antLev;
		}

		antBest = antBest.setScale(2, BigDecimal.ROUND_HALF_UP);
		leverbare = leverbare.setScale(2, BigDecimal.ROUND_HALF_UP);

		// An order with nothing ordered counts as fully covered, which also avoids dividing by
		// zero.
		if (antBest.compareTo(BigDecimal.ZERO) == 0) {
			deliveryPercent = new BigDecimal("100");
		} else {
			// divide(x, ROUND_DOWN) takes the dividend's scale of 2 and rounds toward zero, so
			// 3 of 4 gives 0.75 * 100 = 75.00.
			deliveryPercent = leverbare.divide(antBest, BigDecimal.ROUND_DOWN).multiply(new BigDecimal("100"));
			// A share below 0.01 rounds down to zero; the retry rounds away from zero, so any
			// delivered quantity gives at least 1 percent.
			if (deliveryPercent.compareTo(BigDecimal.ZERO) == 0) {
				deliveryPercent = leverbare.divide(antBest, BigDecimal.ROUND_UP).multiply(new BigDecimal("100"));
			}
			// Reserving more than ordered is capped, e.g. 5 of 4 gives 1.25 * 100 = 125.00,
			// returned as 100.
			if (deliveryPercent.compareTo(new BigDecimal(100)) == 1) {
				deliveryPercent = new BigDecimal(100);
			}
		}
		return deliveryPercent;
	}

	public static boolean ordreKanLinjeLeveres(linjeObject l) {
		jData jdata = new jData();
		boolean ok = true; // assume it can be delivered
		try {
			// Stock is compared with what is still to deliver (ordered minus delivered); the line
			// passes when stock is equal or greater, e.g. stock 3 against 10 - 7 = 3.
			BigDecimal AntPaaLager = lager.antallPaaLagerUtenInnkjop(l.getVareid(), l.getLagerid(),
					l.getHodeid(), jdata);
			if (AntPaaLager.compareTo(
					l.getAntallbestilt().subtract(l.getAntalllevert())) != -1) {
				return ok;
			} else {
				return false;
			}
		} finally {
			jdata.close();
		}
	}

	public static boolean ordreKanLeveres(OrdreLinjer o) {
		List linjeLagerList = o.getLagerVarer();
		// Returns before opening a connection, so an order without stock lines can always be
		// delivered.
		if (linjeLagerList.isEmpty()) {
			return true;
		}

		jData jdata = new jData();
		boolean ok = true; // assume it can be delivered
		try {
			for (int i = 0; i < linjeLagerList.size(); i++) {
				linjeObject l = (linjeObject) linjeLagerList.get(i);
				BigDecimal AntPaaLager = lager.antallPaaLagerUtenInnkjop(l.getVareid(), l.getLagerid(),
						l.getHodeid(), jdata);
				if (AntPaaLager.compareTo(
						l.getAntallbestilt().subtract(l.getAntalllevert())) == -1) {
					// Stops at the first line short of stock; later lines are not checked.
					return false;
				}
			}
		} finally {
			jdata.close();
		}
		return ok;
	}

	public static boolean ordreKanLeveres(int hodeid) {
		// Quantities are summed per item over stock-managed items only, so two lines of the same
		// item are tested together against the stock.
		String sql = "SELECT linje.lagerid, linje.vareid,linje.enhet, sum(antallbestilt) as ant FROM linje, varer  where hodeid="
				+ hodeid
				+ " and linje.vareid=varer.vareid and varer.lagerstyring=1 group by vareid";
		jData jdata = new jData();
		boolean ok = true; // assume it can be delivered
		try {
			jdata.query(sql);
			if (jdata.gotoFirst()) {
				do {
					// Check if there is enough on lager
					BigDecimal lagerx = lager.getAntallpaaLager(jdata.getPropertyString(
							"vareid"), jdata.getPropertyint(
									"lagerid"), jdata.getPropertyString("enhet"));
					BigDecimal ordre = jdata.getPropertyBigDecimal("ant");

					// An item with no stock figure fails the order; the loop still runs on but the
					// result stays false.
					if (lagerx == null) {
						ok = false;
					} else {
						int svar = ordre.compareTo(lagerx);
						if (svar == 1) {
							ok = false;
						}
					}
				} while (jdata.gotoNext());
			} else {
				ok = true;
			}

		} finally {
			jdata.close();
		}
		return ok;
	}

	public static void setKostPris(int hodeid, int linjeid) {
		jData b = new jData();
		try {
			b.query("SELECT antall, kostpris FROM varefifo where hodeid="
					+ hodeid + " and linjeid =" + linjeid);
			if (b.gotoFirst()) {
				BigDecimal ant = BigDecimal.ZERO;
				BigDecimal totpris = BigDecimal.ZERO;
				do {
					ant = ant.add(b.getPropertyBigDecimal("antall"));
					// The average is weighted by quantity, e.g. 2 at 10 and 3 at 20 give 80 / 5 =
					// 16.00, written to the line whose linjenr equals linjeid.
					totpris = totpris.add(b.getPropertyBigDecimal("antall").multiply(b.getPropertyBigDecimal("kostpris")));
				} while (b.gotoNext());
				// If the quantities sum to zero, divide throws, the catch below takes it, and the
				// line's cost price is left unchanged.
				BigDecimal snitt = totpris.divide(ant, 2, BigDecimal.ROUND_HALF_UP);
				b.queryUpdateInt("UPDATE linje set KOSTPRIS=" + snitt + " where hodeid="
						+ hodeid + " and linjenr =" + linjeid);
			}

		} catch (Exception e) {
		}
		b.close();

	}

	public static boolean isIkkeLagervarerToDeliver(int hodeid) {
		jData b = new jData();
		try {
			b.query(
					"select sum(linje.antalllevert) as ant from linje,varer where hodeid = "
							+ hodeid
							+ " and linje.lagerstyring=0 and linje.vareid=varer.vareid and varer.strukturvare=0 having ant <> 0");
			if (b.gotoFirst()) {
				return true;
			} else {
				return false;
			}
		} finally {
			b.close();
		}

	}

}
