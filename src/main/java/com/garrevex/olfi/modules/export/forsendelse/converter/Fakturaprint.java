/*
 * Queues invoice reports for printing rather than producing file bytes: every job's head is added
 * to one shared reportQue, and that queue is returned as the converted object. For preview, the
 * source bean is serialized to XML instead.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ObjectConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.report.printer.reportQue;

public class Fakturaprint extends Converter {



    @Override
    public ConvertedData convertToViewer(JobWrapper j) throws Exception {
        // The viewer output uses the JVM's file.encoding property as its encoding and the fixed
        // name faktura.xml.
        return new ConvertedData(XMLSerialization.getXMLFromBean(j.getSource()), System.getProperty("file.encoding"), "faktura.xml");
    }

    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... j) throws Exception {
        reportQue reportPrinter = new reportQue();

        for (JobWrapper job: j) {
            hodeObject hode = (hodeObject) job.getSource();
            // The property key is head id and invoice number joined by a colon, e.g. "123:4567";
            // only the value "belmenoFakturaPrint" switches the report to online print.
            String value = ConfigManager.getPropertyStore().getValue(false, false, hode.getHodeid() + ":" + hode.getFakturanr(), "OnlinePrint");
            // Each head is added keyed on hode.hodeid, and the last flag is true only when the
            // online-print property matched.
            reportPrinter.addFakturaReport(hode,"hode.hodeid", hode.getHodeid(), false, "belmenoFakturaPrint".equals(value));
        }
        // All jobs end up in the single queue, so one converted result covers the whole batch.
        return new ObjectConvertedData(reportPrinter, null, null,"faktura.reportQue");
    }
}
