/*
 * Builds an e-mail export job for one customer: reads the customer's name, organisation number and
 * e-mail from the kunde table, returns null when the e-mail is missing or fails a pattern check,
 * and otherwise wraps the given ConvertRecipe with a new PublisherRecipe carrying the autoSend
 * flag.
 */
package com.garrevex.olfi.modules.export.forsendelse.batch;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;

public class EMailBatchMaker {

	public static ExportJob createExportJob(ConvertRecipe cr, String customerId, boolean autoSend) {
		
		String customerName;
		String orgNr;
		String emailAddress;

		jData jdata = new jData();
		try {
			// escape quotes so the id cannot break out of the SQL literal
			String safeCustomerId = customerId == null ? null : customerId.replace("'", "''");
			jdata.query("select NAVN,ORGNR,EMAIL from kunde where KUNDEID = '" + safeCustomerId + "'");
			// With no matching row all three values stay null, which the e-mail check below turns
			// into a null result.
			if (jdata.gotoFirst()) {
				customerName = jdata.getPropertyString(1);
				orgNr = jdata.getPropertyString(2);
				emailAddress = jdata.getPropertyString(3);
			} else {
				customerName = null; 
				orgNr = null;
				emailAddress = null;
			}
			
		} finally {
			// Closed in finally, so the handle is released even when the query throws.
			jdata.close();
		}
		// Accepts letters including æøå, digits, dots and hyphens before the @, and a final domain
		// part of 2 or 3 letters or digits; an address ending in a four-letter part fails, and no
		// job is created.
		if (!(emailAddress != null && emailAddress.length() > 0 && emailAddress.matches("[a-zA-Zæøå0-9.\\-]+@[\\wæøå0-9.\\-]+\\.[a-zA-Zæøå0-9]{2,3}"))) {
			return null;
		}

		final ExportJob job = new ExportJob();
		PublisherRecipe pr = new PublisherRecipe();
		pr.setAutosend(autoSend);
		job.setPublisher(pr);
		job.setConverter(cr);
		// The job name has the form "<customer name> EPost <format name>".
		job.setName(customerName + " EPost " + JobHelper.getFormatName(cr.getConvertType()));
		job.setDescription(JobHelper.getFormatName(cr.getConvertType()) + " til " + orgNr);
		
		return job;
	}
}
