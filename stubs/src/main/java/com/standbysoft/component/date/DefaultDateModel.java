/*
 * Stand-in for com.standbysoft.component.date.DefaultDateModel from Standbysoft's date components,
 * which no registry serves. Holds one date (today's when made, or none) and tells its
 * DateListeners when it changes; getMaximumAllowed gives the calendar's largest value of a field.
 */
package com.standbysoft.component.date;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import com.standbysoft.component.date.event.DateEvent;
import com.standbysoft.component.date.event.DateListener;

public class DefaultDateModel {

    private final CopyOnWriteArrayList<DateListener> listeners = new CopyOnWriteArrayList<>();
    private Date date;

    public DefaultDateModel() {
        setDate(new Date());
    }

    public Date getDate() {
        return date == null ? null : new Date(date.getTime());
    }

    public void setDate(Date date) {
        Date old = this.date;
        this.date = date == null ? null : new Date(date.getTime());
        if (!Objects.equals(old, this.date)) {
            DateEvent e = new DateEvent(this);
            for (DateListener l : listeners) {
                l.dateChanged(e);
            }
        }
    }

    /** The largest value the Calendar field may have for the given date (today's when null). */
    public int getMaximumAllowed(int field, Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        return c.getActualMaximum(field);
    }

    public void addDateListener(DateListener l) {
        if (l != null) {
            listeners.addIfAbsent(l);
        }
    }

    public void removeDateListener(DateListener l) {
        listeners.remove(l);
    }
}
