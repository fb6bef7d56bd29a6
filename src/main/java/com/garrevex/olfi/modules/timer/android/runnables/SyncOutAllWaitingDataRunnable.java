/*
 * Syncs out data for every Android user by handing the full user list, read once at construction,
 * to SyncSpecificDataRunnable.
 */
package com.garrevex.olfi.modules.timer.android.runnables;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;

public class SyncOutAllWaitingDataRunnable extends SyncSpecificDataRunnable {

	public SyncOutAllWaitingDataRunnable(
			ProgressWorker... worker) {
		super(AndroidHoursUtil.getAndroidUsers(), worker);

	}

}
