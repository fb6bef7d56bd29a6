/*
 * Exports a single invoice journal. It takes the journal number from the one job's
 * BasicJournalExport source, reads the optional "includeCustomers" format parameter (true by
 * default), and lets FakturaJournalUtil produce the file bytes in the recipe's encoding. The
 * publisher file name gets the journal number as its extra part. The name suggested in
 * ConvertedData is built with a null extra.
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

public class AxaptaFakturaJournal extends Converter {
	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse,
			JobWrapper... j) throws Exception {

		if (j == null || j.length == 0) {
			return null;
		}
		// Several sources in one delivery are refused with an Error instead of being merged.
		if (j.length > 1) {
			throw new Error("AxaptaFakturaJournal can not handle multiple sources for one delivery");
		}
		
		JobWrapper job;
		
		int fakturaJournal = 0;
		String encoding;
		boolean includeCustomers = true;
		
		job = j[0];
		encoding = JobUtil.getEncoding(converterRecipeToUse);
		if (converterRecipeToUse.getFormatParameters() != null) {
			for (Parameter param : converterRecipeToUse.getFormatParameters().getParams()) {
				if (param.getId().equals("includeCustomers")) {
					// Any value other than "true" turns customers off. If the id appears more than
					// once, the last one wins.
					includeCustomers = Boolean.parseBoolean(param.getValue());
				}
			}
		} else {
			includeCustomers = true;
		}
		
		BasicJournalExport bje = (BasicJournalExport)job.getSource();
		fakturaJournal = bje.getJournalNumber();
		// This sets the publisher's file name directly, with the journal number, for example 42
		// giving the extra part "42".
		job.getJob().getPublisher().setFilename(FileNameUtil.getGenericFileName(converterRecipeToUse, job, Integer.toString(bje.getJournalNumber())));
		
		return new ConvertedData(FakturaJournalUtil.getAxaptaFakturajournalFile(fakturaJournal, includeCustomers, encoding), null, FileNameUtil.getGenericFileName(converterRecipeToUse, j[0], null));
	}
}
