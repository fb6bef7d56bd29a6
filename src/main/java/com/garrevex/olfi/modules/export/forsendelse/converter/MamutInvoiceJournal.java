/*
 * Exports one invoice journal in the Mamut format. It reads the journal number from the single
 * job's BasicJournalExport source and names the publisher's file after that number. It returns the
 * file that FakturaJournalUtil produces for that number, with the given recipe's encoding.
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

public class MamutInvoiceJournal extends Converter {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		// A null or empty job array yields null.
		if (jobs == null || jobs.length == 0)
			return null;
		// More than one job is rejected with an Error rather than an Exception.
		if (jobs.length > 1)
			throw new Error("MamutInvoiceJournal can not handle multiple sources for one delivery");

		int fakturaJournal = 0;

		JobWrapper job = jobs[0];

		job.getJob().getConverter().getFormatParameters();
		// The encoding comes from the recipe argument, not from the job's converter.
		String encoding = JobUtil.getEncoding(converterRecipeToUse);

		BasicJournalExport bje = (BasicJournalExport) job.getSource();
		fakturaJournal = bje.getJournalNumber();
		// The publisher's file name includes the journal number. The ConvertedData below gets a
		// separate name built with a null part, and its encoding field is null.
		job.getJob().getPublisher()
				.setFilename(
						FileNameUtil.getGenericFileName(converterRecipeToUse, job, Integer.toString(bje.getJournalNumber())));
		return new ConvertedData(FakturaJournalUtil.getMamutFakturajournalFile(fakturaJournal, encoding), null,
				FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0], null));
	}

}
