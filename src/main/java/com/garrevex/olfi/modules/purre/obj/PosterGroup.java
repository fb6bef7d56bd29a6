/*
 * Bundles a Poster with per-group int counters, two BigDecimal sums, a Date forfallsdato and two
 * optional String keys, as a plain get/set bean with no logic linking the fields. Every int starts
 * at 0, both sums start at BigDecimal.ZERO, and avdelingid and motpostnr start at null, so callers
 * must check those two strings before use.
 */
package com.garrevex.olfi.modules.purre.obj;

import java.math.BigDecimal;
import java.util.Date;

public class PosterGroup {

    /**
     * Created eagerly, so getPoster() is never null on a new group and rows can be added right
     * away through getPoster().addReskontroposterObject.
     */
    private Poster poster = new Poster();
    private int level = 0;
    private int purres = 0;

    private int antgebyr = 0;

    private int antlevel = 0;
    private int dager_forfalt = 0;

    private BigDecimal sumtotal = BigDecimal.ZERO;
    private BigDecimal sumtotal_valuta = BigDecimal.ZERO;
    /**
     * Defaults to the moment the group is built, not to any row's date. The getter returns this
     * same mutable Date, so changing it through the getter changes the group.
     */
    private Date forfallsdato = new Date();

    private String avdelingid = null;

    public BigDecimal getSumtotal_valuta() {
        return sumtotal_valuta;
    }

    public void setSumtotal_valuta(BigDecimal sumtotal_valuta) {
        this.sumtotal_valuta = sumtotal_valuta;
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        this.avdelingid = avdelingid;
    }

    public int getAntgebyr() {
        return antgebyr;
    }

    public void setAntgebyr(int antgebyr) {
        this.antgebyr = antgebyr;
    }

    public int getPurres() {
        return purres;
    }

    public void setPurres(int purres) {
        this.purres = purres;
    }

    public int getAntlevel() {
        return antlevel;
    }

    public void setAntlevel(int antlevel) {
        this.antlevel = antlevel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getDager_forfalt() {
        return dager_forfalt;
    }

    public void setDager_forfalt(int dager_forfalt) {
        this.dager_forfalt = dager_forfalt;
    }

    public Date getForfallsdato() {
        return forfallsdato;
    }

    public void setForfallsdato(Date forfallsdato) {
        this.forfallsdato = forfallsdato;
    }

    public BigDecimal getSumtotal() {
        return sumtotal;
    }

    public void setSumtotal(BigDecimal sumtotal) {
        this.sumtotal = sumtotal;
    }

    public String getMotpostnr() {
        return motpostnr;
    }

    public void setMotpostnr(String motpostnr) {
        this.motpostnr = motpostnr;
    }
    /**
     * Declared below its accessors, which Java allows; like avdelingid, it stays null until it is
     * set.
     */
    private String motpostnr = null;

    public Poster getPoster() {
        return poster;
    }

    public void setPoster(Poster poster) {
        this.poster = poster;
    }

}
