/*
 * Lists the counters that can be synced, each pairing its FELTNAVN value in the Garrevex id table
 * with a Norwegian display label.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.basissync;

public enum Counter {
    customer("KUNDE", "Kundeteller"),
    invoice("FAKTURA", "Fakturanr"),
    creditNote("KREDITNOTA", "Kreditnotanr"),
    offer("TILBUD", "Tilbudsnr"),
    supplier("LEVERANDOR", "Leverandørnr");

    private final String garrevexDbName;
    private final String visualName;

    Counter(String garrevexDbName, String visualName) {
        this.garrevexDbName = garrevexDbName;
        this.visualName = visualName;
    }

    public String getGarrevexDbName() {
        return garrevexDbName;
    }

    public String getVisualName() {
        return visualName;
    }


    /**
     * Matches while ignoring case, and returns null when no constant matches, including for null
     * input.
     */
    public static Counter getCounterByDBName(String feltnavn) {
        for (Counter c : values())
            if (c.getGarrevexDbName().equalsIgnoreCase(feltnavn))
                return c;
        return null;
    }
}
