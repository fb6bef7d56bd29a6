/*
 * Base engine that tracks a started flag, hands execution to its executor wrapper and reports
 * state changes to one optional observer. start and stop set the flag before readying or shutting
 * down the wrapper, so a wrapper must be set first. manualRun reports working, runs once, then
 * reports idle or stopped according to that flag.
 */
package com.garrevex.engine;

import com.garrevex.engine.interfaces.Engine;
import com.garrevex.engine.interfaces.EngineObserver;

public abstract class GarrevexEngine implements Engine {
	private EngineExecutorWrapper executorWrapper;
	private EngineObserver engineObserver = null;
	/**
	 * Set only by start and stop. manualRun reads it after the run to choose between the idle and
	 * stopped notices.
	 */
	private boolean started = false;

	@Override
	public boolean isStarted() {
		return started;
	}
	
	@Override
	public void manualRun() {
		// Without a wrapper, a manual run does nothing and fires no events.
		if (executorWrapper != null) {
					fireEngineWorking();
		executorWrapper.run();
					if (started) {
						fireEngineIdle();
					} else {
						fireEngineStopped();
					}
		}
	}

	public void start() {
		started = true;
		executorWrapper.readyEngine();
		fireEngineStarted();
	}

	public void stop() {
		started = false;
		executorWrapper.shutDown();
		fireEngineStopped();
	}

	public EngineObserver getEngineObserver() {
		return engineObserver;
	}

	@Override
	public void setEngineObserver(EngineObserver engineObserver) {
		this.engineObserver = engineObserver;
	}

	public void fireEngineIdle() {
		if (engineObserver != null) {
			engineObserver.engineIdle(getDescription());
		}
	}

	public void fireEngineStarted() {
		if (engineObserver != null) {
			engineObserver.engineStarted(getDescription());
		}
	}

	/**
	 * Stopped and working notices are built from the name, while the no-argument idle and started
	 * notices use the description.
	 */
	public void fireEngineStopped() {
		if (engineObserver != null) {
			engineObserver.engineStopped(getName() + " er skrudd av");
		}
	}

	public void fireEngineWorking() {
		if (engineObserver != null) {
			engineObserver.engineWorking(getName() + " jobber");
		}
	}

	public void fireEngineIdle(String message) {
		if (engineObserver != null) {
			engineObserver.engineIdle(message);
		}
	}

	public void fireEngineStarted(String message) {
		if (engineObserver != null) {
			engineObserver.engineStarted(message);
		}
	}

	public void fireEngineStopped(String message) {
		if (engineObserver != null) {
			engineObserver.engineStopped(message);
		}
	}

	public void fireEngineWorking(String message) {
		if (engineObserver != null) {
			engineObserver.engineWorking(message);
		}
	}

	@Override
	public void setEngineExecutorWrapper(EngineExecutorWrapper wrapper) {
		this.executorWrapper = wrapper;
	}

	public EngineExecutorWrapper getExecutorWrapper() {
		return executorWrapper;
	}
}
