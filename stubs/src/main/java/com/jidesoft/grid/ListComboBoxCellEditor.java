/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Edits a cell by choosing one of a list of values in a combo box.
 */
package com.jidesoft.grid;

import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.ListExComboBox;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ListComboBoxCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final ComboBoxModel<Object> model;
    private ExComboBox comboBox;

    public ListComboBoxCellEditor(Object[] values) {
        this.model = new DefaultComboBoxModel<>(values);
    }

    /** The combo box the editor shows. */
    public ExComboBox createExComboBox() {
        return createListComboBox(model, Object.class);
    }

    protected ListExComboBox createListComboBox(ComboBoxModel model, Class<?> type) {
        return new ListExComboBox(model);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
        if (comboBox == null) {
            comboBox = createExComboBox();
            comboBox.addActionListener(e -> {
                if (comboBox.isShowing() && !comboBox.isPopupVisible()) {
                    stopCellEditing();
                }
            });
        }
        comboBox.setSelectedItem(value);
        return comboBox;
    }

    @Override
    public Object getCellEditorValue() {
        return comboBox == null ? null : comboBox.getSelectedItem();
    }
}
