/*
 * Runs the updater task every 100 ms once progress starts, and shuts the timer down when progress
 * finishes.
 */
package com.garrevex.gui.dialog.progress.tiplogprogress;

import com.garrevex.gui.components.progress.ProgressListener;

import java.util.Timer;

public class ProgressTimer extends Timer implements ProgressListener {

	private AutomaticDataUpdater contentUpdater;

	public ProgressTimer(final AutomaticDataUpdater contentUpdater) {
		this.contentUpdater = contentUpdater;
	}

	@Override
	public void progressStarted() {
		// A task can be scheduled only once, and never after cancel, so this must run once, before
		// progressFinished.
		this.schedule(this.contentUpdater, 0L, 100L);

	}

	@Override
	public void progressFinished() {
		this.cancel();
		this.purge();
		this.contentUpdater = null;

	}



}
