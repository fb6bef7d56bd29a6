/*
 * Engine that, once started, runs its executor wrapper on a new Timer at a fixed rate. The first
 * run comes after getStartupDelay milliseconds and later ones every getWaitDelay milliseconds, and
 * stop cancels that timer.
 */
package com.garrevex.engine;

import java.util.Timer;
import java.util.TimerTask;

public abstract class ScheduledGarrevexEngine extends GarrevexEngine {

	private Timer scheduler = null;

	@Override
	public boolean isAllowStart() {
		return true;
	}

	@Override
	public boolean isAllowStop() {
		return true;
	}

	@Override
	public void start() {
		super.start();
		// Cancels any earlier timer so a repeated start leaves a single schedule.
		if (scheduler != null) {
			scheduler.cancel();
		}
		scheduler = new Timer();
		scheduler.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				getExecutorWrapper().run();
			}
		}, getStartupDelay(), getWaitDelay());
	}

	@Override
	public void stop() {
		super.stop();
		if (scheduler != null) {
			scheduler.cancel();
		}
	}

	public abstract int getStartupDelay();

	public abstract int getWaitDelay();
}
