/*
 * Produces one Torrinex invoice-journal file from a single job whose source is a
 * BasicJournalExport. Format parameters on the job's own converter can switch off customer data
 * and choose the company id. FakturaJournalUtil builds the file bytes. The journal number is also
 * used to set the publisher's file name.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.BasicJournalExport;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.modules.ordre.FakturaJournalUtil;

/**
 * Exports one invoice journal in Torrinex format; the job source must be a BasicJournalExport.
 */
public class TorrinexInvoiceJournal extends Converter {
	
	@Override
	public ConvertedData convert(
			ConvertRecipe converterRecipeToUse,
			JobWrapper... jobs) throws Exception {
		// An absent or empty job list returns null instead of failing.
		if (jobs == null || jobs.length == 0)
			return null; //TODO: error codes
		// Error is not an Exception, so callers that catch only Exception will not catch this.
		if(jobs.length>1)
			throw new Error("TorrinexInvoiceJournal can not handle multiple sources for one delivery");
		
		// Defaults used when no matching parameter is present: customers included, company 1.
		int fakturaJournal=0;
		boolean includeCustomers=true;
		int firma = 1;
		JobWrapper job = jobs[0];
			String encoding = JobUtil.getEncoding(converterRecipeToUse);

			job.getJob().getConverter().getFormatParameters();
			for (Parameter param : job.getJob().getConverter()
					.getFormatParameters().getParams()) {
				// Parameters come from the job's converter, not from the recipe; if an id repeats,
				// the last one wins.
				if (param.getId().equals("includeCustomers")) {
					includeCustomers = Boolean.parseBoolean(param.getValue());
				}
				if (param.getId().equals("companyId")) {
					// A non-numeric companyId throws NumberFormatException from Integer.parseInt.
					firma = Integer.parseInt(param.getValue());
				}
				
			}
			// A source of any other type fails here with a ClassCastException.
			BasicJournalExport bje=(BasicJournalExport)job.getSource();
			fakturaJournal=bje.getJournalNumber();
			// The publisher's name gets the journal number as its extra part, while the returned
			// data's name is built with null in that place.
			job.getJob().getPublisher().setFilename(FileNameUtil.getGenericFileName(converterRecipeToUse, job, Integer.toString(bje.getJournalNumber())));
			return new ConvertedData(FakturaJournalUtil.getTorrinexFakturajournalFile(fakturaJournal,includeCustomers,firma, encoding), null,FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0],null));
		} 

	}
