/*
 * Action, also bound to Ctrl+T, that replaces an amount field's value with the result of
 * WFInvoiceOCRHook.getAmountAfterVAT for a fixed VAT percent. The label shows the percent rounded
 * half-up to a whole number, so 25.00 appears as 25.
 */
package com.garrevex.workflow.flows.other.steps.inbox;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.flows.other.WFInvoiceOCRHook;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class CalculateAmountAfterVatAction extends AbstractAction
{
    private final JTextField field;
    private final BigDecimal vatPercent;
    private final ValueModel valueModel;

    public CalculateAmountAfterVatAction(JTextField field, BigDecimal vatPercent, ValueModel valueModel)
    {
        super("Legg til moms (-" + vatPercent.setScale(0, BigDecimal.ROUND_HALF_UP) + "%)", GarrevexIcons.getIcon("images/16/mobilephone1.png"));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK));
        this.field = field;
        this.vatPercent = vatPercent;
        this.valueModel = valueModel;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Does nothing on a field that is read-only or disabled.
        if (field.isEditable() && field.isEnabled())
        {
            // Turns commas into dots and removes spaces before parsing, so "1 250,50" becomes
            // 1250.50; any other non-numeric text makes the BigDecimal constructor throw
            // NumberFormatException.
            BigDecimal bigDecimal = new BigDecimal(field.getText().replaceAll(",", ".").replaceAll(" ", ""));
            BigDecimal amountBeforeVAT = WFInvoiceOCRHook.getAmountAfterVAT(bigDecimal, vatPercent);
            // While the field has focus, the result goes into its text with a comma as the decimal
            // sign; otherwise it is written to the value model.
            if(field.hasFocus()){
            field.setText(amountBeforeVAT.toString().replaceAll("[.]", ","));
            }

            else{
            valueModel.setValue(amountBeforeVAT);
            }
        }
    }
}
