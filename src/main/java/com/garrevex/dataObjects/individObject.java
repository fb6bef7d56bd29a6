/*
 * Holds one individ row in memory for the GarrevexModel base. Each column setter captures the
 * current value, assigns the argument and passes the column name with old and new values to the
 * inherited firePropertyChange, so listeners see edits one column at a time. getTable and getKey
 * supply fixed table and key names. dbkey is kept apart from the columns and changes without
 * events. Unlike the int keys of the other row classes in this package, the key column individid
 * is a String, so a fresh object has a null key.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table individ, keyed by individid. Each column is a bound property named as the
 * lower-cased column.
 */
public class individObject extends GarrevexModel {

    /**
     * Fixed table name shared by every instance and returned by getTable.
     */
    private static final String table = "individ";
    /**
     * Same string that setIndividid fires as its property name; the key value itself is text
     * rather than an int.
     */
    private static final String key = "individid";

    /**
     * Null until setDbkey is called; setIndividid never touches it, so the two can hold different
     * values.
     */
    private String dbkey = null;

    /**
     * String key, so it starts null, unlike the int id columns below that start at 0.
     */
    private String individid;
    /**
     * kundeid and kundenavn are stored independently; setting one leaves the other unchanged.
     */
    private int kundeid;
    private String kundenavn;
    private int individgruppeid;
    private String serienr;
    /**
     * boolean columns start false and cannot be null; their getters use the get prefix rather than
     * is.
     */
    private boolean eiendom;
    private String kommunenr;
    private String gardsnummer;
    private String bruksnummer;
    /**
     * festenummer is an int while gardsnummer and bruksnummer are Strings, so on a fresh object
     * the first reads 0 and the other two read null.
     */
    private int festenummer;
    private int adressekode;
    private String navn;
    private int individtypeid;
    /**
     * The three alarm_resp_station ids are separate int columns, each with its own setter and
     * event, and each holds 0 on a fresh object.
     */
    private int alarm_resp_station_id;
    private int alarm_resp_station_nokkel_id;
    private int alarm_resp_station_instruks_id;
    private String regnr;
    private String beskrivelse;
    private String adresse1;
    private String adresse2;
    private String adresse3;
    private String postnrid;
    private String poststed;
    /**
     * lat and lon are kept as text; nothing here parses them or checks their range, so any string,
     * including an empty one, is stored as given.
     */
    private String lat;
    private String lon;
    private String vareid;
    private boolean garanti;
    /**
     * garantidato_slutt is a java.util.Date while garantidato_start below is a java.sql.Timestamp,
     * so each setter accepts only its own type.
     */
    private Date garantidato_slutt;
    private String lokasjon;
    private String varenavn;
    private int ordrenummer;
    private Timestamp garantidato_start;
    /**
     * synkes and synket are independent flags; no setter changes one when the other is set.
     */
    private boolean synkes;
    private boolean synket;
    private int bruksberettiget1_kundeid;
    private int bruksberettiget2_kundeid;
    private boolean passiv;
    private String kommunenavn;
    private String hyttenummer;
    /**
     * The other setters never update endretdato; it changes only through setEndretdato.
     */
    private Timestamp endretdato;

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

    /**
     * Assigns directly without firePropertyChange, so listeners never hear of dbkey changes.
     */
    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public String getIndividid() {
        return individid;
    }

    public void setIndividid(String individid) {
        // Old key captured before assignment: setIndividid("A1") on a fresh object fires individid
        // with old null and new A1.
        String OldValue = this.individid;
        this.individid = individid;
        firePropertyChange("individid", OldValue, individid);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        // On a fresh object the old value is 0, so setKundeid(40) fires kundeid with 0 and 40; a
        // stored 0 cannot be told apart from a column never set.
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        String OldValue = this.kundenavn;
        this.kundenavn = kundenavn;
        firePropertyChange("kundenavn", OldValue, kundenavn);
    }

    public int getIndividgruppeid() {
        return individgruppeid;
    }

    public void setIndividgruppeid(int individgruppeid) {
        int OldValue = this.individgruppeid;
        this.individgruppeid = individgruppeid;
        firePropertyChange("individgruppeid", OldValue, individgruppeid);
    }

    public String getSerienr() {
        return serienr;
    }

    public void setSerienr(String serienr) {
        String OldValue = this.serienr;
        this.serienr = serienr;
        firePropertyChange("serienr", OldValue, serienr);
    }

    public boolean getEiendom() {
        return eiendom;
    }

    public void setEiendom(boolean eiendom) {
        // Both states are reported: setEiendom(true) on a fresh object fires eiendom with old
        // false and new true.
        boolean OldValue = this.eiendom;
        this.eiendom = eiendom;
        firePropertyChange("eiendom", OldValue, eiendom);
    }

    public String getKommunenr() {
        return kommunenr;
    }

    public void setKommunenr(String kommunenr) {
        String OldValue = this.kommunenr;
        this.kommunenr = kommunenr;
        firePropertyChange("kommunenr", OldValue, kommunenr);
    }

    public String getGardsnummer() {
        return gardsnummer;
    }

    public void setGardsnummer(String gardsnummer) {
        String OldValue = this.gardsnummer;
        this.gardsnummer = gardsnummer;
        firePropertyChange("gardsnummer", OldValue, gardsnummer);
    }

    public String getBruksnummer() {
        return bruksnummer;
    }

    public void setBruksnummer(String bruksnummer) {
        String OldValue = this.bruksnummer;
        this.bruksnummer = bruksnummer;
        firePropertyChange("bruksnummer", OldValue, bruksnummer);
    }

    public int getFestenummer() {
        return festenummer;
    }

    public void setFestenummer(int festenummer) {
        int OldValue = this.festenummer;
        this.festenummer = festenummer;
        firePropertyChange("festenummer", OldValue, festenummer);
    }

    public int getAdressekode() {
        return adressekode;
    }

    public void setAdressekode(int adressekode) {
        int OldValue = this.adressekode;
        this.adressekode = adressekode;
        firePropertyChange("adressekode", OldValue, adressekode);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getIndividtypeid() {
        return individtypeid;
    }

    public void setIndividtypeid(int individtypeid) {
        int OldValue = this.individtypeid;
        this.individtypeid = individtypeid;
        firePropertyChange("individtypeid", OldValue, individtypeid);
    }

    public int getAlarm_resp_station_id() {
        return alarm_resp_station_id;
    }

    public void setAlarm_resp_station_id(int alarm_resp_station_id) {
        int OldValue = this.alarm_resp_station_id;
        this.alarm_resp_station_id = alarm_resp_station_id;
        // The event name must match the underscored column name exactly, because listeners
        // identify the property by this string.
        firePropertyChange("alarm_resp_station_id", OldValue, alarm_resp_station_id);
    }

    public int getAlarm_resp_station_nokkel_id() {
        return alarm_resp_station_nokkel_id;
    }

    public void setAlarm_resp_station_nokkel_id(int alarm_resp_station_nokkel_id) {
        int OldValue = this.alarm_resp_station_nokkel_id;
        this.alarm_resp_station_nokkel_id = alarm_resp_station_nokkel_id;
        firePropertyChange("alarm_resp_station_nokkel_id", OldValue, alarm_resp_station_nokkel_id);
    }

    public int getAlarm_resp_station_instruks_id() {
        return alarm_resp_station_instruks_id;
    }

    public void setAlarm_resp_station_instruks_id(int alarm_resp_station_instruks_id) {
        int OldValue = this.alarm_resp_station_instruks_id;
        this.alarm_resp_station_instruks_id = alarm_resp_station_instruks_id;
        firePropertyChange("alarm_resp_station_instruks_id", OldValue, alarm_resp_station_instruks_id);
    }

    public String getRegnr() {
        return regnr;
    }

    public void setRegnr(String regnr) {
        String OldValue = this.regnr;
        this.regnr = regnr;
        firePropertyChange("regnr", OldValue, regnr);
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        String OldValue = this.beskrivelse;
        this.beskrivelse = beskrivelse;
        firePropertyChange("beskrivelse", OldValue, beskrivelse);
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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        String OldValue = this.lat;
        this.lat = lat;
        firePropertyChange("lat", OldValue, lat);
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        String OldValue = this.lon;
        this.lon = lon;
        firePropertyChange("lon", OldValue, lon);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public boolean getGaranti() {
        return garanti;
    }

    public void setGaranti(boolean garanti) {
        boolean OldValue = this.garanti;
        this.garanti = garanti;
        firePropertyChange("garanti", OldValue, garanti);
    }

    /**
     * Returns the stored Date itself; mutating it in place changes garantidato_slutt without any
     * event.
     */
    public Date getGarantidato_slutt() {
        return garantidato_slutt;
    }

    public void setGarantidato_slutt(Date garantidato_slutt) {
        Date OldValue = this.garantidato_slutt;
        this.garantidato_slutt = garantidato_slutt;
        firePropertyChange("garantidato_slutt", OldValue, garantidato_slutt);
    }

    public String getLokasjon() {
        return lokasjon;
    }

    public void setLokasjon(String lokasjon) {
        String OldValue = this.lokasjon;
        this.lokasjon = lokasjon;
        firePropertyChange("lokasjon", OldValue, lokasjon);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public int getOrdrenummer() {
        return ordrenummer;
    }

    public void setOrdrenummer(int ordrenummer) {
        int OldValue = this.ordrenummer;
        this.ordrenummer = ordrenummer;
        firePropertyChange("ordrenummer", OldValue, ordrenummer);
    }

    public Timestamp getGarantidato_start() {
        return garantidato_start;
    }

    public void setGarantidato_start(Timestamp garantidato_start) {
        // The Timestamp is kept as passed, nanoseconds included; this setter neither truncates nor
        // copies it.
        Timestamp OldValue = this.garantidato_start;
        this.garantidato_start = garantidato_start;
        firePropertyChange("garantidato_start", OldValue, garantidato_start);
    }

    public boolean getSynkes() {
        return synkes;
    }

    public void setSynkes(boolean synkes) {
        boolean OldValue = this.synkes;
        this.synkes = synkes;
        firePropertyChange("synkes", OldValue, synkes);
    }

    public boolean getSynket() {
        return synket;
    }

    public void setSynket(boolean synket) {
        boolean OldValue = this.synket;
        this.synket = synket;
        firePropertyChange("synket", OldValue, synket);
    }

    public int getBruksberettiget1_kundeid() {
        return bruksberettiget1_kundeid;
    }

    public void setBruksberettiget1_kundeid(int bruksberettiget1_kundeid) {
        int OldValue = this.bruksberettiget1_kundeid;
        this.bruksberettiget1_kundeid = bruksberettiget1_kundeid;
        firePropertyChange("bruksberettiget1_kundeid", OldValue, bruksberettiget1_kundeid);
    }

    public int getBruksberettiget2_kundeid() {
        return bruksberettiget2_kundeid;
    }

    public void setBruksberettiget2_kundeid(int bruksberettiget2_kundeid) {
        int OldValue = this.bruksberettiget2_kundeid;
        this.bruksberettiget2_kundeid = bruksberettiget2_kundeid;
        firePropertyChange("bruksberettiget2_kundeid", OldValue, bruksberettiget2_kundeid);
    }

    public boolean getPassiv() {
        return passiv;
    }

    public void setPassiv(boolean passiv) {
        // Records the flag and fires its event only; no other column changes with it.
        boolean OldValue = this.passiv;
        this.passiv = passiv;
        firePropertyChange("passiv", OldValue, passiv);
    }

    public String getKommunenavn() {
        return kommunenavn;
    }

    public void setKommunenavn(String kommunenavn) {
        String OldValue = this.kommunenavn;
        this.kommunenavn = kommunenavn;
        firePropertyChange("kommunenavn", OldValue, kommunenavn);
    }

    public String getHyttenummer() {
        return hyttenummer;
    }

    public void setHyttenummer(String hyttenummer) {
        String OldValue = this.hyttenummer;
        this.hyttenummer = hyttenummer;
        firePropertyChange("hyttenummer", OldValue, hyttenummer);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    /**
     * Like the rest it calls firePropertyChange whatever the old value was, leaving any equality
     * filtering to the inherited method.
     */
    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }
}
