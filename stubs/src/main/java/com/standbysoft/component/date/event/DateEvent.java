/*
 * Stand-in for com.standbysoft.component.date.event.DateEvent from Standbysoft's date components,
 * which no registry serves. Tells that a date, or a field typed into a date editor, changed.
 */
package com.standbysoft.component.date.event;

public class DateEvent extends java.util.EventObject {

    public DateEvent(Object source) {
        super(source);
    }
}
