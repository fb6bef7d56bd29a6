/*
 * Callback contract for database pool events, plus the class filter that the handler checks before
 * calling back.
 */
package com.garrevex.systemevents.jdata;

import java.util.EventListener;

public interface DbPoolEventInterface extends EventListener {
	public void dbPoolEventOccurred(DbPoolEvent evt);

	public Class getListenerClass();
}
