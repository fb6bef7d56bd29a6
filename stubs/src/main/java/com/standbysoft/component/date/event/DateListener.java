/*
 * Stand-in for com.standbysoft.component.date.event.DateListener from Standbysoft's date components, which no registry serves.
 */
package com.standbysoft.component.date.event;

public interface DateListener extends java.util.EventListener {
}
