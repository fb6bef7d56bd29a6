/*
 * Provides a shared, lazily built template named "Enheter" that passes the string "selgere" and
 * four field names to FullTableTemplate.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class EnhetRegisterTemplate extends FullTableTemplate {

    /**
     * The JVM initializes this holder on the first getInstance call, so INSTANCE is built once,
     * and only then.
     */
    private static class SingletonHolder {
        private static final EnhetRegisterTemplate INSTANCE = new EnhetRegisterTemplate();
    }

    public static EnhetRegisterTemplate getInstance() {
        return EnhetRegisterTemplate.SingletonHolder.INSTANCE;
    }

    private static final String[] fieldsToUpdate = {
            "ENHETID",
            "ENHETNAVN",
            "EHF_CODE",
            "EHF_NAME"
    };

    /**
     * Arrays.asList wraps the array without copying it.
     */
    public EnhetRegisterTemplate() {
        super("Enheter", true, 7962, "selgere", Arrays.asList(fieldsToUpdate));
    }

}
