/*
 * Adds unit suffixes to the price columns of the price-change table. After the base ZTableRenderer
 * builds the cell, BigDecimal values in columns 4 and 5 are right-aligned with " NOK" appended,
 * and column 6 is right-aligned with " %" appended.
 */
package com.garrevex.olfi.modules.varer.pricechanges;

import com.garrevex.gui.components.renderers.tablecellrenderer.ZTableRenderer;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JTable;

public class PriceChangeDataRenderer extends ZTableRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Only BigDecimal values get a suffix, so null prices and every other type keep the base
        // rendering unchanged; the casts rely on the base component being a JLabel.
        if (value instanceof BigDecimal) {
            switch (column) {
                // Text already formatted by the base renderer, such as "10.00", becomes "10.00
                // NOK"; column is the view index JTable passes in.
                case 4:
                case 5:
                    ((JLabel) comp).setHorizontalAlignment(JLabel.RIGHT);
                    ((JLabel) comp).setText(((JLabel) comp).getText() + " NOK");
                    break;
                case 6:
                    ((JLabel) comp).setHorizontalAlignment(JLabel.RIGHT);
                    ((JLabel) comp).setText(((JLabel) comp).getText() + " %");
                    break;
                default:
            }
        }
        return comp;
    }
}
