/*
 * Singleton cache of the distinct label names in all registers. It is filled lazily from
 * LabelService.getAllLabels on the first listLabels or addNewLabel call. LabelService.addLabel
 * feeds new names in through addNewLabel. Each login clears the cache so that the next read
 * reloads it.
 */
package com.garrevex.olfi.modules.label;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LabelCache implements LogListener {

	/**
	 * The set also serves as the lock around the lazy initialisation.
	 */
	public final Set<String> labels = new HashSet<String>();
	public final static LabelCache instance = new LabelCache();
	private boolean inited = false;

	private LabelCache() {
		// Registering in the constructor makes the eagerly created instance react to logins from
		// class load on.
		LogEventHandler.getInstance().addLogListener(this);
	}

	/**
	 * Liste utenover ikke endre på..
	 */
	public Set<String> listLabels() {
		synchronized (labels) {
			if (!inited) {
				initCache();
			}
		}
		// The view is read-only but live, so later additions and the clear on login show through
		// it.
		return Collections.unmodifiableSet(labels);
	}

	@Override
	public void loggedIn(LogEvent event) {
		// Resetting the flag makes the next read reload the names for the new session.
		labels.clear();
		inited = false;//clear og waite for init
	}

	@Override
	public void loggedOff(LogEvent event) {
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
	}

	@Override
	public void logOffStarted(LogEvent event) {
	}

	void addNewLabel(String labelName) {
		synchronized (labels) {
			if (!inited) {
				initCache();
			}
		}
		// The database names are loaded first if needed. A name already present is ignored by the
		// set.
		labels.add(labelName);
	}

	private void initCache() {
		labels.addAll(LabelService.getAllLabels());
		inited = true;
	}
}
