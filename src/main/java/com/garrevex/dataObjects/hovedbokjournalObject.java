/*
 * Holds one hovedbokjournal row in memory for the GarrevexModel base. Each column setter captures
 * the current value, assigns the argument, then passes the property name with old and new values
 * to the inherited firePropertyChange, so listeners see edits one column at a time. getTable and
 * getKey hand the model fixed table and key names. dbkey is kept apart from the column values and
 * changes without events. The two BigDecimal columns start at BigDecimal.ZERO, other reference
 * columns start null and int columns start at 0.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table hovedbokjournal, keyed by hovedbokjournalid. Each column is a bound property named as the
 * lower-cased column.
 */
public class hovedbokjournalObject extends GarrevexModel {

    /**
     * Static, so every instance reports the same table name through getTable.
     */
    private static final String table = "hovedbokjournal";
    /**
     * Same string that setHovedbokjournalid passes to firePropertyChange, so the key name and the
     * key property's event name line up.
     */
    private static final String key = "hovedbokjournalid";

    /**
     * Starts null and is independent of the column fields: setting hovedbokjournalid leaves it
     * unchanged, and only setDbkey assigns it.
     */
    private String dbkey = null;

    /**
     * Key column held as a primitive int, so a fresh object reports 0 and the key can never be
     * null.
     */
    private int hovedbokjournalid;
    private int fakturanr;
    /**
     * Starts at BigDecimal.ZERO rather than null, so getBelop on a fresh object returns zero;
     * setBelop performs no check, so a caller can still store null.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    private int aar;
    private int periode;
    private int grlsats;
    /**
     * Like belop: zero until set, and null only if a caller passes null.
     */
    private BigDecimal utgmva = BigDecimal.ZERO;
    private int hovedbokskonto;
    /**
     * String columns start null; their setters store exactly what is passed, empty strings
     * included, with no trimming or validation.
     */
    private String groupuuid;
    private int hodeid;
    private String avdelingid;
    private String prosjektid;
    private String dimensjon1id;
    private String dimensjon2id;
    private String anleggsregisterid;
    private String individid;
    private String aktivitetid;
    private String avsnittid;
    private String ansattid;
    private String hovedboksnavn;
    /**
     * bilagsdato is a java.util.Date while opprettetdato below is a java.sql.Timestamp, the
     * subclass that also carries nanoseconds; each setter takes only its own type.
     */
    private Date bilagsdato;
    private int journalnr;
    private String hovedboksgruppe;
    private int hovedbokstype;
    private Timestamp opprettetdato;
    private String varenr;
    private int linjenr;

    /**
     * Result is the static constant and never depends on instance state.
     */
    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * Returns whatever setDbkey last stored, or null if it was never called.
     */
    @Override
    public String getDbkey() {
        return dbkey;
    }

    /**
     * Unlike the column setters this assigns without firePropertyChange, so listeners are not told
     * when dbkey changes.
     */
    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getHovedbokjournalid() {
        return hovedbokjournalid;
    }

    public void setHovedbokjournalid(int hovedbokjournalid) {
        // The old value must be read before the assignment, otherwise the event would carry the
        // new value twice; setHovedbokjournalid(12) on a fresh object fires with old 0 and new 12.
        int OldValue = this.hovedbokjournalid;
        this.hovedbokjournalid = hovedbokjournalid;
        firePropertyChange("hovedbokjournalid", OldValue, hovedbokjournalid);
    }

    public int getFakturanr() {
        return fakturanr;
    }

    public void setFakturanr(int fakturanr) {
        int OldValue = this.fakturanr;
        this.fakturanr = fakturanr;
        firePropertyChange("fakturanr", OldValue, fakturanr);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        // On a fresh object this holds BigDecimal.ZERO, so setBelop(new BigDecimal("10.50")) fires
        // belop with old 0 and new 10.50.
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        // The event name is a literal that must stay equal to the lower-cased column; renaming
        // only the Java field would not change what listeners receive.
        firePropertyChange("belop", OldValue, belop);
    }

    public int getAar() {
        return aar;
    }

    public void setAar(int aar) {
        int OldValue = this.aar;
        this.aar = aar;
        firePropertyChange("aar", OldValue, aar);
    }

    public int getPeriode() {
        return periode;
    }

    public void setPeriode(int periode) {
        int OldValue = this.periode;
        this.periode = periode;
        firePropertyChange("periode", OldValue, periode);
    }

    public int getGrlsats() {
        return grlsats;
    }

    public void setGrlsats(int grlsats) {
        int OldValue = this.grlsats;
        this.grlsats = grlsats;
        firePropertyChange("grlsats", OldValue, grlsats);
    }

    public BigDecimal getUtgmva() {
        return utgmva;
    }

    public void setUtgmva(BigDecimal utgmva) {
        BigDecimal OldValue = this.utgmva;
        this.utgmva = utgmva;
        firePropertyChange("utgmva", OldValue, utgmva);
    }

    public int getHovedbokskonto() {
        return hovedbokskonto;
    }

    public void setHovedbokskonto(int hovedbokskonto) {
        int OldValue = this.hovedbokskonto;
        this.hovedbokskonto = hovedbokskonto;
        firePropertyChange("hovedbokskonto", OldValue, hovedbokskonto);
    }

    public String getGroupuuid() {
        return groupuuid;
    }

    public void setGroupuuid(String groupuuid) {
        String OldValue = this.groupuuid;
        this.groupuuid = groupuuid;
        firePropertyChange("groupuuid", OldValue, groupuuid);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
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

    public String getAnleggsregisterid() {
        return anleggsregisterid;
    }

    public void setAnleggsregisterid(String anleggsregisterid) {
        String OldValue = this.anleggsregisterid;
        this.anleggsregisterid = anleggsregisterid;
        firePropertyChange("anleggsregisterid", OldValue, anleggsregisterid);
    }

    public String getIndividid() {
        return individid;
    }

    public void setIndividid(String individid) {
        String OldValue = this.individid;
        this.individid = individid;
        firePropertyChange("individid", OldValue, individid);
    }

    public String getAktivitetid() {
        return aktivitetid;
    }

    public void setAktivitetid(String aktivitetid) {
        String OldValue = this.aktivitetid;
        this.aktivitetid = aktivitetid;
        firePropertyChange("aktivitetid", OldValue, aktivitetid);
    }

    public String getAvsnittid() {
        return avsnittid;
    }

    public void setAvsnittid(String avsnittid) {
        String OldValue = this.avsnittid;
        this.avsnittid = avsnittid;
        firePropertyChange("avsnittid", OldValue, avsnittid);
    }

    public String getAnsattid() {
        return ansattid;
    }

    public void setAnsattid(String ansattid) {
        String OldValue = this.ansattid;
        this.ansattid = ansattid;
        firePropertyChange("ansattid", OldValue, ansattid);
    }

    public String getHovedboksnavn() {
        return hovedboksnavn;
    }

    public void setHovedboksnavn(String hovedboksnavn) {
        String OldValue = this.hovedboksnavn;
        this.hovedboksnavn = hovedboksnavn;
        firePropertyChange("hovedboksnavn", OldValue, hovedboksnavn);
    }

    /**
     * Returns the stored Date instance itself; because Date is mutable, changing it in place
     * alters this row without any property event.
     */
    public Date getBilagsdato() {
        return bilagsdato;
    }

    public void setBilagsdato(Date bilagsdato) {
        // OldValue is the previous reference, not a copy, so if a caller mutated that Date earlier
        // the event carries the mutated state.
        Date OldValue = this.bilagsdato;
        this.bilagsdato = bilagsdato;
        firePropertyChange("bilagsdato", OldValue, bilagsdato);
    }

    public int getJournalnr() {
        return journalnr;
    }

    public void setJournalnr(int journalnr) {
        int OldValue = this.journalnr;
        this.journalnr = journalnr;
        firePropertyChange("journalnr", OldValue, journalnr);
    }

    public String getHovedboksgruppe() {
        return hovedboksgruppe;
    }

    public void setHovedboksgruppe(String hovedboksgruppe) {
        String OldValue = this.hovedboksgruppe;
        this.hovedboksgruppe = hovedboksgruppe;
        firePropertyChange("hovedboksgruppe", OldValue, hovedboksgruppe);
    }

    public int getHovedbokstype() {
        return hovedbokstype;
    }

    public void setHovedbokstype(int hovedbokstype) {
        int OldValue = this.hovedbokstype;
        this.hovedbokstype = hovedbokstype;
        firePropertyChange("hovedbokstype", OldValue, hovedbokstype);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    /**
     * The Timestamp is stored as passed, nanosecond part included; nothing here truncates or
     * converts it.
     */
    public void setOpprettetdato(Timestamp opprettetdato) {
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }

    public String getVarenr() {
        return varenr;
    }

    public void setVarenr(String varenr) {
        String OldValue = this.varenr;
        this.varenr = varenr;
        firePropertyChange("varenr", OldValue, varenr);
    }

    public int getLinjenr() {
        return linjenr;
    }

    /**
     * Like every column setter here it calls firePropertyChange whatever the old value was,
     * leaving any equality filtering to the inherited method.
     */
    public void setLinjenr(int linjenr) {
        int OldValue = this.linjenr;
        this.linjenr = linjenr;
        firePropertyChange("linjenr", OldValue, linjenr);
    }
}
