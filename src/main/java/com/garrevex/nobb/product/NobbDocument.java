package com.garrevex.nobb.product;

/**
 * A document of a NOBB product (data sheet, manual, picture): its name and address.
 */
public class NobbDocument {

    /**
     * Both fields stay null unless reflection fills them; there are no setters.
     */
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
