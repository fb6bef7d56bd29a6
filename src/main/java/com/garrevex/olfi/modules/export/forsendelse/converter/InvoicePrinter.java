/*
 * Queues the first job's invoice report, giving every job's converter the same generic file name
 * derived from the recipe and the first job.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

public class InvoicePrinter extends Converter {
    @Override
 public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
        String fileName = "";
        // With no jobs there is nothing to send and null is returned.
        if(jobs.length > 0){
            // The name is computed once from jobs[0] with an empty suffix and copied to every
            // job's converter, so all jobs share one file name.
            fileName = FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0], "");
            for (JobWrapper j : jobs) {
                j.getJob().getConverter().setFileName(fileName);
            }
            reportQue reportPrinter = new reportQue();
            EdiOrder c = (EdiOrder)jobs[0].getSource();
            // If adding the report from the live head fails for any reason, the same head id and
            // invoice number are looked up in stathode instead; for head 12 and invoice 345 the
            // clause is "WHERE stathode.stathodeid = 12 and stathode.fakturanr = 345", queued with
            // the invoice-copy report.
            try{
                reportPrinter.addFakturaReport(c, "hode.hodeid", c.getHodeid());
            }catch (Exception e){
                //Finner ikke hode, forsøker med stathode
                String where = "WHERE stathode.stathodeid = " + c.getHodeid() + " and stathode.fakturanr = "+c.getFakturanr();
                reportPrinter.addReport(reportUtil.fakturakopi, where, 3);
            }
            //Må fikse jasper rapportering her
            throw new UnsupportedOperationException("Dette er for å lage pdf print hvordan lage vanlig print?");
        }  else {
            //Ikke noe å sende
            return null;
        }

    }
}
