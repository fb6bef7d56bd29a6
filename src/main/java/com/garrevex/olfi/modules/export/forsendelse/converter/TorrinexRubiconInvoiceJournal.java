/*
 * Produces one Torrinex Rubicon invoice-journal file from a single job whose source is a
 * BasicJournalExport. The job's journal number selects the journal that FakturaJournalUtil renders
 * in the recipe's encoding. It also sets the publisher's file name. Unlike the plain Torrinex
 * converter, no format parameters are read.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.BasicJournalExport;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.ordre.FakturaJournalUtil;

/**
 * Exports one invoice journal in Torrinex Rubicon format from a BasicJournalExport source.
 */
public class TorrinexRubiconInvoiceJournal extends Converter {
	
	@Override
	public ConvertedData convert(
			ConvertRecipe converterRecipeToUse,
			JobWrapper... jobs) throws Exception {
		// Null or empty input returns null; more than one job throws an Error rather than an
		// Exception.
		if (jobs == null || jobs.length == 0)
			return null; //TODO: error codes
		if(jobs.length>1)
			throw new Error("TorrinexRubiconInvoiceJournal can not handle multiple sources for one delivery");
		
		int fakturaJournal=0;

		JobWrapper job = jobs[0];
			job.getJob().getConverter().getFormatParameters();	
			String encoding = JobUtil.getEncoding(converterRecipeToUse);

			// The cast throws ClassCastException when the source is not a journal export.
			BasicJournalExport bje=(BasicJournalExport)job.getSource();
			fakturaJournal=bje.getJournalNumber();
			// The publisher's name includes the journal number, but the ConvertedData name passes
			// null for that part.
			job.getJob().getPublisher().setFilename(FileNameUtil.getGenericFileName(converterRecipeToUse, job, Integer.toString(bje.getJournalNumber())));
			return new ConvertedData(FakturaJournalUtil.getTorrinexRubiconFakturajournalFile(fakturaJournal, encoding), null,FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0],null));
		} 

	}
