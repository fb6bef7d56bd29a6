/*
 * Converts sql date columns to and from java.sql.Date using an eight-digit year, month, day text
 * form, and builds a date selector whose changes are reported to a listener. fromSql strips quotes
 * before parsing while toSql writes bare digits, so a value written by toSql can be read back by
 * fromSql.
 */
package com.garrevex.gui.sqlselection.datatype.types;

import com.standbysoft.component.date.event.DateEvent;
import com.standbysoft.component.date.event.DateListener;
import com.garrevex.gui.components.remembering.RememberingDateSelector;
import com.garrevex.gui.sqlselection.SelectionHelper;
import com.garrevex.gui.sqlselection.datatype.SelectionDataType;

import java.awt.Component;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateDataType implements SelectionDataType<Date> {

    /**
     * Eight digits: four for the year, then two each for the month and the day.
     */
    private static final String DATE_FORMAT = "yyyyMMdd";

    private static class SingletonHolder {

        private static final DateDataType INSTANCE = new DateDataType();
    }

    public static DateDataType getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DateDataType() {
    }

    @Override
    public Date fromSql(String sqlValue) {
        // Null, empty and the literal text "null" become null before any parsing is tried.
        if (sqlValue == null || sqlValue.isEmpty() || "null".equals(sqlValue)) {
            return null;
        } else {
            try {
                // A new SimpleDateFormat is made on each call because that class is not
                // thread-safe. A parse failure is rethrown as an unchecked RuntimeException, and
                // the parsed milliseconds become a java.sql.Date.
                return new Date(new SimpleDateFormat(DATE_FORMAT).parse(SelectionHelper.removeQuotes(sqlValue)).getTime());
            } catch (ParseException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    @Override
    public String toSql(Date value) {
        if (value == null) {
            return null;
        } else {
            // Returns bare digits without quotes; a null date gives null.
            return new SimpleDateFormat(DATE_FORMAT).format(value);
        }
    }

    @Override
    public Date getDefaultValue() {
        // With a null default, SelectionService.isNonValue treats only null, empty text, or text
        // that prints as empty as having no value.
        return null;
    }

    @Override
    public boolean isType(String tableName, String fieldName, String type, boolean nullable, String keys,
            String defaultValue, String extra) {
        // An exact match, unlike the prefix tests of other types, so "datetime" is not claimed
        // here.
        return type.toLowerCase().equals("date");
    }

    @Override
    public String getId() {
        return "Date";
    }

    @Override
    public Component createEditor(Date currentValue, ValueChangeEvent<Date> listener) {
        final RememberingDateSelector rememberingDateSelector = new RememberingDateSelector();
        rememberingDateSelector.setSelectedDate(currentValue);
        // All three date events go through updateDate, so a cleared field reports null and any
        // other change reports the selected day.
        rememberingDateSelector.addDateListener(new DateListener() {
            @Override
            public void dateFieldChanged(DateEvent de) {
                updateDate(de);
            }

            @Override
            public void dateFieldCleared(DateEvent de) {
                updateDate(de);
            }

            @Override
            public void dateChanged(DateEvent de) {
                updateDate(de);
            }

            private void updateDate(DateEvent de) {
                java.util.Date selectedDate = rememberingDateSelector.getSelectedDate();

                if (selectedDate != null) {
                    // The selector returns java.util.Date, so it is converted to java.sql.Date by
                    // its milliseconds.
                    listener.valueChanged(new Date(selectedDate.getTime()));
                } else {
                    listener.valueChanged(null);
                }
            }
        });

        rememberingDateSelector.getEditingField().setColumns(10);

        return rememberingDateSelector;
    }
}
