/*
 * Runs each import job that CmsImportStorage lists for the true flag, one after another, through
 * ImportProcessor and logs each job's report. A failing job is logged with its name and uid and
 * the loop moves on to the next one. A failure while listing ends the task with a single error
 * line.
 */
package com.garrevex.ziriusasaservice.tasks.serverimportjobs;

import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.jobprocessor.ImportProcessor;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SimpleTaskLogger;
import com.garrevex.ziriusasaservice.system.TaskResult;

public class ImportServerImportJobs implements SASTask {

	@Override
	public TaskResult executeTask(Object model, LogLevel logLevel) {
		SimpleTaskLogger logger = new SimpleTaskLogger(logLevel);
		CmsImportStorage cmsImportStorage = new CmsImportStorage();
		try {
			ImportJob[] jobs = cmsImportStorage.listImportJobs(true);
			logger.logMessage(LogLevel.INFO, "Fant " + jobs.length + " jobber");
			for (ImportJob job : jobs) {
				try {
					logger.logMessage(LogLevel.INFO, "Kjører " + job.getName() + " ( " + job.getUid() + ")");
					String report = ImportProcessor.ImportJobDelivery(job);
					logger.logMessage(LogLevel.IMPORTANT, report);
				} catch (Exception e) {
					logger.logError(LogLevel.IMPORTANT, "Feil under kjøring av jobb: " + job.getName() + " (" + job.getUid() + ")", e);
				}
			}
		} catch (Exception ex) {
			logger.logError(LogLevel.IMPORTANT, "Feil under henting av importjobber", ex);
		}
		// The result is built from the logger, so it carries whatever the logger recorded.
		return new TaskResult(logger);
	}

	@Override
	public boolean forcedTask() {
		return false;
	}

}
