/*
 * Offers a single shared "Søkeutvalg" template, giving FullTableTemplate "system_sok", six field
 * names, true and 7962.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class SystemSokRegisterTemplate extends FullTableTemplate {

    private static class SingletonHolder {
        private static final SystemSokRegisterTemplate INSTANCE = new SystemSokRegisterTemplate();
    }

    public static SystemSokRegisterTemplate getInstance() {
        return SystemSokRegisterTemplate.SingletonHolder.INSTANCE;
    }

    private static final String[] fieldsToUpdate = {
            "SYSTEM_SOKID",
            "TABELL",
            "TYPEN",
            "INDEXEN",
            "FELT",
            "ALIAS"
    };

    public SystemSokRegisterTemplate() {
        // The first argument contains "ø", so the source file's encoding must match what the
        // compiler reads for the string to stay intact.
        super("Søkeutvalg", true, 7962, "system_sok", Arrays.asList(fieldsToUpdate));
    }

}
