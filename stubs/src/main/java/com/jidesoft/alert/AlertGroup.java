/*
 * Stand-in for com.jidesoft.alert.AlertGroup from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.alert;

public class AlertGroup {
}
