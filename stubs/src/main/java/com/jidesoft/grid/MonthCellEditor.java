/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Edits the month of a Calendar cell in a month combo box.
 */
package com.jidesoft.grid;

import com.jidesoft.combobox.MonthComboBox;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class MonthCellEditor extends AbstractCellEditor implements TableCellEditor {

    public static final EditorContext CONTEXT = new EditorContext("Month");

    private final MonthComboBox comboBox = new MonthComboBox();

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
        comboBox.setDate(value instanceof Calendar ? ((Calendar) value).getTime() : value instanceof Date ? (Date) value : null);
        return comboBox;
    }

    @Override
    public Object getCellEditorValue() {
        Date date = comboBox.getDate();
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }
}
