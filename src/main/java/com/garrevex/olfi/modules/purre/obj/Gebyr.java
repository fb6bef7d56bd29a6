/*
 * Holds two BigDecimal amounts, belop and belop_valuta, both starting at BigDecimal.ZERO so a new
 * instance can be summed at once; the setters store whatever is passed, null included.
 */
package com.garrevex.olfi.modules.purre.obj;

import java.math.BigDecimal;

public class Gebyr {
    private BigDecimal belop = BigDecimal.ZERO;
    private BigDecimal belop_valuta = BigDecimal.ZERO;

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        this.belop = belop;
    }

    public BigDecimal getBelop_valuta() {
        return belop_valuta;
    }

    public void setBelop_valuta(BigDecimal belop_valuta) {
        this.belop_valuta = belop_valuta;
    }

}
