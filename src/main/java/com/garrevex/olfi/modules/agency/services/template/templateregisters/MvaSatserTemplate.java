/*
 * Provides a lazily built shared template named "MVA satser", giving FullTableTemplate the string
 * "mvakode", thirteen field names, true and 7962.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class MvaSatserTemplate extends FullTableTemplate {

    private static class SingletonHolder {
        private static final MvaSatserTemplate INSTANCE = new MvaSatserTemplate();
    }

    public static MvaSatserTemplate getInstance() {
        return MvaSatserTemplate.SingletonHolder.INSTANCE;
    }

    /**
     * Names are passed in the case written: lowercase for the first nine and uppercase for the
     * last four. Nothing in this class changes their case.
     */
    private static final String[] fieldsToUpdate = {
            "mvakodeid",
            "navn",
            "prosent",
            "standard",
            "grlsats",
            "grlsats_std",
            "utgfirmakontoid",
            "ingfirmakontoid",
            "ingkompfirmakontoid",
            "ENDRETDATO",
            "ENDRETAV",
            "OPPRETTETDATO",
            "OPPRETTETAV"
    };

    public MvaSatserTemplate() {
        super("MVA satser", true, 7962, "mvakode", Arrays.asList(fieldsToUpdate));
    }

}
