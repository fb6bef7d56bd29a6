/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Shows a cell by the name its enum converter gives the value.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.EnumConverter;

import javax.swing.table.DefaultTableCellRenderer;

public class EnumCellRenderer extends DefaultTableCellRenderer {

    private final EnumConverter converter;

    public EnumCellRenderer(EnumConverter converter) {
        this.converter = converter;
    }

    /** The context to register the renderer under: the converter's name. */
    public EditorContext getContext() {
        return new EditorContext(converter.getName());
    }

    @Override
    protected void setValue(Object value) {
        setText(value == null ? "" : converter.toString(value, null));
    }
}
