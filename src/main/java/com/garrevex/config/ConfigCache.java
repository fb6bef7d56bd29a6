/*
 * Keeps loaded config objects in memory for ConfigUtil and routes each put and get by the user and
 * machine flags. Only the user-specific, non-machine case has storage, in CLIENT_USER_CACHE. Every
 * other combination and the global machine slot store nothing and return null, so ConfigUtil reads
 * those from the store each time. The single static instance receives login and config-save
 * events. When log off starts, it empties its own map and the node caches of ConfigUtil and
 * ConfigUtil2. Those node caches are keyed only by config id, so a later user would otherwise
 * reuse the earlier user's nodes.
 */
package com.garrevex.config;

import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ConfigSaveEvent;
import com.garrevex.core.config.ConfigSaveListener;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.HashMap;
import java.util.Map;

public class ConfigCache implements LogListener, ConfigSaveListener {

	/**
	 * Static and shared by all callers. Entries are keyed by config id alone and created with user
	 * set to true, so ConfigCacher never reloads them from the database.
	 */
	private static Map<String, ConfigCacher> CLIENT_USER_CACHE = new HashMap<String, ConfigCacher>();

	public static ConfigCache instance = new ConfigCache();

	private ConfigCache() {
	}

	/**
	 * Example: userSpecific true with machineSpecific false goes to putClientUserConfig, the one
	 * branch that stores anything.
	 */
	static void putClientConfig(Object content, boolean userSpecific, boolean machineSpecific, String configId, rep_nodeObject node) {
		if (userSpecific) {
			if (machineSpecific) {
				putClientUserMachineConfig(configId, node, content);
			} else {
				putClientUserConfig(configId, node, content);
			}
		} else {
			if (machineSpecific) {
				putClientMachineConfig(configId, node, content);
			} else {
				putClientConfig(configId, node, content);
			}
		}
	}

	public static void purgeClientCache(boolean userSpecific, boolean machineSpecific, String configId) {
		// Only user specific, non machine specific configs are cached
		if (userSpecific && !machineSpecific) {
			CLIENT_USER_CACHE.remove(configId);
		}
	}

	public static void putGlobalMachineConfig(Object content, String configId) {
		putMachineConfig(configId, content);
	}

	static void purgeGlobalMachineConfig(String configId) {
	}

	/**
	 * Returns null for every flag combination except user-specific, non-machine, which is what
	 * makes ConfigUtil fall through to the store in those cases.
	 */
	static Object getClientConfig(boolean userSpecific, boolean machineSpecific, String configId) {
		if (userSpecific) {
			if (machineSpecific) {
				return getClientUserMachineConfig(configId);
			} else {
				return getClientUserConfig(configId);
			}
		} else {
			if (machineSpecific) {
				return getClientMachineConfig(configId);
			} else {
				return getClientConfig(configId);
			}
		}
	}

	static Object getGlobalMachineConfig(String configId) {
		return getMachineConfig(configId);
	}

	private static void putClientUserMachineConfig(String configId, rep_nodeObject node, Object config) {
		
	}

	private static Object getClientUserMachineConfig(String configId) {
		return null;
	}

	private static void putClientUserConfig(String configId, rep_nodeObject node, Object config) {
		// An existing entry for the id is replaced, and that includes one holding a null config.
		CLIENT_USER_CACHE.put(configId, new ConfigCacher(false, true, config, node));
	}

	private static Object getClientUserConfig(String configId) {
		ConfigCacher cc = CLIENT_USER_CACHE.get(configId);
		if (cc != null) {
			return cc.getConfig();
		} 
		return null;
	}

	private static void putClientMachineConfig(String configId, rep_nodeObject node, Object config) {
		
	}

	private static Object getClientMachineConfig(String configId) {
		return null;
	}

	private static void putClientConfig(String configId, rep_nodeObject node, Object config) {
		
	}

	private static Object getClientConfig(String configId) {
		return null;
	}

	private static Object getMachineConfig(String configId) {
		return null;
	}

	private static void putMachineConfig(String configId, Object config) {
	}

	/**
	 * Empties CLIENT_USER_CACHE whatever the flag. Unlike logOffStarted, it leaves the nodeCache
	 * maps of ConfigUtil and ConfigUtil2 as they are.
	 */
	public static void resetConfigCaches(boolean resetMachineCache) {
		CLIENT_USER_CACHE.clear();
	}

	@Override
	public void loggedIn(LogEvent event) {
		
	}

	@Override
	public void loggedOff(LogEvent event) {
		
	}

	@Override
	public void configSaveEvent(ConfigSaveEvent event) {
		// Prints only in developer mode; otherwise a save event has no effect here.
		if (Workbench.isDeveloperMode()) {
			System.out.println("Config saved:" + event.getConfigId());
		}
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
		
	}

	@Override
	public void logOffStarted(LogEvent event) {
		AlertHandler.showDebug("Config cache", "T\u00f8mmer config cache");
		CLIENT_USER_CACHE.clear();
		ConfigUtil.nodeCache.clear();
		ConfigUtil2.nodeCache.clear();
	}
}
