/*
 * Maps subscription billing-period codes to Norwegian names and fills combo boxes with them. It
 * also computes the from and to dates of the next billing period for an order header or an order
 * line.
 */
package com.garrevex.olfi.modules.abo;

import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public class AboPeriode {

	/**
	 * Keys are the codes as strings, e.g. "5", not integers.
	 */
	public static Hashtable perioder = new Hashtable();
	private static boolean ini = false;

	/**
	 * Fills the table on first use; an unknown code returns null.
	 */
	public static String getNavn(int id) {
		if (!ini) init();
		return (String) perioder.get(id + "");
	}

	private static void init() {
		perioder.put("0", "År");
		perioder.put("1", "Halvår");
		perioder.put("2", "Kvartal");
		perioder.put("5", "2 Måneder");
		perioder.put("3", "Måned");
		perioder.put("4", "Uke");
		perioder.put("7", "2 år");
		perioder.put("6", "3 år");

	}

	public static void insertToCombo(zCombo b) {
		// Adds the codes in the order 0, 1, 2, 5, 3, 4, 7, 6 so that shorter periods come later,
		// with the multi-year codes at the end; the `getNavn` calls also trigger the table fill.
		b.addUnit(new comboUnit(new Integer(0), getNavn(0)));
		b.addUnit(new comboUnit(new Integer(1), getNavn(1)));
		b.addUnit(new comboUnit(new Integer(2), getNavn(2)));
		b.addUnit(new comboUnit(new Integer(5), getNavn(5)));
		b.addUnit(new comboUnit(new Integer(3), getNavn(3)));
		b.addUnit(new comboUnit(new Integer(4), getNavn(4)));
		b.addUnit(new comboUnit(new Integer(7), getNavn(7)));
		b.addUnit(new comboUnit(new Integer(6), getNavn(6)));

	}

	public static void setPeriodePaaOrdre(OrdreDAO f, aboObject ao) {
		Date[] d = setPeriodePaaOrdre(ao);
		f.getHodeModel().setAbofra(d[0]);
		f.getHodeModel().setAbotil(d[1]);
	}

	public static void setPeriodePaaLinje(linjeObject f, aboObject ao) {
		Date[] d = setPeriodePaaOrdre(ao);
		f.setAboperiodefra(d[0]);
		f.setAboperiodetil(d[1]);
	}

	/**
	 * Returns the dates without setting them anywhere. A subscription never billed (`fakturert` 0)
	 * starts on its registration date; otherwise it starts the day after `periodetil`. The end is
	 * the start plus one period minus one day. Example: registered 15 January with code 2
	 * (quarter) gives 15 January to 14 April. An unmapped code adds nothing, so the end falls one
	 * day before the start.
	 */
	private static Date[] setPeriodePaaOrdre(aboObject ao) {
		Calendar fra = Calendar.getInstance();
		Calendar til = Calendar.getInstance();

		int fakt = ao.getFakturert();
		if (fakt == 0)
			fra.setTime(ao.getRegdato());
		else {
			fra.setTime(ao.getPeriodetil());
			fra.add(Calendar.DAY_OF_YEAR, 1);
		}

		int u = ao.getFaktperiode();
		til.setTime(fra.getTime());
		if (u == 7) {
			til.add(Calendar.YEAR, 2);
		} else if (u == 6) {
			til.add(Calendar.YEAR, 3);
		} else if (u == 0) {
			til.add(Calendar.YEAR, 1);
		} else if (u == 1) {
			til.add(Calendar.MONTH, 6);
		} else if (u == 2) {
			til.add(Calendar.MONTH, 3);
		} else if (u == 3) {
			til.add(Calendar.MONTH, 1);
		} else if (u == 4) {
			til.add(Calendar.DAY_OF_YEAR, 7);
		} else if (u == 5) {
			til.add(Calendar.MONTH, 2);
		}

		// Removes one day so that consecutive periods do not overlap: the next period starts the
		// day after this end.
		til.add(Calendar.DAY_OF_YEAR, -1);

		Date[] d = new Date[2];

		d[0] = fra.getTime();
		d[1] = til.getTime();

		return d;

	}
}
