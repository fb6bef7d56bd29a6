/*
 * Looks up sales prices for products and wage types per customer and price agreement and writes
 * them onto order lines. A product lookup puts its inputs in a VarePrisValueHolder inside a
 * one-element list. It runs the PrisUtil and FastprisOppslag steps in a fixed order and then reads
 * the resulting prisObject from the holder. Wage types are priced straight from SQL, with each
 * matching price row offered to prisObject.addPris. setPris copies the result onto a linjeObject,
 * falls back to the product's own prices when no agreement price was taken, and sets the line's
 * cost price.
 */
package com.garrevex.olfi.modules.varer.pris;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class prisavtaleOppslag {

    /**
     * Get prise for given customer. The sales price is calculated based on the
     * customers standard priceset
     *
     * @param varenr ID of the article
     * @param kundeid ID of the customer
     * @return prisObject with prices set.
     */
    public static prisObject getPris(String varenr, int kundeid) {

        // Uses the agreement that KundeUtils returns for this customer.
        return getPris(varenr, kundeid, KundeUtils.getPrisavtaleid(kundeid));

    }

    /**
     * Chooses whose discounts apply to an order head. It is the ordering customer (bestiltavid)
     * when set and that customer's row has BRUKEGENRABATT = 1. Otherwise it is the head's
     * customer, also when the ordering customer's row is not found.
     */
    public static int getRabattKundeid(hodeObject h) {
        jData jdata = new jData();
        try {
            if (h.getBestiltavid() != 0) {
                jdata.query("select kunde.BRUKEGENRABATT as rab from kunde where kundeid =" + h.getBestiltavid());
                if (jdata.gotoFirst()) {
                    if (jdata.getPropertyint("rab") == 1) {
                        return h.getBestiltavid();
                    } else {
                        return h.getKundeid();
                    }
                } else {
                    return h.getKundeid();
                }

            } else {
                return h.getKundeid();
            }
        } finally {
            // Closing in finally releases the query on every return path above.
            jdata.close();
        }

    }

    /**
     * True only when the agreement row exists with mixed_mode = 1; an unknown agreement id gives
     * false.
     */
    public static boolean isPrisavtaleMixedMode(int prisavtale) {
        jData d = new jData();
        try {
            d.query("select 1 from prisavtale where prisavtaleid=" + prisavtale + " and mixed_mode=1");
            if (d.gotoFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            d.close();
        }
    }

    public static int getPrisavtaleId(hodeObject h) {
        int avtale = 0;

        int kundeid = 0;
        jData jdata = new jData();
        try {
            // Picks the customer the same way getRabattKundeid does, so discounts and agreement
            // come from the same customer.
            if (h.getBestiltavid() != 0) {
                jdata.query("select kunde.BRUKEGENRABATT as rab from kunde where kundeid =" + h.getBestiltavid());
                
                if (jdata.gotoFirst()) {
                    if (jdata.getPropertyint("rab") == 1) {
                        kundeid = h.getBestiltavid();
                    } else {
                        kundeid = h.getKundeid();
                    }
                } else {
                    
                    kundeid = h.getKundeid();
                }

            } else {
                kundeid = h.getKundeid();
            }

            // The same jData is reused for the second query and closed once in finally; a missing
            // customer row leaves the result 0.
            jdata.query("select prisavtaleid from kunde where kundeid =" + kundeid);
            if (jdata.gotoFirst()) {
                avtale = jdata.getPropertyint("prisavtaleid");
            }
        } finally {
            jdata.close();
        }
        return avtale;
    }

    /**
     * Prices a wage type: its own sales price is the start value with prisid 0, then every
     * matching active price row is offered to addPris. A row matches when it belongs to the given
     * agreement for the wage type's price group, or names the wage type directly in any agreement.
     * It must also be general (kundeid 0) or for this customer.
     */
    public static prisObject getPrisLonnsart(String lonnstartid, int kundeid, int avtalenr) {
        jData jdata = new jData();
        prisObject p = new prisObject();
        BigDecimal pris1 = BigDecimal.ZERO;
        BigDecimal kostpris = BigDecimal.ZERO;
        BigDecimal innkjopspris = BigDecimal.ZERO;
        int levavtaleid = 0;
        // apostrofer dobles slik at id-en ikke kan bryte ut av SQL-strengen
        String lonnsartidSql = lonnstartid == null ? null : lonnstartid.replace("'", "''");
        try {
            // The wage type's cost price is its purchase price (innkjopspris) for agreements
            // based on it.
            jdata.query("  SELECT lonnsart.lonnsartid as VAREID,lonnsart.salgspris as SALGSPRIS,lonnsart.KOSTPRIS,lonnsart.kostpris as innkjopspris, 0 as levid  FROM  lonnsart where lonnsart.lonnsartid= '" + lonnsartidSql + "'");
            // If the wage type is not found, the start prices stay zero and the held price stays
            // null.
            if (jdata.gotoFirst()) {
                pris1 = jdata.getPropertyBigDecimal("salgspris");
                kostpris = jdata.getPropertyBigDecimal("kostpris");
                p.setPris(jdata.getPropertyBigDecimal("salgspris"));
                innkjopspris = jdata.getPropertyBigDecimal("innkjopspris");
                p.setPrisid(0);
            }

            String SQL2 = " SELECT priser.priserid, priser.prisavtaleid,priser.faktor, priser.innkjpospris,priser.prisgruppeid,priser.linjerabatt,priser.fastpris "
                    + " FROM priser,lonnsart "
                    + "  WHERE ((priser.prisgruppeid = lonnsart.prisgruppeid and priser.prisavtaleid = " + avtalenr + " )or(priser.vareid=lonnsart.lonnsartid)) "
                    + " and  lonnsart.lonnsartid='" + lonnsartidSql + "' and priser.aktiv=1 and (priser.kundeid=0 or priser.kundeid=" + kundeid + ")  ";
            jdata.query(SQL2);
            if (jdata.gotoFirst()) {
                do {
                    // A row from the company's standard agreement sets prisid -2, so addPris below
                    // takes it whatever its price and then replaces -2 with the row's id.
                    if (Workbench.getFirma().getStdprisavtale() == jdata.getPropertyint("prisavtaleid")) {
                        p.setPrisid(-2);
                    }

                    //fikse hvis det er rabatt eller faktor
                    if (jdata.getPropertyboolean("innkjpospris")) {
                        if (levavtaleid != 0) {
                            DBService<varelevObject> vd = new DBService<varelevObject>(varelevObject.class);
                            vd.hente(ModelObject.DATA_EQUAL, levavtaleid + "");
                            if (vd.getModel().getDbkey() != null) {
                                innkjopspris = vd.getModel().getInnkjopsprissystemvaluta();
                            }
                        }
                        p.addPris(jdata.getPropertyint("prisavtaleid"), jdata.getPropertyint("priserid"),
                                jdata.getPropertyint("PRISGRUPPEID"),
                                innkjopspris,
                                jdata.getPropertyBigDecimal("FAKTOR"),
                                jdata.getPropertyBigDecimal("fastpris"),
                                jdata.getPropertyBigDecimal("linjerabatt"));
                    } else if (jdata.getPropertyBigDecimal("FAKTOR").compareTo(BigDecimal.ZERO) == 0) {
                        // With no factor the base is the sales price, so only fastpris or
                        // linjerabatt can change it.
                        p.addPris(jdata.getPropertyint("prisavtaleid"), jdata.getPropertyint("priserid"),
                                jdata.getPropertyint("PRISGRUPPEID"),
                                pris1,
                                jdata.getPropertyBigDecimal("FAKTOR"),
                                jdata.getPropertyBigDecimal("fastpris"),
                                jdata.getPropertyBigDecimal("linjerabatt"));

                    } else {
                        // With a factor the base is the cost price; e.g. cost 400 × factor 1.25 =
                        // 500 before the line discount.
                        p.addPris(jdata.getPropertyint("prisavtaleid"), jdata.getPropertyint("priserid"),
                                jdata.getPropertyint("PRISGRUPPEID"),
                                kostpris,
                                jdata.getPropertyBigDecimal("FAKTOR"),
                                jdata.getPropertyBigDecimal("fastpris"),
                                jdata.getPropertyBigDecimal("linjerabatt"));

                    }

                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
        // A prisid still 0 here means no price row was taken.
        return p;
    }

    /**
     *
     * @param varenr - varenr
     * @param kundeid - kundeid
     * @param avtalenr - prisavtalenr
     * @return prisObject med prisene satt
     */
    public static prisObject getPris(String varenr, int kundeid, int avtalenr) {
        return getPris(varenr, kundeid, avtalenr, null);
    }

	public static void setPris(OrdreDAO DAO, linjeObject linje) {
		setPris(DAO, linje.getVareid(), linje, null);
	}

	public static void setPris(OrdreDAO DAO, String vareid, linjeObject linje,
			StrukturVareUtil strukturvareutil) {
		// Zero guide and cost prices mean none were given by the caller.
		setPris(DAO, vareid, linje, strukturvareutil, BigDecimal.ZERO,
				BigDecimal.ZERO);
	}

	public static void setPris(OrdreDAO DAO, String vareid, linjeObject linje,
			StrukturVareUtil strukturvareutil, BigDecimal veilpris,
			BigDecimal kostpriss) {
		// The order's cached product is read first; it may be null, and each fallback below then
		// queries via vareUtil.
		varerObject v = DAO.getVareFromBucket(vareid);
		// Discounts follow getRabattKundeid, but the agreement is the one already on the order
		// head.
		prisObject p = getPris(vareid, getRabattKundeid(DAO.getHodeModel()),
				DAO.getHodeModel().getPrisavtaleid(), strukturvareutil,
				veilpris, kostpriss, BigDecimal.ZERO);

		// A non-zero prisid means a price row or a fixed price was taken; otherwise the product's
		// own prices are used below.
		if ((p != null) && (p.getPrisid() != 0)) {
			// The currency price is used only when the found price is flagged as one and its
			// currency matches the order's, compared case-insensitively; the line then also takes
			// the head's currency factor.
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
			// With company-wide line discount on, only products marked as discount products get
			// the head's discount and the agreement's line discount is ignored; otherwise the
			// agreement's line discount is used.
			if (Workbench.getFirma().getBruklinjerabatt()) {
				if (vareUtil.isRabattvare(vareid))
					linje.setRabattprosent(DAO.getHodeModel().getLinjerabatt());
			} else {
				linje.setRabattprosent(p.getLinjerabatt());
			}
		} else if (linje.getRabattprosent().compareTo(BigDecimal.ZERO) == 0) {
			// No agreement price and no discount yet on the line: a plain product gets the head's
			// discount if it is a discount product, plus its own sales price.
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
			// A line that already has a discount only gets the product's guide price.
			linje.setSalgsenhetspris(vareUtil.getVeiledendePris(vareid));
		}

		try {
			if (strukturvareutil != null) {
				// A structure product takes its cost price from StrukturVareUtil rather than from
				// the product.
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

    /**
     * Batch form of getPrisVp: the same steps in the same order, filling each holder in the list
     * in place.
     */
    public static void getPris(List<VarePrisValueHolder> vpList) {
        PrisUtil.fixVeilPriser(vpList);
        FastprisOppslag.getPriceForCustomer(vpList);

        if (Workbench.getFirma().getStdfastprisavtaleid() != 0) {
            FastprisOppslag.getPriceForAgreement(vpList, Workbench.getFirma().getStdfastprisavtaleid());
        }
        PrisUtil.fixValues(vpList, true);
        PrisUtil.fixPrisataler(vpList);
        PrisUtil.fixFinalCalculations(vpList);
    }

    public static prisObject getPris(String varenr, int kundeid, int avtalenr, StrukturVareUtil strukturvare) {
        return getPris(varenr, kundeid, avtalenr, strukturvare, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
    }

    public static VarePrisValueHolder getPrisForVare(String vareid, int kundeid) throws Exception {
        
        int prisavtaleid = KundeUtils.getPrisavtaleid(kundeid);
        // Gathers the inputs from the product itself: the customer's agreement, a StrukturVareUtil
        // for the product, and its guide and cost prices.
        StrukturVareUtil s = new StrukturVareUtil(vareid, 0);
        BigDecimal veiledendePris = vareUtil.getVeiledendePris(vareid);
        BigDecimal kostPris = vareUtil.getKostPris(vareid);
        return getPrisVp(vareid, kundeid, prisavtaleid, s, veiledendePris, kostPris, BigDecimal.ZERO);
        
    }
    
    /**
     *
     * @param varenr - varenr
     * @param kundeid - kundeid
     * @param avtalenr - prisavtaleid
     */
    public static prisObject getPris(String varenr, int kundeid, int avtalenr, StrukturVareUtil strukturvare, BigDecimal veilpris, BigDecimal kostpriss, BigDecimal innkjopspriss) {

        VarePrisValueHolder vp = getPrisVp(varenr, kundeid, avtalenr, strukturvare, veilpris, kostpriss, innkjopspriss);
        return vp.getPris();

    }

    public static VarePrisValueHolder getPrisVp(String varenr, int kundeid, int avtalenr, StrukturVareUtil strukturvare, BigDecimal veilpris, BigDecimal kostpriss, BigDecimal innkjopspriss) {

        // Each argument is stored on a new holder so the list-based steps can price a single
        // product; the caller reads the result from the returned holder.
        VarePrisValueHolder vp = new VarePrisValueHolder();

        vp.setVarenr(varenr);
        vp.setKundeid(kundeid);
        vp.setAvtalenr(avtalenr);
        vp.setStrukturvare(strukturvare);
        vp.setVeilpris(veilpris);
        vp.setKostpriss(kostpriss);
        vp.setInnkjopspriss(innkjopspriss);

        List<VarePrisValueHolder> vpList = new ArrayList<VarePrisValueHolder>();
        vpList.add(vp);

        PrisUtil.fixVeilPriser(vpList);
        FastprisOppslag.getPriceForCustomer(vpList);

        if (Workbench.getFirma().getStdfastprisavtaleid() != 0) {
            FastprisOppslag.getPriceForAgreement(vpList, Workbench.getFirma().getStdfastprisavtaleid());
        }
        PrisUtil.fixValues(vpList, true);
        PrisUtil.fixPrisataler(vpList);
        PrisUtil.fixFinalCalculations(vpList);

        return vp;

    }

    /**
     * Settles a holder's fixed price against agreement prices; without a non-zero fixed price the
     * holder's price is returned as it is.
     */
    public static prisObject getPris(VarePrisValueHolder vp) {

        boolean combination = isPrisavtaleMixedMode(vp.getAvtalenr());

        jData jdata = new jData();
        try {

            if (vp.getFastpris().compareTo(BigDecimal.ZERO) != 0) {

                // Offered with agreement -1, so addPris's always-use-agreement branch takes it;
                // otherwise it is taken only if its net is not higher.
                vp.getPris().addPris(-1, -1, -1, vp.getKostpriss(), BigDecimal.ZERO, vp.getFastpris(), BigDecimal.ZERO);

                // A taken customer price whose net differs from the fixed price is returned
                // instead of the fixed price.
                if (vp.getKundepris().getPrisid() != 0 && vp.getKundepris().getCalculatedPrice().compareTo(vp.getFastpris()) != 0) {
                    return vp.getKundepris();
                }
                // Outside mixed mode the fixed price overrides everything: prisid -1, no line
                // discount, group -1. In mixed mode the outcome of addPris stands, so a cheaper
                // agreement price can beat it.
                if (!combination) {
                    vp.getPris().setPrisid(-1);
                    vp.getPris().setPris(vp.getFastpris());
                    vp.getPris().setLinjerabatt(BigDecimal.ZERO);
                    vp.getPris().setPrisGruppeId(-1);
                }
            }

        } finally {
            jdata.close();
        }
        return vp.getPris();
    }

}
