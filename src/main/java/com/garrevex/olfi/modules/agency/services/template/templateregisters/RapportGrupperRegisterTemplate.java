/*
 * Offers one shared "Rapportgrupper" template that passes "rapportgruppe", five field names, true
 * and 7962 to FullTableTemplate.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class RapportGrupperRegisterTemplate extends FullTableTemplate {

    private static class SingletonHolder {
        private static final RapportGrupperRegisterTemplate INSTANCE = new RapportGrupperRegisterTemplate();
    }

    public static RapportGrupperRegisterTemplate getInstance() {
        return RapportGrupperRegisterTemplate.SingletonHolder.INSTANCE;
    }

    /**
     * The listed names reach the superclass in this order, through a list backed by the array.
     */
    private static final String[] fieldsToUpdate = {
            "RAPPORTGRUPPEID",
            "NAVN",
            "KONTOFRA",
            "KONTOTIL",
            "KONTOTYPE"
    };

    public RapportGrupperRegisterTemplate() {
        super("Rapportgrupper", true, 7962, "rapportgruppe", Arrays.asList(fieldsToUpdate));
    }

}
