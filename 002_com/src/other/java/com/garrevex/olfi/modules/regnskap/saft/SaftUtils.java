/*
 * Normalises company, address and account fields for export: each helper returns its input when it
 * passes a check, and a fixed fallback otherwise.
 */
package com.garrevex.olfi.modules.regnskap.saft;

public class SaftUtils {

    public static String getDefaultCountryCode(String land_kode) {
        // Any value that is not exactly two characters long, such as "NOR", falls back to "NO".
        if (land_kode == null || land_kode.length() != 2) {
            return "NO";
        }
        return land_kode;
    }

    public static String getDefaultAdress(String adress) {
        // Catches both null and the literal text "null" in any letter case.
        if (adress == null || "null".equalsIgnoreCase(adress)) {
            return "NA";
        }
        return adress;
    }

    public static String getDefaultCity(String poststed) {
        if (poststed == null || poststed.length() <= 0) {
            return "NA";
        }
        return poststed;
    }

    public static String getDefaultPostalCode(String postalCode) {
        // The code must have at least four characters: "0150" passes, while "150" gives "NA".
        if (postalCode == null || postalCode.length() <= 3) {
            return "NA";
        }
        return postalCode;
    }

    public static String getLedgerStandardAccountID(String kontonummer) {
        // Keeps the first two digits, so "1920" gives "19"; null and shorter values come back
        // unchanged.
        if (kontonummer != null && kontonummer.length() > 2) {
            kontonummer = kontonummer.substring(0, 2);
        }
        return kontonummer;
    }
}
