/*
 * Exposes one shared template named "Leveringsbetingelser" that passes "leveringsbet" and three
 * field names, plus true and 7962, to FullTableTemplate.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class LeveringsBetRegisterTemplate extends FullTableTemplate {

    private static class SingletonHolder {
        private static final LeveringsBetRegisterTemplate INSTANCE = new LeveringsBetRegisterTemplate();
    }

    /**
     * Returns the same object on every call; the holder waits until the first call to create it.
     */
    public static LeveringsBetRegisterTemplate getInstance() {
        return LeveringsBetRegisterTemplate.SingletonHolder.INSTANCE;
    }

    private static final String[] fieldsToUpdate = {
            "LEVERINGSBETID",
            "NAVN",
            "BEREGNE_FRAKT"
    };

    public LeveringsBetRegisterTemplate() {
        super("Leveringsbetingelser", true, 7962, "leveringsbet", Arrays.asList(fieldsToUpdate));
    }

}
