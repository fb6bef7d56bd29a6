/*
 * Mutable holder for one summed order total per vareid and lager, with antall as packages and m3
 * as volume; getCombinedLMandPACK adds to antall and m3 in place when it merges matching totals.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.storagedetails;

import java.math.BigDecimal;

public class StoragePackObject {

    String vareid;
    BigDecimal antall;
    BigDecimal m3;
    int lager;

    public StoragePackObject() {

    }

    public BigDecimal getM3() {
        return m3;
    }

    public void setM3(BigDecimal m3) {
        this.m3 = m3;
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        this.vareid = vareid;
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        this.antall = antall;
    }

    public int getLager() {
        return lager;
    }

    public void setLager(int lager) {
        this.lager = lager;
    }

}
