/*
 * Configures a single shared template named "Konto". The constructor forwards the name, a true
 * flag, 7962, "konto" and the field list below to FullTableTemplate, and getInstance always
 * returns that one object.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class KontoRegisterTemplate extends FullTableTemplate {

    /**
     * Because INSTANCE lives in a separate holder class, the outer class's static array is set
     * before the constructor reads it; declaring INSTANCE in this class above fieldsToUpdate would
     * hand a null array to Arrays.asList, which throws.
     */
    private static class SingletonHolder {
        private static final KontoRegisterTemplate INSTANCE = new KontoRegisterTemplate();
    }

    public static KontoRegisterTemplate getInstance() {
        return KontoRegisterTemplate.SingletonHolder.INSTANCE;
    }

    /**
     * Thirty-six field names; the list passed on keeps the same order as this array.
     */
    private static final String[] fieldsToUpdate = {
            "KONTOID",
            "NAVN",
            "RESULTATBALANSE",
            "RAPPORTGRUPPEID",
            "MVABEHANDLINGSKODE",
            "RESKONTROTYPE",
            "MENGDE",
            "AVDELING",
            "PROSJEKT",
            "INDIVID",
            "AVSNITT",
            "AKTIVITET",
            "DIMENSJON1",
            "DIMENSJON2",
            "SELGER",
            "ANLEGGSMIDDEL",
            "FORHFRADRAGB",
            "SRUKODE1",
            "SRUKODE2",
            "SRUKODE3",
            "TVAVDELING",
            "TVPROSJEKT",
            "TVINDIVID",
            "TVAVSNITT",
            "TVAKTIVITET",
            "TVDIMENSJON1",
            "TVSELGER",
            "TVDIMENSJON2",
            "TVANLEGGSMIDDEL",
            "KONTOSORT1ID",
            "KONTOSORT2ID",
            "FORHFRADRAG",
            "NOTAT",
            "PERIODISERING",
            "FORDELING",
            "ATTESTASJON"
    };

    public KontoRegisterTemplate() {
        super("Konto", true, 7962, "konto", Arrays.asList(fieldsToUpdate));
    }

}
