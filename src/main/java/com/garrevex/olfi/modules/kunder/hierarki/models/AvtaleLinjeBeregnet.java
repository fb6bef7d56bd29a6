/*
 * Extends AvtaleLinje with amounts for one computed line: a calculation base, freight, a discount
 * and an invoice date. Each new amount starts at BigDecimal.ZERO rather than null, so arithmetic
 * on a fresh object needs no null checks. toString is inherited and does not print the added
 * fields.
 */
package com.garrevex.olfi.modules.kunder.hierarki.models;

import java.math.BigDecimal;
import java.util.Date;

public class AvtaleLinjeBeregnet extends AvtaleLinje {
    private BigDecimal beregningsgrunnlag=BigDecimal.ZERO;
    private BigDecimal frakt=BigDecimal.ZERO;

    private BigDecimal rabatt=BigDecimal.ZERO;
    /**
     * Defaults to the moment the object is constructed.
     */
    private Date fakturadato=new Date();

    private int avtale_linje_id=0;

    public Date getFakturadato() {
        return fakturadato;
    }

    public void setFakturadato(Date fakturadato) {
        this.fakturadato = fakturadato;
    }

    public BigDecimal getBeregningsgrunnlag() {
        return beregningsgrunnlag;
    }

    public void setBeregningsgrunnlag(BigDecimal beregningsgrunnlag) {
        this.beregningsgrunnlag = beregningsgrunnlag;
    }

    public BigDecimal getFrakt() {
        return frakt;
    }

    public void setFrakt(BigDecimal frakt) {
        this.frakt = frakt;
    }

    public BigDecimal getRabatt() {
        return rabatt;
    }

    public void setRabatt(BigDecimal rabatt) {
        this.rabatt = rabatt;
    }
}
