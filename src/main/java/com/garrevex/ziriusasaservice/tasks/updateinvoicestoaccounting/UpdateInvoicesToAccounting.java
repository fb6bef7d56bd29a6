/*
 * Posts ready invoices to accounting: a count finds order heads of type 900 with an invoice
 * number, and only a count above zero runs OrdreOppdatering with diary update enabled. Either step
 * marks the logger failed on error.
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

public class UpdateInvoicesToAccounting implements SASTask {

	@Override
	public TaskResult executeTask(Object model, LogLevel logLevel) {
		SimpleTaskLogger logger = new SimpleTaskLogger(logLevel);
		
		
		int invoices = 0;
		try (jData sql = new jData()) {
			// The limit applies to the single row a count returns, so it does not cap the number
			// counted.
			String query = "select count(*) from hode where ordretypeid = 900 and fakturanr != 0  limit 1";
			logger.logMessage(LogLevel.ALL, query);
			Object[] params = new Object[] {};
			ResultSet rs = sql.queryPreparedStatment(query, params);
			if (rs.first()) {
				invoices = rs.getInt(1);
			}
			logger.logMessage(LogLevel.INFO, "Faktura å oppdatere: " + invoices);

		} catch (SQLException ex) {
			logger.setSuccess(false);
			logger.logError(LogLevel.IMPORTANT,"Kunne ikke opdatere faktura til regnskap", ex);
		}

		// If the count query failed, invoices stays 0 and the update is skipped.
		if (invoices > 0) {
			try {
				OrdreOppdatering o = new OrdreOppdatering();
				o.setOppdaterDagbok(true);
				o.setIkkekontant(true);
				o.setBarekontant(false);
				o.run(); // Oppdater alle ordre som ligger klare
				// The number logged is the count taken before the run, not a figure returned by
				// run().
				logger.logMessage(LogLevel.IMPORTANT,"Oppdaterte "+invoices+" til regnskap");
			} catch (Exception e) {				
				logger.setSuccess(false);
				logger.logError(LogLevel.IMPORTANT,"Kunne ikke opdatere faktura til regnskap", e);
			}			
		}
		return new TaskResult(logger);
	}

	@Override
	public boolean forcedTask() {
		return false;
	}

}
