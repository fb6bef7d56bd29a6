/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Shows numbers right-aligned, formatted by the number converter of the cell's class.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.ObjectConverterManager;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class NumberCellRenderer extends DefaultTableCellRenderer {

    public NumberCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        setText(value == null ? "" : ObjectConverterManager.toString(value, value.getClass()));
    }
}
