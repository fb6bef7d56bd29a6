/*
 * Carries one project row: the owning customer's id and name, the project's id and name, an
 * organisation number, and a subscription id with its flag, all as independent mutable properties.
 */
package com.garrevex.olfi.services.tokens.gui.model;

public class LocalProsjekt {
    /**
     * The customer id and name are copies held on the project itself, so changing a customer bean
     * elsewhere does not update them.
     */
    private boolean garrevex;
    private int kundeid;
    /**
     * aboid and abo are separate fields: setting one never changes the other, so a caller must set
     * both when they should agree.
     */
    private int aboid;
    private String kundenavn;
    private String prosjektid;
    private String prosjektnavn;
    private String orgnr;
    private boolean abo;

    public LocalProsjekt() {

    }

    /**
     * Sets only five fields; orgnr stays null, aboid 0 and abo false until their setters are
     * called.
     */
    public LocalProsjekt(boolean garrevex, int kundeid, String kundenavn, String prosjektid, String prosjektnavn) {
        this.garrevex = garrevex;
        this.kundeid = kundeid;
        this.kundenavn = kundenavn;
        this.prosjektid = prosjektid;
        this.prosjektnavn = prosjektnavn;
    }

    public int getAboid() {
        return aboid;
    }

    public void setAboid(int aboid) {
        this.aboid = aboid;
    }

    public boolean isAbo() {
        return abo;
    }

    public void setAbo(boolean abo) {
        this.abo = abo;
    }

    public String getOrgnr() {
        return orgnr;
    }

    public void setOrgnr(String orgnr) {
        this.orgnr = orgnr;
    }

    public boolean isGarrevex() {
        return garrevex;
    }

    public void setGarrevex(boolean garrevex) {
        this.garrevex = garrevex;
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        this.kundeid = kundeid;
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        this.kundenavn = kundenavn;
    }

    public String getProsjektid() {
        return prosjektid;
    }

    public void setProsjektid(String prosjektid) {
        this.prosjektid = prosjektid;
    }

    public String getProsjektnavn() {
        return prosjektnavn;
    }

    public void setProsjektnavn(String prosjektnavn) {
        this.prosjektnavn = prosjektnavn;
    }
}
