/*
 * Pairs an item id and name with a second id and name taken from transaction data, plus a flag.
 * The two pairs are separate fields and setting one never updates the other.
 */
package com.garrevex.olfi.services.tokens.gui.model;

public class LocalVare {
    private boolean garrevex;
    /**
     * Defaults to null, like every String field here, until its setter runs.
     */
    private String transVareid;
    private String transVarenavn;

    private String vareid;
    private String varenavn;

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        this.vareid = vareid;
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        this.varenavn = varenavn;
    }

    public boolean isGarrevex() {
        return garrevex;
    }

    public void setGarrevex(boolean garrevex) {
        this.garrevex = garrevex;
    }

    public String getTransVareid() {
        return transVareid;
    }

    public void setTransVareid(String transVareid) {
        this.transVareid = transVareid;
    }

    public String getTransVarenavn() {
        return transVarenavn;
    }

    public void setTransVarenavn(String transVarenavn) {
        this.transVarenavn = transVarenavn;
    }
}
