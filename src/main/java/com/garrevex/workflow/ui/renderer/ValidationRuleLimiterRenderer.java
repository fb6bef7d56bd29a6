/*
 * Renders rule limiters as list cells with their name and icon, after the default renderer has
 * prepared the label; values of other types keep the default rendering.
 */
package com.garrevex.workflow.ui.renderer;

import com.garrevex.workflow.core.rule.ValidationRuleLimiter;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows a rule limiter by its name and icon.
 */
public class ValidationRuleLimiterRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // For any value that is not an Icon the super call clears the label's icon, so the limiter
        // icon set below does not stay on the next cell painted with this shared label.
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        if (value instanceof ValidationRuleLimiter) {
            ValidationRuleLimiter limiter = (ValidationRuleLimiter) value;
            label.setText(limiter.getName());
            label.setIcon(limiter.getIcon());
        }

        return label;
    }
}
