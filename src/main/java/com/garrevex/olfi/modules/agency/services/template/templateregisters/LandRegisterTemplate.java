/*
 * Keeps a lazily created shared template named "Land", forwarding "land" and seven field names to
 * FullTableTemplate together with true and 7962.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class LandRegisterTemplate extends FullTableTemplate {

    private static class SingletonHolder {
        private static final LandRegisterTemplate INSTANCE = new LandRegisterTemplate();
    }

    public static LandRegisterTemplate getInstance() {
        return LandRegisterTemplate.SingletonHolder.INSTANCE;
    }

    /**
     * The list given to the superclass is backed by this array, so its entries appear in this
     * order.
     */
    private static final String[] fieldsToUpdate = {
            "LANDID",
            "NAVN",
            "VALUTAKODE",
            "EULAND",
            "ISO3166_1",
            "LAND_NUMMER",
            "LANGUAGE"
    };

    public LandRegisterTemplate() {
        super("Land", true, 7962, "land", Arrays.asList(fieldsToUpdate));
    }

}
