package com.garrevex.engine.interfaces;

/**
 * shutdownNow should return quickly; the caller then polls isRunning.
 */
public interface EngineListener {
	/**
	 * Ber engine om å stoppe.
	 */
	void shutdownNow();
}
