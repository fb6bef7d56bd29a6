/*
 * Static, application-wide registry of menu bar listeners. fireMenuBarEvent calls each one in
 * insertion order. The copy-on-write list lets listeners add or remove themselves during dispatch,
 * and duplicates are kept and called once per entry.
 */
package com.garrevex.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenubarListenerHandler {

	private static final List<MenuBarListener> menubarListeners = new CopyOnWriteArrayList<MenuBarListener>();

	public static boolean addMenubarListener(MenuBarListener l) {
		return menubarListeners.add(l);
	}

	public static boolean removeMenubarListener(Object l) {
		return menubarListeners.remove(l);
	}

	public static void fireMenuBarEvent(MenuBarEvent e) {
		for (MenuBarListener l : menubarListeners)
			l.menuEvent(e);
	}
}
