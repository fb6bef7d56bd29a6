/*
 * Asks for a partial-invoice amount, shown both as an amount and as a percentage of a fixed total.
 * Three fields are bound to ValueHolders: the read-only total, the partial amount and the percent.
 * Listeners on the last two recompute each other and copy the latest values into the public fields
 * dbelop and prosent. The syncFromPercent flag stops the two listeners from overwriting each other
 * when one change triggers the other.
 */
package com.garrevex.olfi.modules.ordre.dialogs;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.model.InputDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class DelfaktureringPopUp extends InputDialog {

    /**
     * Starts at 100 while dbelop starts at the full sum, so the initial amount and percent agree.
     */
    public BigDecimal prosent = new BigDecimal("100");
    public BigDecimal dbelop = BigDecimal.ZERO;
    private BigDecimal sum;
    /**
     * True except during the event round that starts with a typed amount; see the amount listener.
     */
    private boolean syncFromPercent = true;

    public DelfaktureringPopUp(BigDecimal sum) {
        super(Workbench.getMainFrame());
        setTitleAndIcons("Delfakturer", "Fyll inn...", "images/16/edit.png", "images/32/edit.png");
        dbelop = sum;
        this.sum = sum;
        initializePopup();
        addAffirmativeButton("Ok", ZDialog.OK);
    }

    private void initializePopup() {
        final ValueModel belop = new ValueHolder(sum);
        JTextField belopf = CustomComponentFactory.createBigDecimalField(belop);
        addInputField("Beløp", belopf);
        // The total is display-only; only the amount and percent are editable.
        belopf.setEnabled(false);
        final ValueModel dbelopv = new ValueHolder(dbelop);
        JTextField dbelopvf = CustomComponentFactory.createBigDecimalField(dbelopv, true);
        addInputField("Delbelop", dbelopvf);
        final ValueModel prosentv = new ValueHolder(prosent);
        JTextField prosentvf = CustomComponentFactory.createBigDecimalField(prosentv, true);
        addInputField("Prosent", prosentvf);

        prosentv.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                prosent = (BigDecimal) evt.getNewValue();
                try {
                    // When the percent was typed, the amount is recomputed: sum 200 and 50 percent
                    // give 200/100 = 2.0000, times 50 = 100.0000.
                    if (syncFromPercent) {
                        BigDecimal bb = sum.divide(new BigDecimal("100"),
                                4, BigDecimal.ROUND_HALF_UP).multiply((BigDecimal) evt.getNewValue());
                        dbelopv.setValue(bb);
                    } else {
                        // When the percent came from the amount listener, the amount is set back
                        // to its own last value, so the typed amount is kept instead of being
                        // recomputed from the rounded percent.
                        dbelopv.setValue(dbelop);
                    }
                } catch (ArithmeticException ex) {
                    ex.printStackTrace();
                }
            }
        });

        dbelopv.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The amount listener also fires when the percent listener sets the amount, so
                // this path runs for both directions.
                dbelop = (BigDecimal) evt.getNewValue();
                try {
                    // A zero sum throws ArithmeticException here, which is caught below; the
                    // percent then stays unchanged. With sum 200, an amount of 50 gives 0.2500,
                    // times 100, rounded to 25.00.
                    BigDecimal bb = ((BigDecimal) evt.getNewValue()).divide(sum, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100"));
                    // Cleared before the percent is set, so the percent listener that fires
                    // synchronously takes the else branch.
                    syncFromPercent = false;
                    prosentv.setValue(bb.setScale(2, BigDecimal.ROUND_HALF_UP));
                    // The flag is restored only after the current event has finished, so every
                    // listener triggered by this change still sees it false.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            syncFromPercent = true;
                        }
                    });
                } catch (ArithmeticException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
