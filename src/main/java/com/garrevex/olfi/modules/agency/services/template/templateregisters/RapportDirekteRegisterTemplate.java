/*
 * Builds a lazily created shared template named "Direkterapporter", giving FullTableTemplate
 * "rapportdirekte", twelve field names, true and 7962.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class RapportDirekteRegisterTemplate extends FullTableTemplate {

    /**
     * Keeping INSTANCE in this nested class ensures fieldsToUpdate is assigned before the
     * constructor passes it on.
     */
    private static class SingletonHolder {
        private static final RapportDirekteRegisterTemplate INSTANCE = new RapportDirekteRegisterTemplate();
    }

    public static RapportDirekteRegisterTemplate getInstance() {
        return RapportDirekteRegisterTemplate.SingletonHolder.INSTANCE;
    }

    private static final String[] fieldsToUpdate = {
            "RAPPORTDIREKTEID",
            "RAPPORTMODULERID",
            "SORTERING",
            "FORMID",
            "BLANKETTID",
            "RAPPORTTYPEID",
            "ANTALLORIGINAL",
            "ANTALLKOPI",
            "PRINTERKOPI",
            "DIREKTE",
            "ENDRET",
            "RAPPORTERID"
    };

    /**
     * The superclass receives a fixed-size list; adding or removing entries through it throws
     * UnsupportedOperationException.
     */
    public RapportDirekteRegisterTemplate() {
        super("Direkterapporter", true, 7962, "rapportdirekte", Arrays.asList(fieldsToUpdate));
    }

}
