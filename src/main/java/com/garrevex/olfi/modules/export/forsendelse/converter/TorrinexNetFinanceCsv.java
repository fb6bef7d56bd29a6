/*
 * Produces a finance CSV for one invoice journal through FakturaJournalUtil, in the recipe's
 * encoding. It applies the single-job guard used by the other journal converters: null or no jobs
 * returns null, and several jobs throw Error. The publisher's file name is built from the recipe,
 * the job and the journal number. The returned data's file name is built again with null in place
 * of the journal number.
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

public class TorrinexNetFinanceCsv extends Converter{
	
	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		
		//One delivery per file!
		if (jobs == null || jobs.length == 0){
			return null;
		}
		
		if (jobs.length>1) {
			//TODO: FIX BETTER HANDLING OF THIS						
			throw new Error("TorrinexNetFinanceInvoiceJournal can not handle multiple sources for one delivery");
		}
						
		int fakturaJournal = 0;
		JobWrapper job = jobs[0];
		
		job.getJob().getConverter().getFormatParameters();
		
		String encoding = JobUtil.getEncoding(converterRecipeToUse);
		
		// This cast throws ClassCastException if the job's source is not a BasicJournalExport.
		BasicJournalExport bje = (BasicJournalExport) job.getSource();
		
		fakturaJournal = bje.getJournalNumber();
		
		job.getJob().getPublisher().setFilename(FileNameUtil.getGenericFileName(converterRecipeToUse, job, Integer.toString(bje.getJournalNumber())));
		
		// This name passes null where the publisher name passes the journal number, so the two
		// names need not match.
		return new ConvertedData(FakturaJournalUtil.getTorrinexNetFinanceCsvJournalFile(fakturaJournal,encoding), null, FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0], null));		
	}
}
