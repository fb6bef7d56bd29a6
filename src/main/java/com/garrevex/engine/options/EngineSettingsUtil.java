/*
 * Reads and writes an engine's EngineSettings in the client config under a key built from the
 * engine id.
 */
package com.garrevex.engine.options;

import com.garrevex.config.ConfigUtil;

public class EngineSettingsUtil {

	/**
	 * Prefix of the config key: engine id "mail" becomes "ENGINE_mail". Load and save build the
	 * same key.
	 */
	private static final String ENGINE_ID_CONFIG = "ENGINE_";

	public static EngineSettings getEngineSettings(String engineId) {
		return ConfigUtil.getClientConfig(true, true, ENGINE_ID_CONFIG + engineId, EngineSettings.class);
	}

	public static void saveEngineSettings(String engineId, EngineSettings settings) {
		ConfigUtil.putClientConfig(settings, true, true, ENGINE_ID_CONFIG + engineId);
	}

}
