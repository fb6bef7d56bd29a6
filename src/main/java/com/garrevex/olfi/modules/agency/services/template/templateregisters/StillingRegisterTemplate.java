/*
 * Keeps one shared "Stilling" template, forwarding "stilling", three field names, true and 7962 to
 * FullTableTemplate.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class StillingRegisterTemplate extends FullTableTemplate {

    /**
     * JVM class initialization runs this holder once, on the first getInstance call, creating
     * INSTANCE lazily.
     */
    private static class SingletonHolder {
        private static final StillingRegisterTemplate INSTANCE = new StillingRegisterTemplate();
    }

    public static StillingRegisterTemplate getInstance() {
        return StillingRegisterTemplate.SingletonHolder.INSTANCE;
    }

    private static final String[] fieldsToUpdate = {
            "STILLINGID",
            "NAVN",
            "SYNKES"
    };

    public StillingRegisterTemplate() {
        super("Stilling", true, 7962, "stilling", Arrays.asList(fieldsToUpdate));
    }

}
