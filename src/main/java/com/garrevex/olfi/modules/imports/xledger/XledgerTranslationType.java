/*
 * Supplies the Xledger entry for the VAT translation framework as one shared instance, along with
 * its default map from the VAT code text in the file to internal VAT codes.
 */
package com.garrevex.olfi.modules.imports.xledger;

import com.garrevex.olfi.modules.regnskap.vatcode.VatTranslationType;

import java.util.HashMap;
import java.util.Map;

public class XledgerTranslationType implements VatTranslationType {

    /**
     * The holder class is loaded only on the first call to getInstance(), which creates the single
     * instance lazily and thread-safely.
     */
    private static class SingletonHolder {
        static final XledgerTranslationType INSTANCE = new XledgerTranslationType();
    }

    public static XledgerTranslationType getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private XledgerTranslationType() {
    }

    @Override
    public String getId() {
        return "Xledger";
    }

    @Override
    public String getName() {
        return "Xledger";
    }

    @Override
    public String getDescription() {
        return "Xledger journal import";
    }

    @Override
    public Map<String, Integer> getDefaultTranslation() {
        // Returns a new map on each call; "UTEN", "0" and the empty code all map to 9.
        Map<String, Integer> hashMap = new HashMap<>();
        hashMap.put("HØY", 21);
        hashMap.put("MIDDEL", 22);
        hashMap.put("LAV", 23);
        hashMap.put("UTEN", 9);
        hashMap.put("0", 9);
        hashMap.put("", 9);
        return hashMap;
    }

}
