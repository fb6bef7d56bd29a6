package com.garrevex.olfi.modules.varer.imports.jernia;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One item of a Jernia campaign: the item (Jernia id or item number), the offer price including
 * VAT and the period.
 */
public class JerniaMerchandiseCampaignLine {

    private String idNrOrVareNr;
    /**
     * Starts at zero, the same value the dialog uses for an empty column.
     */
    private BigDecimal tilbudspris = BigDecimal.ZERO;
    /**
     * Parsed from dd.MM.yyyy as midnight in the default time zone, as is tilDato.
     */
    private Date fraDato;
    private Date tilDato;

    public String getIdNrOrVareNr() {
        return idNrOrVareNr;
    }

    public void setIdNrOrVareNr(String idNrOrVareNr) {
        this.idNrOrVareNr = idNrOrVareNr;
    }

    public BigDecimal getTilbudspris() {
        return tilbudspris;
    }

    public void setTilbudspris(BigDecimal tilbudspris) {
        this.tilbudspris = tilbudspris;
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
}
