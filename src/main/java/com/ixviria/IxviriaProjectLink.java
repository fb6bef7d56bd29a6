/*
 * Stores the Ixviria remote id for each trimmed ERP project id in the config property store. The
 * test and production environments use separate categories, so links from one never match the
 * other. A blank stored value reads as no link, and a non-numeric one throws.
 */
package com.ixviria;

import com.garrevex.core.config.ConfigManager;

final class IxviriaProjectLink {

	private IxviriaProjectLink() {}

	static Integer getRemoteId(String projectId) throws IxviriaApiException {
		String value = ConfigManager.getPropertyStore().getValue(false, true, projectId.trim(), category());
		if (value == null || value.trim().isEmpty()) return null;
		try {
			return Integer.valueOf(value.trim());
		} catch (NumberFormatException exception) {
			throw new IxviriaApiException("Ugyldig lokal Ixviria-kobling for prosjekt " + projectId + ".");
		}
	}

	static void save(String projectId, int remoteId) {
		ConfigManager.getPropertyStore().putValue(false, true, projectId.trim(), String.valueOf(remoteId), category());
	}

	private static String category() {
		return IxviriaOptionPage.isTest() ? "IxviriaProjectLinksTest" : "IxviriaProjectLinksProduction";
	}
}
