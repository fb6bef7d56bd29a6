/*
 * Stores and restores a dashboard layout as an XML string in the client config store, keyed by a
 * category prefix joined to a configuration id. Loading parses the stored string and hands the DOM
 * to the dashboard persistence loader; saving turns the saved DOM into a string and writes it.
 * Both do nothing when no config store is available.
 */
package com.garrevex.gui.components.view.utils;

import com.jidesoft.dashboard.DashboardHolder;
import com.jidesoft.dashboard.DashboardPersistenceUtils;
import com.jidesoft.utils.PersistenceUtilsCallback;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.ConfigStore;
import com.garrevex.core.util.xml.XMLUtils;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DashboardUtils {
	public final static String CONFIG_CATEGORY_DASHBOARD_PREFENCES = "dashboardPrefences";
	/**
	 * Dashboard layouts are stored per user but are not tied to one machine.
	 */
	public final static boolean userSpecific = true;
	public final static boolean machineSpecific = false;

	/**
	 * Returns null when there is no config store or nothing is stored under the key.
	 */
	public static String getDashboardPrefences(String configId) {
		String tablePrefences = null;

		ConfigStore store = ConfigManager.getConfigStore();
		if (store != null) {
			tablePrefences = store.getClientConfig(userSpecific, machineSpecific,
					CONFIG_CATEGORY_DASHBOARD_PREFENCES + configId, String.class);
		}

		return tablePrefences;
	}

	public static boolean loadDashboardPrefences(String configId, DashboardHolder dashboardHolder) {
		String dashboardPreferences = getDashboardPrefences(configId);
		// Null or empty preferences leave the dashboard as it is and return false; a parse or load
		// failure is printed and also returns false.
		if (dashboardPreferences != null && !dashboardPreferences.isEmpty()) {
			try {

				Document document = XMLUtils.parseXMLToDOM(dashboardPreferences);
				DashboardPersistenceUtils.load(dashboardHolder, document, true);
				return true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Synchronized, so concurrent saves run one at a time.
	 */
	public static synchronized void saveDashboardPrefences(String configId, DashboardHolder dashboardHolder) {
		ConfigStore store = ConfigManager.getConfigStore();
		if (store != null) {
			try {
				Document document = DashboardPersistenceUtils.save(dashboardHolder, new PersistenceUtilsCallback.Save() {

					// The empty callback adds no extra per-object data to the saved document.
					public void save(Document doc, Element node, Object object) {

					}
				});
				String dashboardPersistence = XMLUtils.toXMLString(document);
				store.putClientConfig(dashboardPersistence, userSpecific, machineSpecific,
						CONFIG_CATEGORY_DASHBOARD_PREFENCES + configId);
			} catch (ParserConfigurationException ex) {
				ex.printStackTrace();
			}
		}
	}

}
