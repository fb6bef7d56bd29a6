/*
 * Plain holder for three integers, aar, periode and termin, each 0 until set, with a getter and a
 * setter for each.
 */
package com.garrevex.olfi.modules.regnskap.util;

public class MvaPeriodeObject {
    private int aar = 0;
    private int periode = 0;
    private int termin = 0;
    
    public MvaPeriodeObject() {}

    public void setAar(int aar) {
        this.aar = aar;
    }

    public void setPeriode(int periode) {
        this.periode = periode;
    }

    public void setTermin(int termin) {
        this.termin = termin;
    }

    public int getAar() {
        return aar;
    }
    
    public int getPeriode() {
        return periode;
    }
    
    public int getTermin() {
        return termin;
    }
}
