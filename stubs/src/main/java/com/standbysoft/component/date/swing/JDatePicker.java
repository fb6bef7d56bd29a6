/*
 * Stand-in for com.standbysoft.component.date.swing.JDatePicker from Standbysoft's date
 * components, which no registry serves. A JDateEditComponent whose date is the selected date;
 * JDatePicker(true) allows no date (blank text or the calendar's "none" button). Starts with
 * today's date. createTableCellEditor makes a table cell editor of a picker.
 */
package com.standbysoft.component.date.swing;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import com.standbysoft.component.date.event.DateEvent;
import com.standbysoft.component.date.event.DateListener;

public class JDatePicker extends JDateEditComponent {

    private boolean autoValidate = true;

    public JDatePicker() {
        this(false);
    }

    public JDatePicker(boolean emptySelectionAllowed) {
        super();
        setEmptySelectionAllowed(emptySelectionAllowed);
    }

    public Date getSelectedDate() {
        return getDateModel().getDate();
    }

    /** Sets the date; null clears it when empty selection is allowed and is ignored otherwise. */
    public void setSelectedDate(Date date) {
        if (date != null || isEmptySelectionAllowed()) {
            getDateModel().setDate(date);
        }
    }

    @Override
    public void setDateFormat(SimpleDateFormat format) {
        super.setDateFormat(format);
    }

    /** The text shown when there is no date. */
    public void setEmptySelectionText(String text) {
        super.setEmptySelectionText(text);
    }

    public boolean isEmptySelectionAllowed() {
        return super.isEmptySelectionAllowed();
    }

    public void setEmptySelectionAllowed(boolean allowed) {
        super.setEmptySelectionAllowed(allowed);
    }

    /** With auto validation (the default) text that is not a date is replaced by the date on commit; without it the text is left for the user to correct. */
    public void setAutoValidate(boolean autoValidate) {
        this.autoValidate = autoValidate;
    }

    @Override
    boolean revertsInvalidText() {
        return autoValidate;
    }

    /**
     * A cell editor that edits a table's date cells with the picker: editing starts from the
     * cell's date and stops when a date is picked or Enter is pressed; the value is of the same
     * date class as the cell's (java.util.Date, java.sql.Date or Timestamp).
     */
    public static TableCellEditor createTableCellEditor(JDatePicker picker) {
        return new DatePickerCellEditor(picker);
    }

    private static final class DatePickerCellEditor extends AbstractCellEditor implements TableCellEditor {

        private final JDatePicker picker;
        private Class<?> valueClass = Date.class;
        private boolean loading;

        DatePickerCellEditor(JDatePicker picker) {
            this.picker = picker;
            picker.addDateListener(new DateListener() {
                @Override
                public void dateFieldChanged(DateEvent e) {
                }

                @Override
                public void dateFieldCleared(DateEvent e) {
                }

                @Override
                public void dateChanged(DateEvent e) {
                    if (!loading) {
                        stopCellEditing();
                    }
                }
            });
            picker.getTextField().addActionListener(e -> {
                if (!loading) {
                    stopCellEditing();
                }
            });
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            loading = true;
            try {
                valueClass = value instanceof Date ? value.getClass() : Date.class;
                boolean allowed = picker.isEmptySelectionAllowed();
                picker.setEmptySelectionAllowed(true);
                picker.setSelectedDate(value instanceof Date ? (Date) value : null);
                picker.setEmptySelectionAllowed(allowed);
            } finally {
                loading = false;
            }
            return picker;
        }

        @Override
        public Object getCellEditorValue() {
            Date d = picker.getSelectedDate();
            if (d == null) {
                return null;
            }
            if (valueClass == java.sql.Date.class) {
                return new java.sql.Date(d.getTime());
            }
            if (valueClass == java.sql.Timestamp.class) {
                return new java.sql.Timestamp(d.getTime());
            }
            return d;
        }

        @Override
        public boolean isCellEditable(EventObject e) {
            return !(e instanceof java.awt.event.MouseEvent) || ((java.awt.event.MouseEvent) e).getClickCount() >= 2;
        }

        @Override
        public boolean stopCellEditing() {
            loading = true;
            try {
                picker.commitEdit();
            } finally {
                loading = false;
            }
            return super.stopCellEditing();
        }
    }
}
