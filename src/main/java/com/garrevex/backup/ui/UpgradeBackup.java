/*
 * Progress task that asks where to save a backup and, if the user approves, writes it there by
 * running a Backup inline on this task's progress workers. When a directory is picked, the file is
 * named from the current client name, "oppgradering" and the database version. For example, client
 * demo gives demo-oppgradering_til_versjon_ followed by dbMeta.version(), and the zbk extension is
 * then ensured.
 */
package com.garrevex.backup.ui;

import com.garrevex.backup.Backup;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.metaData.dbMeta;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.olfi.domain.Constants;

import java.io.File;

import javax.swing.JFileChooser;

public class UpgradeBackup extends ProgressRunnable {

	/**
	 * Set only once a file is approved in run.
	 */
	Backup backupRunnable;
	public UpgradeBackup(ProgressWorker... dialog) {
		super("Backup av database", dialog);
	}

	@Override
	public void run() {
		setProgressText("Lagre backup");
		File backupFile = null;
		FileChooserAction fca = new FileChooserAction("BackupPath", "");
		fca.setSaveDialog(true);
		fca.setSelectionMode(JFileChooser.FILES_AND_DIRECTORIES );
		fca.actionPerformed(null);
		if (fca.isResultApproved()){
			backupFile = fca.getSelectedFile();		
			if (backupFile.isDirectory()){
				backupFile = new File(backupFile, Constants.currentserver.getClientName()+"-"+"oppgradering"+ "_til_versjon_"+dbMeta.version());
			}
			backupFile = FileUtil.ensureExtension(backupFile, "zbk");
			setProgressText("Lager backup...");
			backupRunnable = new Backup(backupFile,getWorkersAsArray());
			backupRunnable.run();
		}		
	}
	
	public void setStop(boolean stop) {
		backupRunnable.setStop(true);
	}
}
