/*
 * Works out sale prices for articles and order lines from price agreements, price rows and article
 * base prices. One path prices a single order line: setPris looks up a prisObject through
 * prisavtaleOppslag and writes the currency or system price, the discount and the cost price onto
 * the line, and updatePriceOnOrder runs it for every line of a stored order before saving the
 * totals. The batch path works on a list of VarePrisValueHolder. fixVeilPriser fills the base
 * prices from the article table, fixValues takes over structure-article and fixed prices,
 * fixPrisataler loads the matching price rows and feeds each one into pris and kundepris, and
 * fixFinalCalculations applies the fixed-price rules. fixprisAvtale reads the base prices already
 * held, so they must be filled before fixPrisataler for them to count.
 */
package com.garrevex.olfi.modules.varer.pris;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.priserObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreLinjer;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.db.DbUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PrisUtil {

	/**
	 * Changes nothing when the customer id is 0 or the article id is null or empty. Otherwise it
	 * picks the base price from the article row: the sale price when both factor and fixed price
	 * are zero, the purchase price when the innkjpospris flag is set, and the cost price in all
	 * other cases.
	 */
	public static void setPriser(priserObject pris) {
		if (pris.getKundeid() != 0) {
			if (pris.getVareid() != null) {
				if (pris.getVareid().length() != 0) {
					DBService d = new DBService<varerObject>(varerObject.class);
					d.hente(ModelObject.DATA_EQUAL, pris.getVareid());
					if (pris.getFaktor().compareTo(BigDecimal.ZERO) == 0 && pris.getFastpris().compareTo(BigDecimal.ZERO) == 0) {
						// Uten faktor og fastpris brukes salgsprisen som grunnlag.
						pris.setKostpris(((varerObject) d.getModel()).getSalgspris());
					} else {
						if (pris.getInnkjpospris()) {
							// Prisavtale med innkjpospris: innkjopsprisen brukes som grunnlag.
							pris.setKostpris(((varerObject) d.getModel()).getInnkjopspris());
						} else {
							pris.setKostpris(((varerObject) d.getModel()).getKostpris());
						}
					}
				}
			}
		}
	}

	/**
	 * Uses a strictly positive fixed price first. Failing that, a positive factor times the cost
	 * price, rounded to 2 decimals. Failing that, the plain cost price. The line discount is
	 * applied afterwards as price/100 × (100 − discount). Example: cost 80, factor 1.25 gives
	 * 100.00, and a discount of 10 turns it into 1.0000 × 90 = 90.00.
	 */
	public static void beregnNyPris(priserObject pris) {
		if (pris.getFastpris().compareTo(BigDecimal.ZERO) == 1) {
			pris.setPris(pris.getFastpris());
		} else if (pris.getFaktor().compareTo(BigDecimal.ZERO) == 1) {
			pris.setPris(pris.getKostpris().multiply(pris.getFaktor()).setScale(2, BigDecimal.ROUND_HALF_DOWN));
		} else {
			pris.setPris(pris.getKostpris());
		}
		// Sett eventuell rabatt.
		pris.setPris(pris.getPris().divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100").subtract(pris.getLinjerabatt())).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * Prices the line by its own article id, as a plain article with no structure data.
	 */
	public static void setPris(OrdreDAO DAO, linjeObject linje) {
		setPris(DAO, linje.getVareid(), linje, null);
	}

	/**
	 * Passes zero for all three base prices.
	 */
	public static void setPris(OrdreDAO DAO, String vareid, linjeObject linje, StrukturVareUtil strukturvareutil) {
		setPris(DAO, vareid, linje, strukturvareutil, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

	}

	/**
	 * A non-zero prisid means a price agreement applied. Without one, a line with no discount that
	 * is not a structure article gets the guide price, and a discount-article gets the header
	 * discount. A line that already has a discount gets the guide price and keeps its discount. A
	 * structure article without an agreement keeps its sale price. In every case the cost price is
	 * written last.
	 */
	public static void setPris(OrdreDAO DAO, String vareid, linjeObject linje, StrukturVareUtil strukturvareutil, BigDecimal veilpris, BigDecimal kostpriss, BigDecimal innkjopspriss) {
		prisObject p = prisavtaleOppslag.getPris(vareid, prisavtaleOppslag.getRabattKundeid(DAO.getHodeModel()), DAO.getHodeModel().getPrisavtaleid(), strukturvareutil, veilpris, kostpriss, innkjopspriss);

		if (p.getPrisid() == 0) {

		}

		if (p.getPrisid() != 0) {
			// The currency price is used only when the agreement flags it and the header currency
			// equals the agreement currency, ignoring case. Otherwise the system-currency price
			// goes into salgsenhetspris.
			if (p.isValutapris_status() && DAO.getHodeModel().getValutaid() != null && DAO.getHodeModel().getValutaid().equalsIgnoreCase(p.getValutaid())) {
				linje.setValutafaktor(DAO.getHodeModel().getVfaktor());
				linje.setVenhetspris(p.getValutapris());
				linje.setPrisliste_valuta(p.getValutaid());

			} else {
				linje.setSalgsenhetspris(p.getPris());
			}

			// When the company uses line discounts, only discount-articles get the header discount
			// and other lines keep their current discount. Otherwise the agreement's own line
			// discount is used.
			if (Workbench.getFirma().getBruklinjerabatt()) {
				if (vareUtil.isRabattvare(vareid)) {
					// Ta bare med rabattvaren i rabatten.
					linje.setRabattprosent(DAO.getHodeModel().getLinjerabatt());
				}
			} else {
				linje.setRabattprosent(p.getLinjerabatt());
			}
		} else if (linje.getRabattprosent().compareTo(BigDecimal.ZERO) == 0 && strukturvareutil == null) {
			// Fikk ikke prisavtale eller priser.
			if (vareUtil.isRabattvare(vareid)) {
				linje.setRabattprosent(DAO.getHodeModel().getLinjerabatt());
			}
			linje.setSalgsenhetspris(vareUtil.getVeiledendePris(vareid));
		} else if (strukturvareutil == null) {
			linje.setSalgsenhetspris(vareUtil.getVeiledendePris(vareid));
		}

		// Any exception is printed and swallowed, so the line keeps its previous cost price.
		try {
			if (strukturvareutil != null) {
				linje.setKostpris(strukturvareutil.getKostpris());
			} else {
				BigDecimal kostPris = vareUtil.getKostPris(vareid);
				linje.setKostpris(kostPris);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses supplier id 0.
	 */
	public static BigDecimal getInnkjopspris(final String vareid, final String enhetid) {
		return getInnkjopspris(vareid, enhetid, 0);
	}

	public static BigDecimal getInnkjopspris(final String vareid, final String enhetid, final int leverandorid) {
		if (leverandorid != 0) {
			new Exception("Leverand\u00f8rid er ikke implementert").printStackTrace();
		}
		BigDecimal kost = BigDecimal.ZERO;
		jData jdata = new jData();
		try {
			// Joins the article's unit row to the article. The result is unit factor × purchase
			// price; for example, factor 12 and purchase price 5.50 give 66.00. Only the first row
			// is read, and with no row the result stays zero.
			jdata.query("select v_enhet.faktor, varer.INNKJOPSPRIS, (v_enhet.faktor * varer.INNKJOPSPRIS) as enhetspris FROM v_enhet,varer where v_enhet.VAREID='" + DbUtil.addEscapes(String.valueOf(vareid), false) + "' and v_enhet.ENHETID='" + DbUtil.addEscapes(String.valueOf(enhetid), false) + "' and v_enhet.VAREID=varer.VAREID");

			if (jdata.gotoFirst()) {
				kost = jdata.getPropertyBigDecimalNotNull("enhetspris");
			}
		}

		finally {
			// Closing in finally frees the query even when the query throws.
			jdata.close();
		}
		return kost;
	}

	/**
	 * Wrapping the holder in a one-element list makes the query below select just that article.
	 */
	public static void fixVeilPriser(final VarePrisValueHolder vp) {
		final List<VarePrisValueHolder> vpList = new ArrayList<VarePrisValueHolder>();
		vpList.add(vp);
		fixVeilPriser(vpList);
	}

	/**
	 * With exactly one holder the query reads only that article. With several, or none, it reads
	 * every article row and keeps the rows whose id matches a holder. The outer join to the
	 * article's own supplier row leaves levid null when none exists.
	 */
	public static void fixVeilPriser(final List<VarePrisValueHolder> vpList) {
		jData jdata = new jData();
		try {
			String where = "";
			if (vpList.size() == 1) {
				where = "where varer.vareid = '" + DbUtil.addEscapes(String.valueOf(vpList.get(0).getVarenr()), false) + "'";
			}

			jdata.query("SELECT varer.VAREID,varer.SALGSPRIS,varer.KOSTPRIS,varer.INNKJOPSPRIS,varelev.varerlevid as levid FROM  varer LEFT Outer Join varelev ON (varer.LEVERANDORID = varelev.LEVERANDORID AND  varer.vareid = varelev.VAREID) " + where);

			if (jdata.gotoFirst()) {
				do {
					String vareid = jdata.getPropertyString("VAREID");

					VarePrisValueHolder vp = getVarePrisValueHolder(vpList, vareid);
					if (vp != null) {
						// Only zero values are filled, so prices the caller supplied take
						// precedence.
						if (vp.getVeilpris().compareTo(BigDecimal.ZERO) == 0) {
							vp.setVeilpris(jdata.getPropertyBigDecimal("salgspris"));
						}
						if (vp.getKostpriss().compareTo(BigDecimal.ZERO) == 0) {
							vp.setKostpriss(jdata.getPropertyBigDecimal("kostpris"));
						}
						// After the fill above, veilpris can only still be zero if the stored sale
						// price is zero too, so both result objects start from the guide price.
						if (vp.getVeilpris().compareTo(BigDecimal.ZERO) == 0) {
							vp.getPris().setPris(jdata.getPropertyBigDecimal("salgspris"));
							vp.getKundepris().setPris(jdata.getPropertyBigDecimal("salgspris"));
						} else {
							vp.getPris().setPris(vp.getVeilpris());
							vp.getKundepris().setPris(vp.getVeilpris());
						}

						// Reading levid as a string first catches the null from the outer join.
						// levavtaleid keeps its value in that case.
						if (jdata.getPropertyString("levid") != null) {
							vp.setLevavtaleid(jdata.getPropertyint("levid"));
						}

						if (vp.getInnkjopspriss().compareTo(BigDecimal.ZERO) == 0) {
							vp.setInnkjopspriss(jdata.getPropertyBigDecimal("innkjopspris"));
						}
						// Prisen kommer ikke fra en prisavtale.
						vp.getPris().setPrisid(0);
						// fixFinalCalculations looks at kundepris only when its prisid is non-zero
						// again after this reset.
						vp.getKundepris().setPrisid(0);
					}

				} while (jdata.gotoNext());
			}

		} finally {
			jdata.close();
		}
	}

	/**
	 * A structure article takes all its prices from the structure data and skips the fixed-price
	 * step. For other articles, a non-zero fixed price replaces veilpris only when combination is
	 * true, so that fixprisAvtale uses it as the base for factor-less rows. With combination false
	 * nothing changes.
	 */
	public static void fixValues(List<VarePrisValueHolder> vpList, final boolean combination) {
		for (VarePrisValueHolder vp : vpList) {
			if (vp.getStrukturvare() != null) {
				vp.setVeilpris(vp.getStrukturvare().getSalgspris());
				vp.setKostpriss(vp.getStrukturvare().getKostpris());
				vp.getPris().setPris(vp.getStrukturvare().getSalgspris());
				vp.getKundepris().setPris(vp.getStrukturvare().getSalgspris());
				continue;
			}

			// Sett fastpris i veilpris.
			if (vp.getFastpris() != null) {
				if (vp.getFastpris().compareTo(BigDecimal.ZERO) != 0) {
					if (combination) {
						// Hvis vi kj\u00f8rer med combination og har fastpris, vil vi ta den med.
						// Hvis ikke er fastpris alene verdien.
						vp.setVeilpris(vp.getFastpris());
					}
				}
			}

		}
	}

	/**
	 * Linear search using case-sensitive equals. With duplicate article ids only the first holder
	 * is returned, so only that one is filled. Returns null when nothing matches.
	 */
	private static VarePrisValueHolder getVarePrisValueHolder(List<VarePrisValueHolder> vpList, String vareid) {
		Iterator i = vpList.iterator();
		while (i.hasNext()) {
			VarePrisValueHolder varePrisValueHolder = (VarePrisValueHolder) i.next();
			if (varePrisValueHolder.getVarenr().equals(vareid)) {
				return varePrisValueHolder;
			}
		}
		return null;
	}

	/**
	 * Mixed mode is read once, from the first holder's agreement, and applied to the whole list.
	 * Each holder with a non-zero fixed price gets an extra entry with ids -1 and that fixed
	 * price. A customer-specific price from an agreement whose calculated price differs from the
	 * fixed price replaces pris. Otherwise, outside mixed mode, pris is overwritten with the bare
	 * fixed price: prisid -1, no discount, and the fixed-price currency fields.
	 */
	public static void fixFinalCalculations(List<VarePrisValueHolder> vpList) {
		// Prisavtale fastpris er veldig spesiell.
		if (!vpList.isEmpty()) {
			boolean combination = isPrisavtaleMixedMode(vpList.get(0).getAvtalenr());
			for (VarePrisValueHolder vp : vpList) {
				boolean c = true;
				if (vp.getFastpris().compareTo(BigDecimal.ZERO) != 0) {
					vp.getPris().addPris(-1, -1, -1, vp.getKostpriss(), BigDecimal.ZERO, vp.getFastpris(), BigDecimal.ZERO);

					if (vp.getKundepris().getPrisid() != 0) {
						if (vp.getKundepris().getCalculatedPrice().compareTo(vp.getFastpris()) != 0) {
							// Kundepris ble brukt
							vp.setPris(vp.getKundepris());
							c = false;
						}
					}

					if (!combination && c) {
						// Ikke combination.
						vp.getPris().setPrisid(-1);
						vp.getPris().setPris(vp.getFastpris());
						vp.getPris().setLinjerabatt(BigDecimal.ZERO);
						vp.getPris().setPrisGruppeId(-1);
						vp.getPris().setValutaid(vp.getFastpris_valutaid());
						vp.getPris().setValutapris(vp.getFastpris_valutapris());
						vp.getPris().setValutapris_status(vp.isFastpris_valutapris_status());
					}
				}
			}
		}
	}

	/**
	 * True only when a prisavtale row with this id has mixed_mode=1. An unknown id gives false.
	 */
	public static boolean isPrisavtaleMixedMode(int prisavtale) {
		boolean m = false;
		jData d = new jData();
		try {
			d.query("select 1 from prisavtale where prisavtaleid=" + prisavtale + " and mixed_mode=1");
			if (d.gotoFirst()) {
				m = true;
			}
		} finally {
			d.close();
		}
		return m;
	}

	/**
	 * Returns at once on an empty list. Otherwise it unions two kinds of active price rows. The
	 * first kind is group rows that match the article's price group, belong to the first holder's
	 * agreement or the company standard, and are not agreement 0. The second kind is rows for the
	 * article itself. Both kinds are limited to customer 0 or the first holder's customer.
	 */
	public static void fixPrisataler(List<VarePrisValueHolder> vpList) {
		if (vpList.isEmpty()) {
			return;
		}
		String where = "";
		jData d = new jData();
		Map<String, List<PrisResultObject>> result = new HashMap<String, List<PrisResultObject>>();
		try {
			// With a single holder the filter is limited to that article. The trailing "and" joins
			// it to the conditions that follow.
			if (vpList.size() == 1) {
				where = " varer.vareid='" + DbUtil.addEscapes(String.valueOf(vpList.get(0).getVarenr()), false) + "' and  ";
			}

			int std = 0;
			if (Workbench.getFirma() != null) {
				std = Workbench.getFirma().getStdprisavtale();
			}
			// Zero is replaced by -1 so that, without a standard agreement, the IN list does not
			// name agreement 0.
			if (std == 0) {
				std = -1;
			}

			String SQL2 = " SELECT varer.vareid, priser.priserid, priser.prisavtaleid, priser.faktor, priser.innkjpospris,priser.prisgruppeid,priser.linjerabatt,priser.fastpris, priser.kundeid "
					+ "   FROM priser,varer "
					+ "   WHERE "
					+ where
					+ " priser.aktiv=1 and "
					+ " ((priser.prisgruppeid = varer.prisgruppeid and priser.prisavtaleid in ("
					+ vpList.get(0).getAvtalenr()
					+ ","
					+ std
					+ ") and priser.prisavtaleid !=0  )) "
					+ " and (priser.kundeid=0 or priser.kundeid=" + vpList.get(0).getKundeid() + ")  "
					+ " union "
					+ " SELECT varer.vareid,priser.priserid, priser.prisavtaleid, priser.faktor, priser.innkjpospris,priser.prisgruppeid,priser.linjerabatt,priser.fastpris, priser.kundeid   "
					+ " FROM priser,varer   "
					+ " WHERE "
					+ where
					+ " priser.aktiv=1 and "
					+ " ((priser.vareid=varer.vareid)) "
					+ " and (priser.kundeid=0 or priser.kundeid=" + vpList.get(0).getKundeid() + ")  ";


			d.query(SQL2);

			if (d.gotoFirst()) {
				do {
					PrisResultObject p = new PrisResultObject();
					p.setFaktor(d.getPropertyBigDecimal("FAKTOR"));
					p.setFastpris(d.getPropertyBigDecimal("fastpris"));
					p.setInnkjpospris(d.getPropertyboolean("innkjpospris"));
					p.setLinjerabatt(d.getPropertyBigDecimal("linjerabatt"));
					p.setPrisavtaleid(d.getPropertyint("prisavtaleid"));
					p.setPriserid(d.getPropertyint("priserid"));
					p.setPrisgruppeid(d.getPropertyint("PRISGRUPPEID"));
					p.setVareid(d.getPropertyString("vareid"));
					p.setKundeid(d.getPropertyint("kundeid"));

					// Rows are grouped by lowercased article id, so the match against holders
					// ignores case.
					if (result.containsKey(p.getVareid().toLowerCase())) {
						List<PrisResultObject> get = result.get(p.getVareid().toLowerCase());
						get.add(p);
					} else {
						List<PrisResultObject> get = new ArrayList<PrisResultObject>();
						get.add(p);
						result.put(p.getVareid().toLowerCase(), get);
					}

				} while (d.gotoNext());
			}

			for (VarePrisValueHolder vp : vpList) {
				if (vp.getVarenr() == null || vp.getVarenr().length() == 0) {
					continue;
				}
				List<PrisResultObject> get = result.get(vp.getVarenr().toLowerCase());
				if (get != null) {
					if (!get.isEmpty()) {

						// get(0) is whichever row the database returned first, since the query has
						// no ORDER BY. When it belongs to the standard agreement, prisid is set to
						// -2 before the rows are added.
						if (Workbench.getFirma().getStdprisavtale() == get.get(0).getPrisavtaleid()) {
							vp.getPris().setPrisid(-2);
						}

						fixprisAvtale(vp, get);
					}
				}
			}

		} finally {
			d.close();
		}

	}

	/**
	 * Adds every row to pris, and rows with a customer id to kundepris as well. The base price is
	 * chosen in this order: the purchase price when the row's innkjpospris flag is set, veilpris
	 * when the factor is zero, and kostpriss otherwise. So the flag wins over a zero factor.
	 */
	private static void fixprisAvtale(VarePrisValueHolder vp, List<PrisResultObject> get) {
		Iterator i = get.iterator();
		while (i.hasNext()) {
			PrisResultObject pr = (PrisResultObject) i.next();

			// Innkjopspris
			if (pr.isInnkjpospris()) {
				if (vp.getLevavtaleid() != 0) {
					DBService vd = new DBService<varelevObject>(varelevObject.class);
					vd.hente(ModelObject.DATA_EQUAL, vp.getLevavtaleid() + "");
					// A null dbkey means no supplier row was found, and the purchase price stays
					// unchanged.
					if (((ObjectDataKey) vd.getModel()).getDbkey() != null) {
						vp.setInnkjopspriss(((varelevObject) vd.getModel()).getInnkjopsprissystemvaluta());
					}
				}
				vp.getPris().addPris(pr.getPrisavtaleid(), pr.getPriserid(), pr.getPrisgruppeid(), vp.getInnkjopspriss(), pr.getFaktor(), pr.getFastpris(), pr.getLinjerabatt());
				if (pr.getKundeid() != 0) {
					vp.getKundepris().addPris(pr.getPrisavtaleid(), pr.getPriserid(), pr.getPrisgruppeid(), vp.getInnkjopspriss(), pr.getFaktor(), pr.getFastpris(), pr.getLinjerabatt());
				}
				continue;
			}

			// Uten faktor brukes veilpris som grunnlag.
			if (pr.getFaktor().compareTo(BigDecimal.ZERO) == 0) {
				vp.getPris().addPris(pr.getPrisavtaleid(), pr.getPriserid(), pr.getPrisgruppeid(), vp.getVeilpris(), pr.getFaktor(), pr.getFastpris(), pr.getLinjerabatt());
				if (pr.getKundeid() != 0) {
					vp.getKundepris().addPris(pr.getPrisavtaleid(), pr.getPriserid(), pr.getPrisgruppeid(), vp.getVeilpris(), pr.getFaktor(), pr.getFastpris(), pr.getLinjerabatt());
				}
				continue;
			}

			// Normal sale
			vp.getPris().addPris(pr.getPrisavtaleid(), pr.getPriserid(), pr.getPrisgruppeid(), vp.getKostpriss(), pr.getFaktor(), pr.getFastpris(), pr.getLinjerabatt());
			if (pr.getKundeid() != 0) {
				vp.getKundepris().addPris(pr.getPrisavtaleid(), pr.getPriserid(), pr.getPrisgruppeid(), vp.getKostpriss(), pr.getFaktor(), pr.getFastpris(), pr.getLinjerabatt());
			}

		}
	}

	/**
	 * One row of the price query. The factor, fixed price and discount start at zero.
	 */
	private static class PrisResultObject {
		private boolean innkjpospris = false;
		private int prisavtaleid;
		private int priserid;
		private int prisgruppeid;
		private int kundeid;
		private BigDecimal faktor = BigDecimal.ZERO;
		private BigDecimal fastpris = BigDecimal.ZERO;
		private BigDecimal linjerabatt = BigDecimal.ZERO;
		private String vareid = null;
		private String valutaid = null;

		public int getKundeid() {
			return kundeid;
		}

		public void setKundeid(int kundeid) {
			this.kundeid = kundeid;
		}

		public boolean isInnkjpospris() {
			return innkjpospris;
		}

		public void setInnkjpospris(boolean innkjpospris) {
			this.innkjpospris = innkjpospris;
		}

		public int getPrisavtaleid() {
			return prisavtaleid;
		}

		public void setPrisavtaleid(int prisavtaleid) {
			this.prisavtaleid = prisavtaleid;
		}

		public int getPriserid() {
			return priserid;
		}

		public void setPriserid(int priserid) {
			this.priserid = priserid;
		}

		public int getPrisgruppeid() {
			return prisgruppeid;
		}

		public void setPrisgruppeid(int prisgruppeid) {
			this.prisgruppeid = prisgruppeid;
		}

		public BigDecimal getFaktor() {
			return faktor;
		}

		public void setFaktor(BigDecimal faktor) {
			this.faktor = faktor;
		}

		public BigDecimal getFastpris() {
			return fastpris;
		}

		public void setFastpris(BigDecimal fastpris) {
			this.fastpris = fastpris;
		}

		public BigDecimal getLinjerabatt() {
			return linjerabatt;
		}

		public void setLinjerabatt(BigDecimal linjerabatt) {
			this.linjerabatt = linjerabatt;
		}

		public String getVareid() {
			return vareid;
		}

		public void setVareid(String vareid) {
			this.vareid = vareid;
		}
	}

	/**
	 * Only the header id is taken from h, and the order is reloaded from storage. Visible lines
	 * with an article id are repriced and their sums recalculated. The hourly article and diverse
	 * articles are left untouched.
	 */
	public static void updatePriceOnOrder(hodeObject h) {
		OrdreDAO d = new OrdreDAO();
		d.hente(ModelObject.DATA_EQUAL, h.getHodeid() + "");
		OrdreLinjer ordreLinjer = d.getOrdreLinjer();
		List<linjeObject> linjer = ordreLinjer.getLinjer();

		for (linjeObject object : linjer) {
			if (object.getVareid() != null && object.getVareid().length() != 0 && object.getSynlig()) {
				if (Workbench.getFirma().getTimevarenr() != null
					&& (Workbench.getFirma().getTimevarenr().equalsIgnoreCase(object.getVareid()) || vareUtil.isDiversevare(object.getVareid()))) {
					// The line keeps its price and only a message is printed.
					System.err.println("Dette er timevarenr - skal ikke oppdateres.");
				} else {
					setPris(d, object);
					OrdreUtils.calcLinjeSummer(object);
				}
			}
		}
		// Order totals cover every line, including hidden and skipped ones, and then the header is
		// saved.
		OrdreUtils.calcOrdreSummer(d.getHodeModel(), linjer);
		d.lagre(d.getHodeModel());
	}

}
