/*
 * Holds six BigDecimal running totals, each starting at BigDecimal.ZERO so a new instance can be
 * added to without null checks. Each field has a plain getter and setter, and the setters accept
 * any value, null included.
 */
package com.garrevex.olfi.modules.purre.obj;

import java.math.BigDecimal;

public class Totaler {

    /**
     * These fields have no access modifier, so code in the same package can read and write them
     * directly and bypass the setters.
     */
    BigDecimal totalt_utesaaende = BigDecimal.ZERO;
    BigDecimal totalt_forfalt = BigDecimal.ZERO;
    BigDecimal totalt_ikkeforfalt = BigDecimal.ZERO;
    BigDecimal totalt_purres = BigDecimal.ZERO;
    /**
     * totalt_purres_valuta is kept apart from totalt_purres; nothing here converts between them or
     * keeps them in step.
     */
    BigDecimal totalt_purres_valuta = BigDecimal.ZERO;
    BigDecimal totalt_pause = BigDecimal.ZERO;

    public BigDecimal getTotalt_purres_valuta() {
        return totalt_purres_valuta;
    }

    public void setTotalt_purres_valuta(BigDecimal totalt_purres_valuta) {
        this.totalt_purres_valuta = totalt_purres_valuta;
    }

    public BigDecimal getTotalt_pause() {
        return totalt_pause;
    }

    public void setTotalt_pause(BigDecimal totalt_pause) {
        this.totalt_pause = totalt_pause;
    }

    public BigDecimal getTotalt_purres() {
        return totalt_purres;
    }

    public void setTotalt_purres(BigDecimal totalt_purres) {
        this.totalt_purres = totalt_purres;
    }

    public BigDecimal getTotalt_ikkeforfalt() {
        return totalt_ikkeforfalt;
    }

    public void setTotalt_ikkeforfalt(BigDecimal totalt_ikkeforfalt) {
        this.totalt_ikkeforfalt = totalt_ikkeforfalt;
    }

    public BigDecimal getTotalt_utesaaende() {
        return totalt_utesaaende;
    }

    public BigDecimal getTotalt_forfalt() {
        return totalt_forfalt;
    }

    public void setTotalt_forfalt(BigDecimal totalt_forfalt) {
        this.totalt_forfalt = totalt_forfalt;
    }

    public void setTotalt_utesaaende(BigDecimal totalt_utesaaende) {
        this.totalt_utesaaende = totalt_utesaaende;
    }
}
