/*
 * Describes an action run against the table selection. It offers a key lookup, a progress flag,
 * and a before/runnable/after sequence. In the wrapper, beforeRunnable returns true only when a
 * progress runnable is still needed.
 */
package com.garrevex.gui.table.api;

import com.garrevex.core.progress.ProgressWorker;

public interface GarrevexTableDefaultActionFactory<T> {
	public Object getValue(String key);

	public boolean isWithProgress();

	public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<T> sel);

	public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<T> sel, ProgressWorker progress);

	public void afterRunnable(GarrevexTableFunctionManagerSelectionData<T> sel, Runnable selected);
}
