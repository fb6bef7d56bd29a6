/*
 * Exports one journal's scentrans rows as text. convert accepts exactly one job, whose source is a
 * BasicJournalExport, and renders the rows through getScenarioFakturaJournal. It names the
 * publisher's file with the journal number and returns the text in the recipe's encoding.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.BasicJournalExport;
import com.garrevex.export.ExporterException;
import com.garrevex.export.file.StringExporter;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

/**
 * Converts a journal export to text of the scentrans table.
 */
public class ScenarioFakturaJournal extends Converter {

    /**
     * Exports the scentrans rows of the journal held by the single job.
     */
    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
        // A null or empty job array yields null.
        if (jobs != null && jobs.length != 0) {
            if (jobs.length > 1) {
                // This is thrown as an Error, so callers that catch only Exception will not catch
                // it.
                throw new Error("ScenarioFakturaJournal can not handle multiple sources for one delivery");
            }

            JobWrapper job = jobs[0];
            job.getJob().getConverter().getFormatParameters();
            String encoding = JobUtil.getEncoding(converterRecipeToUse);
            BasicJournalExport journal = (BasicJournalExport) job.getSource();

            String journalText = getScenarioFakturaJournal(journal.getJournalNumber());
            // The publisher's file name carries the journal number, e.g. journal 17 gives the
            // suffix "17", while the returned data is named with a null suffix.
            job.getJob().getPublisher().setFilename(FileNameUtil.getGenericFileName(converterRecipeToUse, job, Integer.toString(journal.getJournalNumber())));
            return new ConvertedData(journalText.getBytes(encoding), null,
                    FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0], null));
        }
        return null;
    }

        /**
         * Builds the scentrans rows for one journal using the "scenarioregn.xml" layout. On an
         * export error an IllegalStateException carrying the cause is thrown.
         */
        public static String getScenarioFakturaJournal(int journalnr) {
        // The exporter appends into this buffer, so after doExport its contents are the whole
        // result.
        StringBuffer buffer = new StringBuffer();
        StringExporter exporter = null;
        try {
            exporter = new StringExporter(buffer, "scenarioregn.xml");
            // The journal number is an int, so the filter value is always a plain number.
            exporter.setSql("select * from scentrans where scentrans.JOURNALNUMMER=" + journalnr);
            exporter.doExport();
        } catch (ExporterException e) {
            throw new IllegalStateException("Export of scentrans for journal " + journalnr + " failed", e);
        }
        return buffer.toString();
    }

}
