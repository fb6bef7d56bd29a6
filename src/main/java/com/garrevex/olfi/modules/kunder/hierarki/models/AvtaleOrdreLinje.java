/*
 * Holds one order line: a line id, an item id and the list of AvtaleLinjeBeregnet results computed
 * for that line.
 */
package com.garrevex.olfi.modules.kunder.hierarki.models;

import java.util.ArrayList;
import java.util.List;

public class AvtaleOrdreLinje  {
    private int linjeid;
    private String vareid;

    public int getLinjeid() {
        return linjeid;
    }

    public void setLinjeid(int linjeid) {
        this.linjeid = linjeid;
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        this.vareid = vareid;
    }

    /**
     * Returns the live list, so callers can add to it directly. It starts empty but not null.
     */
    public List<AvtaleLinjeBeregnet> getAvtaler_beregnet() {
        return avtaler_beregnet;
    }

    /**
     * Replaces the whole list. Passing null makes later getter calls return null.
     */
    public void setAvtaler_beregnet(List<AvtaleLinjeBeregnet> avtaler_beregnet) {
        this.avtaler_beregnet = avtaler_beregnet;
    }

    private List<AvtaleLinjeBeregnet> avtaler_beregnet=new ArrayList<>();
}
