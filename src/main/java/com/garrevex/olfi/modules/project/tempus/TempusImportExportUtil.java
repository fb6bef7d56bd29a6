/*
 * Converts ids between the stored form and the file form by swapping commas and semicolons for
 * substitute signs and back, so ids fit inside comma-separated fields. A null id becomes an empty
 * string.
 */
package com.garrevex.olfi.modules.project.tempus;

public class TempusImportExportUtil {
    private static final String commaUniqueSign = "¿";
    private static final String semiColonUniqueSign = "¡";

    public static String getTempusIdFromGarrevexId(String id) {
        if (id == null) {
            return "";
        }
        return id.replaceAll(",", commaUniqueSign).replaceAll(";", semiColonUniqueSign);
    }

    public static String getGarrevexIdFromTempusId(String id) {
        if (id == null) {
            return "";
        }
        return id.replaceAll(commaUniqueSign, ",").replaceAll(semiColonUniqueSign, ";");
    }
}
