/*
 * Supplies a shared "Ordretekster" template, passing "ordre_text", three field names, true and
 * 7962 to FullTableTemplate.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class Ordre_TextRegisterTemplate extends FullTableTemplate {

    private static class SingletonHolder {
        private static final Ordre_TextRegisterTemplate INSTANCE = new Ordre_TextRegisterTemplate();
    }

    public static Ordre_TextRegisterTemplate getInstance() {
        return Ordre_TextRegisterTemplate.SingletonHolder.INSTANCE;
    }

    /**
     * The array is private and read only by the constructor; the list built from it shares the
     * array's storage rather than copying it.
     */
    private static final String[] fieldsToUpdate = {
            "ORDRE_TEXT_ID",
            "BESKRIVELSE",
            "TEXT"
    };

    public Ordre_TextRegisterTemplate() {
        super("Ordretekster", true, 7962, "ordre_text", Arrays.asList(fieldsToUpdate));
    }

}
