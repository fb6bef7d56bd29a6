package com.garrevex.olfi.modules.project.structure.ui;

import com.garrevex.dataObjects.rep_nodeObject;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows a project structure template (its repository node) by its description, the template's
 * name; other entries, such as "Ingen mal", as text.
 */
public class TemplateListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The default renderer sets colours, focus border and text; for a repository node only the
        // text is replaced.
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof rep_nodeObject) {
            label.setText(((rep_nodeObject) value).getDescription());
        }
        return label;
    }
}
