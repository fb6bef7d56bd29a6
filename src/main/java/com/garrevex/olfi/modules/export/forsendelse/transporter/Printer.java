/*
 * Prints a prepared report. publish accepts exactly one part, which must be an ObjectConvertedData
 * wrapping a reportQue; it calls printReport and returns true. Any other count or type ends in the
 * exception below.
 */
package com.garrevex.olfi.modules.export.forsendelse.transporter;

import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ObjectConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.report.printer.reportQue;

public class Printer implements TransporterInterface {

    @Override
    public boolean publish(JobWrapper job, ConvertedData... data) throws Exception {
        //Check if data is object
        if ( data.length == 1) {
            for ( ConvertedData d : data ) {
                if ( d instanceof ObjectConvertedData ) {
                    // The cast assumes the wrapped object is a reportQue; another type raises
                    // ClassCastException rather than the format exception.
                    reportQue r = (reportQue) ((ObjectConvertedData) d).getObject();
                    r.printReport();
                    return true;
                }
            }
        }
        throw new Exception("Ugyldig fromat. Forventet reportQue");
    }
}
