/*
 * Callback interface for receiving menu bar events.
 */
package com.garrevex.core;

public interface MenuBarListener {

	void menuEvent(MenuBarEvent e);

}
