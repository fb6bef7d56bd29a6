/*
 * Process-wide dispatcher that tells registered BackupListener objects when a backup is being
 * created or restored. Each fire method comes in two forms. The no-argument form stamps a new
 * BackupEvent with the current time and delegates to the form that takes an event, which calls the
 * matching listener method in registration order. Finishing a restore also fires log-off and, when
 * a user is logged in, login events through LogEventHandler.
 */
package com.garrevex.systemevents.backup;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class BackupEventHandler {

	/**
	 * Created eagerly when the class loads; getInstance returns this same object.
	 */
	public static BackupEventHandler instance = new BackupEventHandler();
	
	/**
	 * This is a plain ArrayList, so a listener added twice is notified twice and remove drops only
	 * one occurrence. Listeners must not add or remove themselves while a fire method runs,
	 * because the iterator would then throw ConcurrentModificationException.
	 */
	private List<BackupListener> listeners = new ArrayList<BackupListener>();

	private BackupEventHandler() {
	}

	public static BackupEventHandler getInstance() {
		return instance;
	}
	
	public boolean removeBackupListener(BackupListener object) {
		return listeners.remove(object);
	}
	public boolean addBackupListener(BackupListener o) {
		return listeners.add(o);
	}
	
	public void fireRestoreBackupStarted() {
		BackupEvent logEvent = new BackupEvent();
		fireRestoreBackupStarted(logEvent);
	}

	
	public void fireRestoreBackupStarted(BackupEvent logEvent) {
		Iterator<BackupListener> iterator = listeners.iterator();
 		while (iterator.hasNext()) {
 			BackupListener bl = iterator.next();
 			bl.restoreBackupStarted(logEvent);
 		}
	}

	/**
	 * The order of steps matters. Backup listeners hear about the finished restore first.
	 * LogEventHandler then announces that log-off has started and a global "Logoffstarded" event
	 * is sent, and only after that is the login sequence replayed.
	 */
	public void fireRestoreBackupFinished() {
		BackupEvent logEvent = new BackupEvent();
	    fireRestoreBackupFinished(logEvent);
	    
	    LogEventHandler.instance.fireLogOffStarted();
		GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("Logoffstarded", "BackupEventHandler", null));

		LogEvent logEvent1 = new LogEvent();
		logEvent1.setUser(Workbench.getUser());
		logEvent1.setEventTime(new Date());
		// With a logged-in user, one event carrying the current user and time goes through
		// logged-off, login-started and logged-in, in that order. Without one, only the log-off
		// start announcements above are fired.
		if (SystemProperties.isLoggedIn()) {
			LogEventHandler.instance.fireLoggedOff(logEvent1);
			LogEventHandler.instance.fireLogInStarted(logEvent1, null);
			LogEventHandler.instance.fireLoggedIn(logEvent1);
		}
	}
	public void fireRestoreBackupFinished(BackupEvent logEvent) {
		Iterator<BackupListener> iterator = listeners.iterator();
 		while (iterator.hasNext()) {
 			BackupListener bl = iterator.next();
 			bl.restoreBackupFinished(logEvent);
 		}
	}
	
	public void fireCreateBackupStarted() {
		BackupEvent logEvent = new BackupEvent();
		fireCreateBackupStarted(logEvent);
	}

	
	public void fireCreateBackupStarted(BackupEvent logEvent) {
		Iterator<BackupListener> iterator = listeners.iterator();
 		while (iterator.hasNext()) {
 			BackupListener bl = iterator.next();
 			bl.createBackupStarted(logEvent);
 		}
	}

	public void fireCreateBackupFinished() {
		BackupEvent logEvent = new BackupEvent();
	    fireCreateBackupFinished(logEvent);
	}
	public void fireCreateBackupFinished(BackupEvent logEvent) {
		Iterator<BackupListener> iterator = listeners.iterator();
 		while (iterator.hasNext()) {
 			BackupListener bl = iterator.next();
 			bl.createBackupFinished(logEvent);
 		}
	}

}
