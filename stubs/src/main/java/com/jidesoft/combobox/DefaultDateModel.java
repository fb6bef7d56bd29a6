/*
 * Stand-in for com.jidesoft.combobox.DefaultDateModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public class DefaultDateModel implements DateModel {
}
