/*
 * Holds one konto row as a GarrevexModel whose getTable and getKey return the table and key column
 * names, with dbkey kept as a separate value that fires no event. Several columns come in sets of
 * a boolean flag, a matching tv-prefixed flag and, for some, a default string, such as avdeling,
 * tvavdeling and defaultavdeling, and likewise prosjekt, dimensjon1, dimensjon2, avsnitt and
 * aktivitet. Each is an independent field, and no setter reads or adjusts another. Every column
 * setter saves the old value, assigns the new one and then passes the lower-cased column name with
 * both values to the inherited firePropertyChange.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table konto, keyed by kontoid. Each column is a bound property named as the
 * lower-cased column.
 */
public class kontoObject extends GarrevexModel {

    /**
     * Public, unlike in the sibling data objects, so kontoObject.table and kontoObject.key can be
     * read without an instance; getTable and getKey return the same values.
     */
    public static final String table = "konto";
    public static final String key = "kontoid";

    /**
     * Null until setDbkey is called; it is not a column property and has no change event.
     */
    private String dbkey = null;

    /**
     * Primitive key; a fresh object reports kontoid 0 until setKontoid runs.
     */
    private int kontoid;
    /**
     * Booleans in this class start false, so a flag read before any setter call looks the same as
     * one set to false.
     */
    private boolean avdeling;
    private boolean tvavdeling;
    /**
     * Default strings stay null until set; nothing checks them against their flag, so
     * defaultavdeling can be filled while avdeling is false.
     */
    private String defaultavdeling;
    private boolean prosjekt;
    private boolean tvprosjekt;
    private String defaultprosjekt;
    private boolean dimensjon1;
    private boolean tvdimensjon1;
    private String defaultdimensjon1;
    private boolean dimensjon2;
    private boolean tvdimensjon2;
    private String defaultdimensjon2;
    private boolean anleggsmiddel;
    private boolean tvanleggsmiddel;
    private boolean selger;
    private boolean tvselger;
    private boolean avsnitt;
    private boolean aktivitet;
    private String navn;
    /**
     * reskontrotype and mvabehandlingskode are plain ints with 0 as the unset value; the class
     * holds no list of allowed codes.
     */
    private int reskontrotype;
    /**
     * A String column that may stay null; nothing here parses or validates it.
     */
    private String groupingcode;
    private int mvabehandlingskode;
    private boolean tvavsnitt;
    private boolean tvaktivitet;
    private boolean mengde;
    private String opprettetav;
    private String resultatbalanse;
    private int rapportgruppeid;
    private String notat;
    private String defaultavsnitt;
    private String defaultaktivitet;
    /**
     * individ and tvindivid start false like the other flags; there is no matching default string
     * field for them.
     */
    private boolean individ;
    private boolean tvindivid;
    private boolean forhfradragb;
    private String attestasjon;
    private String direkteforing;
    private boolean forhfradrag;
    /**
     * The id references periodiseringskontoid, kontoposterid and firmakontoid are ints, so a
     * missing reference reads 0 and cannot be told from a stored 0.
     */
    private int periodiseringskontoid;
    private int kontoposterid;
    /**
     * The only Timestamp column here; it is null until setEndretdato is called.
     */
    private Timestamp endretdato;
    private int firmakontoid;
    private String fordeling;
    /**
     * kontonr is separate from the key kontoid; setting one never updates the other.
     */
    private int kontonr;
    /**
     * periodisering is a String while periodiseringskontoid is an int; the two are unrelated
     * fields with separate events.
     */
    private String periodisering;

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

    public int getKontoid() {
        return kontoid;
    }

    public void setKontoid(int kontoid) {
        // Same order as every setter in the class: keep the old value, assign, then fire, so a
        // listener that calls getKontoid already sees the new key.
        int OldValue = this.kontoid;
        this.kontoid = kontoid;
        firePropertyChange("kontoid", OldValue, kontoid);
    }

    public boolean getAvdeling() {
        return avdeling;
    }

    public void setAvdeling(boolean avdeling) {
        // setAvdeling(true) on a fresh object fires ("avdeling", false, true); it leaves
        // tvavdeling and defaultavdeling as they were.
        boolean OldValue = this.avdeling;
        this.avdeling = avdeling;
        firePropertyChange("avdeling", OldValue, avdeling);
    }

    public boolean getTvavdeling() {
        return tvavdeling;
    }

    public void setTvavdeling(boolean tvavdeling) {
        // The tv flag is stored on its own; setting it does not set avdeling.
        boolean OldValue = this.tvavdeling;
        this.tvavdeling = tvavdeling;
        firePropertyChange("tvavdeling", OldValue, tvavdeling);
    }

    public String getDefaultavdeling() {
        return defaultavdeling;
    }

    public void setDefaultavdeling(String defaultavdeling) {
        // Accepts null or any string; the event carries the previous default as the old value,
        // which is null on a fresh object.
        String OldValue = this.defaultavdeling;
        this.defaultavdeling = defaultavdeling;
        firePropertyChange("defaultavdeling", OldValue, defaultavdeling);
    }

    public boolean getProsjekt() {
        return prosjekt;
    }

    public void setProsjekt(boolean prosjekt) {
        // setProsjekt(false) on a fresh object passes false as both the old and the new value; the
        // setter still calls firePropertyChange, leaving any filtering of equal values to
        // GarrevexModel.
        boolean OldValue = this.prosjekt;
        this.prosjekt = prosjekt;
        firePropertyChange("prosjekt", OldValue, prosjekt);
    }

    public boolean getTvprosjekt() {
        return tvprosjekt;
    }

    public void setTvprosjekt(boolean tvprosjekt) {
        boolean OldValue = this.tvprosjekt;
        this.tvprosjekt = tvprosjekt;
        firePropertyChange("tvprosjekt", OldValue, tvprosjekt);
    }

    public String getDefaultprosjekt() {
        return defaultprosjekt;
    }

    public void setDefaultprosjekt(String defaultprosjekt) {
        String OldValue = this.defaultprosjekt;
        this.defaultprosjekt = defaultprosjekt;
        firePropertyChange("defaultprosjekt", OldValue, defaultprosjekt);
    }

    public boolean getDimensjon1() {
        return dimensjon1;
    }

    public void setDimensjon1(boolean dimensjon1) {
        // dimensjon1 and dimensjon2 use the same three-field pattern as avdeling, with a separate
        // event for each field.
        boolean OldValue = this.dimensjon1;
        this.dimensjon1 = dimensjon1;
        firePropertyChange("dimensjon1", OldValue, dimensjon1);
    }

    public boolean getTvdimensjon1() {
        return tvdimensjon1;
    }

    public void setTvdimensjon1(boolean tvdimensjon1) {
        boolean OldValue = this.tvdimensjon1;
        this.tvdimensjon1 = tvdimensjon1;
        firePropertyChange("tvdimensjon1", OldValue, tvdimensjon1);
    }

    public String getDefaultdimensjon1() {
        return defaultdimensjon1;
    }

    public void setDefaultdimensjon1(String defaultdimensjon1) {
        String OldValue = this.defaultdimensjon1;
        this.defaultdimensjon1 = defaultdimensjon1;
        firePropertyChange("defaultdimensjon1", OldValue, defaultdimensjon1);
    }

    public boolean getDimensjon2() {
        return dimensjon2;
    }

    public void setDimensjon2(boolean dimensjon2) {
        boolean OldValue = this.dimensjon2;
        this.dimensjon2 = dimensjon2;
        firePropertyChange("dimensjon2", OldValue, dimensjon2);
    }

    public boolean getTvdimensjon2() {
        return tvdimensjon2;
    }

    public void setTvdimensjon2(boolean tvdimensjon2) {
        boolean OldValue = this.tvdimensjon2;
        this.tvdimensjon2 = tvdimensjon2;
        firePropertyChange("tvdimensjon2", OldValue, tvdimensjon2);
    }

    public String getDefaultdimensjon2() {
        return defaultdimensjon2;
    }

    public void setDefaultdimensjon2(String defaultdimensjon2) {
        String OldValue = this.defaultdimensjon2;
        this.defaultdimensjon2 = defaultdimensjon2;
        firePropertyChange("defaultdimensjon2", OldValue, defaultdimensjon2);
    }

    public boolean getAnleggsmiddel() {
        return anleggsmiddel;
    }

    public void setAnleggsmiddel(boolean anleggsmiddel) {
        boolean OldValue = this.anleggsmiddel;
        this.anleggsmiddel = anleggsmiddel;
        firePropertyChange("anleggsmiddel", OldValue, anleggsmiddel);
    }

    public boolean getTvanleggsmiddel() {
        return tvanleggsmiddel;
    }

    public void setTvanleggsmiddel(boolean tvanleggsmiddel) {
        // tvanleggsmiddel has no matching default column, unlike avdeling, prosjekt, dimensjon1
        // and dimensjon2.
        boolean OldValue = this.tvanleggsmiddel;
        this.tvanleggsmiddel = tvanleggsmiddel;
        firePropertyChange("tvanleggsmiddel", OldValue, tvanleggsmiddel);
    }

    public boolean getSelger() {
        return selger;
    }

    public void setSelger(boolean selger) {
        // selger and tvselger have no default string column in this class.
        boolean OldValue = this.selger;
        this.selger = selger;
        firePropertyChange("selger", OldValue, selger);
    }

    public boolean getTvselger() {
        return tvselger;
    }

    public void setTvselger(boolean tvselger) {
        boolean OldValue = this.tvselger;
        this.tvselger = tvselger;
        firePropertyChange("tvselger", OldValue, tvselger);
    }

    public boolean getAvsnitt() {
        return avsnitt;
    }

    public void setAvsnitt(boolean avsnitt) {
        boolean OldValue = this.avsnitt;
        this.avsnitt = avsnitt;
        firePropertyChange("avsnitt", OldValue, avsnitt);
    }

    public boolean getAktivitet() {
        return aktivitet;
    }

    public void setAktivitet(boolean aktivitet) {
        // aktivitet is the flag; defaultaktivitet and tvaktivitet are set through their own
        // setters further down.
        boolean OldValue = this.aktivitet;
        this.aktivitet = aktivitet;
        firePropertyChange("aktivitet", OldValue, aktivitet);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        // The property name string must match the lower-cased column name exactly; it is typed out
        // here rather than derived from the field.
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getReskontrotype() {
        return reskontrotype;
    }

    public void setReskontrotype(int reskontrotype) {
        // setReskontrotype(2) on a fresh object fires ("reskontrotype", 0, 2); no range check is
        // made.
        int OldValue = this.reskontrotype;
        this.reskontrotype = reskontrotype;
        firePropertyChange("reskontrotype", OldValue, reskontrotype);
    }

    public String getGroupingcode() {
        return groupingcode;
    }

    public void setGroupingcode(String groupingcode) {
        String OldValue = this.groupingcode;
        this.groupingcode = groupingcode;
        firePropertyChange("groupingcode", OldValue, groupingcode);
    }

    public int getMvabehandlingskode() {
        return mvabehandlingskode;
    }

    public void setMvabehandlingskode(int mvabehandlingskode) {
        int OldValue = this.mvabehandlingskode;
        this.mvabehandlingskode = mvabehandlingskode;
        firePropertyChange("mvabehandlingskode", OldValue, mvabehandlingskode);
    }

    public boolean getTvavsnitt() {
        return tvavsnitt;
    }

    /**
     * tvavsnitt and tvaktivitet are declared apart from the other flag sets but behave like
     * tvavdeling; declaration order has no effect on the events.
     */
    public void setTvavsnitt(boolean tvavsnitt) {
        boolean OldValue = this.tvavsnitt;
        this.tvavsnitt = tvavsnitt;
        firePropertyChange("tvavsnitt", OldValue, tvavsnitt);
    }

    public boolean getTvaktivitet() {
        return tvaktivitet;
    }

    public void setTvaktivitet(boolean tvaktivitet) {
        boolean OldValue = this.tvaktivitet;
        this.tvaktivitet = tvaktivitet;
        firePropertyChange("tvaktivitet", OldValue, tvaktivitet);
    }

    public boolean getMengde() {
        return mengde;
    }

    public void setMengde(boolean mengde) {
        boolean OldValue = this.mengde;
        this.mengde = mengde;
        firePropertyChange("mengde", OldValue, mengde);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        // opprettetav is not set automatically when the object is created; it stays null until
        // this setter runs.
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }

    public String getResultatbalanse() {
        return resultatbalanse;
    }

    public void setResultatbalanse(String resultatbalanse) {
        // resultatbalanse is a free String; any value, including null, is stored and passed on
        // unchanged.
        String OldValue = this.resultatbalanse;
        this.resultatbalanse = resultatbalanse;
        firePropertyChange("resultatbalanse", OldValue, resultatbalanse);
    }

    public int getRapportgruppeid() {
        return rapportgruppeid;
    }

    public void setRapportgruppeid(int rapportgruppeid) {
        int OldValue = this.rapportgruppeid;
        this.rapportgruppeid = rapportgruppeid;
        firePropertyChange("rapportgruppeid", OldValue, rapportgruppeid);
    }

    public String getNotat() {
        return notat;
    }

    public void setNotat(String notat) {
        // notat accepts any text, including null, with no length limit in this class.
        String OldValue = this.notat;
        this.notat = notat;
        firePropertyChange("notat", OldValue, notat);
    }

    public String getDefaultavsnitt() {
        return defaultavsnitt;
    }

    public void setDefaultavsnitt(String defaultavsnitt) {
        String OldValue = this.defaultavsnitt;
        this.defaultavsnitt = defaultavsnitt;
        firePropertyChange("defaultavsnitt", OldValue, defaultavsnitt);
    }

    public String getDefaultaktivitet() {
        return defaultaktivitet;
    }

    public void setDefaultaktivitet(String defaultaktivitet) {
        String OldValue = this.defaultaktivitet;
        this.defaultaktivitet = defaultaktivitet;
        firePropertyChange("defaultaktivitet", OldValue, defaultaktivitet);
    }

    public boolean getIndivid() {
        return individ;
    }

    public void setIndivid(boolean individ) {
        // individ and tvindivid form a flag pair without a default string column.
        boolean OldValue = this.individ;
        this.individ = individ;
        firePropertyChange("individ", OldValue, individ);
    }

    public boolean getTvindivid() {
        return tvindivid;
    }

    public void setTvindivid(boolean tvindivid) {
        boolean OldValue = this.tvindivid;
        this.tvindivid = tvindivid;
        firePropertyChange("tvindivid", OldValue, tvindivid);
    }

    public boolean getForhfradragb() {
        return forhfradragb;
    }

    public void setForhfradragb(boolean forhfradragb) {
        // forhfradragb and forhfradrag are two distinct boolean columns with separate property
        // names; changing one never changes the other.
        boolean OldValue = this.forhfradragb;
        this.forhfradragb = forhfradragb;
        firePropertyChange("forhfradragb", OldValue, forhfradragb);
    }

    public String getAttestasjon() {
        return attestasjon;
    }

    public void setAttestasjon(String attestasjon) {
        // attestasjon and direkteforing are plain Strings; the class gives them no fixed set of
        // values.
        String OldValue = this.attestasjon;
        this.attestasjon = attestasjon;
        firePropertyChange("attestasjon", OldValue, attestasjon);
    }

    public String getDirekteforing() {
        return direkteforing;
    }

    public void setDirekteforing(String direkteforing) {
        String OldValue = this.direkteforing;
        this.direkteforing = direkteforing;
        firePropertyChange("direkteforing", OldValue, direkteforing);
    }

    public boolean getForhfradrag() {
        return forhfradrag;
    }

    public void setForhfradrag(boolean forhfradrag) {
        boolean OldValue = this.forhfradrag;
        this.forhfradrag = forhfradrag;
        firePropertyChange("forhfradrag", OldValue, forhfradrag);
    }

    public int getPeriodiseringskontoid() {
        return periodiseringskontoid;
    }

    public void setPeriodiseringskontoid(int periodiseringskontoid) {
        // Passing 0 returns this field to its fresh state, since an int cannot be set to null.
        int OldValue = this.periodiseringskontoid;
        this.periodiseringskontoid = periodiseringskontoid;
        firePropertyChange("periodiseringskontoid", OldValue, periodiseringskontoid);
    }

    public int getKontoposterid() {
        return kontoposterid;
    }

    public void setKontoposterid(int kontoposterid) {
        int OldValue = this.kontoposterid;
        this.kontoposterid = kontoposterid;
        firePropertyChange("kontoposterid", OldValue, kontoposterid);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        // Not updated by the other setters; it changes only when setEndretdato is called.
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public int getFirmakontoid() {
        return firmakontoid;
    }

    public void setFirmakontoid(int firmakontoid) {
        // firmakontoid is a separate int from kontoid; setting it does not change the row key.
        int OldValue = this.firmakontoid;
        this.firmakontoid = firmakontoid;
        firePropertyChange("firmakontoid", OldValue, firmakontoid);
    }

    public String getFordeling() {
        return fordeling;
    }

    public void setFordeling(String fordeling) {
        // fordeling is stored as any String, null included.
        String OldValue = this.fordeling;
        this.fordeling = fordeling;
        firePropertyChange("fordeling", OldValue, fordeling);
    }

    public int getKontonr() {
        return kontonr;
    }

    public void setKontonr(int kontonr) {
        // setKontonr(3000) on a fresh object fires ("kontonr", 0, 3000); kontoid keeps its own
        // value.
        int OldValue = this.kontonr;
        this.kontonr = kontonr;
        firePropertyChange("kontonr", OldValue, kontonr);
    }

    public String getPeriodisering() {
        return periodisering;
    }

    public void setPeriodisering(String periodisering) {
        // The last column setter; any new column added below needs the same old-value, assign,
        // fire order and its own lower-cased name.
        String OldValue = this.periodisering;
        this.periodisering = periodisering;
        firePropertyChange("periodisering", OldValue, periodisering);
    }
}
