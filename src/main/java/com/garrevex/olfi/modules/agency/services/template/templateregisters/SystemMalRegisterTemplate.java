/*
 * Supplies a lazily built shared "Systemmaler" template that passes "system_mal", five field
 * names, true and 7962 to FullTableTemplate.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class SystemMalRegisterTemplate extends FullTableTemplate {

    private static class SingletonHolder {
        private static final SystemMalRegisterTemplate INSTANCE = new SystemMalRegisterTemplate();
    }

    public static SystemMalRegisterTemplate getInstance() {
        return SystemMalRegisterTemplate.SingletonHolder.INSTANCE;
    }

    /**
     * These five names reach the superclass as a fixed-size list backed by this array.
     */
    private static final String[] fieldsToUpdate = {
            "MALID",
            "NAVN",
            "TABELL",
            "DEFAULTMAL",
            "MODEL"
    };

    public SystemMalRegisterTemplate() {
        super("Systemmaler", true, 7962, "system_mal", Arrays.asList(fieldsToUpdate));
    }

}
