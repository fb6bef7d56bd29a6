package com.garrevex.olfi.modules.varer.unit;

import com.garrevex.dataObjects.unitObject;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows a unit in a combo or list by its Norwegian name, with the unit id after it.
 */
public class UnitRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // super sets the selection colours and a default text first. Only unitObject values get
        // their text replaced; anything else, null included, keeps the default.
        JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof unitObject) {
            unitObject unit = (unitObject) value;
            // For example, name "Meter" and id "M" show as "Meter (M)".
            l.setText(unit.getNoname() + " (" + unit.getUnitid() + ")");
        }
        return l;
    }
}
