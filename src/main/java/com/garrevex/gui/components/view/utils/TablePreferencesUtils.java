/*
 * Reads, saves and removes per-table settings: column layout, sort state, whether the filter pane
 * is shown, and which columns are filterable. For most settings a logged-in session uses the
 * config store, keyed by category plus config id and stored per user but not per machine.
 * Otherwise the property store is used, with the config id and category, per user and per machine.
 * The show-filter-pane flag always lives in the property store, and only its machine-specific flag
 * follows the login state. Get methods return null or throw NotFoundException when nothing is
 * stored.
 */
package com.garrevex.gui.components.view.utils;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TableUtils;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.ConfigStore;
import com.garrevex.core.config.PropertyStore;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.StringUtils;
import com.garrevex.gui.components.view.table.utils.TranslatedTableUtils;

import java.util.Arrays;
import java.util.List;

public class TablePreferencesUtils {
    public final static String CONFIG_CATEGORY_TABLE_PREFENCES = "table";
    public final static String CONFIG_CATEGORY_TABLE_SORT_PREFENCES = "sort";
    public final static String CONFIG_CATEGORY_TABLE_FILTERABLE_COLUMNS_PREFENCES = "filterableColumns";
    public final static String CONFIG_CATEGORY_TABLE_SHOW_FILTERPANE_PREFENCES = "ShowFilterPane";
    public final static boolean userSpecific = true;
    public final static boolean machineSpecific = true;

    // Table
    private static String getTablePrefence(String configId) {
        ConfigStore store;
        String tablePrefences = null;
        // Use db
        if (SystemProperties.isLoggedIn()) {
            // When logged in, a config-store value wins; a null result falls through to the
            // property store, so values saved while logged out are still found.
            store = ConfigManager.getConfigStore();
            tablePrefences = store.getClientConfigAllowNull(userSpecific, false, CONFIG_CATEGORY_TABLE_PREFENCES + configId, String.class);
            if (tablePrefences != null) {
                return tablePrefences;
            }
        }
        PropertyStore propertyStore = ConfigManager.getPropertyStore();
        // A null config id skips the property store, and the method returns null.
        if (propertyStore != null && configId != null) {
            tablePrefences = propertyStore.getValue(userSpecific, machineSpecific, configId, CONFIG_CATEGORY_TABLE_PREFENCES);
        }

        return tablePrefences;

    }

    public static List<String> getTablePreferences(String configId) throws NotFoundException {
        String prefs = TablePreferencesUtils.getTablePrefence(configId);
        if (prefs != null) {
            // The stored string is split on commas, so "name,date,size" gives [name, date, size]
            // and an empty string gives one empty entry. Arrays.asList returns a fixed-size list,
            // so callers cannot add or remove entries.
            String preferences[] = prefs.split(",");
            return Arrays.asList(preferences);
        } else {
            throw new NotFoundException("Could not find the table preferences at " + configId);
        }
    }

    public static String saveTablePrefences(String configId, final TableScrollPane scrollPane) {
        // The layout string is read from the scroll pane first, and it is returned whichever
        // store, if any, receives it.
        String tablePrefences = TranslatedTableUtils.getTablePreferenceByName(scrollPane);

        if (SystemProperties.isLoggedIn()) {
            System.out.println("lagrer i db");
            ConfigStore store = ConfigManager.getConfigStore();
            store.putClientConfig(tablePrefences, userSpecific, false, CONFIG_CATEGORY_TABLE_PREFENCES + configId);
        } else {
            System.out.println("lagrer i  registry");
            PropertyStore store = ConfigManager.getPropertyStore();
            if (store != null && configId != null) {
                println("saveTablePrefences scrollPane lagrer ned: " + tablePrefences);
                store.putValue(userSpecific, machineSpecific, configId, tablePrefences, CONFIG_CATEGORY_TABLE_PREFENCES);
            }
        }


        return tablePrefences;
    }

    /**
     * Same routing as the scroll-pane overload, for a string the caller has already built; it
     * returns its argument.
     */
    public static String saveTablePrefences(String configId, String tablePrefences) {
        if (SystemProperties.isLoggedIn()) {
            ConfigStore store = ConfigManager.getConfigStore();
            store.putClientConfig(tablePrefences, userSpecific, false, CONFIG_CATEGORY_TABLE_PREFENCES + configId);
        } else {
            PropertyStore store = ConfigManager.getPropertyStore();
            if (store != null && configId != null) {
                println("saveTablePrefences table lagrer ned: " + tablePrefences);
                store.putValue(userSpecific, machineSpecific, configId, tablePrefences, CONFIG_CATEGORY_TABLE_PREFENCES);
            }
        }
        return tablePrefences;
    }

    public static void removeTablePreferences(String configId) {
        if (SystemProperties.isLoggedIn()) {
            ConfigStore store = ConfigManager.getConfigStore();
            // When logged in, the entry is overwritten with null rather than deleted;
            // getTablePrefence then reads null and falls back to the property store.
            store.putClientConfig(null, userSpecific, false, CONFIG_CATEGORY_TABLE_PREFENCES + configId);
        } else {
            PropertyStore store = ConfigManager.getPropertyStore();
            if (store != null && configId != null) {
                store.removeValue(userSpecific, machineSpecific, configId, CONFIG_CATEGORY_TABLE_PREFENCES);
            }
        }
    }


    // Sortable table
    public static String getSortableTablePrefences(String configId) {
        String tablePrefences = null;

        // Unlike getTablePrefence there is no fallback here: a logged-in session reads only the
        // config store.
        if (SystemProperties.isLoggedIn()) {
            ConfigStore store = ConfigManager.getConfigStore();
            tablePrefences = store.getClientConfigAllowNull(userSpecific, false, CONFIG_CATEGORY_TABLE_SORT_PREFENCES + configId, String.class);
        } else {
            PropertyStore store = ConfigManager.getPropertyStore();
            if (store != null && configId != null) {
                tablePrefences = store.getValue(userSpecific, machineSpecific, configId, CONFIG_CATEGORY_TABLE_SORT_PREFENCES);
            }
        }
        return tablePrefences;
    }

    public static String saveSortableTablePrefences(String configId, SortableTable table) {
        String tablePrefences = TableUtils.getSortableTablePreference(table, true);
        if (SystemProperties.isLoggedIn()) {
            ConfigStore store = ConfigManager.getConfigStore();
            store.putClientConfig(tablePrefences, userSpecific, false, CONFIG_CATEGORY_TABLE_SORT_PREFENCES + configId);
        } else {
            PropertyStore store = ConfigManager.getPropertyStore();
            if (store != null && configId != null) {
                store.putValue(userSpecific, machineSpecific, configId, tablePrefences, CONFIG_CATEGORY_TABLE_SORT_PREFENCES);
            }
        }
        return tablePrefences;
    }

    public static void removeSortableTablePreferences(String configId) {
        if (SystemProperties.isLoggedIn()) {
            ConfigStore store = ConfigManager.getConfigStore();
            // As with table preferences, a logged-in removal writes null under the key.
            store.putClientConfig(null, userSpecific, false, CONFIG_CATEGORY_TABLE_SORT_PREFENCES + configId);
        } else {
            PropertyStore store = ConfigManager.getPropertyStore();
            if (store != null && configId != null) {
                store.removeValue(userSpecific, machineSpecific, configId, CONFIG_CATEGORY_TABLE_SORT_PREFENCES);
            }
        }
    }

    // ShowFilterPane
    public static boolean isShowFilterPane(String configId) throws NotFoundException {
        PropertyStore store = ConfigManager.getPropertyStore();
        if (store != null && configId != null) {
            // The machine-specific flag is the inverse of the login state: logged in reads the
            // per-user value not tied to one machine, and logged out reads the per-machine one.
            String showFilterPane = store.getValue(userSpecific, !SystemProperties.isLoggedIn(), configId, CONFIG_CATEGORY_TABLE_SHOW_FILTERPANE_PREFENCES);
            if (showFilterPane != null && !showFilterPane.isEmpty()) {
                // parseBoolean yields true only for "true" in any letter case; any other non-empty
                // text gives false, while null or empty text throws below.
                return Boolean.parseBoolean(showFilterPane);
            }
        }
        throw new NotFoundException("Kunne ikke finne showFilterPane verdi på configId: " + CONFIG_CATEGORY_TABLE_SHOW_FILTERPANE_PREFENCES + " (" + configId + ")");

    }

    /**
     * Returns false and writes nothing when there is no property store or no config id.
     */
    public static boolean setShowFilterPane(String configId, boolean showFilterPane) {
        PropertyStore store = ConfigManager.getPropertyStore();
        if (store != null && configId != null) {
            store.putValue(userSpecific, !SystemProperties.isLoggedIn(), configId, Boolean.toString(showFilterPane), CONFIG_CATEGORY_TABLE_SHOW_FILTERPANE_PREFENCES);
            return true;
        }
        return false;
    }

    public static void removeShowFilterPane(String configId) {
        PropertyStore store = ConfigManager.getPropertyStore();
        if (store != null && configId != null) {
            store.removeValue(userSpecific, !SystemProperties.isLoggedIn(), configId, CONFIG_CATEGORY_TABLE_SHOW_FILTERPANE_PREFENCES);
        }
    }

    // Filterable columns
    public static List<String> getFilterableColumnPrefences(String configId) throws NotFoundException {
        if (SystemProperties.isLoggedIn()) {
            // get from Configstore
            ConfigStore store = ConfigManager.getConfigStore();

            // When logged in, the key is the ShowFilterPane category name plus the config id,
            // while the property-store branch uses the filterableColumns category. The save and
            // remove methods use the same pair of keys, so all three agree.
            String prefs = store.getClientConfig(userSpecific, false, CONFIG_CATEGORY_TABLE_SHOW_FILTERPANE_PREFENCES + configId, String.class);
            // A null or empty value in either store falls through to NotFoundException, so an
            // empty saved list reads as not found.
            if (prefs != null && !prefs.isEmpty()) {
                String preferences[] = prefs.split(",");
                return Arrays.asList(preferences);
            }
        } else {
            // Get from propertyStore
            PropertyStore store = ConfigManager.getPropertyStore();
            if (store != null && configId != null) {
                String prefs = store.getValue(userSpecific, machineSpecific, configId, CONFIG_CATEGORY_TABLE_FILTERABLE_COLUMNS_PREFENCES);

                println("getFilterableColumnPrefences ShowFilterPane (" + configId + "): " + prefs);
                if (prefs != null && !prefs.isEmpty()) {
                    String preferences[] = prefs.split(",");
                    return Arrays.asList(preferences);
                }
            }
        }

        throw new NotFoundException("Kunne ikke finne Filterable kolonner på configId: " + CONFIG_CATEGORY_TABLE_SHOW_FILTERPANE_PREFENCES + " (" + configId + ")");

    }

    public static String saveFilterableColumnPrefences(String configId, String... tableColumns) {
        // Joins the column names into one comma-separated string, the form that
        // getFilterableColumnPrefences splits again.
        String commaSeparated = StringUtils.getCommaSeparatedArray(tableColumns);

        if (SystemProperties.isLoggedIn()) {
            ConfigStore store = ConfigManager.getConfigStore();


            store.putClientConfig(commaSeparated, userSpecific, false, CONFIG_CATEGORY_TABLE_SHOW_FILTERPANE_PREFENCES + configId);
        } else {
            PropertyStore store = ConfigManager.getPropertyStore();
            if (store != null && configId != null) {
                println("saveFilterableColumnPrefences ShowFilterPane (" + configId + "): " + commaSeparated);
                store.putValue(userSpecific, machineSpecific, configId, commaSeparated, CONFIG_CATEGORY_TABLE_FILTERABLE_COLUMNS_PREFENCES);
            }
        }

        return commaSeparated;
    }

    public static void removeFilterableColumnPreferences(String configId) {
        if (SystemProperties.isLoggedIn()) {
            ConfigStore store = ConfigManager.getConfigStore();
            // When logged in, removal writes null under the same ShowFilterPane-prefixed key that
            // the get and save methods use.
            store.putClientConfig(null, userSpecific, false, CONFIG_CATEGORY_TABLE_SHOW_FILTERPANE_PREFENCES + configId);
        } else {
            PropertyStore store = ConfigManager.getPropertyStore();
            if (store != null && configId != null) {
                store.removeValue(userSpecific, machineSpecific, configId, CONFIG_CATEGORY_TABLE_FILTERABLE_COLUMNS_PREFENCES);
            }
        }
    }


    private static void println(String message) {
    }

}
