/*
 * Builds one shared "Kontosort" template whose constructor hands FullTableTemplate the string
 * "kontosort", seven field names and the fixed arguments true and 7962.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class KontoSortRegisterTemplate extends FullTableTemplate {

    /**
     * The holder class loads only when getInstance first runs, so construction waits until then.
     */
    private static class SingletonHolder {
        private static final KontoSortRegisterTemplate INSTANCE = new KontoSortRegisterTemplate();
    }

    public static KontoSortRegisterTemplate getInstance() {
        return KontoSortRegisterTemplate.SingletonHolder.INSTANCE;
    }

    private static final String[] fieldsToUpdate = {
            "KONTOSORTID",
            "NAVN",
            "KONTOFRA",
            "KONTOTIL",
            "TYPE",
            "PARENT",
            "GRUPPE"
    };

    public KontoSortRegisterTemplate() {
        super("Kontosort", true, 7962, "kontosort", Arrays.asList(fieldsToUpdate));
    }

}
