/*
 * Runs up to 1000 passes. Each pass that starts while isStop() is false sets two progress texts,
 * calls addProgress twice and adds a completion message carrying the pass index.
 */
package com.garrevex;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;

public class BackupDatabase extends ProgressRunnable {

	public BackupDatabase(String displayName, ProgressWorker... displays) {
		super(displayName, 20, displays);
	}

	@Override
	public void run() {
		// One completion message is added before the loop and one after it, so the last one always
		// follows any pass messages.
		addCompletionMessage("Inne i runnable metoden la jeg til en completionMessage.");
		for (int i = 0; i < 1000; i++) {
			if (!isStop()) {
				setProgressText("Tar backup av database");
				addProgress();
				setProgressText("Lagrer backup");
				addProgress();
				addCompletionMessage("Backup " + i + " ble lagret!");
				System.out.println("i: " + i);
			}
		}
		addCompletionMessage("heheheh");
	}

}
