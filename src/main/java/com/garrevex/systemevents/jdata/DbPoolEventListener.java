/*
 * Listener bound to one jData object that subscribes to pool events whose source has that object's
 * class.
 */
package com.garrevex.systemevents.jdata;

import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.jData;

public class DbPoolEventListener implements DbPoolEventInterface {

	private jData jdata = null;

	public DbPoolEventListener(jData jdata) {
		this.jdata = jdata;
	}

	@Override
	public Class getListenerClass() {
		// This is the runtime class of jdata, so the handler routes to this listener the events of
		// every source of the same concrete class, not just this one.
		return jdata.getClass();
	}

	@Override
	public void dbPoolEventOccurred(DbPoolEvent evt) {
		if (!evt.getSource().equals(jdata) && ((ObjectDataKey) jdata).getDbkey() != null) {
			// no action taken for events from other sources yet
		}

	}

}
