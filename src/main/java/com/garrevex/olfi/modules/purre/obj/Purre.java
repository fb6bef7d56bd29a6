/*
 * Gathers, around one kundeObject, ids and counters, a Gebyr, a Totaler, a PosterGroupList of
 * grouped rows, text, a bank account and department settings. It is a passive bean: only getEmail
 * and getMobil do more than read or write a field, and they read through to the customer object
 * when one is set. The nested Gebyr, Totaler and PosterGroupList are created eagerly, so callers
 * can fill them through their getters without setting them first.
 */
package com.garrevex.olfi.modules.purre.obj;

import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.kundeObject;

import java.util.Date;

public class Purre {

    /**
     * Has no initializer, so it is null until setKundeobject is called; kundeid is a separate
     * value and is not derived from it.
     */
    private kundeObject kundeobject;
    private int kundeid = 0;
    private int purrenr = 0;

    private Gebyr gebyr = new Gebyr();
    private Totaler totaler = new Totaler();

    /**
     * Left uninitialized, so level is 0 on a new instance, the same as purres and purrenr.
     */
    private int level;
    private String leveltext = "";

    private PosterGroupList postergroupList = new PosterGroupList();
    private int purres = 0;
    /**
     * Kept as a String that defaults to "0", unlike the int purrenr beside it.
     */
    private String purrenotanr = "0";
    private Date forfallsdato = new Date();
    /**
     * Returned as is until setText replaces it, so a Purre with no text set still yields this
     * non-empty placeholder.
     */
    private String text = "Mangler text";
    private String avdeling = null;
    /**
     * Starts false while avdeling starts null; the two are stored independently, and nothing here
     * ties the flag to avdeling being set.
     */
    private boolean bruk_avdeling = false;
    /**
     * Null by default, and a separate field from the konto held on PurreList.
     */
    private bankkontoObject bankkonto = null;
    /**
     * Reference number of the last posting added to the reminder.
     */
    private String refnummer;

    public String getRefnummer() {
        return refnummer;
    }

    public void setRefnummer(String refnummer) {
        this.refnummer = refnummer;
    }

    /**
     * The customer's e-mail address, or null while no customer is set.
     */
    public String getEmail() {
        return kundeobject == null ? null : kundeobject.getEmail();
    }

    /**
     * The customer's mobile number, or null while no customer is set.
     */
    public String getMobil() {
        return kundeobject == null ? null : kundeobject.getMobil();
    }

    public bankkontoObject getBankkonto() {
        return bankkonto;
    }

    public void setBankkonto(bankkontoObject bankkonto) {
        this.bankkonto = bankkonto;
    }

    public String getAvdeling() {
        return avdeling;
    }

    public void setAvdeling(String avdeling) {
        this.avdeling = avdeling;
    }

    public boolean isBruk_avdeling() {
        return bruk_avdeling;
    }

    public void setBruk_avdeling(boolean bruk_avdeling) {
        this.bruk_avdeling = bruk_avdeling;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Date getForfallsdato() {
        return forfallsdato;
    }

    public void setForfallsdato(Date forfallsdato) {
        this.forfallsdato = forfallsdato;
    }

    public String getPurrenotanr() {
        return purrenotanr;
    }

    public void setPurrenotanr(String purrenotanr) {
        this.purrenotanr = purrenotanr;
    }

    public int getPurres() {
        return purres;
    }

    public void setPurres(int purres) {
        this.purres = purres;
    }

    public int getPurrenr() {
        return purrenr;
    }

    public void setPurrenr(int purrenr) {
        this.purrenr = purrenr;
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        this.kundeid = kundeid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLeveltext() {
        return leveltext;
    }

    public void setLeveltext(String leveltext) {
        this.leveltext = leveltext;
    }

    public PosterGroupList getPostergroupList() {
        return postergroupList;
    }

    public void setPostergroupList(PosterGroupList postergroupList) {
        this.postergroupList = postergroupList;
    }

    public Gebyr getGebyr() {
        return gebyr;
    }

    public void setGebyr(Gebyr gebyr) {
        this.gebyr = gebyr;
    }

    public kundeObject getKundeobject() {
        return kundeobject;
    }

    public void setKundeobject(kundeObject kundeobject) {
        this.kundeobject = kundeobject;
    }

    public Totaler getTotaler() {
        return totaler;
    }

    public void setTotaler(Totaler totaler) {
        this.totaler = totaler;
    }
	
}
