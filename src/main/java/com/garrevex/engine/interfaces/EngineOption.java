package com.garrevex.engine.interfaces;

import com.garrevex.options.GarrevexOptionsCategory;

/**
 * Links an engine to its entry in the options, including its category there.
 */
public interface EngineOption {

	boolean isOptionUser();

	/**
	 * Id brukt til id huskes i settings
	 */
	String getOptionId();

	/**
	 * kategorier brukt i garrevex options
	 */
	GarrevexOptionsCategory getGarrevexOptionsCategory();
}
