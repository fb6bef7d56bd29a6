/*
 * Holds one selger row in memory as a mutable bean for the shared GarrevexModel base. getTable and
 * getKey report fixed table and key-column names, and dbkey carries a separately set String. Every
 * column has a getter plus a setter. Each setter reads the previous value, stores the new one,
 * then passes the column name, old value and new value to the inherited firePropertyChange.
 * Columns start at Java defaults (null, 0 or false) until a setter runs. Nothing in this class
 * reads or writes the database or validates any value.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table selger, keyed by selgerid. Each column is a bound property named as the
 * lower-cased column.
 */
public class selgerObject extends GarrevexModel {

    /**
     * Returned unchanged by getTable; being static, every selgerObject reports the same table name
     * whatever its column values are.
     */
    private static final String table = "selger";
    /**
     * Holds the name of the key column, not a key value; the value itself lives in the selgerid
     * field.
     */
    private static final String key = "selgerid";

    /**
     * Starts null and changes only through setDbkey; no column setter copies selgerid into it, so
     * the two can differ.
     */
    private String dbkey = null;

    /**
     * The key column is a String here, whereas serienrhistorikkObject, sertifiseringObject and
     * sertifisering_periodeObject use int keys; it stays null until setSelgerid runs.
     */
    private String selgerid;
    private String brukernavn;
    private String navn;
    /**
     * int columns start at 0, so a value never set cannot be told apart from a stored 0.
     */
    private int varekatalogid;
    /**
     * boolean columns start false and, like the ints, have no separate unset state.
     */
    private boolean ordreinkmva;
    private int lagerid;
    private String avdelingid;
    private String prosjektid;
    private String dimensjon1id;
    private String dimensjon2id;
    private boolean garrevex_web_bruker;
    private String email;
    private String garrevex_web_brukerid;
    private boolean systembruker;
    private String passord;
    private String adresse1;
    private String adresse2;
    private String adresse3;
    private String postnrid;
    private String poststed;
    private String telefon;
    private String mobil;
    private String telefax;
    private String merknader;
    private boolean selger;
    private boolean innkjoper;
    private boolean ansatt;
    private boolean altinnuse;
    private boolean altinnfinalize;
    private int altinnsystemid;
    private String altinnsystempass;
    private boolean version_upgrade;
    private String ansattnr;
    private boolean garrevex_web_invitation;
    private int antdagbokforinger;
    private boolean pdabruker;
    private boolean pdalagerstyring;
    private boolean pdalagerendring;
    private boolean synket;
    /**
     * gyldigtil and gyldigfra are java.util.Date while endretdato is java.sql.Timestamp; nothing
     * here checks that gyldigfra comes before gyldigtil.
     */
    private Date gyldigtil;
    private String opprettetav;
    private String endretav;
    private String zapinkode;
    private boolean garrevex_approval;
    private boolean online_approval;
    private int kassebruker;
    private boolean kassesperret;
    private Date gyldigfra;
    private boolean resetkassepassord;
    private boolean synkes;
    /**
     * The only Timestamp column in this class; it changes only through setEndretdato and is never
     * touched by the other setters.
     */
    private Timestamp endretdato;
    private boolean innleid;
    private String kasseprofil;

    /**
     * Overrides the GarrevexModel hook with the static constant, so the result never depends on
     * the object's state.
     */
    @Override
    public String getTable() {
        return table;
    }

    /**
     * Callers get the same column name whether or not selgerid has been set.
     */
    @Override
    public String getKey() {
        return key;
    }

    /**
     * Returns whatever setDbkey last stored, or null on a new object.
     */
    @Override
    public String getDbkey() {
        return dbkey;
    }

    /**
     * Plain assignment with no firePropertyChange call, unlike every column setter, so a change of
     * dbkey is not announced.
     */
    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public String getSelgerid() {
        return selgerid;
    }

    /**
     * Order matters: the old value is read before the field is overwritten, and the event is fired
     * after assignment, so getSelgerid already returns the new value during that call. For
     * example, changing a new object to "S1" passes null as old and "S1" as new.
     */
    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        // The property name is a string literal, not derived from the field, so renaming the field
        // or method leaves events under the old name unless this literal changes too.
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public String getBrukernavn() {
        return brukernavn;
    }

    /**
     * No check on null, blank or length; whatever is passed is stored and passed on as the new
     * value.
     */
    public void setBrukernavn(String brukernavn) {
        String OldValue = this.brukernavn;
        this.brukernavn = brukernavn;
        firePropertyChange("brukernavn", OldValue, brukernavn);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getVarekatalogid() {
        return varekatalogid;
    }

    /**
     * Old and new are ints; on a new object the first call reports 0 as old, so setting 5 passes 0
     * and 5.
     */
    public void setVarekatalogid(int varekatalogid) {
        int OldValue = this.varekatalogid;
        this.varekatalogid = varekatalogid;
        firePropertyChange("varekatalogid", OldValue, varekatalogid);
    }

    public boolean getOrdreinkmva() {
        return ordreinkmva;
    }

    /**
     * On a new object the first call reports false as the old value, because the field has no
     * unset state.
     */
    public void setOrdreinkmva(boolean ordreinkmva) {
        boolean OldValue = this.ordreinkmva;
        this.ordreinkmva = ordreinkmva;
        firePropertyChange("ordreinkmva", OldValue, ordreinkmva);
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        int OldValue = this.lagerid;
        this.lagerid = lagerid;
        firePropertyChange("lagerid", OldValue, lagerid);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }

    public String getProsjektid() {
        return prosjektid;
    }

    public void setProsjektid(String prosjektid) {
        String OldValue = this.prosjektid;
        this.prosjektid = prosjektid;
        firePropertyChange("prosjektid", OldValue, prosjektid);
    }

    public String getDimensjon1id() {
        return dimensjon1id;
    }

    public void setDimensjon1id(String dimensjon1id) {
        String OldValue = this.dimensjon1id;
        this.dimensjon1id = dimensjon1id;
        firePropertyChange("dimensjon1id", OldValue, dimensjon1id);
    }

    public String getDimensjon2id() {
        return dimensjon2id;
    }

    public void setDimensjon2id(String dimensjon2id) {
        String OldValue = this.dimensjon2id;
        this.dimensjon2id = dimensjon2id;
        firePropertyChange("dimensjon2id", OldValue, dimensjon2id);
    }

    public boolean getGarrevex_web_bruker() {
        return garrevex_web_bruker;
    }

    /**
     * Changes only garrevex_web_bruker; garrevex_web_brukerid and garrevex_web_invitation keep
     * their values.
     */
    public void setGarrevex_web_bruker(boolean garrevex_web_bruker) {
        boolean OldValue = this.garrevex_web_bruker;
        this.garrevex_web_bruker = garrevex_web_bruker;
        firePropertyChange("garrevex_web_bruker", OldValue, garrevex_web_bruker);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String OldValue = this.email;
        this.email = email;
        firePropertyChange("email", OldValue, email);
    }

    public String getGarrevex_web_brukerid() {
        return garrevex_web_brukerid;
    }

    /**
     * Independent of the boolean garrevex_web_bruker; setting an id here does not turn that flag
     * on.
     */
    public void setGarrevex_web_brukerid(String garrevex_web_brukerid) {
        String OldValue = this.garrevex_web_brukerid;
        this.garrevex_web_brukerid = garrevex_web_brukerid;
        firePropertyChange("garrevex_web_brukerid", OldValue, garrevex_web_brukerid);
    }

    public boolean getSystembruker() {
        return systembruker;
    }

    public void setSystembruker(boolean systembruker) {
        boolean OldValue = this.systembruker;
        this.systembruker = systembruker;
        firePropertyChange("systembruker", OldValue, systembruker);
    }

    public String getPassord() {
        return passord;
    }

    public void setPassord(String passord) {
        String OldValue = this.passord;
        this.passord = passord;
        firePropertyChange("passord", OldValue, passord);
    }

    public String getAdresse1() {
        return adresse1;
    }

    public void setAdresse1(String adresse1) {
        String OldValue = this.adresse1;
        this.adresse1 = adresse1;
        firePropertyChange("adresse1", OldValue, adresse1);
    }

    public String getAdresse2() {
        return adresse2;
    }

    public void setAdresse2(String adresse2) {
        String OldValue = this.adresse2;
        this.adresse2 = adresse2;
        firePropertyChange("adresse2", OldValue, adresse2);
    }

    public String getAdresse3() {
        return adresse3;
    }

    public void setAdresse3(String adresse3) {
        String OldValue = this.adresse3;
        this.adresse3 = adresse3;
        firePropertyChange("adresse3", OldValue, adresse3);
    }

    public String getPostnrid() {
        return postnrid;
    }

    /**
     * postnrid and poststed are set separately; this setter leaves poststed as it was.
     */
    public void setPostnrid(String postnrid) {
        String OldValue = this.postnrid;
        this.postnrid = postnrid;
        firePropertyChange("postnrid", OldValue, postnrid);
    }

    public String getPoststed() {
        return poststed;
    }

    public void setPoststed(String poststed) {
        String OldValue = this.poststed;
        this.poststed = poststed;
        firePropertyChange("poststed", OldValue, poststed);
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        String OldValue = this.telefon;
        this.telefon = telefon;
        firePropertyChange("telefon", OldValue, telefon);
    }

    public String getMobil() {
        return mobil;
    }

    public void setMobil(String mobil) {
        String OldValue = this.mobil;
        this.mobil = mobil;
        firePropertyChange("mobil", OldValue, mobil);
    }

    public String getTelefax() {
        return telefax;
    }

    public void setTelefax(String telefax) {
        String OldValue = this.telefax;
        this.telefax = telefax;
        firePropertyChange("telefax", OldValue, telefax);
    }

    public String getMerknader() {
        return merknader;
    }

    public void setMerknader(String merknader) {
        String OldValue = this.merknader;
        this.merknader = merknader;
        firePropertyChange("merknader", OldValue, merknader);
    }

    /**
     * The boolean column selger shares its name with the table, but the event name "selger" refers
     * to the column.
     */
    public boolean getSelger() {
        return selger;
    }

    /**
     * Changes only this flag; innkjoper and ansatt are separate columns and are not cleared or set
     * with it.
     */
    public void setSelger(boolean selger) {
        boolean OldValue = this.selger;
        this.selger = selger;
        firePropertyChange("selger", OldValue, selger);
    }

    public boolean getInnkjoper() {
        return innkjoper;
    }

    public void setInnkjoper(boolean innkjoper) {
        boolean OldValue = this.innkjoper;
        this.innkjoper = innkjoper;
        firePropertyChange("innkjoper", OldValue, innkjoper);
    }

    public boolean getAnsatt() {
        return ansatt;
    }

    public void setAnsatt(boolean ansatt) {
        boolean OldValue = this.ansatt;
        this.ansatt = ansatt;
        firePropertyChange("ansatt", OldValue, ansatt);
    }

    public boolean getAltinnuse() {
        return altinnuse;
    }

    public void setAltinnuse(boolean altinnuse) {
        boolean OldValue = this.altinnuse;
        this.altinnuse = altinnuse;
        firePropertyChange("altinnuse", OldValue, altinnuse);
    }

    public boolean getAltinnfinalize() {
        return altinnfinalize;
    }

    public void setAltinnfinalize(boolean altinnfinalize) {
        boolean OldValue = this.altinnfinalize;
        this.altinnfinalize = altinnfinalize;
        firePropertyChange("altinnfinalize", OldValue, altinnfinalize);
    }

    public int getAltinnsystemid() {
        return altinnsystemid;
    }

    /**
     * altinnsystemid is an int column; any value, including negatives, is stored unchanged.
     */
    public void setAltinnsystemid(int altinnsystemid) {
        int OldValue = this.altinnsystemid;
        this.altinnsystemid = altinnsystemid;
        firePropertyChange("altinnsystemid", OldValue, altinnsystemid);
    }

    public String getAltinnsystempass() {
        return altinnsystempass;
    }

    public void setAltinnsystempass(String altinnsystempass) {
        String OldValue = this.altinnsystempass;
        this.altinnsystempass = altinnsystempass;
        firePropertyChange("altinnsystempass", OldValue, altinnsystempass);
    }

    public boolean getVersion_upgrade() {
        return version_upgrade;
    }

    public void setVersion_upgrade(boolean version_upgrade) {
        boolean OldValue = this.version_upgrade;
        this.version_upgrade = version_upgrade;
        firePropertyChange("version_upgrade", OldValue, version_upgrade);
    }

    public String getAnsattnr() {
        return ansattnr;
    }

    public void setAnsattnr(String ansattnr) {
        String OldValue = this.ansattnr;
        this.ansattnr = ansattnr;
        firePropertyChange("ansattnr", OldValue, ansattnr);
    }

    public boolean getGarrevex_web_invitation() {
        return garrevex_web_invitation;
    }

    public void setGarrevex_web_invitation(boolean garrevex_web_invitation) {
        boolean OldValue = this.garrevex_web_invitation;
        this.garrevex_web_invitation = garrevex_web_invitation;
        firePropertyChange("garrevex_web_invitation", OldValue, garrevex_web_invitation);
    }

    public int getAntdagbokforinger() {
        return antdagbokforinger;
    }

    /**
     * No range is enforced, so negative counts are stored and passed on like any other int.
     */
    public void setAntdagbokforinger(int antdagbokforinger) {
        int OldValue = this.antdagbokforinger;
        this.antdagbokforinger = antdagbokforinger;
        firePropertyChange("antdagbokforinger", OldValue, antdagbokforinger);
    }

    public boolean getPdabruker() {
        return pdabruker;
    }

    /**
     * pdabruker, pdalagerstyring and pdalagerendring are three separate flags; setting one never
     * changes the other two.
     */
    public void setPdabruker(boolean pdabruker) {
        boolean OldValue = this.pdabruker;
        this.pdabruker = pdabruker;
        firePropertyChange("pdabruker", OldValue, pdabruker);
    }

    public boolean getPdalagerstyring() {
        return pdalagerstyring;
    }

    public void setPdalagerstyring(boolean pdalagerstyring) {
        boolean OldValue = this.pdalagerstyring;
        this.pdalagerstyring = pdalagerstyring;
        firePropertyChange("pdalagerstyring", OldValue, pdalagerstyring);
    }

    public boolean getPdalagerendring() {
        return pdalagerendring;
    }

    public void setPdalagerendring(boolean pdalagerendring) {
        boolean OldValue = this.pdalagerendring;
        this.pdalagerendring = pdalagerendring;
        firePropertyChange("pdalagerendring", OldValue, pdalagerendring);
    }

    public boolean getSynket() {
        return synket;
    }

    public void setSynket(boolean synket) {
        boolean OldValue = this.synket;
        this.synket = synket;
        firePropertyChange("synket", OldValue, synket);
    }

    /**
     * Returns the stored Date instance itself; changing it in place alters this object without
     * going through setGyldigtil, so no event is fired.
     */
    public Date getGyldigtil() {
        return gyldigtil;
    }

    /**
     * Stores the caller's Date reference rather than a copy, so later changes to that object show
     * up here without an event.
     */
    public void setGyldigtil(Date gyldigtil) {
        Date OldValue = this.gyldigtil;
        this.gyldigtil = gyldigtil;
        firePropertyChange("gyldigtil", OldValue, gyldigtil);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    /**
     * opprettetav and endretav are filled only by their setters; the class never sets them on its
     * own.
     */
    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }

    public String getEndretav() {
        return endretav;
    }

    public void setEndretav(String endretav) {
        String OldValue = this.endretav;
        this.endretav = endretav;
        firePropertyChange("endretav", OldValue, endretav);
    }

    public String getZapinkode() {
        return zapinkode;
    }

    public void setZapinkode(String zapinkode) {
        String OldValue = this.zapinkode;
        this.zapinkode = zapinkode;
        firePropertyChange("zapinkode", OldValue, zapinkode);
    }

    public boolean getGarrevex_approval() {
        return garrevex_approval;
    }

    public void setGarrevex_approval(boolean garrevex_approval) {
        boolean OldValue = this.garrevex_approval;
        this.garrevex_approval = garrevex_approval;
        firePropertyChange("garrevex_approval", OldValue, garrevex_approval);
    }

    public boolean getOnline_approval() {
        return online_approval;
    }

    public void setOnline_approval(boolean online_approval) {
        boolean OldValue = this.online_approval;
        this.online_approval = online_approval;
        firePropertyChange("online_approval", OldValue, online_approval);
    }

    public int getKassebruker() {
        return kassebruker;
    }

    /**
     * kassebruker is an int, unlike the boolean kasse flags around it; on a new object the first
     * call reports 0 as the old value.
     */
    public void setKassebruker(int kassebruker) {
        int OldValue = this.kassebruker;
        this.kassebruker = kassebruker;
        firePropertyChange("kassebruker", OldValue, kassebruker);
    }

    public boolean getKassesperret() {
        return kassesperret;
    }

    public void setKassesperret(boolean kassesperret) {
        boolean OldValue = this.kassesperret;
        this.kassesperret = kassesperret;
        firePropertyChange("kassesperret", OldValue, kassesperret);
    }

    public Date getGyldigfra() {
        return gyldigfra;
    }

    /**
     * Like setGyldigtil, stores the reference as given and does not compare it with gyldigtil.
     */
    public void setGyldigfra(Date gyldigfra) {
        Date OldValue = this.gyldigfra;
        this.gyldigfra = gyldigfra;
        firePropertyChange("gyldigfra", OldValue, gyldigfra);
    }

    public boolean getResetkassepassord() {
        return resetkassepassord;
    }

    public void setResetkassepassord(boolean resetkassepassord) {
        boolean OldValue = this.resetkassepassord;
        this.resetkassepassord = resetkassepassord;
        firePropertyChange("resetkassepassord", OldValue, resetkassepassord);
    }

    public boolean getSynkes() {
        return synkes;
    }

    public void setSynkes(boolean synkes) {
        boolean OldValue = this.synkes;
        this.synkes = synkes;
        firePropertyChange("synkes", OldValue, synkes);
    }

    /**
     * Returns the stored Timestamp itself; Timestamp extends Date, so in-place changes also bypass
     * setEndretdato.
     */
    public Timestamp getEndretdato() {
        return endretdato;
    }

    /**
     * Other setters do not stamp endretdato, so it holds only what was last passed here.
     */
    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public boolean getInnleid() {
        return innleid;
    }

    public void setInnleid(boolean innleid) {
        boolean OldValue = this.innleid;
        this.innleid = innleid;
        firePropertyChange("innleid", OldValue, innleid);
    }

    public String getKasseprofil() {
        return kasseprofil;
    }

    /**
     * Like the other String setters it accepts null, which is stored and passed on as the new
     * value.
     */
    public void setKasseprofil(String kasseprofil) {
        String OldValue = this.kasseprofil;
        this.kasseprofil = kasseprofil;
        firePropertyChange("kasseprofil", OldValue, kasseprofil);
    }
}
