/*
 * Describes one table column: the node property read by reflection, the header text, an optional
 * cell renderer (null keeps the default) and the preferred width applied by setCustomLook.
 */
package com.garrevex.olfi.tool.cmstreetable;

import javax.swing.table.TableCellRenderer;

public class FieldType {

    private final String        fieldName;
    private final String        displayName;
    private final TableCellRenderer renderer;
    private final int           prefferedSize;

    public FieldType(String fieldName, String displayName, TableCellRenderer renderer, int prefferedSize) {
        this.fieldName = fieldName;
        this.displayName = displayName;
        this.renderer = renderer;
        this.prefferedSize = prefferedSize;
    }

    public FieldType(String fieldName, String displayName, int prefferedSize) {
        this(fieldName, displayName, null, prefferedSize);
    }

    public TableCellRenderer getRenderer() {
        return renderer;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getPrefferedSize() {
        return prefferedSize;
    }
}
