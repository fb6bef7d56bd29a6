/*
 * Stores split-pane divider locations as a comma-separated string in the property store, per user
 * and per machine, under a fixed category and the caller's config id. Reads, writes and removals
 * do nothing to the store when no property store is available.
 */
package com.garrevex.gui.components.view.utils;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.PropertyStore;
import com.garrevex.core.util.StringUtils;

public class SplitPaneUtils {
	public final static String CONFIG_CATEGORY_SPLITPANE_PREFENCES = "splitPanePreferences";
	public final static boolean userSpecific = true;
	public final static boolean machineSpecific = true;

	public static int[] getSplitPanePrefences(String configId) {
		// This empty array is returned unchanged when there is no property store.
		int[] dividerSizes = new int[0];
		String tablePrefences = null;
		PropertyStore store = ConfigManager.getPropertyStore();
		if (store != null) {
			// "0" is the fallback when nothing is stored, so a first read gives what the
			// comma-separated parser makes of "0" rather than failing.
			tablePrefences = store.getValueNotNull(userSpecific, machineSpecific, configId,
					CONFIG_CATEGORY_SPLITPANE_PREFENCES, "0");
			dividerSizes = StringUtils.getCommaSeparatedArray(tablePrefences);
		}
		return dividerSizes;
	}

	public static void saveSplitPanePrefences(String configId, int... dividerLocations) {
		String tablePrefences = StringUtils.getCommaSeparatedArray(dividerLocations);
		// An empty joined string is never written, so an existing entry stays as it was.
		if (tablePrefences.isEmpty()) {
			return;
		}
		PropertyStore store = ConfigManager.getPropertyStore();
		if (store != null) {
			store.putValue(userSpecific, machineSpecific, configId, tablePrefences, CONFIG_CATEGORY_SPLITPANE_PREFENCES);
		}
	}

	public static void removeSplitPanePreferences(String configId) {
		PropertyStore store = ConfigManager.getPropertyStore();
		if (store != null) {
			store.removeValue(userSpecific, machineSpecific, configId, CONFIG_CATEGORY_SPLITPANE_PREFENCES);
		}
	}
}
