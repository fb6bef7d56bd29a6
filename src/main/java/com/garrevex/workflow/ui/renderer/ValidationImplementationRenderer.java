/*
 * Renders rule operations as list cells by replacing the default label text with the operation's
 * name; selection colours, border and any non-operation value are left to the default renderer.
 */
package com.garrevex.workflow.ui.renderer;

import com.garrevex.workflow.core.rule.implementations.Operation;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows a rule operation by its name.
 */
public class ValidationImplementationRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // The name replaces the toString text the super call put on the label.
        if (value instanceof Operation) {
            label.setText(((Operation) value).getName());
        }

        return label;
    }
}
