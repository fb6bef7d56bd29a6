/*
 * Receives engine status text for each of four state changes.
 */
package com.garrevex.engine.interfaces;

public interface EngineObserver {
	public void engineWorking(String status);

	public void engineIdle(String status);

	public void engineStopped(String status);

	public void engineStarted(String status);
}
