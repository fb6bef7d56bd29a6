/*
 * Queues one export job per export job that JobUtil returns for the "fakturajournal" type, each
 * bound to the given invoice journal number. Each returned job is copied property by property into
 * a new ExportJob and wrapped with a BasicJournalExport source that carries the journal number.
 * The wrapper is then saved through JobDispatcher. A failed copy skips that job, and a failed save
 * is printed before the loop moves on.
 */
package com.garrevex.olfi.modules.export.forsendelse.modules;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.client.converter.BasicJournalExport;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

import java.util.Collection;

import org.apache.commons.beanutils.BeanUtils;

public class InvoiceJournalUtil {
	public static void generateInvoiceJournalUtilJob(int InvoiceJournal) {
		if (InvoiceJournal == 0) {
			// Do nothing if the invoice journal is 0
			return;
		}
		Collection<rep_nodeObject> globalJobs = null;
		try {
			globalJobs =
					CmsDbTools.getNodesByPathAndCategory("/garrevexRoot/forsendelse/globaljobs",
							"FORSENDELSEJOB");
		} catch (Exception ex) {
		}

		// Only the type argument is given here; a null array ends the method without queuing
		// anything.
		ExportJob[] jobs = JobUtil.getExportJobs(null, null, "fakturajournal");
		if (jobs != null) {
			for (ExportJob globalJob : jobs) {
				JobWrapper wrapper = new JobWrapper();
				ExportJob job = new ExportJob();
				try {
					// The wrapper gets a fresh ExportJob filled from the returned one rather than
					// that instance itself.
					BeanUtils.copyProperties(job, globalJob);
					wrapper.setJob(job);
				} catch (Exception ex) {
					ex.printStackTrace();
					continue;
				}
				BasicJournalExport exportSource = new BasicJournalExport();
				exportSource.setJournalNumber(InvoiceJournal);
				wrapper.setSource(exportSource);
				try {
					JobDispatcher.saveJobWrapper(wrapper);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
