package com.garrevex.olfi.modules.export.axia;

/**
 * One Axia export record. Field declaration order is the column order in the written file, because
 * exportShipmentSuggestion reads these fields by reflection. Reordering, adding or removing a
 * field changes the file layout.
 */
public class AxiaExportModel {

    /**
     * Every field is a String so it can be written as-is. A null field is written as an empty
     * column.
     */
    private String ordrenr;
    private String kundeid;
    private String plukklistenr;
    private String sscc;
    private String levmaateid;
    private String levmaatenavn;
    private String oppkrav;
    private String navn;
    private String adresse1;
    private String adresse2;
    private String postnrid;
    private String poststed;
    private String land;
    private String orgnr;
    private String orgnavn;
    private String orgadresse1;
    private String orgadresse2;
    private String orgadresse3;
    private String orgpostnrid;
    private String orgpoststed;
    private String volum;
    private String vekt;
    private String kundensref;
    private String vaaresref;
    private String tlf;
    private String mobil;
    private String email;
    private String belop;
    private String kolli;

    /**
     * No-argument constructor; every field starts as null until a setter is called.
     */
    public AxiaExportModel() {
        super();
    }

    /**
     * The parameter order matches the field order. Keep both in step with the file layout.
     */
    public AxiaExportModel(String ordrenr, String kundeid, String plukklistenr, String sscc, String levmaateid, String levmaatenavn, String oppkrav, String navn, String adresse1, String adresse2, String postnrid, String poststed, String land, String orgnr, String orgnavn, String orgadresse1, String orgadresse2, String orgadresse3, String orgpostnrid, String orgpoststed, String volum, String vekt, String kundensref, String vaaresref, String tlf, String mobil, String email, String belop, String kolli) {
        this.ordrenr = ordrenr;
        this.kundeid = kundeid;
        this.plukklistenr = plukklistenr;
        this.sscc = sscc;
        this.levmaateid = levmaateid;
        this.levmaatenavn = levmaatenavn;
        this.oppkrav = oppkrav;
        this.navn = navn;
        this.adresse1 = adresse1;
        this.adresse2 = adresse2;
        this.postnrid = postnrid;
        this.poststed = poststed;
        this.land = land;
        this.orgnr = orgnr;
        this.orgnavn = orgnavn;
        this.orgadresse1 = orgadresse1;
        this.orgadresse2 = orgadresse2;
        this.orgadresse3 = orgadresse3;
        this.orgpostnrid = orgpostnrid;
        this.orgpoststed = orgpoststed;
        this.volum = volum;
        this.vekt = vekt;
        this.kundensref = kundensref;
        this.vaaresref = vaaresref;
        this.tlf = tlf;
        this.mobil = mobil;
        this.email = email;
        this.belop = belop;
        this.kolli = kolli;
    }

    /**
     * @return the ordrenr
     */
    public String getOrdrenr() {
        return ordrenr;
    }

    /**
     * @param ordrenr the ordrenr to set
     */
    public void setOrdrenr(String ordrenr) {
        this.ordrenr = ordrenr;
    }

    /**
     * @return the kundeid
     */
    public String getKundeid() {
        return kundeid;
    }

    /**
     * @param kundeid the kundeid to set
     */
    public void setKundeid(String kundeid) {
        this.kundeid = kundeid;
    }

    /**
     * @return the plukklistenr
     */
    public String getPlukklistenr() {
        return plukklistenr;
    }

    /**
     * @param plukklistenr the plukklistenr to set
     */
    public void setPlukklistenr(String plukklistenr) {
        this.plukklistenr = plukklistenr;
    }

    /**
     * @return the sscc
     */
    public String getSscc() {
        return sscc;
    }

    /**
     * @param sscc the sscc to set
     */
    public void setSscc(String sscc) {
        this.sscc = sscc;
    }

    /**
     * @return the levmaateid
     */
    public String getLevmaateid() {
        return levmaateid;
    }

    /**
     * @param levmaateid the levmaateid to set
     */
    public void setLevmaateid(String levmaateid) {
        this.levmaateid = levmaateid;
    }

    /**
     * @return the levmaatenavn
     */
    public String getLevmaatenavn() {
        return levmaatenavn;
    }

    /**
     * @param levmaatenavn the levmaatenavn to set
     */
    public void setLevmaatenavn(String levmaatenavn) {
        this.levmaatenavn = levmaatenavn;
    }

    /**
     * @return the oppkrav
     */
    public String getOppkrav() {
        return oppkrav;
    }

    /**
     * @param oppkrav the oppkrav to set
     */
    public void setOppkrav(String oppkrav) {
        this.oppkrav = oppkrav;
    }

    /**
     * @return the navn
     */
    public String getNavn() {
        return navn;
    }

    /**
     * @param navn the navn to set
     */
    public void setNavn(String navn) {
        this.navn = navn;
    }

    /**
     * @return the adresse1
     */
    public String getAdresse1() {
        return adresse1;
    }

    /**
     * @param adresse1 the adresse1 to set
     */
    public void setAdresse1(String adresse1) {
        this.adresse1 = adresse1;
    }

    /**
     * @return the adresse2
     */
    public String getAdresse2() {
        return adresse2;
    }

    /**
     * @param adresse2 the adresse2 to set
     */
    public void setAdresse2(String adresse2) {
        this.adresse2 = adresse2;
    }

    /**
     * @return the postnrid
     */
    public String getPostnrid() {
        return postnrid;
    }

    /**
     * @param postnrid the postnrid to set
     */
    public void setPostnrid(String postnrid) {
        this.postnrid = postnrid;
    }

    /**
     * @return the poststed
     */
    public String getPoststed() {
        return poststed;
    }

    /**
     * @param poststed the poststed to set
     */
    public void setPoststed(String poststed) {
        this.poststed = poststed;
    }

    /**
     * @return the land
     */
    public String getLand() {
        return land;
    }

    /**
     * @param land the land to set
     */
    public void setLand(String land) {
        this.land = land;
    }

    /**
     * @return the orgnr
     */
    public String getOrgnr() {
        return orgnr;
    }

    /**
     * @param orgnr the orgnr to set
     */
    public void setOrgnr(String orgnr) {
        this.orgnr = orgnr;
    }

    /**
     * @return the orgnavn
     */
    public String getOrgnavn() {
        return orgnavn;
    }

    /**
     * @param orgnavn the orgnavn to set
     */
    public void setOrgnavn(String orgnavn) {
        this.orgnavn = orgnavn;
    }

    /**
     * @return the orgadresse1
     */
    public String getOrgadresse1() {
        return orgadresse1;
    }

    /**
     * @param orgadresse1 the orgadresse1 to set
     */
    public void setOrgadresse1(String orgadresse1) {
        this.orgadresse1 = orgadresse1;
    }

    /**
     * @return the orgadresse2
     */
    public String getOrgadresse2() {
        return orgadresse2;
    }

    /**
     * @param orgadresse2 the orgadresse2 to set
     */
    public void setOrgadresse2(String orgadresse2) {
        this.orgadresse2 = orgadresse2;
    }

    /**
     * @return the orgadresse3
     */
    public String getOrgadresse3() {
        return orgadresse3;
    }

    /**
     * @param orgadresse3 the orgadresse3 to set
     */
    public void setOrgadresse3(String orgadresse3) {
        this.orgadresse3 = orgadresse3;
    }

    /**
     * @return the orgpostnrid
     */
    public String getOrgpostnrid() {
        return orgpostnrid;
    }

    /**
     * @param orgpostnrid the orgpostnrid to set
     */
    public void setOrgpostnrid(String orgpostnrid) {
        this.orgpostnrid = orgpostnrid;
    }

    /**
     * @return the orgpoststed
     */
    public String getOrgpoststed() {
        return orgpoststed;
    }

    /**
     * @param orgpoststed the orgpoststed to set
     */
    public void setOrgpoststed(String orgpoststed) {
        this.orgpoststed = orgpoststed;
    }

    /**
     * @return the volum
     */
    public String getVolum() {
        return volum;
    }

    /**
     * @param volum the volum to set
     */
    public void setVolum(String volum) {
        this.volum = volum;
    }

    /**
     * @return the vekt
     */
    public String getVekt() {
        return vekt;
    }

    /**
     * @param vekt the vekt to set
     */
    public void setVekt(String vekt) {
        this.vekt = vekt;
    }

    /**
     * @return the kundensref
     */
    public String getKundensref() {
        return kundensref;
    }

    /**
     * @param kundensref the kundensref to set
     */
    public void setKundensref(String kundensref) {
        this.kundensref = kundensref;
    }

    /**
     * @return the vaaresref
     */
    public String getVaaresref() {
        return vaaresref;
    }

    /**
     * @param vaaresref the vaaresref to set
     */
    public void setVaaresref(String vaaresref) {
        this.vaaresref = vaaresref;
    }

    /**
     * @return the tlf
     */
    public String getTlf() {
        return tlf;
    }

    /**
     * @param tlf the tlf to set
     */
    public void setTlf(String tlf) {
        this.tlf = tlf;
    }

    /**
     * @return the mobil
     */
    public String getMobil() {
        return mobil;
    }

    /**
     * @param mobil the mobil to set
     */
    public void setMobil(String mobil) {
        this.mobil = mobil;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return the belop
     */
    public String getBelop() {
        return belop;
    }

    /**
     * @param belop the belop to set
     */
    public void setBelop(String belop) {
        this.belop = belop;
    }

    /**
     * @return the kolli
     */
    public String getKolli() {
        return kolli;
    }

    /**
     * @param kolli the kolli to set
     */
    public void setKolli(String kolli) {
        this.kolli = kolli;
    }
}
