/*
 * Listens to property changes on purchase lines and keeps the editor's summary in step. A change
 * to price, sales price, discount, freight, customs or line sum recomputes that line's sums, then
 * the totals, then the freight and customs estimates. The two static methods are also called by
 * InnkjopEditor directly. Both read the editor's current table rows and the bottom form's head
 * model, and each prints and swallows any exception.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.innkjop;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class InnkjopRegnskapLinjeListener implements PropertyChangeListener {

    private InnkjopEditor editor;

    public InnkjopRegnskapLinjeListener(JDataProvider provider) {
    }

    /**
     * @param editor the editor to set
     */
    public InnkjopRegnskapLinjeListener(InnkjopEditor editor) {
        this.editor = editor;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String pname = evt.getPropertyName();
        // The source is cast to linjeObject, so this listener must only be registered on line
        // objects.
        linjeObject linje = (linjeObject) evt.getSource();
        // Property names are compared ignoring case.
        if (pname.equalsIgnoreCase("innkjop_regnskap_frakt")
                || pname.equalsIgnoreCase("rabattprosent") || pname.equalsIgnoreCase("enhetspris")
                || pname.equalsIgnoreCase("salgsenhetspris") || pname.equalsIgnoreCase("innkjop_regnskap_toll")
                || pname.equalsIgnoreCase("innkjop_regnskap_sum")) {

            OrdreUtils.calcLinjeSummer(linje);
            calculateTotals(editor);
            calcFraktToll(editor);
            System.out.println("Endring på felt : " + pname + "  " + evt.getNewValue());
        }
        if (pname.equalsIgnoreCase("innkjop_regnskap_sum")) {
        }
    }

    /**
     * Each line's sum is vbelopeksrabatt plus customs plus freight, with a null freight or customs
     * value first set to zero. The base is unit price times quantity summed over all lines. The
     * discount is that product minus vbelopeksrabatt, and VAT is the sum of belopmva. E.g. unit
     * price 100, quantity 3 and vbelopeksrabatt 270 give a base of 300 and a discount of 30, shown
     * as -30.00.
     */
    public static void calculateTotals(InnkjopEditor editor) {
        try {
            BigDecimal grunnlag = BigDecimal.ZERO;
            BigDecimal rabatt = BigDecimal.ZERO;
            BigDecimal mva = BigDecimal.ZERO;
            List<linjeObject> allRows = editor.getCurrentTable().getRowManager().getAllRows();
            for (linjeObject linje : allRows) {
                // A failure on one line is printed, and that line is still added to base, discount
                // and VAT.
                try {
                    if (linje.getInnkjop_regnskap_frakt() == null) {

                        linje.setInnkjop_regnskap_frakt(BigDecimal.ZERO);
                    }
                    if (linje.getInnkjop_regnskap_toll() == null) {

                        linje.setInnkjop_regnskap_toll(BigDecimal.ZERO);
                    }
                    linje.setInnkjop_regnskap_sum(linje.getVbelopeksrabatt().add(linje.getInnkjop_regnskap_toll().add(linje.getInnkjop_regnskap_frakt())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                grunnlag = grunnlag.add(linje.getVenhetspris().multiply(linje.getAntall()));
                rabatt = rabatt.add(linje.getVenhetspris().multiply(linje.getAntall()).subtract(linje.getVbelopeksrabatt()));
                mva = mva.add(linje.getBelopmva());
                System.out.println("linje.getVbelopmva() : " + linje.getVbelopmva() + "  linje.getBelopmva(): " + linje.getBelopmva());
            }
            System.out.println("Mva: " + mva);

            int innkjop_regnskap_frakt_mva = ((hodeObject) editor.getBottomform().getDBService().getModel()).getInnkjop_regnskap_frakt_mva();
            BigDecimal frakt = ((hodeObject) editor.getBottomform().getDBService().getModel()).getInnkjop_regnskap_frakt();
            BigDecimal vatPercent = MvaUtil.getVatPercent(innkjop_regnskap_frakt_mva);
            // Freight VAT is added only when both the freight and its VAT percent are nonzero:
            // freight × (percent + 100) / 100, to two decimals, minus freight; e.g. 200 at 25
            // percent gives 250.00 − 200 = 50.00.
            if (frakt.compareTo(BigDecimal.ZERO) != 0 && vatPercent.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal divide = frakt.multiply(vatPercent.add(new BigDecimal(100))).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).subtract(frakt);
                mva = mva.add(divide);
            }

            editor.getBottomform().getGrunnlag().setValue(grunnlag.setScale(2, BigDecimal.ROUND_HALF_UP));
            editor.getBottomform().getRabatt().setValue(rabatt.negate().setScale(2, BigDecimal.ROUND_HALF_UP));
            editor.getBottomform().getMva().setValue(mva.setScale(2, RoundingMode.HALF_UP));

            // The VAT basis is base plus header freight minus discount, left unscaled. The total
            // is base minus discount plus freight, VAT and rounding, scaled to two decimals; e.g.
            // 300 − 30 + 200 + 50.00 + 0 = 520.00.
            BigDecimal add = (grunnlag.add(((hodeObject) editor.getBottomform().getDBService().getModel()).getInnkjop_regnskap_frakt().subtract(rabatt)));
            editor.getBottomform().getMva_grl().setValue(add);

            editor.getBottomform().getTotal().setValue((grunnlag.subtract(rabatt).add(frakt).add(mva).add(((hodeObject) editor.getBottomform().getDBService().getModel()).getInnkjop_regnskap_avrunding())).setScale(2, RoundingMode.HALF_UP));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums customs and freight over all lines into the estimate fields, unscaled. A null value on
     * any line throws inside the loop and leaves both fields unchanged, which is why
     * calculateTotals zeroes nulls first when it runs before this.
     */
    public static void calcFraktToll(InnkjopEditor editor) {
        try {
            BigDecimal toll = BigDecimal.ZERO;
            BigDecimal frakt = BigDecimal.ZERO;

            List<linjeObject> allRows = editor.getCurrentTable().getRowManager().getAllRows();
            for (linjeObject a : allRows) {
                toll = toll.add(a.getInnkjop_regnskap_toll());
                frakt = frakt.add(a.getInnkjop_regnskap_frakt());
            }

            editor.getBottomform().getEstToll().setValue(toll);
            editor.getBottomform().getEstFrakt().setValue(frakt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
