/*
 * Copies business-register data from an EnhetsregisterEntry into a leverandor row, and can mark a
 * supplier bankrupt. Each public method opens its own jData and closes it in finally. Text values
 * pass through escapeSql before going inside quoted SQL literals, while the int supplier id goes
 * in unquoted.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.db.jData;
import com.garrevex.difi.searcher.brreg.BRREGSearcher;
import com.garrevex.difi.searcher.brreg.EnhetsregisterEntry;

import java.io.IOException;

public class SupplierMaintenanceUtil {

    public static void updateNaceCode(EnhetsregisterEntry entry, int supplierId) {
        jData sql = new jData();
        try {
            // Only the entry's first NACE code is stored.
            String naceCode = escapeSql(entry.getNkode1());
            sql.queryUpdateInt("UPDATE leverandor SET "
                    + "NACEID='" + naceCode + "' "
                    + "WHERE (LEVERANDORID=" + supplierId + ")");
        } finally {
            sql.close();
        }
    }

    public static void updateAddress(EnhetsregisterEntry entry, int supplierId) {
        jData sql = new jData();
        try {
            String navn = escapeSql(entry.getNavn());
            String addresse1 = escapeSql(entry.getForretningsadr());
            String postnr = escapeSql(entry.getForradrpostnr());
            String poststed = escapeSql(entry.getForradrpoststed());
            String kommuneNr = escapeSql(entry.getForradrkommnr());
            // The kommune name is looked up from the kommune number. ADRESSE2 and ADRESSE3 are
            // blanked, so any extra address lines held before are lost.
            String kommuneNavn = escapeSql(getKommuneNavn(entry.getForradrkommnr()));
            // vi lander bare på norge

            sql.query("UPDATE leverandor SET "
                    + "NAVN='" + navn + "', "
                    + "ADRESSE1='" + addresse1 + "', "
                    + "ADRESSE2='', "
                    + "ADRESSE3='', "
                    + "POSTNRID='" + postnr + "', "
                    + "POSTSTED='" + poststed + "', "
                    + "LAND='Norge', "
                    + "KOMMUNENAVN='" + kommuneNavn + "', "
                    + "KOMMUNENR='" + kommuneNr + "', "
                    + "LANDID='NO' "
                    + "WHERE (LEVERANDORID=" + supplierId + ")");
        } finally {
            sql.close();
        }
    }

    public static void updateMvaRegistered(EnhetsregisterEntry entry, int supplierId, String organizationNumber) {
        int value = "j".equalsIgnoreCase(entry.getRegifr()) ? 1 : 0;

    }

    public static void updateForetaksregisterert(EnhetsregisterEntry entry, int supplierId, String organizationNumber) {
        int value = "j".equalsIgnoreCase(entry.getRegifr()) ? 1 : 0;
    }

    public static void updateCompanyBankrupt(int supplierId, String organizationNumber) throws IOException {
        jData sql = new jData();
        try {
            // Tanken er om kunden ligger passiv, er det bare å la han ligge passiv, med mindre vi har gått konkurs hos brønnøysundregistrene
            sql.query("select 1 from leverandor where LEVERANDORID = " + supplierId + " and passiv = 0");
            // Only a supplier with passiv = 0 reaches the register lookup, so a passive supplier
            // causes no network call. A bankrupt result prepends a warning to NOTATER and sets
            // passiv to 1; otherwise nothing changes.
            if (sql.gotoFirst()) {
                // Sjekker i brreg om customern er konkurs.
                if (BRREGSearcher.isCompanyBankrupt(organizationNumber)) {
                    // Leverandoren har gått konkurs og blir satt til passiv.
                    sql.queryUpdateInt("UPDATE leverandor SET NOTATER=concat('KUNDEN ER KONKURS!\r\n\r\n',NOTATER), passiv=1 where LEVERANDORID = " + supplierId);
                }
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Returns the first matching kommunenavn, or Ukjent when no row matches. The number is escaped
     * here because the caller passes it raw.
     */
    private static String getKommuneNavn(String forradrkommnr) {
        jData sql = new jData();
        try {
            sql.query("select kommunenavn from kommune where kommunenr = '" + escapeSql(forradrkommnr) + "'");
            if (sql.gotoFirst()) {
                return sql.getPropertyString("kommunenavn");
            }
        } finally {
            sql.close();
        }
        return "Ukjent";
    }

    // Escapes a value for use inside a single-quoted SQL string literal.
    private static String escapeSql(String value) {
        // A null input stays null, and string concatenation then writes the four letters null
        // inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes and single quotes are both doubled, so O'Neil\ becomes O''Neil\\ and stays
        // one literal.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

}
