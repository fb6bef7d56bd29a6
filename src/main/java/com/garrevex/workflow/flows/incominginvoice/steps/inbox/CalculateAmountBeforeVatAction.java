/*
 * Recomputes the amount in a text field with WFInvoiceOCRHook.getAmountBeforeVAT and a fixed VAT
 * percent, triggered by Ctrl+F.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.inbox;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.flows.incominginvoice.WFInvoiceOCRHook;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class CalculateAmountBeforeVatAction extends AbstractAction {

    private final JTextField field;
    private final BigDecimal vatPercent;
    private final ValueModel valueModel;

    public CalculateAmountBeforeVatAction(JTextField field, BigDecimal vatPercent, ValueModel valueModel) {
        // The percent in the label is rounded half up to whole units, so 24.5 shows as 25.
        super("Trekk fra moms (-" + vatPercent.setScale(0, BigDecimal.ROUND_HALF_UP) + "%)", GarrevexIcons.getIcon("images/16/mobilephone1.png"));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
        this.field = field;
        this.vatPercent = vatPercent;
        this.valueModel = valueModel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A field that is not editable or is disabled is left untouched.
        if (field.isEditable() && field.isEnabled()) {
            // Parsing accepts a comma as the decimal separator and ignores spaces, e.g. "2 000,00"
            // becomes 2000.00; text that is still not numeric throws NumberFormatException.
            BigDecimal bigDecimal = new BigDecimal(field.getText().replaceAll(",", ".").replaceAll(" ", ""));
            BigDecimal amountBeforeVAT = WFInvoiceOCRHook.getAmountBeforeVAT(bigDecimal, vatPercent);
            // A focused field receives the result as comma-formatted text; an unfocused one is
            // updated through its value model.
            if (field.hasFocus()) {
                field.setText(amountBeforeVAT.toString().replaceAll("[.]", ","));
            } else {
                valueModel.setValue(amountBeforeVAT);
            }
        }
    }
}
