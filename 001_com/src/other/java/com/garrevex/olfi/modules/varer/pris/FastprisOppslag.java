/*
 * Stores fixed prices for a product under a price agreement, either as a dated campaign price or
 * as an ordinary price valid from now on. Each method filters active rows through DBService,
 * creates a row with ny() when none matches, then sets dates and price and saves it with lagre.
 */
package com.garrevex.olfi.modules.varer.pris;

import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FastprisOppslag {
	private static String sql3 = "select fastprisavtale.valutaid,fastpris.PRIS as pris , fastpris.fra_dato, fastpris.kampanje FROM  fastpris,fastprisavtale WHERE fastpris.fastprisavtaleid=fastprisavtale.fastprisavtaleid and  fastpris.FASTPRISAVTALEID=? AND fastpris.VAREID=? and fastpris.AKTIV=1 and fra_dato <=NOW() and til_dato >=NOW()";

	/**
	 * Only the first active campaign row matching agreement, product and campaign id is updated,
	 * so repeated calls with the same campaign id overwrite its price, name and dates instead of
	 * adding rows.
	 */
	public static void setPriceOnKampanjeAvtale(int avtaleid, String vareid,
			BigDecimal price, String kampanjeid, String kampanjenavn,
			Date from, Date too) {
		DBService s = new DBService(fastprisObject.class);
		s.addPersistentWhere("fastprisavtaleid", avtaleid, "=");
		s.addPersistentWhere("vareid", vareid, "=");
		s.addPersistentWhere("aktiv", 1, "=");
		s.addPersistentWhere("kampanje", 1, "=");
		s.addPersistentWhere("kamanjeid", kampanjeid, "=");
		fastprisObject f = null;
		List result = s.getResult();
		if (result == null || result.isEmpty()) {
			// Identity fields are set only on a new row; an existing row already matched them
			// through the filters above.
			f = (fastprisObject) s.ny();
			f.setAktiv(true);
			f.setFastprisavtaleid(avtaleid);
			f.setVareid(vareid);
			f.setKamanjeid(kampanjeid);
			f.setKampanje(true);
		} else {
			f = (fastprisObject) result.get(0);
		}
		f.setFra_dato(from);
		f.setTil_dato(too);
		f.setPris(price);
		f.setKampanje_navn(kampanjenavn);
		s.lagre(f);
	}

	/**
	 * Handles the non-campaign price (kampanje 0) for the agreement and product, updating the
	 * first active match or creating one.
	 */
	public static void setPriceOnAvtale(int avtaleid, String vareid,
			BigDecimal price) {
		DBService s = new DBService(fastprisObject.class);
		s.addPersistentWhere("fastprisavtaleid", avtaleid, "=");
		s.addPersistentWhere("vareid", vareid, "=");
		s.addPersistentWhere("aktiv", 1, "=");
		s.addPersistentWhere("kampanje", 0, "=");
		fastprisObject f = null;
		List result = s.getResult();
		if (result == null || result.isEmpty()) {
			f = (fastprisObject) s.ny();
			f.setAktiv(true);
			f.setFastprisavtaleid(avtaleid);
			f.setVareid(vareid);

		} else {
			f = (fastprisObject) result.get(0);
		}
		// Every call restarts the validity at the current time, also for an existing row.
		f.setFra_dato(new Date());
		// The end date is pushed 100 years ahead, so the price stays inside the fra_dato/til_dato
		// window with no practical expiry.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, 100);
		f.setTil_dato(c.getTime());
		f.setPris(price);
		s.lagre(f);
	}
}
