/*
 * Holds one avsnitt row in memory: a String key, descriptive text, flags, start and end dates, a
 * change Timestamp and many BigDecimal budget columns. Among these are paired plain and org_
 * prefixed versions of several budget columns. getTable and getKey return names shared by all
 * instances, while dbkey is per-instance text. Every setter reads the old value, assigns the new
 * one, then passes the field's name and both values to the inherited firePropertyChange. Each
 * setter writes one field only, so no total or sub-level value here is ever recomputed from the
 * others.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table avsnitt, keyed by avsnittid. Each column is a bound property named as the
 * lower-cased column.
 */
public class avsnittObject extends GarrevexModel {

    /**
     * Shared by all instances; getKey returns the column name avsnittid, not a value.
     */
    private static final String table = "avsnitt";
    private static final String key = "avsnittid";

    /**
     * Null on a new object and set only through setDbkey. It is never derived from avsnittid.
     */
    private String dbkey = null;

    /**
     * A String key, null until set. prosjektid below is also a String and is not checked against
     * any project here.
     */
    private String avsnittid;
    private String navn;
    private boolean tillegg;
    /**
     * This and every other BigDecimal field below start at BigDecimal.ZERO, so getters return zero
     * rather than null on a new object. A sum over them works without null checks until some
     * setter stores null.
     */
    private BigDecimal bud_kost_total = BigDecimal.ZERO;
    /**
     * The _tillegg and _sub_level columns are stored separately from the totals. Setting a
     * sub-level value leaves bud_kost_total and bud_salg_total unchanged.
     */
    private BigDecimal bud_salg_sub_level_tillegg = BigDecimal.ZERO;
    private BigDecimal bud_timer_antall = BigDecimal.ZERO;
    private BigDecimal bud_kost_sub_level = BigDecimal.ZERO;
    private String prosjektid;
    private String ekstern_beskrivelse;
    private boolean eksternt;
    private String eksternref;
    private String notater;
    private BigDecimal bud_salg_total = BigDecimal.ZERO;
    private BigDecimal bud_salg_sub_level = BigDecimal.ZERO;
    private BigDecimal bud_timer_antall_sub_level = BigDecimal.ZERO;
    private BigDecimal bud_kost_sub_level_tillegg = BigDecimal.ZERO;
    private BigDecimal bud_timer_antall_sub_level_tillegg = BigDecimal.ZERO;
    private BigDecimal bud_kost_materiell = BigDecimal.ZERO;
    private BigDecimal bud_salg_materiell = BigDecimal.ZERO;
    private BigDecimal bud_kost_div_materiell = BigDecimal.ZERO;
    private BigDecimal bud_kost_div_timer = BigDecimal.ZERO;
    /**
     * The field and its property string both use the spelling matriell, unlike
     * bud_kost_div_materiell. A listener must use the name exactly as written here.
     */
    private BigDecimal bud_salg_div_matriell = BigDecimal.ZERO;
    private BigDecimal bud_salg_div_timer = BigDecimal.ZERO;
    /**
     * startdato and sluttdato are independent Dates, both null by default. No ordering between
     * them is enforced here.
     */
    private Date startdato;
    private Date sluttdato;
    private boolean skjul_undernivaa;
    /**
     * Any String is accepted and stored as given, with no format check.
     */
    private String uuid;
    private String ansvarlig;
    private boolean materiell;
    /**
     * The boolean fields materiell, timer and inngbilag default to false and are set one at a
     * time.
     */
    private boolean timer;
    private boolean inngbilag;
    /**
     * Each org_ field is separate from its plain counterpart; setting one never copies into or
     * from the other.
     */
    private BigDecimal org_bud_kost_div_materiell = BigDecimal.ZERO;
    private BigDecimal org_bud_salg_div_matriell = BigDecimal.ZERO;
    private BigDecimal org_bud_kost_div_timer = BigDecimal.ZERO;
    private BigDecimal org_bud_salg_div_timer = BigDecimal.ZERO;
    private BigDecimal org_bud_timer_antall = BigDecimal.ZERO;
    private BigDecimal org_bud_kost_sub_level = BigDecimal.ZERO;
    private BigDecimal org_bud_kost_materiell = BigDecimal.ZERO;
    private BigDecimal org_bud_kost_total = BigDecimal.ZERO;
    /**
     * An int, so it reads 0 until set; lonnsartid next to it is a String and reads null.
     */
    private int kontoid;
    private String lonnsartid;
    /**
     * A java.sql.Timestamp, which extends java.util.Date. Its setter accepts only a Timestamp,
     * while the other date setters here take a plain Date.
     */
    private Timestamp endretdato;
    private BigDecimal org_bud_salg_materiell = BigDecimal.ZERO;
    private BigDecimal org_bud_salg_sub_level = BigDecimal.ZERO;
    private BigDecimal org_bud_salg_total = BigDecimal.ZERO;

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

    public String getAvsnittid() {
        return avsnittid;
    }

    public void setAvsnittid(String avsnittid) {
        // The old value must be captured before the assignment. For example, setAvsnittid("S1") on
        // a fresh object fires null as old and "S1" as new.
        String OldValue = this.avsnittid;
        this.avsnittid = avsnittid;
        firePropertyChange("avsnittid", OldValue, avsnittid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public boolean getTillegg() {
        return tillegg;
    }

    public void setTillegg(boolean tillegg) {
        // setTillegg(true) on a fresh object passes false and true; its getter is getTillegg,
        // named with get rather than is.
        boolean OldValue = this.tillegg;
        this.tillegg = tillegg;
        firePropertyChange("tillegg", OldValue, tillegg);
    }

    public BigDecimal getBud_kost_total() {
        return bud_kost_total;
    }

    public void setBud_kost_total(BigDecimal bud_kost_total) {
        // Only bud_kost_total changes. For example, after setBud_kost_total(new BigDecimal("100"))
        // on a fresh object, the event carries ZERO and 100, and bud_kost_sub_level still reads
        // ZERO.
        BigDecimal OldValue = this.bud_kost_total;
        this.bud_kost_total = bud_kost_total;
        firePropertyChange("bud_kost_total", OldValue, bud_kost_total);
    }

    public BigDecimal getBud_salg_sub_level_tillegg() {
        return bud_salg_sub_level_tillegg;
    }

    public void setBud_salg_sub_level_tillegg(BigDecimal bud_salg_sub_level_tillegg) {
        BigDecimal OldValue = this.bud_salg_sub_level_tillegg;
        this.bud_salg_sub_level_tillegg = bud_salg_sub_level_tillegg;
        firePropertyChange("bud_salg_sub_level_tillegg", OldValue, bud_salg_sub_level_tillegg);
    }

    public BigDecimal getBud_timer_antall() {
        return bud_timer_antall;
    }

    public void setBud_timer_antall(BigDecimal bud_timer_antall) {
        BigDecimal OldValue = this.bud_timer_antall;
        this.bud_timer_antall = bud_timer_antall;
        firePropertyChange("bud_timer_antall", OldValue, bud_timer_antall);
    }

    public BigDecimal getBud_kost_sub_level() {
        return bud_kost_sub_level;
    }

    public void setBud_kost_sub_level(BigDecimal bud_kost_sub_level) {
        // Nothing here adds this value into bud_kost_total; code that needs the total to follow
        // must set it separately.
        BigDecimal OldValue = this.bud_kost_sub_level;
        this.bud_kost_sub_level = bud_kost_sub_level;
        firePropertyChange("bud_kost_sub_level", OldValue, bud_kost_sub_level);
    }

    public String getProsjektid() {
        return prosjektid;
    }

    public void setProsjektid(String prosjektid) {
        String OldValue = this.prosjektid;
        this.prosjektid = prosjektid;
        firePropertyChange("prosjektid", OldValue, prosjektid);
    }

    public String getEkstern_beskrivelse() {
        return ekstern_beskrivelse;
    }

    public void setEkstern_beskrivelse(String ekstern_beskrivelse) {
        String OldValue = this.ekstern_beskrivelse;
        this.ekstern_beskrivelse = ekstern_beskrivelse;
        firePropertyChange("ekstern_beskrivelse", OldValue, ekstern_beskrivelse);
    }

    public boolean getEksternt() {
        return eksternt;
    }

    public void setEksternt(boolean eksternt) {
        boolean OldValue = this.eksternt;
        this.eksternt = eksternt;
        firePropertyChange("eksternt", OldValue, eksternt);
    }

    public String getEksternref() {
        return eksternref;
    }

    public void setEksternref(String eksternref) {
        String OldValue = this.eksternref;
        this.eksternref = eksternref;
        firePropertyChange("eksternref", OldValue, eksternref);
    }

    public String getNotater() {
        return notater;
    }

    public void setNotater(String notater) {
        String OldValue = this.notater;
        this.notater = notater;
        firePropertyChange("notater", OldValue, notater);
    }

    public BigDecimal getBud_salg_total() {
        return bud_salg_total;
    }

    public void setBud_salg_total(BigDecimal bud_salg_total) {
        // The first call on a fresh object reports BigDecimal.ZERO as the old value; passing null
        // afterwards makes getBud_salg_total return null.
        BigDecimal OldValue = this.bud_salg_total;
        this.bud_salg_total = bud_salg_total;
        firePropertyChange("bud_salg_total", OldValue, bud_salg_total);
    }

    public BigDecimal getBud_salg_sub_level() {
        return bud_salg_sub_level;
    }

    public void setBud_salg_sub_level(BigDecimal bud_salg_sub_level) {
        BigDecimal OldValue = this.bud_salg_sub_level;
        this.bud_salg_sub_level = bud_salg_sub_level;
        firePropertyChange("bud_salg_sub_level", OldValue, bud_salg_sub_level);
    }

    public BigDecimal getBud_timer_antall_sub_level() {
        return bud_timer_antall_sub_level;
    }

    public void setBud_timer_antall_sub_level(BigDecimal bud_timer_antall_sub_level) {
        BigDecimal OldValue = this.bud_timer_antall_sub_level;
        this.bud_timer_antall_sub_level = bud_timer_antall_sub_level;
        firePropertyChange("bud_timer_antall_sub_level", OldValue, bud_timer_antall_sub_level);
    }

    public BigDecimal getBud_kost_sub_level_tillegg() {
        return bud_kost_sub_level_tillegg;
    }

    public void setBud_kost_sub_level_tillegg(BigDecimal bud_kost_sub_level_tillegg) {
        BigDecimal OldValue = this.bud_kost_sub_level_tillegg;
        this.bud_kost_sub_level_tillegg = bud_kost_sub_level_tillegg;
        firePropertyChange("bud_kost_sub_level_tillegg", OldValue, bud_kost_sub_level_tillegg);
    }

    public BigDecimal getBud_timer_antall_sub_level_tillegg() {
        return bud_timer_antall_sub_level_tillegg;
    }

    public void setBud_timer_antall_sub_level_tillegg(BigDecimal bud_timer_antall_sub_level_tillegg) {
        BigDecimal OldValue = this.bud_timer_antall_sub_level_tillegg;
        this.bud_timer_antall_sub_level_tillegg = bud_timer_antall_sub_level_tillegg;
        firePropertyChange("bud_timer_antall_sub_level_tillegg", OldValue, bud_timer_antall_sub_level_tillegg);
    }

    public BigDecimal getBud_kost_materiell() {
        return bud_kost_materiell;
    }

    public void setBud_kost_materiell(BigDecimal bud_kost_materiell) {
        BigDecimal OldValue = this.bud_kost_materiell;
        this.bud_kost_materiell = bud_kost_materiell;
        firePropertyChange("bud_kost_materiell", OldValue, bud_kost_materiell);
    }

    public BigDecimal getBud_salg_materiell() {
        return bud_salg_materiell;
    }

    public void setBud_salg_materiell(BigDecimal bud_salg_materiell) {
        BigDecimal OldValue = this.bud_salg_materiell;
        this.bud_salg_materiell = bud_salg_materiell;
        firePropertyChange("bud_salg_materiell", OldValue, bud_salg_materiell);
    }

    public BigDecimal getBud_kost_div_materiell() {
        return bud_kost_div_materiell;
    }

    public void setBud_kost_div_materiell(BigDecimal bud_kost_div_materiell) {
        BigDecimal OldValue = this.bud_kost_div_materiell;
        this.bud_kost_div_materiell = bud_kost_div_materiell;
        firePropertyChange("bud_kost_div_materiell", OldValue, bud_kost_div_materiell);
    }

    public BigDecimal getBud_kost_div_timer() {
        return bud_kost_div_timer;
    }

    public void setBud_kost_div_timer(BigDecimal bud_kost_div_timer) {
        BigDecimal OldValue = this.bud_kost_div_timer;
        this.bud_kost_div_timer = bud_kost_div_timer;
        firePropertyChange("bud_kost_div_timer", OldValue, bud_kost_div_timer);
    }

    public BigDecimal getBud_salg_div_matriell() {
        return bud_salg_div_matriell;
    }

    public void setBud_salg_div_matriell(BigDecimal bud_salg_div_matriell) {
        // Fires under bud_salg_div_matriell, spelled as the field is.
        BigDecimal OldValue = this.bud_salg_div_matriell;
        this.bud_salg_div_matriell = bud_salg_div_matriell;
        firePropertyChange("bud_salg_div_matriell", OldValue, bud_salg_div_matriell);
    }

    public BigDecimal getBud_salg_div_timer() {
        return bud_salg_div_timer;
    }

    public void setBud_salg_div_timer(BigDecimal bud_salg_div_timer) {
        BigDecimal OldValue = this.bud_salg_div_timer;
        this.bud_salg_div_timer = bud_salg_div_timer;
        firePropertyChange("bud_salg_div_timer", OldValue, bud_salg_div_timer);
    }

    public Date getStartdato() {
        return startdato;
    }

    public void setStartdato(Date startdato) {
        // Stores the caller's Date reference as is. Editing that Date object later changes
        // startdato without any event.
        Date OldValue = this.startdato;
        this.startdato = startdato;
        firePropertyChange("startdato", OldValue, startdato);
    }

    public Date getSluttdato() {
        return sluttdato;
    }

    public void setSluttdato(Date sluttdato) {
        Date OldValue = this.sluttdato;
        this.sluttdato = sluttdato;
        firePropertyChange("sluttdato", OldValue, sluttdato);
    }

    public boolean getSkjul_undernivaa() {
        return skjul_undernivaa;
    }

    public void setSkjul_undernivaa(boolean skjul_undernivaa) {
        boolean OldValue = this.skjul_undernivaa;
        this.skjul_undernivaa = skjul_undernivaa;
        firePropertyChange("skjul_undernivaa", OldValue, skjul_undernivaa);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        // Replacing the uuid fires a normal property event like every other field here; no other
        // field depends on it.
        String OldValue = this.uuid;
        this.uuid = uuid;
        firePropertyChange("uuid", OldValue, uuid);
    }

    public String getAnsvarlig() {
        return ansvarlig;
    }

    public void setAnsvarlig(String ansvarlig) {
        String OldValue = this.ansvarlig;
        this.ansvarlig = ansvarlig;
        firePropertyChange("ansvarlig", OldValue, ansvarlig);
    }

    public boolean getMateriell() {
        return materiell;
    }

    public void setMateriell(boolean materiell) {
        boolean OldValue = this.materiell;
        this.materiell = materiell;
        firePropertyChange("materiell", OldValue, materiell);
    }

    public boolean getTimer() {
        return timer;
    }

    public void setTimer(boolean timer) {
        // setTimer(false) on a fresh object passes false as both the old and the new value.
        boolean OldValue = this.timer;
        this.timer = timer;
        firePropertyChange("timer", OldValue, timer);
    }

    public boolean getInngbilag() {
        return inngbilag;
    }

    public void setInngbilag(boolean inngbilag) {
        boolean OldValue = this.inngbilag;
        this.inngbilag = inngbilag;
        firePropertyChange("inngbilag", OldValue, inngbilag);
    }

    public BigDecimal getOrg_bud_kost_div_materiell() {
        return org_bud_kost_div_materiell;
    }

    public void setOrg_bud_kost_div_materiell(BigDecimal org_bud_kost_div_materiell) {
        // Writes only the org_ field; bud_kost_div_materiell keeps its value.
        BigDecimal OldValue = this.org_bud_kost_div_materiell;
        this.org_bud_kost_div_materiell = org_bud_kost_div_materiell;
        firePropertyChange("org_bud_kost_div_materiell", OldValue, org_bud_kost_div_materiell);
    }

    public BigDecimal getOrg_bud_salg_div_matriell() {
        return org_bud_salg_div_matriell;
    }

    public void setOrg_bud_salg_div_matriell(BigDecimal org_bud_salg_div_matriell) {
        BigDecimal OldValue = this.org_bud_salg_div_matriell;
        this.org_bud_salg_div_matriell = org_bud_salg_div_matriell;
        firePropertyChange("org_bud_salg_div_matriell", OldValue, org_bud_salg_div_matriell);
    }

    public BigDecimal getOrg_bud_kost_div_timer() {
        return org_bud_kost_div_timer;
    }

    public void setOrg_bud_kost_div_timer(BigDecimal org_bud_kost_div_timer) {
        BigDecimal OldValue = this.org_bud_kost_div_timer;
        this.org_bud_kost_div_timer = org_bud_kost_div_timer;
        firePropertyChange("org_bud_kost_div_timer", OldValue, org_bud_kost_div_timer);
    }

    public BigDecimal getOrg_bud_salg_div_timer() {
        return org_bud_salg_div_timer;
    }

    public void setOrg_bud_salg_div_timer(BigDecimal org_bud_salg_div_timer) {
        BigDecimal OldValue = this.org_bud_salg_div_timer;
        this.org_bud_salg_div_timer = org_bud_salg_div_timer;
        firePropertyChange("org_bud_salg_div_timer", OldValue, org_bud_salg_div_timer);
    }

    public BigDecimal getOrg_bud_timer_antall() {
        return org_bud_timer_antall;
    }

    public void setOrg_bud_timer_antall(BigDecimal org_bud_timer_antall) {
        BigDecimal OldValue = this.org_bud_timer_antall;
        this.org_bud_timer_antall = org_bud_timer_antall;
        firePropertyChange("org_bud_timer_antall", OldValue, org_bud_timer_antall);
    }

    public BigDecimal getOrg_bud_kost_sub_level() {
        return org_bud_kost_sub_level;
    }

    public void setOrg_bud_kost_sub_level(BigDecimal org_bud_kost_sub_level) {
        BigDecimal OldValue = this.org_bud_kost_sub_level;
        this.org_bud_kost_sub_level = org_bud_kost_sub_level;
        firePropertyChange("org_bud_kost_sub_level", OldValue, org_bud_kost_sub_level);
    }

    public BigDecimal getOrg_bud_kost_materiell() {
        return org_bud_kost_materiell;
    }

    public void setOrg_bud_kost_materiell(BigDecimal org_bud_kost_materiell) {
        BigDecimal OldValue = this.org_bud_kost_materiell;
        this.org_bud_kost_materiell = org_bud_kost_materiell;
        firePropertyChange("org_bud_kost_materiell", OldValue, org_bud_kost_materiell);
    }

    public BigDecimal getOrg_bud_kost_total() {
        return org_bud_kost_total;
    }

    public void setOrg_bud_kost_total(BigDecimal org_bud_kost_total) {
        // Like the other org_ setters, this one never recomputes org_bud_kost_total from
        // org_bud_kost_sub_level or org_bud_kost_materiell.
        BigDecimal OldValue = this.org_bud_kost_total;
        this.org_bud_kost_total = org_bud_kost_total;
        firePropertyChange("org_bud_kost_total", OldValue, org_bud_kost_total);
    }

    public int getKontoid() {
        return kontoid;
    }

    public void setKontoid(int kontoid) {
        int OldValue = this.kontoid;
        this.kontoid = kontoid;
        firePropertyChange("kontoid", OldValue, kontoid);
    }

    public String getLonnsartid() {
        return lonnsartid;
    }

    public void setLonnsartid(String lonnsartid) {
        String OldValue = this.lonnsartid;
        this.lonnsartid = lonnsartid;
        firePropertyChange("lonnsartid", OldValue, lonnsartid);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        // Takes and reports Timestamp values; a fresh object passes null as the old value.
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public BigDecimal getOrg_bud_salg_materiell() {
        return org_bud_salg_materiell;
    }

    public void setOrg_bud_salg_materiell(BigDecimal org_bud_salg_materiell) {
        BigDecimal OldValue = this.org_bud_salg_materiell;
        this.org_bud_salg_materiell = org_bud_salg_materiell;
        firePropertyChange("org_bud_salg_materiell", OldValue, org_bud_salg_materiell);
    }

    public BigDecimal getOrg_bud_salg_sub_level() {
        return org_bud_salg_sub_level;
    }

    public void setOrg_bud_salg_sub_level(BigDecimal org_bud_salg_sub_level) {
        BigDecimal OldValue = this.org_bud_salg_sub_level;
        this.org_bud_salg_sub_level = org_bud_salg_sub_level;
        firePropertyChange("org_bud_salg_sub_level", OldValue, org_bud_salg_sub_level);
    }

    public BigDecimal getOrg_bud_salg_total() {
        return org_bud_salg_total;
    }

    public void setOrg_bud_salg_total(BigDecimal org_bud_salg_total) {
        // The final setter follows the same read, assign, fire order. Reversing the first two
        // steps would pass the new value as both old and new.
        BigDecimal OldValue = this.org_bud_salg_total;
        this.org_bud_salg_total = org_bud_salg_total;
        firePropertyChange("org_bud_salg_total", OldValue, org_bud_salg_total);
    }
}
