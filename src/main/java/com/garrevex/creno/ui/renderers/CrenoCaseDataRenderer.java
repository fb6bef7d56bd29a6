package com.garrevex.creno.ui.renderers;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the values of the Creno tables: dates as dd.MM.yyyy and amounts with two decimals,
 * right aligned; anything else as text.
 */
public class CrenoCaseDataRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Object shown = value;
        // The same renderer draws every cell, so the alignment is reset; otherwise right alignment
        // from an amount cell would carry over to the next text cell.
        setHorizontalAlignment(SwingConstants.LEFT);
        if (value instanceof Date) {
            // Only the date is shown; the time of day is dropped.
            shown = new SimpleDateFormat("dd.MM.yyyy").format((Date) value);
        } else if (value instanceof BigDecimal) {
            // Separators follow the default locale, e.g. 1234.5 shows as 1,234.50 in English.
            // Rounding is half-even, so 0.125 shows as 0.12.
            shown = new DecimalFormat("#,##0.00").format(value);
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
    }
}
