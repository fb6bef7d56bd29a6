/*
 * Stand-in for com.standbysoft.component.date.swing.binding.DateEditComponentAdapter from Standbysoft's date components, which no registry serves.
 */
package com.standbysoft.component.date.swing.binding;

public class DateEditComponentAdapter extends com.standbysoft.component.date.DefaultDateModel {
}
