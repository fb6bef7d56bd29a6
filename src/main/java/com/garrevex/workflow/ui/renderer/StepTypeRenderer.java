/*
 * Renders step types as list cells. The default renderer first resets the label's text, colours
 * and border for the cell, then this method applies the step type's name, its help text and,
 * outside the selection, its own colours.
 */
package com.garrevex.workflow.ui.renderer;

import com.garrevex.workflow.core.step.StepType;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows a step type by its name, in its colours when not selected, with its help text as tooltip.
 */
public class StepTypeRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // The super call sets background and foreground on every call, so colours applied for one
        // step type do not carry over to the next cell painted with this shared label.
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        if (value instanceof StepType) {
            StepType stepType = (StepType) value;
            label.setText(stepType.getName());
            label.setToolTipText(stepType.getShortHelpText());
            // Selected cells keep the selection colours so the highlight stays visible; an index
            // of -1, which a combo box passes for its closed display, also keeps the default
            // colours.
            if (!isSelected && index >= 0) {
                label.setBackground(stepType.getBackgroundColor());
                label.setForeground(stepType.getForegroundColor());
            }
        }

        return label;
    }
}
