/*
 * Counts invoices of order type 900 with a nonzero invoice number, first non-cash
 * (kontantfaktura=0) and then cash (kontantfaktura=1), and runs an OrdreOppdatering for each group
 * whose count is positive. Both phases write to one SimpleTaskLogger. A failed query or run marks
 * the logger unsuccessful but does not stop the next phase, and the TaskResult is built from that
 * logger at the end.
 */
package com.garrevex.ziriusasaservice.tasks.updateinvoicestoaccounting;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdatering;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SimpleTaskLogger;
import com.garrevex.ziriusasaservice.system.TaskResult;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Oppdaterer faktura og kontantfakturaer til regnskap
 */
public class UpdateInvoicesToAccounting implements SASTask {

    @Override
    public TaskResult executeTask(Object model, LogLevel logLevel) {

        SimpleTaskLogger logger = new SimpleTaskLogger(logLevel);
        int invoices = 0;
        try (jData sql = new jData();) {
            // count(*) without grouping yields one row, so limit 1 does not cap the count.
            String query = "select count(*) from hode where ordretypeid = 900 and fakturanr != 0 and kontantfaktura=0  limit 1";
            logger.logMessage(LogLevel.ALL, query);
            ResultSet rs = sql.queryPreparedStatment(query);
            // If no row is read, the count stays 0 and the update below is skipped.
            if (rs.first()) {
                invoices = rs.getInt(1);
            }
            logger.logMessage(LogLevel.INFO, "Faktura - Faktura å oppdatere: " + invoices);
        } catch (SQLException ex) {
            logger.setSuccess(false);
            logger.logError(LogLevel.IMPORTANT,
                    "Faktura - Kunne ikke opdatere faktura til regnskap", ex);
        }

        // A zero count, or a failed query that left the count at 0, means no OrdreOppdatering is
        // created for this group.
        if (invoices > 0) {
            try {
                OrdreOppdatering o = new OrdreOppdatering();
                o.setOppdaterDagbok(true);
                // Ikkekontant true with Barekontant false selects the non-cash run, matching
                // kontantfaktura=0 in the count; the cash phase swaps both flags.
                o.setIkkekontant(true);
                o.setBarekontant(false);
                // run is called on the current thread, so this update ends before the cash count
                // is queried.
                o.run();
                // The number logged is the count taken before the run, not a figure reported by
                // OrdreOppdatering.
                logger.logMessage(LogLevel.IMPORTANT, "Faktura - Oppdaterte " + invoices + " til regnskap");
            } catch (Exception e) {
                logger.setSuccess(false);
                logger.logError(LogLevel.IMPORTANT,
                        "Faktura - Kunne ikke opdatere faktura til regnskap", e);
            }
        }
        
        int invoices1 = 0;
        try (jData sql = new jData();) {
            String query = "select count(*) from hode where ordretypeid = 900 and fakturanr != 0 and kontantfaktura=1  limit 1";
            logger.logMessage(LogLevel.ALL, query);
            ResultSet rs = sql.queryPreparedStatment(query);
            if (rs.first()) {
                invoices1 = rs.getInt(1);
            }
            logger.logMessage(LogLevel.INFO, "Kontantfaktura - Antall å oppdatere: " + invoices1);
        } catch (SQLException ex) {
            logger.setSuccess(false);
            logger.logError(LogLevel.IMPORTANT,
                    "Kontantfaktura - Kunne ikke opdatere faktura til regnskap", ex);
        }

        if (invoices1 > 0) {
            try {
                OrdreOppdatering o = new OrdreOppdatering();
                o.setOppdaterDagbok(true);
                o.setIkkekontant(false);
                // Barekontant true with Ikkekontant false limits this run to cash invoices,
                // matching kontantfaktura=1 in the count above.
                o.setBarekontant(true);
                o.run();
                logger.logMessage(LogLevel.IMPORTANT, "Kontantfaktura - Oppdaterte " + invoices1 + " til regnskap");
            } catch (Exception e) {
                logger.setSuccess(false);
                logger.logError(LogLevel.IMPORTANT,
                        "Kontantfaktura - Kunne ikke opdatere Kontantfaktura til regnskap", e);
            }
        }
        
        return new TaskResult(logger);
    }

    @Override
    public boolean forcedTask() {
        return false;
    }
}
