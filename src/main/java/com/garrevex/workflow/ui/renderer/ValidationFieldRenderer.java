/*
 * Renders step fields as list cells with the display name as text and the field name as tooltip,
 * on top of the label the default renderer prepared; other values keep the default rendering.
 */
package com.garrevex.workflow.ui.renderer;

import com.garrevex.workflow.core.rule.StepField;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows a step field by its display name, with the field name as tooltip.
 */
public class ValidationFieldRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // A null entry fails this check and keeps the default label, so an empty selection still
        // renders.
        if (value instanceof StepField) {
            StepField field = (StepField) value;
            label.setText(field.getDisplayName());
            label.setToolTipText(field.getFieldName());
        }

        return label;
    }
}
