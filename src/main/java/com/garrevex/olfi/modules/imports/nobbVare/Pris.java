/*
 * Holds one price line as raw text. getPris fills it and attaches it to the preceding product, and
 * updatePrice converts its amounts and dates when it writes fixed prices.
 */
package com.garrevex.olfi.modules.imports.nobbVare;

public class Pris {

    private String pris;
    /**
     * Only copied into the fixed-price description. The stored start date is the time of the
     * import.
     */
    private String gyldig_fra;
    private String deltagernummer;
    private String deltager_varenummer;
    private String innkjopspris;
    /**
     * In hundredths of the currency unit, so "9950" becomes a purchase price of 99.50 on the
     * product.
     */
    private String kostpris;
    /**
     * Also in hundredths. It becomes both the fixed price and the product's sales price.
     */
    private String veil_pris;
    /**
     * The end of validity as yyyyMMdd. All zeros means no end and is replaced by a far-future
     * date.
     */
    private String gyldig_til;
    private String valutakode;
    private String pgs_varenummer;
    private String pgs_eannr;

    public String getPris() {
        return pris;
    }

    public void setPris(String pris) {
        this.pris = pris;
    }

    public String getGyldig_fra() {
        return gyldig_fra;
    }

    public void setGyldig_fra(String gyldig_fra) {
        this.gyldig_fra = gyldig_fra;
    }

    public String getDeltagernummer() {
        return deltagernummer;
    }

    public void setDeltagernummer(String deltagernummer) {
        this.deltagernummer = deltagernummer;
    }

    public String getDeltager_varenummer() {
        return deltager_varenummer;
    }

    public void setDeltager_varenummer(String deltager_varenummer) {
        this.deltager_varenummer = deltager_varenummer;
    }

    public String getInnkjopspris() {
        return innkjopspris;
    }

    public void setInnkjopspris(String innkjopspris) {
        this.innkjopspris = innkjopspris;
    }

    public String getKostpris() {
        return kostpris;
    }

    public void setKostpris(String kostpris) {
        this.kostpris = kostpris;
    }

    public String getVeil_pris() {
        return veil_pris;
    }

    public void setVeil_pris(String veil_pris) {
        this.veil_pris = veil_pris;
    }

    public String getGyldig_til() {
        return gyldig_til;
    }

    public void setGyldig_til(String gyldig_til) {
        this.gyldig_til = gyldig_til;
    }

    public String getValutakode() {
        return valutakode;
    }

    public void setValutakode(String valutakode) {
        this.valutakode = valutakode;
    }

    public String getPgs_varenummer() {
        return pgs_varenummer;
    }

    public void setPgs_varenummer(String pgs_varenummer) {
        this.pgs_varenummer = pgs_varenummer;
    }

    public String getPgs_eannr() {
        return pgs_eannr;
    }

    public void setPgs_eannr(String pgs_eannr) {
        this.pgs_eannr = pgs_eannr;
    }

    /**
     * Prints every field raw, for logging.
     */
    @Override
    public String toString() {
        return "Pris{" + "pris=" + pris + ", gyldig_fra=" + gyldig_fra + ", deltagernummer=" + deltagernummer + ", deltager_varenummer=" + deltager_varenummer + ", innkjopspris=" + innkjopspris + ", kostpris=" + kostpris + ", veil_pris=" + veil_pris + ", gyldig_til=" + gyldig_til + ", valutakode=" + valutakode + ", pgs_varenummer=" + pgs_varenummer + ", pgs_eannr=" + pgs_eannr + '}';
    }
}
