package com.garrevex.olfi.modules.ordre.packaging.ui;

import com.garrevex.dataObjects.frakt_ssccObject;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a package (frakt_sscc) in a list by its description and SSCC number.
 */
public class FraktSSCRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Object text = value;
        if (value instanceof frakt_ssccObject) {
            frakt_ssccObject container = (frakt_ssccObject) value;
            text = container.getBeskrivelse() + " (" + container.getSscc() + ")";
        }
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
