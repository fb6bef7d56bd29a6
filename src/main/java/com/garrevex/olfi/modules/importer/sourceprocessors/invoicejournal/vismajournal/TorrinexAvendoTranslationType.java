package com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal;

import com.garrevex.olfi.modules.regnskap.vatcode.VatTranslationType;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps Torrinex VAT codes to own VAT codes for the shared VatTranslationManager. Holder-class
 * singleton, so the instance is created lazily on first use.
 */
public class TorrinexAvendoTranslationType implements VatTranslationType{

    private static class SingletonHolder {

        private static final TorrinexAvendoTranslationType INSTANCE = new TorrinexAvendoTranslationType();
    }

    public static TorrinexAvendoTranslationType getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private TorrinexAvendoTranslationType() {
    }

    @Override
    public String getId() {
        // Identifies this translation set, so changing it detaches any stored translations keyed
        // by it.
        return "Avendo";
    }

    @Override
    public String getName() {
        return "Torrinex Avendo";
    }

    @Override
    public String getDescription() {
        return "Torrinex Avendo journal import";
    }

    @Override
    public Map<String, Integer> getDefaultTranslation() {

        // Torrinex mva-koder (CrTxCd/DbTxCd), med og uten ledende null, mot egne mva-koder
        Map<String, Integer> defaultTranslationMap = new HashMap<>();

        // Both "4" and "04" are listed because the code is looked up as raw text, and the file may
        // write it with or without a leading zero.
        defaultTranslationMap.put("4", 20);
        defaultTranslationMap.put("04", 20);
        defaultTranslationMap.put("15", 23);

        defaultTranslationMap.put("3", 21);
        defaultTranslationMap.put("03", 21);

        defaultTranslationMap.put("13", 22);

        defaultTranslationMap.put("9", 29);
        defaultTranslationMap.put("09", 29);
        return defaultTranslationMap;
    }

}
