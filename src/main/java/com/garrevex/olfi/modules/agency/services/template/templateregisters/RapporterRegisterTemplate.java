/*
 * Exposes a single lazily built "Rapporter" template, forwarding "rapporter", seventeen field
 * names, true and 7962 to FullTableTemplate.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class RapporterRegisterTemplate extends FullTableTemplate {

    /**
     * The holder initializes once, on the first getInstance call, and later calls return the
     * stored object.
     */
    private static class SingletonHolder {
        private static final RapporterRegisterTemplate INSTANCE = new RapporterRegisterTemplate();
    }

    public static RapporterRegisterTemplate getInstance() {
        return RapporterRegisterTemplate.SingletonHolder.INSTANCE;
    }

    /**
     * Entries are plain string literals passed on unchanged; this class does nothing to check
     * whether a name matches what the superclass expects.
     */
    private static final String[] fieldsToUpdate = {
            "RAPPORTERID",
            "TABELL",
            "TYPE",
            "NAVN",
            "XML",
            "MENYID",
            "FIL",
            "SYSTEM",
            "SYNLIG",
            "REPORTSQL",
            "SUBREPORT",
            "FILPATH",
            "ISSUBERPORT",
            "FELTER",
            "DEFAULTWHERE",
            "KILDE",
            "DATAKILDE_XML"
    };

    public RapporterRegisterTemplate() {
        super("Rapporter", true, 7962, "rapporter", Arrays.asList(fieldsToUpdate));
    }

}
