package com.garrevex.gui.components.idnamecombotable;

import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.gui.constants.ColorConstants;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for å vise Klienter, produkt osv. på en fornuftig måte i tabeller.
 *
 */
public class IDNameRowRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        JLabel label = (JLabel) super.getTableCellRendererComponent(table,
                value, isSelected, hasFocus, row, column);

        // Puts the text left of the icon; BigDecimal values move it to the right below.
        label.setHorizontalTextPosition(SwingConstants.LEFT);

        // Setter fargen til referanse fargen
        label.setForeground(ColorConstants.TEXT_COLOR);
        // Resetter ikonet da dette like gjerne er satt på forige object i listen han begynne å tegne ifra
        label.setIcon(null);

        // Setter bagrunns farge for øvrig allltid til standarden
        if (!isSelected && !hasFocus) {
            // Odd rows get the alternate background to stripe the table.
            if (row % 2 == 1) {
                label.setBackground(ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR);
            } else {
                label.setBackground(ColorConstants.TABLE_BACKGROUND_COLOR);
            }
        }

        if (value instanceof Date) {
            label.setText(DateUtil.formatDate((Date) value));
        } else if (value instanceof BigDecimal) {
            label.setText(NumberUtil.NUMBER_FORMAT.format((BigDecimal) value));
            label.setHorizontalTextPosition(SwingConstants.RIGHT);
            if (NumberUtil.isNegative((BigDecimal) value)) {
                // Negative amounts use a separate text colour.
                label.setForeground(ColorConstants.NUMBER_MINUS_COLOR);
            }
        } else if (value instanceof IdNameRow) {
            // IdNameRow cells show only the row's icon, no text.
            label.setText("");
            label.setIcon(((IdNameRow) value).getIcon());
        }

        return label;
    }
}
