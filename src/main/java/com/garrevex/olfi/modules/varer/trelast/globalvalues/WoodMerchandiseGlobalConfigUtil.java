/*
 * Loads and stores wood-goods name configs through ConfigUtil, keyed by one of the five id
 * constants. getName and setName each load the config anew and work on the map from
 * translateToMap. saveConfig calls traslateFromMap before storing, which setName relies on to
 * carry its map edit into what is saved.
 */
package com.garrevex.olfi.modules.varer.trelast.globalvalues;

import com.garrevex.config.ConfigUtil;

public class WoodMerchandiseGlobalConfigUtil {

	public static final String PROFIL_CONFIG = "trelast_profil_map";
	public static final String QUALITY_CONFIG = "trelast_kvalitets_map";
	public static final String WOOD_TYPE_CONFIG = "trelast_treslag_map";
	public static final String TREATMENT_CONFIG = "trelast_behandling_map";
	public static final String FINISH_TREATMENT_CONFIG = "trelast_etterbehandling_map";
	
	public static WoodMerchandiseGlobalConfig getConfig(String configId) {
		return ConfigUtil.getClientConfig(false, false, configId, WoodMerchandiseGlobalConfig.class);
	}

	public static void saveConfig(WoodMerchandiseGlobalConfig config, String configId) {
		config.traslateFromMap();
		ConfigUtil.putClientConfig(config, false, false, configId);
	}
	
	public static String getName(String id, String configId) {
		WoodMerchandiseGlobalConfig conf = getConfig(configId);
		return conf.translateToMap().get(id);
	}

	public static void setName(String key, String name, String configId) {
		WoodMerchandiseGlobalConfig conf = getConfig(configId);
		conf.translateToMap().put(key, name);
		saveConfig(conf, configId);
	}
}
