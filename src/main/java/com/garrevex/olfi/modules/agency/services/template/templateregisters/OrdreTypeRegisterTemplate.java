/*
 * Exposes a single lazily created template named "Ordretyper" that forwards "ordretype", eight
 * field names, true and 7962 to FullTableTemplate.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class OrdreTypeRegisterTemplate extends FullTableTemplate {

    /**
     * The JVM runs this holder's static initializer once, on the first getInstance call, so
     * concurrent first calls still get one object.
     */
    private static class SingletonHolder {
        private static final OrdreTypeRegisterTemplate INSTANCE = new OrdreTypeRegisterTemplate();
    }

    public static OrdreTypeRegisterTemplate getInstance() {
        return OrdreTypeRegisterTemplate.SingletonHolder.INSTANCE;
    }

    private static final String[] fieldsToUpdate = {
            "ORDRETYPEID",
            "NAVN",
            "SYNLIG",
            "NESTE",
            "UTFOR",
            "SYSTEM",
            "EXTSYSTEMSTATUSID",
            "KASSE"
    };

    public OrdreTypeRegisterTemplate() {
        super("Ordretyper", true, 7962, "ordretype", Arrays.asList(fieldsToUpdate));
    }

}
