/*
 * Stand-in for com.jidesoft.combobox.DateChooserPanel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public class DateChooserPanel extends PopupPanel {
}
