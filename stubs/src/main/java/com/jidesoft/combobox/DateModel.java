/*
 * Stand-in for com.jidesoft.combobox.DateModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public interface DateModel {
}
