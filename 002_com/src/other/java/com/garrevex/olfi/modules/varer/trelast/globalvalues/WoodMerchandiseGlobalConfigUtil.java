/*
 * Loads and stores a WoodMerchandiseGlobalConfig as client config under a given config id through
 * ConfigUtil, and reads or writes single id-to-name entries through the config's map view. setName
 * loads the config, edits the map returned by translateToMap, then saveConfig copies that map back
 * into the list before storing.
 */
package com.garrevex.olfi.modules.varer.trelast.globalvalues;

import com.garrevex.config.ConfigUtil;

public class WoodMerchandiseGlobalConfigUtil {

	public static final String PROFIL_CONFIG = "trelast_profil_map";
	public static final String QUALITY_CONFIG = "trelast_kvalitets_map";
	public static final String WOOD_TYPE_CONFIG = "trelast_treslag_map";
	public static final String TREATMENT_CONFIG = "trelast_behandling_map";

	public static WoodMerchandiseGlobalConfig getConfig(String configId) {
		return ConfigUtil.getClientConfig(false, false, configId, WoodMerchandiseGlobalConfig.class);
	}

	public static void saveConfig(WoodMerchandiseGlobalConfig config, String configId) {
		// Only the list form is stored, so the map is copied back into the list first, or map
		// edits would be lost.
		config.traslateFromMap();
		ConfigUtil.putClientConfig(config, false, false, configId);
	}

	public static String getName(String id, String configId) {
		WoodMerchandiseGlobalConfig conf = getConfig(configId);
		// Yields null when the id has no entry, since this is a plain HashMap lookup.
		return conf.translateToMap().get(id);
	}

	public static void setName(String key, String name, String configId) {
		WoodMerchandiseGlobalConfig conf = getConfig(configId);
		// The put takes effect because translateToMap hands back its own map object, which
		// saveConfig then copies into the list of this same conf.
		conf.translateToMap().put(key, name);
		saveConfig(conf, configId);
	}
}
