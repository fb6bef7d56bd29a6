package com.garrevex.olfi.modules.varer.imports.jernia;

import java.math.BigDecimal;

/**
 * The purchase price (innpris) and the sales price including VAT (utpris) of a Jernia item.
 */
public class JerniaMerchandisePrice {

    /**
     * Both prices start at zero, the same value the dialog uses for empty columns.
     */
    private BigDecimal innpris = BigDecimal.ZERO;
    private BigDecimal utpris = BigDecimal.ZERO;

    public BigDecimal getInnpris() {
        return innpris;
    }

    public void setInnpris(BigDecimal innpris) {
        this.innpris = innpris;
    }

    public BigDecimal getUtpris() {
        return utpris;
    }

    public void setUtpris(BigDecimal utpris) {
        this.utpris = utpris;
    }
}
