/*
 * Turns exactly one invoice-journal job into the JSON package from FakturaJournalJsonExport for
 * the job's journal number. The steps match the non-JSON package converter: it returns null with
 * no jobs and throws Error with several. It sets the publisher's file name from the recipe and the
 * journal number, then returns the package bytes together with the package's own file name.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.BasicJournalExport;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.ordre.export.FakturaJournalJsonExport;

public class GarrevexPlusJsonInvoiceJournalPackage extends Converter{
	
	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		
		//One delivery per file!
		if (jobs == null || jobs.length == 0){
			return null;
		}
		
		if (jobs.length>1) {
			throw new Error("GarrevexPlusJsonInvoiceJournalPackage can not handle multiple sources for one delivery");
		}
		
		JobWrapper job = jobs[0];
		// A source that is not a BasicJournalExport makes this cast throw ClassCastException.
		BasicJournalExport bje = (BasicJournalExport) job.getSource();		
		int journalNumber = bje.getJournalNumber();
		
		// The recipe's encoding is passed through to the JSON builder, not applied here.
		String encoding = JobUtil.getEncoding(converterRecipeToUse);
		
		job.getJob().getPublisher().setFilename(FileNameUtil.getGenericFileName(converterRecipeToUse, job, Integer.toString(journalNumber)));
				
		return new ConvertedData(FakturaJournalJsonExport.getGarrevexPlusJsonPackage(journalNumber, encoding), null, FakturaJournalJsonExport.getGarrevexPlusJsonPackageFileName(journalNumber));
		
	}
}
