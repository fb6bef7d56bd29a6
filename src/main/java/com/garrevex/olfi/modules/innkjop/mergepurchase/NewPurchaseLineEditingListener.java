/*
 * Keeps a new line's quantity within the range allowed by its source line, checking only changes
 * to the antall property. A value from zero up to the source quantity is recorded on the source as
 * its transferred amount and the source's component is refreshed; any other non-null value is
 * reverted to the old one.
 */
package com.garrevex.olfi.modules.innkjop.mergepurchase;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.SwingUtilities;

public class NewPurchaseLineEditingListener implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        if ("antall".equals(propertyName)) {
            NewPurchaseLine source = (NewPurchaseLine) evt.getSource();
            final OrginalPurchaseLine orgSource = source.getSource();

            BigDecimal maxValue = orgSource.getAntall();
            BigDecimal minValue = BigDecimal.ZERO;

            BigDecimal antall = source.getAntall();
            
            // With a source quantity of 4, setting 3 records 3 as transferred, while setting 5 or
            // -1 restores the previous value; null is neither accepted nor reverted.
            if (antall != null && antall.compareTo(maxValue) <= 0 && antall.compareTo(minValue) >= 0) {
                orgSource.setTransferredAmount(source.getAntall());
                // The UI refresh is queued on the event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        orgSource.getUiComponent().updateUI();
                    }
                });
            } else if(antall != null){
                // Restoring the old value fires another antall change, which passes the check when
                // the old value was in range.
                source.setAntall((BigDecimal) evt.getOldValue());
            }
        }
    }
}
