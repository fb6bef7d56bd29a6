/*
 * Stand-in for com.standbysoft.component.date.DefaultDateModel from Standbysoft's date components, which no registry serves.
 */
package com.standbysoft.component.date;

public class DefaultDateModel {
}
