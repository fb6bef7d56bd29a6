/*
 * Static helpers that copy data from an EnhetsregisterEntry into the kunde row with the given
 * customer id. Each method opens its own jData and closes it in a finally block, so the connection
 * is released even when a statement throws. SQLExceptions from the prepared-statement updates are
 * logged under the sql logger and not rethrown. The bankruptcy helper also queries BRREGSearcher
 * and can throw IOException.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.db.jData;
import com.garrevex.difi.searcher.brreg.BRREGSearcher;
import com.garrevex.difi.searcher.brreg.EnhetsregisterEntry;

import java.io.IOException;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CustomerMaintenanceUtil {

    public static void updateNaceCode(EnhetsregisterEntry entry, int customerId) {
        jData sql = new jData();
        try {
            // Parameters bind in order: the entry's getNkode1 value goes into NACEID and the
            // customer id into the WHERE clause.
            sql.updatePreparedStatment("UPDATE kunde SET NACEID=? WHERE (KUNDEID=?)", entry.getNkode1(), customerId);

        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        } finally {
            sql.close();
        }
    }

    public static void updateAddress(EnhetsregisterEntry entry, int customerId) {
        jData sql = new jData();
        try {
            String navn = entry.getNavn();
            String addresse1 = entry.getForretningsadr();
            String postnr = entry.getForradrpostnr();
            String poststed = entry.getForradrpoststed();
            String kommuneNr = entry.getForradrkommnr();
            // The kommune name is looked up from the business-address kommune number. It falls
            // back to Ukjent when no kommune row matches.
            String kommuneNavn = getKommuneNavn(entry.getForradrkommnr());
            //TODO: Skal vi inneholde landkode?
            sql.updatePreparedStatment("UPDATE kunde SET NAVN=?, ADRESSE1=?, ADRESSE2='', ADRESSE3='', POSTNRID=?, POSTSTED=?, LAND='Norge', KOMMUNENAVN=?, KOMMUNENR=?, LANDID='NO' WHERE (KUNDEID=?)",
                    navn, addresse1, postnr, poststed, kommuneNavn, kommuneNr, customerId);

        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        } finally {
            sql.close();
        }
    }

    public static void updateMvaRegistered(EnhetsregisterEntry entry, int customerId) {
        // Any casing of j gives 1, and every other value gives 0. A null also gives 0, because
        // equalsIgnoreCase is called on the literal.
        int value = "j".equalsIgnoreCase(entry.getRegifr()) ? 1 : 0;
        jData sql = new jData();
        try {
            sql.queryUpdateInt("update kunde set MVAREGISTRERT = " + value + " where kundeid = " + customerId);
        } finally {
            sql.close();
        }
    }

    public static void updateForetaksregisterert(EnhetsregisterEntry entry, int customerId) {
        // Uses the same j-to-1 mapping as MVAREGISTRERT, read from getRegifr.
        int value = "j".equalsIgnoreCase(entry.getRegifr()) ? 1 : 0;
        jData sql = new jData();
        try {
            sql.queryUpdateInt("update kunde set FORETAKSREGISTRERT = " + value + " where kundeid = " + customerId);
        } finally {
            sql.close();
        }
    }

    public static void updateCompanyBankrupt(int customerId, String organizationNumber) throws IOException {
        jData sql = new jData();
        try {
            // Only an active row, with passiv = 0, passes this check. A customer already marked
            // passive skips the remote lookup.
            sql.query("select 1 from kunde where kundeid = " + customerId + " and passiv = 0");
            if (sql.gotoFirst()) {
                // A bankrupt result prepends the notice and two line breaks to NOTATER, sets
                // VISNOTATIORDRE to 1 and marks the customer passive.
                if (BRREGSearcher.isCompanyBankrupt(organizationNumber)) {
                    //The company is bankrupt, update
                    sql.queryUpdateInt("UPDATE kunde SET NOTATER=concat('KUNDEN ER KONKURS!\r\n\r\n',NOTATER), VISNOTATIORDRE=1, passiv=1 where kundeid = " + customerId);
                }
            }
            
        } finally {
            sql.close();
        }
    }
    
    private static String getKommuneNavn(final String forradrkommnr) {
        jData sql = new jData();
        try {
            // A null number passes through String.valueOf and is sent as the quoted text null.
            sql.query("select kommunenavn from kommune where kommunenr = " + toSqlLiteral(forradrkommnr));
            if (!sql.gotoFirst()) {
                return "Ukjent";
            }
            return sql.getPropertyString("kommunenavn");
        } finally {
            sql.close();
        }
    }

    /**
     * Wraps the value in single quotes, doubling each backslash and each quote. For example,
     * O'Hara becomes 'O''Hara'.
     */
    private static String toSqlLiteral(final String value) {
        String text = String.valueOf(value);
        return "'" + text.replace("\\", "\\\\").replace("'", "''") + "'";
    }

}
