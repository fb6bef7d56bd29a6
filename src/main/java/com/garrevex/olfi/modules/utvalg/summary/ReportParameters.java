/*
 * Groups ReportParameter entries in a mutable ArrayList, exposed as a bean property plus an add
 * method. SelectionSummary fills it in its constructor and reads the list directly in toString.
 */
package com.garrevex.olfi.modules.utvalg.summary;

import java.util.ArrayList;

public class ReportParameters {

    ArrayList<ReportParameter> reportParameters = new ArrayList<ReportParameter>();

    public ArrayList<ReportParameter> getReportParameters() {
        return reportParameters;
    }

    public void setReportParameters(ArrayList<ReportParameter> reportParameters) {
        this.reportParameters = reportParameters;
    }

    public boolean add(ReportParameter e) {
        return reportParameters.add(e);
    }

}
