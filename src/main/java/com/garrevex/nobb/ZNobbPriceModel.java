package com.garrevex.nobb;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One price of a merchandise sent to NOBB: the NOBB number, the price with its currency and kind, the period it holds and who gives it.
 */
public class ZNobbPriceModel {

    private String nobbNr;
    private Date fraDato;
    /**
     * When null, exportZnobbPrices fills in the export's validTo. A date set here is kept.
     */
    private Date tilDato;
    /**
     * BigDecimal keeps the exact decimal price, with no binary rounding.
     */
    private BigDecimal pris;
    private String prisGiversVareNr;
    private String valutaKode;
    private String prisKode;
    private String deltagerNr;

    public void setNobbNr(String nobbNr) {
        this.nobbNr = nobbNr;
    }

    public void setFraDato(Date fraDato) {
        this.fraDato = fraDato;
    }

    public Date getTilDato() {
        return tilDato;
    }

    public void setTilDato(Date tilDato) {
        this.tilDato = tilDato;
    }

    public void setPris(BigDecimal pris) {
        this.pris = pris;
    }

    public void setPrisGiversVareNr(String prisGiversVareNr) {
        this.prisGiversVareNr = prisGiversVareNr;
    }

    public void setValutaKode(String valutaKode) {
        this.valutaKode = valutaKode;
    }

    public void setPrisKode(String prisKode) {
        this.prisKode = prisKode;
    }

    public void setDeltagerNr(String deltagerNr) {
        this.deltagerNr = deltagerNr;
    }
}
