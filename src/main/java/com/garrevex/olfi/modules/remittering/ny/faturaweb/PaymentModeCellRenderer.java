/*
 * Renders table cells that hold a payment mode as that mode's name from TelepayService.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.web.client.invoice.PaymentModeEnum;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Shows a payment mode in a table by its Garrevex name.
 */
public class PaymentModeCellRenderer extends DefaultGarrevexRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The base call runs first so everything it sets applies. The branch below replaces only
        // the text for a PaymentModeEnum; null or any other value keeps what the base set.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof PaymentModeEnum) {
            setText(TelepayService.getNameOfPaymentMode((PaymentModeEnum) value));
        }
        return this;
    }
}
