/*
 * Loads customers from the kunde table and pairs each one with its existing export jobs as a
 * PossibleExportJob row for the creation table.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.creation.emaishipmentsfromcustomers;

import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;

import java.util.ArrayList;
import java.util.List;

public class EmailExportJobAutoCreationUtil {

    /**
     * from and to are an inclusive id range, and both zero means no range. For example, 100 and
     * 199 add "kundeid>= 100 AND kundeid <= 199", and from larger than to matches nothing. If no
     * rows are found the result is an empty list.
     */
    public static List<PossibleExportJob> listPossibleCustomers(int from, int to, boolean onlyThoseWithEmail) {
        List<PossibleExportJob> possibleJobs = new ArrayList<PossibleExportJob>();
        //find customers in the id range, optionally only those with a mail address
        jData sql = new jData();
        try {
            String query;
            if (from == 0 && to == 0) {
                query = "SELECT DISTINCT KUNDEID, NAVN, ORGNR, EMAIL FROM kunde" + (onlyThoseWithEmail ? " WHERE EMAIL IS NOT NULL AND EMAIL <> ''" : "");
            } else {
                query = "SELECT DISTINCT KUNDEID, NAVN, ORGNR, EMAIL FROM kunde "
                        + " WHERE kundeid>= " + from + " AND kundeid <= " + to + (onlyThoseWithEmail ? " AND EMAIL IS NOT NULL AND EMAIL <> ''" : "");
            }
            AlertHandler.showDebug("Forsendelse", query);
            sql.query(query);
            // Columns are read by 1-based position: 1 customer id, 2 name, 3 org number, 4 email.
            if (sql.gotoFirst()) {
                do {
                    try {
                        AlertHandler.showDebug("Forsendelse", "henter opp jobb for: " + sql.getPropertyString(1));
                        ExportJob[] jobs = JobUtil.getExportJobs(sql.getPropertyString(1), "kunde", null);
                        // An empty array becomes null, which PossibleExportJob and the renderer
                        // both treat as no jobs.
                        if (jobs.length == 0) {
                            jobs = null;
                        }
                        possibleJobs.add(new PossibleExportJob(sql.getPropertyint(1), sql.getPropertyString(2),
                                sql.getPropertyString(3),
                                jobs, sql.getPropertyString(4)));
                    } catch (Throwable t) {
                        // A failure for one customer is logged and that customer is left out; the
                        // loop carries on with the next row.
                        AlertHandler.showDebug("Forsendelse", "Det oppstod en feil for kunde: " + sql.getPropertyString(1) + " : " + t);

                    }
                } while (sql.gotoNext());
            }

        } finally {
            // The connection is closed even if the query throws.
            sql.close();
        }
        return possibleJobs;
    }
}
