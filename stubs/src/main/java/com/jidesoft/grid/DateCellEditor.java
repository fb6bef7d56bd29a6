/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Edits a date cell in a date combo box; the cell may hold a Date (or a subclass) or a Calendar.
 */
package com.jidesoft.grid;

import com.jidesoft.combobox.DateExComboBox;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class DateCellEditor extends AbstractCellEditor implements TableCellEditor {

    public static final EditorContext DATETIME_CONTEXT = new EditorContext("DateTime");

    private DateExComboBox comboBox;
    private Class<?> type = Date.class;

    /** The combo box the editor shows; a subclass can set its format. */
    protected DateExComboBox createDateComboBox() {
        return new DateExComboBox();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
        if (comboBox == null) {
            comboBox = createDateComboBox();
            comboBox.addActionListener(e -> {
                if (comboBox.isShowing() && !comboBox.isPopupVisible()) {
                    stopCellEditing();
                }
            });
        }
        type = value != null ? value.getClass() : table.getColumnClass(column);
        if (value instanceof Calendar) {
            comboBox.setCalendar((Calendar) value);
        } else {
            comboBox.setDate(value instanceof Date ? (Date) value : null);
        }
        return comboBox;
    }

    /** The chosen date, of the class the cell held. */
    @Override
    public Object getCellEditorValue() {
        Date date = comboBox == null ? null : comboBox.getDate();
        if (date == null) {
            return null;
        }
        if (Calendar.class.isAssignableFrom(type)) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return c;
        }
        if (type == java.sql.Date.class) {
            return new java.sql.Date(date.getTime());
        }
        if (type == java.sql.Timestamp.class) {
            return new java.sql.Timestamp(date.getTime());
        }
        return date;
    }
}
