/*
 * Callbacks invoked by BackupEventHandler at the start and end of creating or restoring a backup.
 */
package com.garrevex.systemevents.backup;

public interface BackupListener {

	public void restoreBackupStarted(BackupEvent logEvent);
	public void restoreBackupFinished(BackupEvent logEvent);
	
	public void createBackupStarted(BackupEvent logEvent);
	public void createBackupFinished(BackupEvent logEvent);

}
