/*
 * Defines a shared "Lønnsarter" template whose constructor gives FullTableTemplate the string
 * "lonnsart", the field names below, true and 7962.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class LonnsartRegisterTemplate extends FullTableTemplate {

    /**
     * Because the holder is a separate class, the outer class, and with it fieldsToUpdate, is
     * initialized before this constructor runs.
     */
    private static class SingletonHolder {
        private static final LonnsartRegisterTemplate INSTANCE = new LonnsartRegisterTemplate();
    }

    public static LonnsartRegisterTemplate getInstance() {
        return LonnsartRegisterTemplate.SingletonHolder.INSTANCE;
    }

    /**
     * Arrays.asList neither copies nor filters, so the superclass sees every entry exactly as
     * written here.
     */
    private static final String[] fieldsToUpdate = {
            "LONNSARTID",
            "NAVN",
            "ENHET",
            "KONTOKODEID",
            "MVAKODEID",
            "EKSTERNLONNSART",
            "EKSPORT",
            "INFO",
            "NAVN",
            "SYNKES",
            "INT_SALGPLIKTIG",
            "INT_SALGFRITT",
            "INT_SALGVAREFORBRUK",
            "EXT_SALGPLIKTIG",
            "EXT_SALGFRITT",
            "EXT_SALGVAREFORBRUK",
            "PASSIV",
            "EXP_BELOP"
    };

    /**
     * The name string contains "ø", so the source file's encoding must match what the compiler
     * reads for it to stay intact.
     */
    public LonnsartRegisterTemplate() {
        super("Lønnsarter", true, 7962, "lonnsart", Arrays.asList(fieldsToUpdate));
    }

}
