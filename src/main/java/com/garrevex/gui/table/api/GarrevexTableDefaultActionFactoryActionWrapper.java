/*
 * Adapts a plain Swing Action to the action-factory contract, passing the selection data as the
 * ActionEvent source. Without progress, the action runs directly inside beforeRunnable, which
 * returns false. With progress, beforeRunnable returns true and the action runs inside the
 * ProgressRunnable from getRunnableForRows.
 */
package com.garrevex.gui.table.api;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class GarrevexTableDefaultActionFactoryActionWrapper implements GarrevexTableDefaultActionFactory {
	private final Action	action;
	private final boolean	withProgress;

	public GarrevexTableDefaultActionFactoryActionWrapper(Action action, boolean withProgress) {
		this.action = action;
		this.withProgress = withProgress;


	}

	@Override
	public Object getValue(String key) {
		return action.getValue(key);
	}

	@Override
	public boolean isWithProgress() {
		return withProgress;
	}

	@Override
	public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData sel) {
		if (!withProgress) {
			// The event has id 0 and a null command, so the action must read the selection from
			// getSource.
			action.actionPerformed(new ActionEvent(sel, 0, null));
			return false;
		}
		return true;
	}

	@Override
	public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData sel, ProgressWorker progress) {
		return new ProgressRunnable(new ProgressWorker[] { progress }) {

			@Override
			public void run() {
				setProgressText("Jobber");
				// In the progress path, the action also receives the selection as event source.
				action.actionPerformed(new ActionEvent(sel, 0, null));
			}
		};
	}

	/**
	 * No follow-up work is needed once the action has run.
	 */
	@Override
	public void afterRunnable(GarrevexTableFunctionManagerSelectionData sel, Runnable runnable) {

	}
}
