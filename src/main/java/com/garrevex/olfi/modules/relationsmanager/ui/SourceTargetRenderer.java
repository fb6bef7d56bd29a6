/*
 * Draws list cells for Target and Source values with the entry's icon, an "id - name" label and
 * the description as tooltip. Any other value keeps the plain label from DefaultListCellRenderer.
 */
package com.garrevex.olfi.modules.relationsmanager.ui;

import com.garrevex.olfi.modules.relationsmanager.Source;
import com.garrevex.olfi.modules.relationsmanager.Target;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class SourceTargetRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Starting from the superclass label keeps its selection colours and focus border, so only
        // the icon, text and tooltip are overridden below.
        JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof Target){
            Target t = (Target)value;
            label.setIcon(t.getIcon());
            // A Target's name is always concatenated, so a null name is shown as "id - null".
            label.setText(t.getId() + " - " + t.getName());
            label.setToolTipText(t.getDescription());
        }
        else if (value instanceof Source){
            Source s = (Source)value;
            label.setIcon(s.getIcon());
            // A Source with a null or empty name shows only its id, for example id "A1" with name
            // "" shows "A1" instead of "A1 - ".
            if (s.getName() != null && !s.getName().isEmpty()){
                label.setText(s.getId() + " - " + s.getName());
            }
            else {
                label.setText(s.getId());
            }
            label.setToolTipText(s.getDescription());
        }
        return label;
    }
}
