/*
 * Keeps a persistent ban flag for each server address and database name pair in the config
 * property store, under one category, and filters suggestion lists against it. A ban is stored as
 * true, and lifting it removes the key, so setClientBanned leaves only banned pairs in the
 * category.
 */
package com.garrevex.olfi.modules.agency.ui.autolinker;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.Property;
import com.garrevex.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class BannedClientsService {

    private static final String CATEGORY = "AgencyBannedClients";

    /**
     * A key that was never stored reads as false, so a pair counts as banned only after
     * setClientBanned has stored it.
     */
    public static boolean isClientBanned(String serverAddress, String databaseName) {
        return ConfigManager.getPropertyStore().getBoolean(false, false,
                buildKey(serverAddress, databaseName),
                CATEGORY,
                false);
    }

    public static void setClientBanned(String serverAddress, String databaseName, boolean banned) {
        if (banned) {
            ConfigManager.getPropertyStore().putBoolean(false, false,
                    buildKey(serverAddress, databaseName),
                    banned,
                    CATEGORY);
        } else {
            ConfigManager.getPropertyStore().removeValue(false, false,
                    buildKey(serverAddress, databaseName),
                    CATEGORY);
        }
    }

    public static List<Pair<String, String>> getAllBannedClients() {
        ArrayList<Property> allPropertiesFromCategory = ConfigManager.getPropertyStore().getAllPropertiesFromCategory(false, false, CATEGORY);
        List<Pair<String, String>> bannedClients = new ArrayList<Pair<String, String>>(allPropertiesFromCategory.size());

        for (Property p : allPropertiesFromCategory) {
            bannedClients.add(splitToServerClient(p.getKey()));
        }

        return bannedClients;
    }

    /**
     * Lowercasing makes lookups case-insensitive, and a null database name becomes the text null.
     * For example, server Host and database Klient give klient@host.
     */
    private static String buildKey(String serverAddress, String databaseName) {
        return (databaseName + "@" + serverAddress).toLowerCase();
    }

    public static void main(String[] args) {
        System.out.println(splitToServerClient("klient@localhost"));
    }

    /**
     * Splits at the last @ and returns the server first and the database second, so
     * klient@localhost gives (localhost, klient). The values come back lowercase.
     */
    private static Pair<String, String> splitToServerClient(String key) {
        int lastIndexOf = key.lastIndexOf("@");
        return new Pair<String, String>(key.substring(lastIndexOf + 1), key.substring(0, lastIndexOf));
    }

    /**
     * Returns a new list in the original order and leaves the input list unchanged.
     */
    public static List<AutoLinkClientsDialog.SuggestedMappingRow> removeBannedClients(List<AutoLinkClientsDialog.SuggestedMappingRow> mapping) {
        List<AutoLinkClientsDialog.SuggestedMappingRow> newRows = new ArrayList<AutoLinkClientsDialog.SuggestedMappingRow>();

        for (AutoLinkClientsDialog.SuggestedMappingRow newRow : mapping) {
            if (!isClientBanned(newRow.getServerAddress(), newRow.getDatabaseName())) {
                newRows.add(newRow);
            }
        }

        return newRows;
    }
}
