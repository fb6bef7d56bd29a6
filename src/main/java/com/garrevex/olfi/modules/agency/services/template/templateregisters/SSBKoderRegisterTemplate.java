/*
 * Provides a lazily created shared "SSB koder" template, passing "ssbkoder", three field names,
 * true and 7962 to FullTableTemplate.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class SSBKoderRegisterTemplate extends FullTableTemplate {

    private static class SingletonHolder {
        private static final SSBKoderRegisterTemplate INSTANCE = new SSBKoderRegisterTemplate();
    }

    /**
     * Every call returns the one object the holder created on first use.
     */
    public static SSBKoderRegisterTemplate getInstance() {
        return SSBKoderRegisterTemplate.SingletonHolder.INSTANCE;
    }

    private static final String[] fieldsToUpdate = {
            "SSBKODEID",
            "SSBKODETYPE",
            "NAVN"
    };

    public SSBKoderRegisterTemplate() {
        super("SSB koder", true, 7962, "ssbkoder", Arrays.asList(fieldsToUpdate));
    }

}
