/*
 * Delivers DbPoolEvent instances to registered listeners, but only to those whose getListenerClass
 * equals the runtime class of the event's source.
 */
package com.garrevex.systemevents.jdata;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.tool.WeakEventListenerList;

public class DbPoolEventHandler {
	protected WeakEventListenerList listenerList = new WeakEventListenerList();

	public void addDbPoolEventListener(DbPoolEventInterface listener) {
		listenerList.addListener(DbPoolEventInterface.class, listener);
	}
	public void removeDbPoolEventListener(DbPoolEventInterface listener) {
		listenerList.removeListener(DbPoolEventInterface.class, listener);
	}

	public void fireDbPoolEvent(DbPoolEvent evt) {
		// In a server process nothing is delivered at all.
		if (!Workbench.isServer()) {

			Object[] listeners = listenerList.getListeners(DbPoolEventInterface.class);

			for (int i = 0; i < listeners.length; i++) {
				// The match uses equals on Class objects, so a listener whose class is a
				// superclass of the source's class does not receive the event.
				if (((DbPoolEventInterface) listeners[i]).getListenerClass().equals(evt.getSource().getClass())) {
					((DbPoolEventInterface) listeners[i]).dbPoolEventOccurred(evt);

				}
			}
		}
	}
}
