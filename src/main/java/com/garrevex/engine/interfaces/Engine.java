/*
 * Engine contract that adds a started flag and the executor wrapper setter.
 */
package com.garrevex.engine.interfaces;

import com.garrevex.engine.EngineExecutorWrapper;

public interface Engine extends EngineEntity, EngineOption {
	public boolean isStarted();

	void setEngineExecutorWrapper(EngineExecutorWrapper wrapper);
}
