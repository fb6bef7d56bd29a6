package com.garrevex.shopify.service;

/**
 * Maps a Shopify currency (and optional country code) to a Garrevex kunde and ordretype.
 */
public class ShopifyCurrencyMapping {
    /**
     * The field and accessor names keep the spelling "currecy"; any reflection or JSON binding
     * relies on that exact name.
     */
    private String currecy;
    private int garrevexKundeid;
    private int garrevexOrdretypeid;
    private String landKode;

    /** Constructor without country code. */
    public ShopifyCurrencyMapping(String currecy, int garrevexKundeid, int garrevexOrdretypeid) {
        this.currecy = currecy;
        this.garrevexKundeid = garrevexKundeid;
        this.garrevexOrdretypeid = garrevexOrdretypeid;
        // No country code means this mapping is not tied to any country; getLandKode returns null.
        this.landKode = null;
    }

    /** Constructor with optional country code for country-specific Garrevex kunde/ordretype. */
    public ShopifyCurrencyMapping(String currecy, int garrevexKundeid, int garrevexOrdretypeid, String landKode) {
        this.currecy = currecy;
        this.garrevexKundeid = garrevexKundeid;
        this.garrevexOrdretypeid = garrevexOrdretypeid;
        // The country code is stored as given, so a null here behaves the same as the
        // three-argument constructor.
        this.landKode = landKode;
    }

    public String getCurrecy() {
        return currecy;
    }

    public void setCurrecy(String currecy) {
        this.currecy = currecy;
    }

    public int getGarrevexKundeid() {
        return garrevexKundeid;
    }

    public void setGarrevexKundeid(int garrevexKundeid) {
        this.garrevexKundeid = garrevexKundeid;
    }

    public int getGarrevexOrdretypeid() {
        return garrevexOrdretypeid;
    }

    public void setGarrevexOrdretypeid(int garrevexOrdretypeid) {
        this.garrevexOrdretypeid = garrevexOrdretypeid;
    }

    /** Country code for an optional country-specific mapping; null when not set. */
    public String getLandKode() {
        return landKode;
    }

    public void setLandKode(String landKode) {
        this.landKode = landKode;
    }
}
