package com.garrevex.nobb;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One price of a merchandise sent to NOBB: the NOBB number, the price with its currency and kind, the period it holds and who gives it.
 */
public class ZNobbPriceModel {

    private String nobbNr;
    private Date fraDato;
    private Date tilDato;
    private BigDecimal pris;
    private String prisGiversVareNr;
    private String valutaKode;
    private String prisKode;
    private String deltagerNr;

    public String getNobbNr() {
        return nobbNr;
    }

    public void setNobbNr(String nobbNr) {
        this.nobbNr = nobbNr;
    }

    public Date getFraDato() {
        return fraDato;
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

    public BigDecimal getPris() {
        return pris;
    }

    public void setPris(BigDecimal pris) {
        this.pris = pris;
    }

    public String getPrisGiversVareNr() {
        return prisGiversVareNr;
    }

    public void setPrisGiversVareNr(String prisGiversVareNr) {
        this.prisGiversVareNr = prisGiversVareNr;
    }

    public String getValutaKode() {
        return valutaKode;
    }

    public void setValutaKode(String valutaKode) {
        this.valutaKode = valutaKode;
    }

    public String getPrisKode() {
        return prisKode;
    }

    public void setPrisKode(String prisKode) {
        this.prisKode = prisKode;
    }

    public String getDeltagerNr() {
        return deltagerNr;
    }

    public void setDeltagerNr(String deltagerNr) {
        this.deltagerNr = deltagerNr;
    }
}
