/*
 * Receives the command name from a clicked TopMenu button, or the name of a TopMenuCombo after a
 * selection.
 */
package com.garrevex.olfi.view.forms;

public interface TopMenuListener {
	
	public void menuAction(String command);

}
