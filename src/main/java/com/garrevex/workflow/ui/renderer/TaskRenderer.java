/*
 * Renders workflow tasks as list cells, replacing the default label's text with the task name and
 * adding its description as tooltip; any other value keeps the default rendering.
 */
package com.garrevex.workflow.ui.renderer;

import com.garrevex.workflow.core.task.Task;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows a workflow task by its name, with its description as tooltip.
 */
public class TaskRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // Non-task values, null included, fail this check and keep the default label.
        if (value instanceof Task) {
            Task task = (Task) value;
            label.setText(task.getName());
            label.setToolTipText(task.getDescription());
        }

        return label;
    }
}
