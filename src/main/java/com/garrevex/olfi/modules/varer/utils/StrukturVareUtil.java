/*
 * Works on the strukturvareObject rows whose PARENTID is a given varenr. The constructors load
 * those rows, or take them ready-made, and getData folds them into belop, salgspris, kostpris, the
 * lagerstyring flag and the smallest stock ratio. Separately, getVarelinjer expands an order line
 * into sub-lines by recursing through getVarer and getVare: nested structure items are descended
 * into, carrying multiplied quantities and a list of discounts, while leaf items become
 * linjeObject lines appended to the shared varelinjer list. setIsPakkevare must be called before
 * getVarelinjer for its price lookup to apply.
 */
package com.garrevex.olfi.modules.varer.utils;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StrukturVareUtil {

	/**
	 * Smallest antpaalager/antall found by getData; stays 0.00 if no row has lagerstyring and a
	 * non-zero antall.
	 */
	private BigDecimal antPaaLager = new BigDecimal("0.00");
	private BigDecimal belop = new BigDecimal("0.00");;
	private BigDecimal salgspris = new BigDecimal("0.00");;
	private BigDecimal kostpris = new BigDecimal("0.00");;
	private boolean lagerstyring = false;
	private boolean isPakkevare = false;

	public boolean isIsPakkevare() {
		return isPakkevare;
	}

	public void setIsPakkevare(boolean isPakkevare) {
		this.isPakkevare = isPakkevare;
	}

	/**
	 * Doubles single quotes so the value can be placed inside a SQL string literal.
	 */
	private static String escapeSql(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	public StrukturVareUtil(String varenr, int lager) {
		DBService d = new DBService<strukturvareObject>(
				strukturvareObject.class);
		d.addPersistentWhere("PARENTID", "'" + escapeSql(varenr) + "'",
				"=");
		getData(d.getListFromModel(), true, lager);
	}

	public StrukturVareUtil(String varenr, boolean lagerLookUp, int lager) {
		DBService d = new DBService<strukturvareObject>(
				strukturvareObject.class);
		d.addPersistentWhere("PARENTID", "'" + escapeSql(varenr) + "'",
				"=");
		getData(d.getListFromModel(), lagerLookUp, lager);
	}

	public StrukturVareUtil(Model[] models) {
		getData(models, true, -1);
	}

	private void getData(Model[] models, boolean lagerLookUp, int lagerId) {
		boolean lager = false;

		for (int i = 0; i < models.length; i++) {

			strukturvareObject b = (strukturvareObject) models[i];
			b.setLager(lagerId);
			// belop and salgspris both add getBelop and round to two decimals after each add;
			// kostpris is summed without rounding.
			belop = belop.add(b.getBelop()).setScale(2, BigDecimal.ROUND_HALF_UP);
			salgspris = salgspris.add(b.getBelop()).setScale(2, BigDecimal.ROUND_HALF_UP);
			kostpris = kostpris.add(b.getSumkostpris());
			if (b.getLagerstyring()) {
				lagerstyring = true;
			}
			// Only rows under lagerstyring with non-zero antall give a ratio, which also keeps the
			// divide off zero; the first sets it and later ones only lower it. Example: 7 over 2
			// gives 3.50, then 9 over 3 gives 3.00, which is kept.
			if (b.getLagerstyring()
					&& b.getAntall().compareTo(BigDecimal.ZERO) != 0) {
				if (!lager) {
					antPaaLager = b.getAntpaalager()
							.divide(b.getAntall(), 2, BigDecimal.ROUND_HALF_UP);
					lager = true;
				} else {
					if (b.getAntall().compareTo(BigDecimal.ZERO) != 0
							&& b.getAntpaalager()
									.divide(b.getAntall(), 2, BigDecimal.ROUND_HALF_UP)
									.compareTo(antPaaLager) == -1) {
						antPaaLager = b.getAntpaalager().divide(b.getAntall(),
								2, BigDecimal.ROUND_HALF_UP);
					}

				}

			}
		}
	}

	public List<linjeObject> getVarelinjer(hodeObject hode, linjeObject linje,
			OrdreDAO dao, boolean tillegsvarer, boolean tvungen) {
		return getVarelinjer(hode, linje, dao, tillegsvarer, tvungen, true);
	}

	public List<linjeObject> getVarelinjer(hodeObject hode, linjeObject linje,
			OrdreDAO dao, boolean tillegsvarer, boolean tvungen,
			boolean addMainLine) {
		String vareid = linje.getVareid();
		// The main line is made visible and, unless addMainLine is false, put first in varelinjer
		// ahead of its sub-lines.
		linje.setSynlig(true);
		if (addMainLine)
			varelinjer.add(linje);
		// The top call passes no discount list and zero antallipakke, so each direct child's own
		// antall becomes its package count and its own rabatt is used unchanged.
		getVarer(vareid, null, hode, linje.getAntallbestilt(),
				BigDecimal.ZERO, linje.getStrukturid(), dao, tillegsvarer,
				tvungen);
		StrukturUtil.setProsentPrisPaaUnderlinjer(linje, varelinjer);
		return varelinjer;
	}

	private void getVarer(String vnr, List rab, hodeObject hode,
			BigDecimal antall, BigDecimal antallipakke, int gruppeid,
			OrdreDAO dao, boolean tillegg, boolean tvungen) {
		DBService d = new DBService<strukturvareObject>(
				strukturvareObject.class);
		d.setExtraEventMessage("NoLager");
		d.addPersistentWhere("PARENTID", "'" + escapeSql(vnr) + "'",
				"=");
		if (tillegg) {
			if (tvungen) {
				d.addPersistentWhere("TVUNGEN", 1, "=");
			} else {
				d.addPersistentWhere("TVUNGEN", 0, "=");
			}
		}

		Model[] models = d.getListFromModel();

		for (int i = 0; i < models.length; i++) {
			BigDecimal antpk2;
			strukturvareObject b = (strukturvareObject) models[i];

			antpk2 = antallipakke;

			// Package counts multiply down the levels. Example: antallbestilt 5, structure child
			// antall 2, leaf grandchild antall 3: antpk2 is 2, getVare recurses with antall 10,
			// the next pass gives 6, and the leaf gets antallbestilt 30.00 and antallipakke 6.00.
			if (antpk2.compareTo(BigDecimal.ZERO) == 0) {
				antpk2 = b.getAntall();
			} else {
				antpk2 = antpk2.multiply(b.getAntall());
			}

			getVare(b, hode, rab, antall, antpk2, gruppeid, dao, tillegg,
					tvungen);
		}

	}

	private void getVare(strukturvareObject d, hodeObject hode, List rab,
			BigDecimal antall, BigDecimal antallipakke, int gruppeid,
			OrdreDAO dao, boolean tillegg, boolean tvungen) {

		// A child with antall 0 still gets a package count of 1.
		if (antallipakke.compareTo(BigDecimal.ZERO) == 0) {
			antallipakke = new BigDecimal("1");
		}
		jData jdata = new jData();
		boolean struktur = false;
		try {
			jdata.query("select strukturvare FROM varer where vareid = '"
					+ escapeSql(d.getVareid()) + "'");
			// Only strukturvare equal to 1 counts as a nested structure; a missing varer row is
			// treated as a leaf.
			if (jdata.gotoFirst()) {
				if (jdata.getPropertyint("strukturvare") == 1) {
					struktur = true;
				}
			}
		} finally {
			jdata.close();
		}
		if (struktur) {
			// finn neste gruppe

			List b = new ArrayList();
			if (rab != null) {
				// The ancestor discount list is copied so a discount added for one branch does not
				// reach its siblings.
				b = (ArrayList) ((ArrayList) rab).clone();
			}

			b.add(d.getRabatt());
			getVarer(d.getVareid(), b, hode, antall.multiply(d.getAntall()),
					antallipakke, gruppeid, dao, tillegg, tvungen);

		} else {
			linjeObject l = null;
			if (dao != null) {
				l = dao.getNewOrdreLinje();
			} else {
				l = new linjeObject();
			}
			l.setVareid(d.getVareid());

			l.setFremmedreflinjenr(d.getStrukturvareid() + "");
			l.setSynlig(false);
			// With no ancestor discounts the item keeps its own rabatt, and the fresh empty list
			// skips the combining branch below.
			if (rab == null) {
				rab = new ArrayList<>();
				l.setRabattprosent(d.getRabatt());
			}
			if (rab.size() == 0) {

			} else {
				// With own rabatt at most zero and exactly one ancestor discount, that ancestor's
				// value is used directly at three decimals.
				if (d.getRabatt().compareTo(new BigDecimal("0.00")) != 1
						&& rab.size() == 1) {
					l.setRabattprosent(((BigDecimal) rab.get(0)).setScale(3, BigDecimal.ROUND_HALF_UP));
				} else {
					// Otherwise discounts combine multiplicatively: each percentage up to 100
					// multiplies faktor by 1 - p/100, larger ones are skipped, and the result is
					// 100 - faktor*100. Example: own 10 and ancestor 20 give 0.90 * 0.80 = 0.72,
					// so 28.000.
					BigDecimal faktor = new BigDecimal("1.00");
					BigDecimal faktory = d.getRabatt()
							.divide(new BigDecimal("100"), 8, BigDecimal.ROUND_HALF_UP)
							.subtract(new BigDecimal("1"));
					if (faktory.compareTo(new BigDecimal("0.00")) != 1) {
						faktor = faktor.multiply(faktory.negate());
					}

					for (int i = rab.size() - 1; i >= 0; i--) {
						BigDecimal r = (BigDecimal) rab.get(i);
						BigDecimal mekk = r
								.divide(new BigDecimal("100"), 8, BigDecimal.ROUND_HALF_UP)
								.subtract(new BigDecimal("1"));
						if (mekk.compareTo(new BigDecimal("0.00")) != 1) {
							faktor = faktor.multiply(mekk.negate());
						}
					}
					l.setRabattprosent(faktor.multiply(new BigDecimal("100"))
							.subtract(new BigDecimal("100")).negate()
							.setScale(3, BigDecimal.ROUND_HALF_UP));
				}
			}
			l.setAntallbestilt(d.getAntall().multiply(antall).setScale(2, BigDecimal.ROUND_HALF_UP));
			l.setAntall_1(d.getAntall().multiply(antall).setScale(2, BigDecimal.ROUND_HALF_UP));

			if (hode != null) {
				l.setLagerid(hode.getLagerid());
			}
			l.setGruppeid(gruppeid);
			l.setAntallipakke(antallipakke.setScale(2, BigDecimal.ROUND_HALF_UP));
			l.setStrukturenhetspris(d.getPris().setScale(2, BigDecimal.ROUND_HALF_UP));
			// Unit prices start at zero; only tillegg lines get a sale price, either the locked
			// pris or the customer price from prisavtaleOppslag.
			l.setEnhetspris(BigDecimal.ZERO);
			l.setSalgsenhetspris(BigDecimal.ZERO);

			if (tillegg) {
				if (d.getLaastpris()) {
					l.setSalgsenhetspris(d.getPris().setScale(2, BigDecimal.ROUND_HALF_UP));

					l.setEnhetspris(d.getPris().setScale(2, BigDecimal.ROUND_HALF_UP));
				} else {
					BigDecimal pris = d.getPris().setScale(2, BigDecimal.ROUND_HALF_UP);
					// finn pris
					if (d.getVareid() != null && dao.getHodeModel() != null) {
						prisObject po = prisavtaleOppslag.getPris(
								d.getVareid(), dao.getHodeModel().getKundeid());
						pris = po.getCalculatedPrice();
					}

					l.setSalgsenhetspris(pris);
					l.setEnhetspris(pris);
				}
			}

			// A non-zero prosent_hovedvare_pris marks the line with behandling 5 and stores that
			// value as strukturenhetspris.
			if (d.getProsent_hovedvare_pris().compareTo(BigDecimal.ZERO) != 0) {
				l.setBehandling(5);
				l.setStrukturenhetspris(d.getProsent_hovedvare_pris());
			}

			// finn pris om det er en pakkevare

			if (isPakkevare && !d.getLaastpris()) {

				// A non-zero agreement price for the head's kundeid and prisavtaleid replaces
				// strukturenhetspris, even one set just above.
				prisObject p = prisavtaleOppslag.getPris(d.getVareid(),
						hode.getKundeid(), hode.getPrisavtaleid());

				if (p.getPris().compareTo(BigDecimal.ZERO) != 0) {
					l.setStrukturenhetspris(p.getPris());
				}
			}
			varelinjer.add(l);
		}
	}

	public static boolean isVarePakke(String vnr) {
		jData jdata = new jData();
		boolean retur = false;
		try {
			jdata.query("select pakkevare from varer where vareid='" + escapeSql(vnr)
					+ "'");
			if (jdata.gotoFirst()) {
				if (jdata.getPropertyint("pakkevare") != 0) {
					retur = true;
				}

			}
		} finally {
			jdata.close();
		}
		return retur;

	}

	/**
	 * Filled by getVarelinjer and returned as-is, so a second call on the same instance appends to
	 * the lines of the first.
	 */
	List<linjeObject> varelinjer = new ArrayList<linjeObject>();
	public static final int STRUKTURTYPE_OFF = 0;
	public static final int STRUKTURTYPE_ON = 1;

	/**
	 * @return the antPaaLager
	 */
	public BigDecimal getAntPaaLager(int lagerid) {
		return antPaaLager;
	}

	/**
	 * @param antPaaLager
	 *            the antPaaLager to set
	 */
	public void setAntPaaLager(BigDecimal antPaaLager) {
		this.antPaaLager = antPaaLager;
	}

	/**
	 * @param belop
	 *            the belop to set
	 */
	public void setBelop(BigDecimal belop) {
		this.belop = belop;
	}

	/**
	 * @param salgspris
	 *            the salgspris to set
	 */
	public void setSalgspris(BigDecimal salgspris) {
		this.salgspris = salgspris;
	}

	/**
	 * @param kostpris
	 *            the kostpris to set
	 */
	public void setKostpris(BigDecimal kostpris) {
		this.kostpris = kostpris;
	}

	/**
	 * @param lagerstyring
	 *            the lagerstyring to set
	 */
	public void setLagerstyring(boolean lagerstyring) {
		this.lagerstyring = lagerstyring;
	}

	/**
	 * @return the antPaaLager
	 */
	public BigDecimal getAntPaaLager() {
		// Without lagerstyring on any row, 99999999 is returned instead of the stored value.
		if (lagerstyring)
			return antPaaLager;
		else
			return new BigDecimal("99999999");
	}

	/**
	 * @return the belop
	 */
	public BigDecimal getBelop() {
		return belop;
	}

	/**
	 * @return the salgspris
	 */
	public BigDecimal getSalgspris() {
		return salgspris;
	}

	/**
	 * @return the kostpris
	 */
	public BigDecimal getKostpris() {
		return kostpris;
	}

	/**
	 * @return the lagerstyring
	 */
	public boolean isLagerstyring() {
		return lagerstyring;
	}

}
