/*
 * Stand-in for com.jidesoft.alert.Alert from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.alert;

public class Alert extends com.jidesoft.popup.JidePopup {
}
