/*
 * Recalculates an invoice line and the editor's bottom-form totals whenever a bound property on a
 * line changes. propertyChange reacts only to price, discount, freight, duty and sum fields: it
 * renews the line's hash when freight or duty actually changed, recomputes the line via
 * OrdreUtils, then runs calculateTotals before calcFraktToll and saves the line. calculateTotals
 * fills null freight and duty with zero on every row, which calcFraktToll depends on when it sums
 * those columns. Both static methods catch and print every exception, so a failure leaves the
 * bottom form partly updated instead of reaching the caller.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.innkjop;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.UUID;

public class InnkjopRegnskapLinjeListener implements PropertyChangeListener {

    /**
     * Editor whose current table supplies all rows and whose bottom form receives the totals; only
     * the second constructor sets it.
     */
    private InnkjopEditor editor;

    public InnkjopRegnskapLinjeListener(JDataProvider jdp) {

    }

    public InnkjopRegnskapLinjeListener(InnkjopEditor editor) {
        this.editor = editor;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        /*
         * This method gets called when a bound property is changed.
         * @param evt A PropertyChangeEvent object describing the event source 
         *          and the property that has changed.
         */

        String pname = evt.getPropertyName();

        // The event source must be a linjeObject, or the cast throws ClassCastException before any
        // field check.
        linjeObject linje = (linjeObject) evt.getSource();

        if (pname.equalsIgnoreCase("innkjop_regnskap_frakt")
                || pname.equalsIgnoreCase("rabattprosent")
                || pname.equalsIgnoreCase("enhetspris")
                || pname.equalsIgnoreCase("salgsenhetspris")
                || pname.equalsIgnoreCase("innkjop_regnskap_toll")
                || pname.equalsIgnoreCase("innkjop_regnskap_sum")) {

            if (pname.equalsIgnoreCase("innkjop_regnskap_frakt")) {
                // Old and new values are compared as strings, so null to null counts as no change,
                // while a BigDecimal going from 1.0 to 1.00 counts as a change.
                if (!(evt.getOldValue() + "").equals((evt.getNewValue() + ""))) {
                    linje.setOrginalHash(UUID.randomUUID().toString());
                }
            }

            if (pname.equalsIgnoreCase("innkjop_regnskap_toll")) {
                if (!(evt.getOldValue() + "").equals((evt.getNewValue() + ""))) {
                    linje.setOrginalHash(UUID.randomUUID().toString());
                }
            }

            // Line sums are recalculated first so that calculateTotals reads the updated
            // discounted amount and VAT for this line.
            OrdreUtils.calcLinjeSummer(linje);

            // calculateTotals must run before calcFraktToll, because it replaces null freight and
            // duty with zero, which calcFraktToll would otherwise fail on.
            calculateTotals(editor);
            calcFraktToll(editor);
            EntityService.save(linje);

            System.out.println("Endring på felt : " + pname + "  " + evt.getNewValue());
        }
        else {
            System.out.println("Endring uten trigger på felt : " + pname + "  " + evt.getNewValue());
        }

        if (pname.equalsIgnoreCase("innkjop_regnskap_sum")) {
        }

    }

    public static void calculateTotals(InnkjopEditor his) {

        try {
            BigDecimal grunnlag = BigDecimal.ZERO;
            BigDecimal rabatt = BigDecimal.ZERO;
            BigDecimal mva = BigDecimal.ZERO;

            List<linjeObject> allRows = his.getCurrentTable().getRowManager().getAllRows();

            // The inner try covers only the per-line sum, so a failure there skips one line's sum;
            // a failure in the accumulation below aborts the whole update through the outer catch.
            for (linjeObject linje : allRows) {

                try {
                    if (linje.getInnkjop_regnskap_frakt() == null) {
                        linje.setInnkjop_regnskap_frakt(BigDecimal.ZERO);
                    }

                    if (linje.getInnkjop_regnskap_toll() == null) {
                        linje.setInnkjop_regnskap_toll(BigDecimal.ZERO);
                    }

                    // Line sum is discounted amount plus duty plus freight, for example 180 + 10 +
                    // 5 = 195.
                    linje.setInnkjop_regnskap_sum(linje.getVbelopeksrabatt().add(linje.getInnkjop_regnskap_toll().add(linje.getInnkjop_regnskap_frakt())));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                grunnlag = grunnlag.add(linje.getVenhetspris().multiply(linje.getAntall()));
                // Discount is gross minus discounted amount, for example unit price 100 × quantity
                // 2 = 200, minus 180, gives 20, which is shown negated as -20.00.
                rabatt = rabatt.add(linje.getVenhetspris().multiply(linje.getAntall()).subtract(linje.getVbelopeksrabatt()));
                mva = mva.add(linje.getBelopmva());
                System.out.println("linje.getVbelopmva() : " + linje.getVbelopmva() + "  linje.getBelopmva(): " + linje.getBelopmva());
            }

            System.out.println("Mva: " + mva);

            //Her regner vi ut mva av frakt
            int innkjop_regnskap_frakt_mva = ((hodeObject) his.getBottomform().getDBService().getModel()).getInnkjop_regnskap_frakt_mva();
            BigDecimal frakt = ((hodeObject) his.getBottomform().getDBService().getModel()).getInnkjop_regnskap_frakt();
            BigDecimal vatPercent = MvaUtil.getVatPercent(innkjop_regnskap_frakt_mva);

            // VAT on header freight is added only when both freight and its VAT rate are non-zero;
            // with freight 100 and 25 percent, 100 × 125 / 100 = 125.00, minus 100, adds 25.00.
            if (frakt.compareTo(BigDecimal.ZERO) != 0 && vatPercent.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal divide = frakt.multiply((vatPercent.add(new BigDecimal(100)))).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).subtract(frakt);
                mva = mva.add(divide);
            }
            his.getBottomform().getGrunnlag().setValue(grunnlag.setScale(2, BigDecimal.ROUND_HALF_UP));
            his.getBottomform().getRabatt().setValue(rabatt.negate().setScale(2, BigDecimal.ROUND_HALF_UP));

            his.getBottomform().getMva().setValue(mva.setScale(2, RoundingMode.HALF_UP));

            // VAT base is goods total plus header freight minus discount, and it is written
            // without rounding.
            BigDecimal add = grunnlag.add(((hodeObject) his.getBottomform().getDBService().getModel()).getInnkjop_regnskap_frakt().subtract(rabatt));
            his.getBottomform().getMva_grl().setValue(add);

            // Total is goods minus discount plus header freight, VAT and the header rounding
            // amount, rounded half up to two decimals.
            his.getBottomform().getTotal().setValue(grunnlag.subtract(rabatt).add(frakt).add(mva).add(((hodeObject) his.getBottomform().getDBService().getModel()).getInnkjop_regnskap_avrunding()).setScale(2, RoundingMode.HALF_UP));

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void calcFraktToll(InnkjopEditor his) {

        try {
            BigDecimal toll = BigDecimal.ZERO;
            BigDecimal frakt = BigDecimal.ZERO;

            List<linjeObject> allRows = his.getCurrentTable().getRowManager().getAllRows();

            // Sums per-line duty and freight into the estimated fields; a null on any row throws
            // and leaves both fields unchanged.
            for (linjeObject linje : allRows) {

                toll = toll.add(linje.getInnkjop_regnskap_toll());
                frakt = frakt.add(linje.getInnkjop_regnskap_frakt());
            }

            his.getBottomform().getEstToll().setValue(toll);
            his.getBottomform().getEstFrakt().setValue(frakt);

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

}
