/*
 * Timestamped notification for backup and restore; its time is fixed when the object is
 * constructed.
 */
package com.garrevex.systemevents.backup;

import java.util.Date;

public class BackupEvent {
	private final Date eventTime = new Date();
	public Date getEventTime() {
		return eventTime;
	}
}
