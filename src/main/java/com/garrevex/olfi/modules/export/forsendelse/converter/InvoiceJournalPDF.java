/*
 * Handles invoice-journal deliveries as a single-source converter. The viewer path renames the
 * output to the generic name with suffix "visning" and extension ".jrxml", stored on the job's
 * converter before the inherited viewer conversion runs.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

public class InvoiceJournalPDF extends Converter {

    @Override
    public ConvertedData convertToViewer(JobWrapper j) throws Exception {
        j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "visning") + ".jrxml");
        return super.convertToViewer(j);
    }

    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
        // A null or empty job array produces no output; more than one job is refused with an
        // Error, because one delivery must map to exactly one source.
        if(jobs == null || jobs.length ==0){
            //Ikke noe å gjøre
            return null;
        }

        if(jobs.length > 1) throw new Error("TorrinexInvoiceJournal can not handle multiple sources for one delivery");
        //Må fikse jasper rapportering her
        throw new Error("her må du fikse kes");
    }
}
