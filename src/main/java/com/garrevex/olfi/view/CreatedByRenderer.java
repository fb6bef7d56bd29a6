package com.garrevex.olfi.view;

import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a user id (who created or changed something) as the user's name; an id without a name is
 * shown as it is.
 */
public class CreatedByRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // super sets the colours, font and selection look; only the text is replaced afterwards.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value != null) {
            String name = RecordNameUtil.getSelgerNavn(value.toString());
            // A null or empty name falls back to the raw id, so the id is never shown blank.
            setText(name == null || name.isEmpty() ? value.toString() : name);
        }
        return this;
    }
}
