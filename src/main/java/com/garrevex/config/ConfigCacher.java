/*
 * Wraps one cached config object together with the CMS node it was loaded from, and decides on
 * each read whether to reload it. getConfig asks needsRefresh first. For entries flagged as
 * neither machine nor user, needsRefresh queries rep_node at most once every 60 seconds for a
 * MODIFIED time newer than the node's. When one is found, the object is reloaded through
 * ConfigUtil.getClientConfig(node, class), which also stores the node's new modified time.
 */
package com.garrevex.config;

import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;

class ConfigCacher<E> {
	private E config;
	private rep_nodeObject configStore;
	private boolean machine = false;
	private boolean user = false;
	/**
	 * Starts at construction time, so the first database check can happen only a minute after the
	 * entry is cached.
	 */
	private long lastChecked = System.currentTimeMillis();

	ConfigCacher(E config, rep_nodeObject configStore) {
		this.config = config;
		this.configStore = configStore;
	}

	ConfigCacher(boolean machine, boolean user, E config, rep_nodeObject configStore) {
		this.config = config;
		this.configStore = configStore;
		this.machine = machine;
		this.user = user;
	}

	@SuppressWarnings("unchecked")
	E getConfig() {
		if (!needsRefresh()) {
			return config;
		}
		// The reload uses the runtime class of the current object, so the refreshed value keeps
		// the same type.
		setConfig((E) ConfigUtil.getClientConfig(configStore, config.getClass()));
		return config;
	}

	void setConfig(E config) {
		this.config = config;
	}

	boolean isMachine() {
		return machine;
	}

	void setMachine(boolean machine) {
		this.machine = machine;
	}

	boolean isUser() {
		return user;
	}

	void setUser(boolean user) {
		this.user = user;
	}

	// Checks at most once a minute whether the stored node has been modified since it was cached
	boolean needsRefresh() {
		// An entry flagged machine or user is never refreshed. ConfigCache creates entries only
		// with user set to true, so through that class no query runs.
		if (machine)
			return false;
		if (user)
			return false;
		// Example: for an entry cached at time t, a read at t plus 61000 ms passes this test and
		// moves lastChecked forward first, so a failing query is not retried for another minute.
		// It returns true only when a row with the same path and name has a MODIFIED later than
		// the node's timestamp.
		if (lastChecked < System.currentTimeMillis() - 60000) {
			this.lastChecked = System.currentTimeMillis();
			AlertHandler.showDebug("Config", configStore.getName() + " har ikke blitt sjekket for oppdateringer p\u00e5 60 sekund");
			jData sql = new jData();
			try {
				StringBuffer query = new StringBuffer(200);
				query.append("SELECT 1 FROM rep_node WHERE rep_node.PATH = '");
				query.append(configStore.getPath());
				query.append("' AND rep_node.NAME = '");
				query.append(configStore.getName());
				query.append("' AND rep_node.MODIFIED > '");
				query.append(configStore.getModified().toString());
				query.append("'");
				sql.query(query.toString());
				return sql.gotoFirst();
			} finally {
				sql.close();
			}
		}
		return false;
	}
}
