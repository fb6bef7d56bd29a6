/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * A range of dates, open at either end while that end is null.
 */
package com.jidesoft.combobox;

import java.text.DateFormat;
import java.util.Calendar;

public class DefaultDateModel implements DateModel {

    private Calendar minDate;
    private Calendar maxDate;
    private DateFormat dateFormat;

    public DefaultDateModel() {
    }

    public DefaultDateModel(Calendar minDate, Calendar maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    @Override
    public void setMinDate(Calendar minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
    }

    @Override
    public DateFormat getDateFormat() {
        return dateFormat;
    }

    @Override
    public void setDateFormat(DateFormat format) {
        this.dateFormat = format;
    }

    /** Compares whole days, so the minimum and maximum days themselves are valid. */
    @Override
    public boolean isValidDate(Calendar date) {
        if (date == null) {
            return true;
        }
        return (minDate == null || !dayOf(date).before(dayOf(minDate))) && (maxDate == null || !dayOf(date).after(dayOf(maxDate)));
    }

    private static Calendar dayOf(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d;
    }
}
