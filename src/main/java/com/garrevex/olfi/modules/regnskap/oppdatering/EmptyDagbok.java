/*
 * Deletes journal rows, either object by object through DBService or with a single SQL DELETE
 * limited to one login id.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.util.List;

public class EmptyDagbok {

    public static void doEmpty(List<dagbokObject> list) throws Exception {
        DBService<dagbokObject> dbService = new DBService<>(dagbokObject.class);
        // Rows are deleted one at a time, so a failure part-way leaves the earlier rows already
        // deleted.
        for (dagbokObject dagbok : list) {
            dbService.delete(dagbok);
        }

    }

    /**
     * Filter precedence: a nonzero fakturajournalnr wins and nummer is ignored. Otherwise nummer 0
     * deletes every row for the login id, and any other nummer deletes only rows with that
     * bilagsnr.
     */
    public static void doEmpty(String loginid, int nummer, int fakturajournalnr) throws Exception {
        int antall = 0;
        jData data = new jData();
        try {
            if (fakturajournalnr != 0) {
                antall = data.queryUpdateInt("DELETE FROM dagbok where loginid='" + quote(loginid) + "' and " +
                        "fakturajournalnr" + " = " + fakturajournalnr);
            } else if (nummer == 0) {
                antall = data.queryUpdateInt("DELETE FROM dagbok where loginid='" + quote(loginid) + "'");
            } else {
                antall = data.queryUpdateInt("DELETE FROM dagbok where loginid='" + quote(loginid) + "' and "+
                        "bilagsnr=" + nummer);
            }

        } finally {
            // Closing in finally releases the connection even when the DELETE throws; the
            // exception still propagates.
            data.close();
        }
    }

    // Doubles single quotes so the value cannot end the SQL string literal
    private static String quote(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static void doBackup(int bilagsnr) {

    }

}
