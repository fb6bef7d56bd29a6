/*
 * Formats a Calendar as day.month.year hour:minute:second text for a JIDE converter; conversion
 * runs one way only, since parsing is declined and fromString yields null.
 */
package com.garrevex.core.startup.objectconverters;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;

import java.util.Calendar;

public class CalendarDateTimeObjectConverter implements ObjectConverter {

    @Override
    public String toString(Object object, ConverterContext converterContext) {
        // Any input that is not a Calendar returns null, even though supportToString returns true
        // for every input.
        if (object instanceof Calendar) {
            Calendar cal = (Calendar) object;
            StringBuilder buf = new StringBuilder();

            // Fields are appended without zero padding and on the 24-hour clock: day 5, MONTH 2,
            // HOUR_OF_DAY 9, MINUTE 7, SECOND 3 give 5.3.<year> 9:7:3.
            buf.append(cal.get(Calendar.DAY_OF_MONTH));
            buf.append(".");
            // Calendar.MONTH is zero-based
            buf.append(cal.get(Calendar.MONTH) + 1);
            buf.append(".");
            buf.append(cal.get(Calendar.YEAR));
            buf.append(" ");
            buf.append(cal.get(Calendar.HOUR_OF_DAY));
            buf.append(":");
            buf.append(cal.get(Calendar.MINUTE));
            buf.append(":");
            buf.append(cal.get(Calendar.SECOND));

            return buf.toString();
        }
        return null;
    }

    @Override
    public boolean supportToString(Object object, ConverterContext converterContext) {
        return true;
    }

    @Override
    public Object fromString(String string, ConverterContext converterContext) {
        return null;
    }

    @Override
    public boolean supportFromString(String string, ConverterContext converterContext) {
        return false;
    }

}
