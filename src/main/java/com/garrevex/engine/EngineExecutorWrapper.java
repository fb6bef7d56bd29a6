/*
 * Holds one engine and the current executor it gets from that engine. Each readyEngine call
 * replaces the executor, run executes it on demand, and shutDown asks it to stop and waits. Every
 * method is synchronized, so a running executor blocks shutDown until it returns.
 */
package com.garrevex.engine;

import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.engine.interfaces.EngineExecutor;

import java.util.logging.Level;
import java.util.logging.Logger;

public class EngineExecutorWrapper {
	private final Engine engine;
	private EngineExecutor executor;
	private boolean ready = false;


	public EngineExecutorWrapper(Engine engine) {
		this.engine = engine;
	}

	public synchronized void shutDown() {
		ready = false;
		if (executor != null) {
			executor.shutdownNow();
			try {
				// Polls every 10 ms until the executor reports it has ended. An interrupt ends the
				// wait early and is only logged, and ready stays false.
				while (executor.isRunning()) {
					Thread.sleep(10);
				}
			} catch (InterruptedException ex) {
				Logger.getLogger(EngineExecutorWrapper.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}

	public synchronized void readyEngine() {
		shutDown();
		executor = engine.getNewEngineExecutor();
		executor.setEngine(engine);
		ready = true;
	}

	public synchronized void run() {
		if (!ready) {
			readyEngine();
		}
		if (executor != null) {
                    AlertHandler.showDebug("ENGINE", "Kjører engine: "+executor.getClass().getName());
			executor.run();
		}
	}

	public synchronized boolean isReady() {
		return ready;
	}
}
