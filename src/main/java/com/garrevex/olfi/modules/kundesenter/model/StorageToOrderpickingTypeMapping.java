/*
 * Pairs a lagerid with an ordretypeid. The only constructor requires both, and the setters can
 * change either value later, so a pair is not fixed once built.
 */
package com.garrevex.olfi.modules.kundesenter.model;

public class StorageToOrderpickingTypeMapping {
    private int lagerid;
    private int ordretypeid;
    
    public StorageToOrderpickingTypeMapping(int lagerid, int ordretypeid) {
        this.lagerid = lagerid;
        this.ordretypeid = ordretypeid;
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        this.lagerid = lagerid;
    }

    public int getOrdretypeid() {
        return ordretypeid;
    }

    public void setOrdretypeid(int ordretypeid) {
        this.ordretypeid = ordretypeid;
    }  
}
