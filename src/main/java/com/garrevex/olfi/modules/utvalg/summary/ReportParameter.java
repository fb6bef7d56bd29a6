/*
 * Holds a single report parameter as one text value, set through its setter or written directly by
 * SelectionSummary's constructor when it collects enabled parameters.
 */
package com.garrevex.olfi.modules.utvalg.summary;

public class ReportParameter {

    String paramText;

    public String getParamText() {
        return paramText;
    }

    public void setParamText(String paramText) {
        this.paramText = paramText;
    }

}
