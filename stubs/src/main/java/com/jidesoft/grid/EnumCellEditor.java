/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Edits a cell with a combo box of the values an enum converter knows, shown by their names.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.EnumConverter;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class EnumCellEditor extends DefaultCellEditor {

    public EnumCellEditor(final EnumConverter converter) {
        super(new JComboBox<>(converter.getObjects()));
        ((JComboBox<?>) getComponent()).setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                return super.getListCellRendererComponent(list, converter.toString(value, null), index, selected, focus);
            }
        });
    }
}
