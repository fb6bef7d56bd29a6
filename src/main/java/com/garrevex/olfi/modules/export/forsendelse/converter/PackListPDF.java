/*
 * Renders the pick-list report for an order header to PDF. convert names all jobs after the first,
 * queues the pick list keyed by the header's id and returns the PDF bytes. convertToViewer only
 * adds a "visning" suffix and a ".jrxml" extension to the viewer file name.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

/**
 * Converts PackList from HodeObject to PDF
 */
public class PackListPDF extends Converter {

	@Override
	public ConvertedData convertToViewer(JobWrapper jobs) throws Exception {
		jobs.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(jobs.getJob().getConverter(), jobs, "visning") + ".jrxml");
		return super.convertToViewer(jobs);
	}

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		// The first job's source must be a hodeObject; any other type throws ClassCastException.
		hodeObject h = (hodeObject) jobs[0].getSource();
		reportQue reportPrinter = new reportQue();
		if (jobs.length > 0) {
			// One name for all jobs, built from the recipe and the first job.
			String fileName = FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0], "");
			for (JobWrapper job : jobs) {
				job.getJob().getConverter().setFileName(fileName);
			}
			// A failure to queue the pick list is passed on to the caller, so no PDF is built
			// from a queue without the report.
			reportPrinter.addReport(reportUtil.plukkliste, "hode.hodeid", h.getHodeid(), null);
			return new ConvertedData(reportUtil.getPdfFromReport(reportPrinter.getReport()), null, fileName);
		}
		// With no jobs, no output is produced.
		return null;
	}
}
