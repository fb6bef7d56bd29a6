/*
 * Looks up default grid column lists, as comma-separated strings, from a properties resource
 * loaded once on first use; a missing key gives an empty string.
 */
package com.garrevex.olfi.modules.grid;

import com.garrevex.core.config.ResourceManager;

import java.util.Properties;

public class GridColumnUtil {

    /**
     * Set before loading, so a failed load is not retried and every later lookup returns an empty
     * string.
     */
    public static boolean loaded = false;
    public static Properties prop = null;

    public static String getColumns(Object o) {
        if (!loaded)
            loadColumnNameResources();

        String nn = (String) prop.get(o.getClass().getSimpleName());
        if (nn == null)
            nn = "";
        return nn;
    }

    public static String getColumns(String tableName) {
        if (!loaded)
            loadColumnNameResources();

        try {
            String nn = (String) prop.get(tableName);
            if (nn == null)
                nn = "";
            return nn;
        } catch (NullPointerException npe) {
            return "";
        }
    }

    public static void loadColumnNameResources() {
        prop = new Properties();
        loaded = true;
        try {
            prop.load(ResourceManager.getInputStream("resources/commons/GridColumns.properties"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
