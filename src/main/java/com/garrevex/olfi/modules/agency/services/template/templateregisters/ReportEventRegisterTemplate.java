/*
 * Supplies one shared template named "Ordrehendelser" that hands FullTableTemplate "reportevent",
 * ten field names, true and 7962.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class ReportEventRegisterTemplate extends FullTableTemplate {

    /**
     * The nested holder defers building INSTANCE until getInstance first runs, by which point
     * fieldsToUpdate is already set.
     */
    private static class SingletonHolder {
        private static final ReportEventRegisterTemplate INSTANCE = new ReportEventRegisterTemplate();
    }

    public static ReportEventRegisterTemplate getInstance() {
        return ReportEventRegisterTemplate.SingletonHolder.INSTANCE;
    }

    private static final String[] fieldsToUpdate = {
            "REPORTEVENTID",
            "TYPE",
            "STATUS",
            "HENDELSE",
            "RAPPORTNAVN",
            "TIL",
            "FRA",
            "MENY",
            "EVENTTYPE",
            "ONLYONFINAL"
    };

    /**
     * Arrays.asList wraps rather than copies, so the list mirrors this array's ten entries in
     * order.
     */
    public ReportEventRegisterTemplate() {
        super("Ordrehendelser", true, 7962, "reportevent", Arrays.asList(fieldsToUpdate));
    }

}
