/*
 * Renders workflow step records as list cells, replacing the default label text with the value of
 * getNavn; any other value keeps the default rendering.
 */
package com.garrevex.workflow.ui.renderer;

import com.garrevex.dataObjects.wf_stepObject;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows a workflow step by its name.
 */
public class Wf_stepObjectRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // Colours, border and font stay as the default renderer set them for selection and focus.
        if (value instanceof wf_stepObject) {
            label.setText(((wf_stepObject) value).getNavn());
        }

        return label;
    }
}
