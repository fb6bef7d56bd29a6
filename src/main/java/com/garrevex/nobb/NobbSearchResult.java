package com.garrevex.nobb;

/**
 * One hit of a NOBB product search: the NOBB number and the two product texts.
 */
public class NobbSearchResult {

    /**
     * There are no setters; the fields are filled from the search answer when it is read.
     */
    private String nobbNr;
    private String productText1;
    private String productText2;

    public String getNobbNr() {
        return nobbNr;
    }

    public String getProductText1() {
        return productText1;
    }

    public String getProductText2() {
        return productText2;
    }
}
