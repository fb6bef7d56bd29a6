/*
 * Holds an account id with an amount, a percentage, a department id and an int grl. The ids start
 * as null, the amounts as BigDecimal.ZERO and grl as 0. The setters accept any value, null
 * included.
 */
package com.garrevex.olfi.modules.regnskap.util;

import java.math.BigDecimal;

public class KontObj {

    private String id = null;
    private BigDecimal belop = BigDecimal.ZERO;
    private int grl = 0;
    private BigDecimal percent = BigDecimal.ZERO;
    private String avdelingid = null;

    public BigDecimal getPercent() {
        return percent;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        this.avdelingid = avdelingid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        this.belop = belop;
    }

    public int getGrl() {
        return grl;
    }

    public void setGrl(int grl) {
        this.grl = grl;
    }

    /**
     * Renders all five fields, e.g. KontObj{id=1920, belop=100, grl=0, percent=0,
     * avdelingid=null}.
     */
    @Override
    public String toString() {
        return "KontObj{" + "id=" + id + ", belop=" + belop + ", grl=" + grl + ", percent=" + percent + ", avdelingid=" + avdelingid + '}';
    }
}
