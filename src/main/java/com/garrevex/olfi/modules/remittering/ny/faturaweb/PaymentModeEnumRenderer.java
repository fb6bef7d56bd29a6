package com.garrevex.olfi.modules.remittering.ny.faturaweb;

import com.garrevex.web.client.invoice.PaymentModeEnum;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a payment mode in a list or combo box by its Garrevex name.
 */
public class PaymentModeEnumRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Anything that is not a PaymentModeEnum, null included, goes to the default renderer
        // unchanged.
        Object text = value instanceof PaymentModeEnum ? TelepayService.getNameOfPaymentMode((PaymentModeEnum) value) : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
