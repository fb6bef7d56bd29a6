/*
 * Keeps one shared "Postnr" template whose constructor forwards "postnr", eight field names and
 * the fixed true and 7962 to FullTableTemplate.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class PostNrRegisterTemplate extends FullTableTemplate {

    private static class SingletonHolder {
        private static final PostNrRegisterTemplate INSTANCE = new PostNrRegisterTemplate();
    }

    /**
     * Returns the same instance on every call; it is created only when the holder class is first
     * touched here.
     */
    public static PostNrRegisterTemplate getInstance() {
        return PostNrRegisterTemplate.SingletonHolder.INSTANCE;
    }

    private static final String[] fieldsToUpdate = {
            "POSTNRID",
            "POSTSTED",
            "KOMMUNENR",
            "FYLKENR",
            "KILDE",
            "KILDEDATO",
            "KOMMUNENAVN",
            "FYLKENAVN"
    };

    public PostNrRegisterTemplate() {
        super("Postnr", true, 7962, "postnr", Arrays.asList(fieldsToUpdate));
    }

}
