/*
 * Works out prices for order lines. The getPris overloads all end in getPrisVp, which wraps one
 * lookup into a PriceQueryModel list, sends it to ProductPriceService through getPriceQuery and
 * returns the first result or null. setPris applies that result to a linjeObject, choosing the
 * currency or local price, the line discount and the cost price from the order header held by
 * OrdreDAO. The customer used for the lookup comes from getRabattKundeid.
 */
package com.garrevex.olfi.modules.varer.pris;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class prisavtaleOppslag {
	/**
	 * The agreement is the customer's own price agreement as returned by KundeUtils.
	 */
	public static prisObject getPris(String varenr, int kundeid) {
		return getPris(varenr, kundeid,
				KundeUtils.getPrisavtaleid(kundeid));
	}

	public static prisObject getPris(String varenr, int kundeid, int avtalenr) {
		return getPris(varenr, kundeid, avtalenr, (StrukturVareUtil) null);
	}

	public static List<prisObject> getPriceQuery(List<PriceQueryModel> qlist) {
		Long.valueOf(new Date().getTime());

		List<prisObject> priceQuery = ProductPriceService.getPriceQuery(qlist);

		return priceQuery;
	}

	public static void setPris(OrdreDAO DAO, linjeObject linje) {
		setPris(DAO, linje.getVareid(), linje, null);
	}

	public static void setPris(OrdreDAO DAO, String vareid, linjeObject linje,
			StrukturVareUtil strukturvareutil) {
		setPris(DAO, vareid, linje, strukturvareutil, BigDecimal.ZERO,
				BigDecimal.ZERO);
	}

	/**
	 * veilpris and kostpriss go into the price query; a non-zero kostpriss also becomes the line's
	 * cost price below.
	 */
	public static void setPris(OrdreDAO DAO, String vareid, linjeObject linje,
			StrukturVareUtil strukturvareutil, BigDecimal veilpris,
			BigDecimal kostpriss) {
		varerObject v = DAO.getVareFromBucket(vareid);
		prisObject p = getPris(vareid, getRabattKundeid(DAO.getHodeModel()),
				DAO.getHodeModel().getPrisavtaleid(), strukturvareutil,
				veilpris, kostpriss);

		// A result counts as a hit only when it exists and has a non-zero prisid, which prisObject
		// starts at 0.
		if ((p != null) && (p.getPrisid() != 0)) {
			// The currency price is used only when flagged and when the order currency matches the
			// result's currency, ignoring case; the line then takes the header's exchange factor.
			if ((p.isValutapris_status())
					&& (DAO.getHodeModel().getValutaid() != null)
					&& (DAO.getHodeModel().getValutaid()
							.equalsIgnoreCase(p.getValutaid()))) {
				linje.setValutafaktor(DAO.getHodeModel().getVfaktor());

				linje.setVenhetspris(p.getValutapris());
				linje.setPrisliste_valuta(p.getValutaid());
			} else {
				linje.setSalgsenhetspris(p.getPris());
			}
			// With firm-wide line discounts, the header discount goes only to discount products
			// and the result's discount is ignored.
			if (Workbench.getFirma().getBruklinjerabatt()) {
				if (vareUtil.isRabattvare(vareid))
					linje.setRabattprosent(DAO.getHodeModel().getLinjerabatt());
			} else {
				linje.setRabattprosent(p.getLinjerabatt());
			}
		} else if (linje.getRabattprosent().compareTo(BigDecimal.ZERO) == 0) {
			if (strukturvareutil == null) {
				boolean isRabattvare = false;

				if (v != null)
					isRabattvare = v.getRabattvare();
				else {
					isRabattvare = vareUtil.isRabattvare(vareid);
				}

				if (isRabattvare) {
					linje.setRabattprosent(DAO.getHodeModel().getLinjerabatt());
				}

				if (v != null)
					linje.setSalgsenhetspris(v.getSalgspris());
				else
					linje.setSalgsenhetspris(vareUtil.getVeiledendePris(vareid));
			}
		} else if (strukturvareutil == null) {
			linje.setSalgsenhetspris(vareUtil.getVeiledendePris(vareid));
		}

		// Any failure while finding the cost price is swallowed, leaving the line's earlier cost
		// price in place.
		try {
			if (strukturvareutil != null) {
				linje.setKostpris(strukturvareutil.getKostpris());
			} else {
				// A cost price given by the caller (such as a supplier's) is kept; otherwise the
				// product's own.
				BigDecimal kostPris = BigDecimal.ZERO;
				if (kostpriss != null && kostpriss.compareTo(BigDecimal.ZERO) != 0)
					kostPris = kostpriss;
				else if (v != null)
					kostPris = v.getKostpris();
				else
					kostPris = vareUtil.getKostPris(vareid);
				linje.setKostpris(kostPris);
			}
		} catch (Exception e) {
		}
	}

	private static prisObject getPris(String varenr, int kundeid, int avtalenr,
			StrukturVareUtil strukturvare) {
		return getPris(varenr, kundeid, avtalenr, strukturvare, BigDecimal.ZERO,
				BigDecimal.ZERO);
	}

	private static prisObject getPrisVp(String varenr, int kundeid,
			int avtalenr, StrukturVareUtil strukturvare, BigDecimal veilpris,
			BigDecimal kostpriss) {
		PriceQueryModel p = new PriceQueryModel();
		p.setProductNumber(varenr);
		p.setCustomerId(kundeid);
		p.setCustomerAgreement(avtalenr);
		// Structure prices are sent only when a structure product is given, with its own sales and
		// cost price.
		if (strukturvare != null) {
			p.setStrukturvarePrice(true);
			p.setStrukturvareSalesPrice(strukturvare.getSalgspris());
			p.setStrukturvareCostPrice(strukturvare.getKostpris());
		}
		p.setStandardProductPrice(veilpris);
		p.setProductCostPrice(kostpriss);

		List<PriceQueryModel> qlist = new ArrayList();
		qlist.add(p);
		List<prisObject> priceQuery = getPriceQuery(qlist);

		// Only the first result is used; a null or empty answer gives null.
		if ((priceQuery != null) && (!priceQuery.isEmpty())) {
			return (prisObject) priceQuery.get(0);
		}

		return null;
	}

	private static prisObject getPris(String varenr, int kundeid, int avtalenr,
			StrukturVareUtil strukturvare, BigDecimal veilpris,
			BigDecimal kostpriss) {
		return getPrisVp(varenr, kundeid, avtalenr, strukturvare, veilpris,
				kostpriss);
	}

	// Uses the ordering customer's own discounts when that customer has BRUKEGENRABATT set
	private static int getRabattKundeid(hodeObject h) {
		// Example: bestiltavid 57 with BRUKEGENRABATT 1 returns 57; if the flag is anything else,
		// the row is missing or bestiltavid is 0, the header's kundeid is returned. The finally
		// block closes jdata on every return path.
		jData jdata = new jData();
		try {
			if (h.getBestiltavid() != 0) {
				jdata.query("select kunde.BRUKEGENRABATT as rab from kunde where kundeid ="
						+ h.getBestiltavid());

				if (jdata.gotoFirst()) {
					if (jdata.getPropertyint("rab") == 1)
						return h.getBestiltavid();
					return h.getKundeid();
				}

				return h.getKundeid();
			}

			return h.getKundeid();
		} finally {
			jdata.close();
		}
	}
}
