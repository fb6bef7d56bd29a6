/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Gives the rows of a table backgrounds in turn from a list of colours.
 */
package com.jidesoft.grid;

import java.awt.Color;

import javax.swing.JTable;

public class RowStripeTableStyleProvider implements TableStyleProvider {

    private final Color[] colors;

    public RowStripeTableStyleProvider(Color[] colors) {
        this.colors = colors.clone();
    }

    @Override
    public CellStyle getCellStyleAt(JTable table, int rowIndex, int columnIndex) {
        if (colors.length == 0) {
            return null;
        }
        CellStyle style = new CellStyle();
        style.setBackground(colors[rowIndex % colors.length]);
        return style;
    }
}
