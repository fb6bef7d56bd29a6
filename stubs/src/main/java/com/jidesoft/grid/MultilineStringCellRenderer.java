/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Shows a text cell over several lines.
 */
package com.jidesoft.grid;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

public class MultilineStringCellRenderer extends JTextArea implements TableCellRenderer {

    public MultilineStringCellRenderer() {
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
        setText(value == null ? "" : value.toString());
        setFont(table.getFont());
        setBackground(selected ? table.getSelectionBackground() : table.getBackground());
        setForeground(selected ? table.getSelectionForeground() : table.getForeground());
        return this;
    }
}
