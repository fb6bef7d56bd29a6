/*
 * Stand-in for com.standbysoft.component.date.event.DateEvent from Standbysoft's date components, which no registry serves.
 */
package com.standbysoft.component.date.event;

public class DateEvent extends java.util.EventObject {
}
