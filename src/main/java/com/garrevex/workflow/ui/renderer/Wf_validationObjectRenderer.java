/*
 * Renders validation rule heads as list cells by putting the rule's name on the default label;
 * values of any other type keep their toString text.
 */
package com.garrevex.workflow.ui.renderer;

import com.garrevex.dataObjects.wf_rule_headObject;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows a validation rule head by its name.
 */
public class Wf_validationObjectRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // Only the text is replaced, so selection colours and focus border come unchanged from the
        // super call.
        if (value instanceof wf_rule_headObject) {
            label.setText(((wf_rule_headObject) value).getName());
        }

        return label;
    }
}
