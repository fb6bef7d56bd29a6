/*
 * Holds one bilagsart record of 26 column properties: ints, strings and a run of boolean flags.
 * getTable and getKey return fixed names for the table and its key column, and dbkey is kept aside
 * with no change event. Every column setter first reads the current field, then stores the
 * argument, then passes the property name, old value and new value to the inherited
 * firePropertyChange. No setter checks, trims or converts its input.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table bilagsart, keyed by bilagsartid. Each column is a bound property named as the
 * lower-cased column.
 */
public class bilagsartObject extends GarrevexModel {

    /**
     * Returned by getTable and never changed, so every instance reports the same table.
     */
    private static final String table = "bilagsart";
    /**
     * Returned by getKey; the text equals the name of the bilagsartid property, which holds this
     * row's key value.
     */
    private static final String key = "bilagsartid";

    /**
     * Null on a new object. Only setDbkey changes it, and because that setter fires no property
     * change, listeners are not told when it is set.
     */
    private String dbkey = null;

    /**
     * The int id fields here (bilagsartid, bilagsnrid, motposttypeid, motkontoid, kontoid,
     * reskontrotype) are primitives that start at 0, so an id never set reads the same as an id of
     * 0.
     */
    private int bilagsartid;
    private boolean beregneforfall;
    private int bilagsnrid;
    private int motposttypeid;
    /**
     * The String fields start null, and their setters store null or empty strings as given; rente
     * and purre, like the others, are kept as plain text and never parsed here.
     */
    private String navn;
    private int motkontoid;
    private int kontoid;
    private String dagboksprofil;
    private String debetsearch;
    private String kreditsearch;
    private String kontonavn;
    private String rente;
    private String reskontronavn;
    /**
     * The event name sent by setProskekt_bilag is the literal proskekt_bilag, underscore included,
     * and the nearby prosjekt_inntekt uses its own spelling; any code matching property names must
     * use each literal exactly.
     */
    private String proskekt_bilag;
    private String kid;
    private String prosjekt_inntekt;
    private String purre;
    private int reskontrotype;
    /**
     * Each of the eight stoppi flags is a primitive boolean that starts false. Each flag has its
     * own setter and its own event, so turning all of them on produces eight separate
     * notifications.
     */
    private boolean stoppibilagsnr;
    private boolean stoppibelop;
    private boolean stoppidato;
    private boolean stoppidebet;
    private boolean stoppikredit;
    private boolean stoppiforfall;
    private boolean stoppirefnr;
    private boolean stoppitekst;

    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getBilagsartid() {
        return bilagsartid;
    }

    public void setBilagsartid(int bilagsartid) {
        // The current value is saved before the assignment; without it, the event would report the
        // new id as both old and new.
        int OldValue = this.bilagsartid;
        this.bilagsartid = bilagsartid;
        firePropertyChange("bilagsartid", OldValue, bilagsartid);
    }

    public boolean getBeregneforfall() {
        return beregneforfall;
    }

    public void setBeregneforfall(boolean beregneforfall) {
        boolean OldValue = this.beregneforfall;
        this.beregneforfall = beregneforfall;
        // The property name is a string literal, not derived from the field, so renaming the field
        // without changing the literal leaves its events under the old name.
        firePropertyChange("beregneforfall", OldValue, beregneforfall);
    }

    public int getBilagsnrid() {
        return bilagsnrid;
    }

    public void setBilagsnrid(int bilagsnrid) {
        int OldValue = this.bilagsnrid;
        this.bilagsnrid = bilagsnrid;
        firePropertyChange("bilagsnrid", OldValue, bilagsnrid);
    }

    public int getMotposttypeid() {
        return motposttypeid;
    }

    public void setMotposttypeid(int motposttypeid) {
        int OldValue = this.motposttypeid;
        this.motposttypeid = motposttypeid;
        firePropertyChange("motposttypeid", OldValue, motposttypeid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getMotkontoid() {
        return motkontoid;
    }

    public void setMotkontoid(int motkontoid) {
        int OldValue = this.motkontoid;
        this.motkontoid = motkontoid;
        firePropertyChange("motkontoid", OldValue, motkontoid);
    }

    public int getKontoid() {
        return kontoid;
    }

    public void setKontoid(int kontoid) {
        int OldValue = this.kontoid;
        this.kontoid = kontoid;
        firePropertyChange("kontoid", OldValue, kontoid);
    }

    public String getDagboksprofil() {
        return dagboksprofil;
    }

    public void setDagboksprofil(String dagboksprofil) {
        String OldValue = this.dagboksprofil;
        this.dagboksprofil = dagboksprofil;
        firePropertyChange("dagboksprofil", OldValue, dagboksprofil);
    }

    public String getDebetsearch() {
        return debetsearch;
    }

    public void setDebetsearch(String debetsearch) {
        String OldValue = this.debetsearch;
        this.debetsearch = debetsearch;
        firePropertyChange("debetsearch", OldValue, debetsearch);
    }

    public String getKreditsearch() {
        return kreditsearch;
    }

    public void setKreditsearch(String kreditsearch) {
        String OldValue = this.kreditsearch;
        this.kreditsearch = kreditsearch;
        firePropertyChange("kreditsearch", OldValue, kreditsearch);
    }

    public String getKontonavn() {
        return kontonavn;
    }

    public void setKontonavn(String kontonavn) {
        String OldValue = this.kontonavn;
        this.kontonavn = kontonavn;
        firePropertyChange("kontonavn", OldValue, kontonavn);
    }

    public String getRente() {
        return rente;
    }

    public void setRente(String rente) {
        String OldValue = this.rente;
        this.rente = rente;
        firePropertyChange("rente", OldValue, rente);
    }

    public String getReskontronavn() {
        return reskontronavn;
    }

    public void setReskontronavn(String reskontronavn) {
        String OldValue = this.reskontronavn;
        this.reskontronavn = reskontronavn;
        firePropertyChange("reskontronavn", OldValue, reskontronavn);
    }

    public String getProskekt_bilag() {
        return proskekt_bilag;
    }

    public void setProskekt_bilag(String proskekt_bilag) {
        String OldValue = this.proskekt_bilag;
        this.proskekt_bilag = proskekt_bilag;
        firePropertyChange("proskekt_bilag", OldValue, proskekt_bilag);
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        String OldValue = this.kid;
        this.kid = kid;
        firePropertyChange("kid", OldValue, kid);
    }

    public String getProsjekt_inntekt() {
        return prosjekt_inntekt;
    }

    public void setProsjekt_inntekt(String prosjekt_inntekt) {
        String OldValue = this.prosjekt_inntekt;
        this.prosjekt_inntekt = prosjekt_inntekt;
        firePropertyChange("prosjekt_inntekt", OldValue, prosjekt_inntekt);
    }

    public String getPurre() {
        return purre;
    }

    public void setPurre(String purre) {
        String OldValue = this.purre;
        this.purre = purre;
        firePropertyChange("purre", OldValue, purre);
    }

    public int getReskontrotype() {
        return reskontrotype;
    }

    public void setReskontrotype(int reskontrotype) {
        int OldValue = this.reskontrotype;
        this.reskontrotype = reskontrotype;
        firePropertyChange("reskontrotype", OldValue, reskontrotype);
    }

    public boolean getStoppibilagsnr() {
        return stoppibilagsnr;
    }

    public void setStoppibilagsnr(boolean stoppibilagsnr) {
        boolean OldValue = this.stoppibilagsnr;
        this.stoppibilagsnr = stoppibilagsnr;
        firePropertyChange("stoppibilagsnr", OldValue, stoppibilagsnr);
    }

    public boolean getStoppibelop() {
        return stoppibelop;
    }

    public void setStoppibelop(boolean stoppibelop) {
        boolean OldValue = this.stoppibelop;
        this.stoppibelop = stoppibelop;
        firePropertyChange("stoppibelop", OldValue, stoppibelop);
    }

    public boolean getStoppidato() {
        return stoppidato;
    }

    public void setStoppidato(boolean stoppidato) {
        boolean OldValue = this.stoppidato;
        this.stoppidato = stoppidato;
        firePropertyChange("stoppidato", OldValue, stoppidato);
    }

    public boolean getStoppidebet() {
        return stoppidebet;
    }

    public void setStoppidebet(boolean stoppidebet) {
        boolean OldValue = this.stoppidebet;
        this.stoppidebet = stoppidebet;
        firePropertyChange("stoppidebet", OldValue, stoppidebet);
    }

    public boolean getStoppikredit() {
        return stoppikredit;
    }

    public void setStoppikredit(boolean stoppikredit) {
        boolean OldValue = this.stoppikredit;
        this.stoppikredit = stoppikredit;
        firePropertyChange("stoppikredit", OldValue, stoppikredit);
    }

    public boolean getStoppiforfall() {
        return stoppiforfall;
    }

    public void setStoppiforfall(boolean stoppiforfall) {
        boolean OldValue = this.stoppiforfall;
        this.stoppiforfall = stoppiforfall;
        firePropertyChange("stoppiforfall", OldValue, stoppiforfall);
    }

    public boolean getStoppirefnr() {
        return stoppirefnr;
    }

    public void setStoppirefnr(boolean stoppirefnr) {
        boolean OldValue = this.stoppirefnr;
        this.stoppirefnr = stoppirefnr;
        firePropertyChange("stoppirefnr", OldValue, stoppirefnr);
    }

    public boolean getStoppitekst() {
        return stoppitekst;
    }

    public void setStoppitekst(boolean stoppitekst) {
        boolean OldValue = this.stoppitekst;
        this.stoppitekst = stoppitekst;
        // The field is assigned before firePropertyChange is called, so any listener run during
        // that call already reads the new value through getStoppitekst.
        firePropertyChange("stoppitekst", OldValue, stoppitekst);
    }
}
