/*
 * Holds one shared "Nacekoder" template. Unlike most templates in this package, its constructor
 * uses the six-argument superclass form, adding a trailing true after the field list.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class NaceRegisterTemplate extends FullTableTemplate {

    private static class SingletonHolder {
        private static final NaceRegisterTemplate INSTANCE = new NaceRegisterTemplate();
    }

    public static NaceRegisterTemplate getInstance() {
        return NaceRegisterTemplate.SingletonHolder.INSTANCE;
    }

    private static final String[] fieldsToUpdate = {
            "NACEID",
            "LEVEL",
            "TITTEL",
            "SHORTTITLE",
            "MEDIUMTITLE",
            "VERSION"
    };

    /**
     * The final true selects a different FullTableTemplate constructor overload; what it does is
     * defined there.
     */
    public NaceRegisterTemplate() {
        super("Nacekoder", true, 7962, "nace", Arrays.asList(fieldsToUpdate), true);
    }

}
