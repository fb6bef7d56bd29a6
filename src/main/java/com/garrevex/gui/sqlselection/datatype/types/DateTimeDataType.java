/*
 * Converts datetime columns to and from Timestamp using a fourteen-digit text form, and builds a
 * date picker bound to a value holder that reports edits to a listener. Like the date type,
 * fromSql strips quotes and toSql writes bare digits.
 */
package com.garrevex.gui.sqlselection.datatype.types;

import com.jgoodies.binding.value.ValueHolder;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.sqlselection.SelectionHelper;
import com.garrevex.gui.sqlselection.datatype.SelectionDataType;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class DateTimeDataType implements SelectionDataType<Timestamp> {

    /**
     * Fourteen digits: year, month, day, 24-hour hour, minute and second.
     */
    private static final String DATE_FORMAT = "yyyyMMddHHmmss";

    private static class SingletonHolder {

        private static final DateTimeDataType INSTANCE = new DateTimeDataType();
    }

    public static DateTimeDataType getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DateTimeDataType() {
    }

    @Override
    public Timestamp fromSql(String sqlValue) {
        // Null, empty and the literal text "null" become null without parsing.
        if (sqlValue == null || sqlValue.isEmpty() || "null".equals(sqlValue)) {
            return null;
        } else {
            try {
                // A fresh formatter is used per call, and a ParseException is wrapped in an
                // unchecked RuntimeException.
                return new Timestamp(new SimpleDateFormat(DATE_FORMAT).parse(SelectionHelper.removeQuotes(sqlValue)).getTime());
            } catch (ParseException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    @Override
    public String toSql(Timestamp value) {
        if (value == null) {
            return null;
        } else {
            return new SimpleDateFormat(DATE_FORMAT).format(value);
        }
    }

    @Override
    public Timestamp getDefaultValue() {
        // With a null default, isNonValue in SelectionService does not treat any set time as
        // empty.
        return null;
    }

    @Override
    public boolean isType(String tableName, String fieldName, String type, boolean nullable, String keys,
            String defaultValue, String extra) {
        // Only an exact "datetime" matches, so a "timestamp" column is not claimed here.
        return type.toLowerCase().equals("datetime");
    }

    @Override
    public String getId() {
        return "DateTime";
    }

    @Override
    public Component createEditor(Timestamp currentValue, ValueChangeEvent<Timestamp> listener) {
        // The epoch Timestamp is only the holder's initial value and is replaced at once by
        // currentValue.
        final ValueHolder valueHolder = new ValueHolder(new Timestamp(0));
        valueHolder.setValue(currentValue);
        JDatePicker createComboTimeStampField = CustomComponentFactory.createComboTimeStampField(valueHolder);

        // The listener is added after setValue, so only later edits are reported, with the event's
        // new value.
        valueHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                listener.valueChanged((Timestamp) evt.getNewValue());
            }
        });

        // This cast expects the picker's first child to be a JComboBox whose editor is a
        // JTextField; any other layout throws ClassCastException.
        JTextField editorField = (JTextField) ((JComboBox) createComboTimeStampField.getComponent(0)).getEditor().getEditorComponent();
        editorField.setColumns(15);

        return createComboTimeStampField;
    }
}
