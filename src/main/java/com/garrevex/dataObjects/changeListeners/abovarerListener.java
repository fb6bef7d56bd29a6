/*
 * Keeps one subscription line's price, locked price and sum consistent as its fields change.
 * "hentet" and "ny" set the inherited hentet flag, and "henter" clears it; while it is set, field
 * edits are handled. A fetch also recomputes the sum. Changes to price, quantity or discount
 * recompute the sum. pris and lpris copy each other, and editing a non-zero price locks it. A new
 * vareid pulls the item's name and sales price from the varer table or reverts.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.abovarerObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class abovarerListener extends Listener implements PropertyChangeListener {

    public abovarerListener(JDataProvider provider) {
        super(provider);
    }

    public abovarerListener() {
    }

    @Override
    public void propertyValueChange(PropertyChangeEvent evt) {

        abovarerObject abovarer = (abovarerObject) evt.getSource();

        String pname = evt.getPropertyName();

        if (evt.getPropertyName().equalsIgnoreCase(evt_henter)) {
            hentet = false;
        }

        if (evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {
            hentet = true;
            sum(abovarer);
        }

        if (evt.getPropertyName().equalsIgnoreCase(evt_ny)) {
            hentet = true;
        }

        if (hentet) {

            if (pname.equalsIgnoreCase("pris") || pname.equalsIgnoreCase("antall") || pname.equalsIgnoreCase("rabattprosent")) {
                sum(abovarer);
            }

            if (pname.equalsIgnoreCase("lpris")) {
                // lpris and pris mirror each other, so an edit to either ends with both holding
                // the same amount.
                abovarer.setPris(abovarer.getLpris());
            }

            if (pname.equalsIgnoreCase("pris")) {
                abovarer.setLpris(abovarer.getPris());

                // The old value must be a non-null BigDecimal; a change away from a non-zero price
                // marks the price as locked, while filling a zero price does not.
                if (((BigDecimal) evt.getOldValue()).compareTo(new BigDecimal("0")) != 0) {
                    abovarer.setLaastpris(true);
                }
            }

            if (pname.equalsIgnoreCase("vareid")) {
                // A blank item id turns the line into a free text line with price zero.
                if ((evt.getNewValue().toString()).trim().isEmpty()) {
                    abovarer.setVarenavn("Tekstlinje");
                    abovarer.setVareid("");
                    abovarer.setPris(new BigDecimal("0"));
                } else {
                    jData jdata = new jData();
                    try {

                        // Single quotes in the id are doubled so that it stays inside the SQL
                        // literal.
                        jdata.query("SELECT varenavn, salgspris from varer where vareid='" + evt.getNewValue().toString().replace("'", "''") + "'");
                        if (jdata.gotoFirst()) {
                            abovarer.setVarenavn(jdata.getPropertyString("varenavn"));
                            abovarer.setPris(jdata.getPropertyBigDecimalNotNull("salgspris"));
                            abovarer.setLpris(jdata.getPropertyBigDecimalNotNull("salgspris"));
                            // A price taken from the item table is unlocked, so later sums use it
                            // as is.
                            abovarer.setLaastpris(false);
                        } else {
                            // An id with no matching item reverts to the previous id.
                            abovarer.setVareid((String) evt.getOldValue());
                        }
                    } finally {
                        jdata.close();
                    }
                }
            }
        }
    }

    /**
     * A locked line first takes lpris as its price; the sum is the quantity times the price minus
     * the discount percent, e.g. 3 × 100.00 = 300.00, less 300.00 × 10 / 100 = 30.00000, gives
     * 270.00 after HALF_UP to 2 decimals. A null quantity, price or discount throws.
     */
    private void sum(abovarerObject abovarer) {
        if (abovarer.getLaastpris()) {
            abovarer.setPris(abovarer.getLpris());
        }
        BigDecimal sum = abovarer.getAntall().multiply(abovarer.getPris());
        sum = sum.subtract(sum.multiply(abovarer.getRabattprosent()).divide(new BigDecimal("100"), 5, BigDecimal.ROUND_HALF_UP)).setScale(2, BigDecimal.ROUND_HALF_UP);
        abovarer.setSum(sum);
    }
}
