/*
 * Builds MerchandisePriceChangeRow objects either from stored price-change lines (createRow and
 * the list overload) or from an SQL selection described by a selection model. Both paths copy
 * group, supplier and cost from the item looked up by id, set base prices and VAT, and attach a
 * MerchandisePriceChangeRowPriceChangeListener. In the stored-line path the price listener is
 * attached before the new price is set, so that assignment fills in all derived values, and the
 * persist listener is attached only afterwards, so loading writes nothing back. The selection path
 * leaves the new price unset and never attaches a persist listener.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment.lines;

import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.prisendringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.pris.FastprisOppslag;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.PriceAdjustmentSelectionModel;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.cache.DBServiceCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MerchandisePriceChangeRowFactory {

    
    /**
     * One row per input line, in input order; an empty list gives an empty result.
     */
    public static List<MerchandisePriceChangeRow> createRows(prisendringObject head, List<fastprisObject> rows, boolean persistance) {
        List<MerchandisePriceChangeRow> values = new ArrayList<>();
        for (fastprisObject p : rows) {
            values.add(createRow(head, p, persistance));
        }
        return values;
    }

    public static MerchandisePriceChangeRow createRow(prisendringObject head, fastprisObject source, boolean persistance) {
        // A fresh listener per row, so its paused flag belongs to this row alone.
        MerchandisePriceChangeRowPriceChangeListener merchandisePriceChangeRowPriceChangeListener = new MerchandisePriceChangeRowPriceChangeListener();
        MerchandisePriceChangeRowPersistListener presister = new MerchandisePriceChangeRowPersistListener();
        MerchandisePriceChangeRow merchandisePriceChangeRow = new MerchandisePriceChangeRow();
        
        merchandisePriceChangeRow.setFastprisId(source.getFastprisid());
        
        merchandisePriceChangeRow.setMerchandiseId(source.getVareid());
        varerObject vare = vareUtil.getVare(source.getVareid());
        merchandisePriceChangeRow.setVaregruppeid(vare.getVaregruppeid());
        merchandisePriceChangeRow.setVaregruppenavn(vare.getVaregruppenavn());
        merchandisePriceChangeRow.setLeverandorid(vare.getLeverandorid());
        merchandisePriceChangeRow.setLeverandornavn(vare.getLeverandornavn());
        merchandisePriceChangeRow.setKostpris(vare.getKostpris());
        merchandisePriceChangeRow.setName(source.getVarenavn());

        // With an agreement id on the head, regular and agreement prices both come from the item's
        // sales price; otherwise both take the line's standard price.
        if (head.getFastprisavtaleid() != 0) {
            merchandisePriceChangeRow.setRegularPriceWithoutVAT(vare.getSalgspris());
            merchandisePriceChangeRow.setAgreementPriceWithoutVAT(vare.getSalgspris());
        } else {
            merchandisePriceChangeRow.setRegularPriceWithoutVAT(source.getStdpris());
            merchandisePriceChangeRow.setAgreementPriceWithoutVAT(source.getStdpris());
        }

        merchandisePriceChangeRow.setVatPercent(vare.getMvaprosent());
        // The old price is always the line's standard price, whichever branch above ran.
        merchandisePriceChangeRow.setOldPriceWithoutVAT(source.getStdpris());
        // For example stdpris 100 at 25% VAT gives 100 × 1.25 = 125.
        merchandisePriceChangeRow.setOldPriceWithVAT(MerchandisePriceChangeRowPriceChangeListener.calcNewAmountWithVat(source.getStdpris(), merchandisePriceChangeRow.getVatPercent()));
        
        merchandisePriceChangeRow.setRegularPriceWithVAT(MerchandisePriceChangeRowPriceChangeListener.calcNewAmountWithVat(merchandisePriceChangeRow.getRegularPriceWithoutVAT(), merchandisePriceChangeRow.getVatPercent()));
        
        // Must come before setNewPriceWithoutVAT so that setting the new price triggers
        // computation of the VAT-inclusive price, differences, dg and db; vatPercent and the old
        // prices must already be in place because the listener reads them.
        merchandisePriceChangeRow.addPropertyChangeListener(merchandisePriceChangeRowPriceChangeListener);
         
        merchandisePriceChangeRow.setNewPriceWithoutVAT(source.getPris());
        // Attached after the initial price so that loading issues no UPDATE; later changes to
        // either new price reach it, since the price listener sets newPriceWithoutVAT and that
        // event goes to every listener.
        if(persistance) merchandisePriceChangeRow.addPropertyChangeListener(presister);
        return merchandisePriceChangeRow;
    }

    /**
     * Builds rows for items matching the model's selection, pricing them from a price change, an
     * agreement or the item's sales price.
     */
    public static List<MerchandisePriceChangeRow> createRows(PriceAdjustmentSelectionModel model) {
        StringBuilder query = new StringBuilder();
        // One listener instance is shared by every row this call returns.
        MerchandisePriceChangeRowPriceChangeListener merchandisePriceChangeRowPriceChangeListener = new MerchandisePriceChangeRowPriceChangeListener();
        // With useDefaultPrice the left join plus the null-agreement test also keeps items that
        // have no line in the chosen price change; otherwise the inner join restricts to items in
        // it. The model's where clause is appended as given, and a null or blank one becomes 1=1.
        if (model.getPriceChange() != 0) {
            query.append("SELECT distinct varer.vareid as id, varer.varenavn as name, varer.SALGSPRIS as defaultPrice, fastpris.PRIS as agreementPrice, varer.MVAKODEID as vatCode from varer");
            query.append(" ").append(model.isUseDefaultPrice() ? "left" : "inner").append(" join fastpris on fastpris.VAREID=varer.VAREID and fastpris.PRISENDRINGID=").append(model.getPriceChange());
            query.append(" where (fastpris.PRISENDRINGID = ").append(model.getPriceChange()).append(model.isUseDefaultPrice() ? " or  fastpris.FASTPRISAVTALEID is null" : "").append(") and ").append((model.getMerchandiseSelectionWhere() != null && !model.getMerchandiseSelectionWhere().trim().isEmpty()) ? model.getMerchandiseSelectionWhere() : "1=1");
        } else {
            query.append("SELECT distinct varer.vareid as id, varer.varenavn as name, varer.SALGSPRIS as defaultPrice, varer.MVAKODEID as vatCode from varer where 1=1 and ").append((model.getMerchandiseSelectionWhere() != null && !model.getMerchandiseSelectionWhere().trim().isEmpty()) ? model.getMerchandiseSelectionWhere() : "1=1");
        }
        // Together with distinct this yields one result row per item.
        query.append(" group by varer.vareid");
        List<MerchandisePriceChangeRow> merchandise = new ArrayList<>();
        jData sql = new jData();
        try {
            sql.query(query.toString());
            // No results leaves the list empty; the finally block closes the query either way.
            if (sql.gotoFirst()) {
                // The VAT-code cache lives only for this call.
                DBServiceCache<Integer, mvakodeObject> vatCodeServince = new DBServiceCache<>("mvakodeid", mvakodeObject.class);
                do {
                    MerchandisePriceChangeRow merchandisePriceChangeRow = new MerchandisePriceChangeRow();
                    String vareid = sql.getPropertyString("id");
                    merchandisePriceChangeRow.setMerchandiseId(vareid);
                    merchandisePriceChangeRow.setName(sql.getPropertyString("name"));
                    System.out.println("create row : " + vareid);
                    varerObject vare = vareUtil.getVare(vareid);
                    merchandisePriceChangeRow.setVaregruppeid(vare.getVaregruppeid());
                    merchandisePriceChangeRow.setVaregruppenavn(vare.getVaregruppenavn());
                    merchandisePriceChangeRow.setLeverandorid(vare.getLeverandorid());
                    merchandisePriceChangeRow.setLeverandornavn(vare.getLeverandornavn());
                    merchandisePriceChangeRow.setKostpris(vare.getKostpris());

                    BigDecimal agreementPrice;
                    if (model.getAgreement() != 0) {
                        agreementPrice = FastprisOppslag.getPriceForAgreement(sql.getPropertyString("id"), model.getAgreement());

                    } else {
                        agreementPrice = sql.getPropertyBigDecimalNotNull("agreementPrice");
                    }
                    BigDecimal defaultPrice = sql.getPropertyBigDecimalNotNull("defaultPrice");
                    // A positive agreement price wins as the old price, otherwise the default
                    // price; for example agreement 0 and default 80 gives an old price of 80.
                    if (agreementPrice != null && agreementPrice.signum() > 0) {
                        merchandisePriceChangeRow.setOldPriceWithoutVAT(agreementPrice);
                    } else {
                        merchandisePriceChangeRow.setOldPriceWithoutVAT(defaultPrice);
                    }
                    merchandisePriceChangeRow.setAgreementPriceWithoutVAT(agreementPrice);
                    merchandisePriceChangeRow.setRegularPriceWithoutVAT(defaultPrice);
                    // An unknown VAT code aborts the whole build with an exception; rows made so
                    // far are discarded and the query is still closed.
                    mvakodeObject get = vatCodeServince.get(sql.getPropertyint("vatCode"));
                    if (get != null) {
                        merchandisePriceChangeRow.setVatPercent(get.getProsent());
                    } else {
                        throw new RuntimeException("Varen " + merchandisePriceChangeRow.getMerchandiseId() + " har feil momskode!");
                    }

                    // When free items are ignored, rows whose old price is null or zero are
                    // dropped, and only the kept rows get the listener.
                    if (!model.isIgnoreFreeMerchandise() || ((merchandisePriceChangeRow.getOldPriceWithoutVAT() != null && merchandisePriceChangeRow.getOldPriceWithoutVAT().signum() != 0))) {
                        merchandise.add(merchandisePriceChangeRow);
                        merchandisePriceChangeRow.addPropertyChangeListener(merchandisePriceChangeRowPriceChangeListener);
                    }

                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        // These setters fire no events, so the listener is not triggered here. Unlike
        // calcNewAmountWithVat, the VAT percent is not rounded: 80 at 25% gives 80 × 1.25 = 100.
        for (MerchandisePriceChangeRow m: merchandise) {
            m.setOldPriceWithVAT(m.getOldPriceWithoutVAT().multiply((m.getVatPercent().divide(new BigDecimal("100"))).add(BigDecimal.ONE)));
            m.setRegularPriceWithVAT(m.getRegularPriceWithoutVAT().multiply((m.getVatPercent().divide(new BigDecimal("100"))).add(BigDecimal.ONE)));
            m.setAgreementPriceWithVAT(m.getAgreementPriceWithoutVAT().multiply((m.getVatPercent().divide(new BigDecimal("100"))).add(BigDecimal.ONE)));
        }
        return merchandise;
    }
    
    
}
