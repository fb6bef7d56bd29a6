/*
 * Stores one free-text note per agency client in the shared property store under a fixed category,
 * keyed by the client's numeric id converted to a string.
 */
package com.garrevex.olfi.modules.agency.services;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.byraa_klientObject;

public class AgencyClientFreeTextService {

    private static final String category = "agencyClientFreeText";

    public static String getClientFreeText(byraa_klientObject w) {
        // An empty string is passed as the default for clients that have no note stored.
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, Integer.toString(w.getByraa_klient_id()), category, "");
    }

    public static void setClientFreeText(byraa_klientObject w, String freeText) {
        // Argument order differs from the getter: the key comes first, then the value, then the
        // category.
        ConfigManager.getPropertyStore().putValue(false, false, Integer.toString(w.getByraa_klient_id()), freeText, category);
    }
}
