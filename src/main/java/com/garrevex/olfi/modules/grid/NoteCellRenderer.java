package com.garrevex.olfi.modules.grid;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Viser et ikon i celler for notater når raden har notater (verdien er et tall over 0), og en tom
 * celle ellers.
 */
public class NoteCellRenderer extends DefaultGarrevexRenderer {

    private final Icon icon;

    public NoteCellRenderer(Icon icon) {
        this.icon = icon;
        setHorizontalAlignment(CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Clears the number the superclass put in, so only the icon is ever shown.
        label.setText("");
        // Anything but a Number, null included, gets no icon. intValue truncates, so 0.7 counts as
        // 0 and shows nothing.
        label.setIcon(value instanceof Number && ((Number) value).intValue() > 0 ? icon : null);
        return label;
    }
}
