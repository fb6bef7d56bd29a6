/*
 * Represents one purre row as a GarrevexModel. getTable and getKey return fixed names, and dbkey
 * is a separate string changed only through setDbkey. Each column setter saves the old value,
 * assigns the new one and hands both to firePropertyChange under the column name. No setter
 * validates, rounds or derives anything, so related columns such as belop, rentebelop and saldo,
 * or forfallsdato and dagerforfall, must each be set explicitly. Ints start at 0, utskrevet at
 * false, dates and strings at null, and BigDecimal columns at ZERO.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table purre, keyed by purreid. Each column is a bound property named as the
 * lower-cased column.
 */
public class purreObject extends GarrevexModel {

    /**
     * Returned unchanged by getTable for every instance.
     */
    private static final String table = "purre";
    /**
     * Returned by getKey. setPurreid fires under the same name.
     */
    private static final String key = "purreid";

    /**
     * Starts as null and is separate from purreid.
     */
    private String dbkey = null;

    private int purreid;
    private String refnummer;
    private String email;
    private String mobil;
    private Date forfallsdato;
    /**
     * Not computed from forfallsdato or purredato; it holds whatever int is set, starting at 0.
     */
    private int dagerforfall;
    private int kundeid;
    /**
     * reskontroposterid and reskontorposterid are two distinct fields with distinct property
     * names. Setting one never changes the other.
     */
    private int reskontroposterid;
    private int reskontorposterid;
    /**
     * The counter and level ints start at 0 and accept any int, negative included.
     */
    private int antallpurret;
    private int purreantnivaa;
    private int purrenivaa;
    private int purreantgebyr;
    /**
     * Starts as false and changes only through setUtskrevet.
     */
    private boolean utskrevet;
    private int purrejournalid;
    /**
     * Starts at BigDecimal.ZERO like the other amount fields, so a new object reports zero fees
     * rather than null.
     */
    private BigDecimal purregebyrbelop = BigDecimal.ZERO;
    /**
     * rentedato, rentedager and rentesats are independent. Setting one does not recalculate
     * rentebelop.
     */
    private Date rentedato;
    /**
     * Stored as any int with no check against a set of allowed values.
     */
    private int status;
    private String tekst;
    /**
     * saldo is not derived from belop, rentebelop or purregebyrbelop here. Each is held as given.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    private BigDecimal rentebelop = BigDecimal.ZERO;
    private BigDecimal saldo = BigDecimal.ZERO;
    private Date purredato;
    private int rentedager;
    private BigDecimal rentesats = BigDecimal.ZERO;
    private int bankkontoid;
    private String navn;
    /**
     * Starts at ZERO and is kept separately from belop and saldo.
     */
    private BigDecimal opprinneligsum = BigDecimal.ZERO;
    /**
     * Held as a String, whereas forfallsdato is a Date. The two are not linked.
     */
    private String purreforfall;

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

    public int getPurreid() {
        return purreid;
    }

    public void setPurreid(int purreid) {
        // The old value is read before the field changes so that the event carries the previous id
        // first.
        int OldValue = this.purreid;
        this.purreid = purreid;
        firePropertyChange("purreid", OldValue, purreid);
    }

    public String getRefnummer() {
        return refnummer;
    }

    public void setRefnummer(String refnummer) {
        String OldValue = this.refnummer;
        this.refnummer = refnummer;
        firePropertyChange("refnummer", OldValue, refnummer);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String OldValue = this.email;
        this.email = email;
        firePropertyChange("email", OldValue, email);
    }

    public String getMobil() {
        return mobil;
    }

    public void setMobil(String mobil) {
        String OldValue = this.mobil;
        this.mobil = mobil;
        firePropertyChange("mobil", OldValue, mobil);
    }

    public Date getForfallsdato() {
        return forfallsdato;
    }

    public void setForfallsdato(Date forfallsdato) {
        Date OldValue = this.forfallsdato;
        this.forfallsdato = forfallsdato;
        firePropertyChange("forfallsdato", OldValue, forfallsdato);
    }

    public int getDagerforfall() {
        return dagerforfall;
    }

    public void setDagerforfall(int dagerforfall) {
        int OldValue = this.dagerforfall;
        this.dagerforfall = dagerforfall;
        firePropertyChange("dagerforfall", OldValue, dagerforfall);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public int getReskontroposterid() {
        return reskontroposterid;
    }

    public void setReskontroposterid(int reskontroposterid) {
        int OldValue = this.reskontroposterid;
        this.reskontroposterid = reskontroposterid;
        firePropertyChange("reskontroposterid", OldValue, reskontroposterid);
    }

    public int getReskontorposterid() {
        return reskontorposterid;
    }

    public void setReskontorposterid(int reskontorposterid) {
        // Fires under reskontorposterid, not reskontroposterid, so listeners keyed on one name do
        // not see changes to the other field.
        int OldValue = this.reskontorposterid;
        this.reskontorposterid = reskontorposterid;
        firePropertyChange("reskontorposterid", OldValue, reskontorposterid);
    }

    public int getAntallpurret() {
        return antallpurret;
    }

    public void setAntallpurret(int antallpurret) {
        int OldValue = this.antallpurret;
        this.antallpurret = antallpurret;
        firePropertyChange("antallpurret", OldValue, antallpurret);
    }

    public int getPurreantnivaa() {
        return purreantnivaa;
    }

    public void setPurreantnivaa(int purreantnivaa) {
        int OldValue = this.purreantnivaa;
        this.purreantnivaa = purreantnivaa;
        firePropertyChange("purreantnivaa", OldValue, purreantnivaa);
    }

    public int getPurrenivaa() {
        return purrenivaa;
    }

    public void setPurrenivaa(int purrenivaa) {
        int OldValue = this.purrenivaa;
        this.purrenivaa = purrenivaa;
        firePropertyChange("purrenivaa", OldValue, purrenivaa);
    }

    public int getPurreantgebyr() {
        return purreantgebyr;
    }

    public void setPurreantgebyr(int purreantgebyr) {
        int OldValue = this.purreantgebyr;
        this.purreantgebyr = purreantgebyr;
        firePropertyChange("purreantgebyr", OldValue, purreantgebyr);
    }

    public boolean getUtskrevet() {
        return utskrevet;
    }

    public void setUtskrevet(boolean utskrevet) {
        // On a new object, setUtskrevet(true) fires with false and then true.
        boolean OldValue = this.utskrevet;
        this.utskrevet = utskrevet;
        firePropertyChange("utskrevet", OldValue, utskrevet);
    }

    public int getPurrejournalid() {
        return purrejournalid;
    }

    public void setPurrejournalid(int purrejournalid) {
        int OldValue = this.purrejournalid;
        this.purrejournalid = purrejournalid;
        firePropertyChange("purrejournalid", OldValue, purrejournalid);
    }

    public BigDecimal getPurregebyrbelop() {
        return purregebyrbelop;
    }

    public void setPurregebyrbelop(BigDecimal purregebyrbelop) {
        // The first call passes ZERO as the old value. For example, setPurregebyrbelop(new
        // BigDecimal("70")) fires with 0 and 70.
        BigDecimal OldValue = this.purregebyrbelop;
        this.purregebyrbelop = purregebyrbelop;
        firePropertyChange("purregebyrbelop", OldValue, purregebyrbelop);
    }

    public Date getRentedato() {
        return rentedato;
    }

    public void setRentedato(Date rentedato) {
        Date OldValue = this.rentedato;
        this.rentedato = rentedato;
        firePropertyChange("rentedato", OldValue, rentedato);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        int OldValue = this.status;
        this.status = status;
        firePropertyChange("status", OldValue, status);
    }

    public String getTekst() {
        return tekst;
    }

    public void setTekst(String tekst) {
        String OldValue = this.tekst;
        this.tekst = tekst;
        firePropertyChange("tekst", OldValue, tekst);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public BigDecimal getRentebelop() {
        return rentebelop;
    }

    public void setRentebelop(BigDecimal rentebelop) {
        BigDecimal OldValue = this.rentebelop;
        this.rentebelop = rentebelop;
        firePropertyChange("rentebelop", OldValue, rentebelop);
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        BigDecimal OldValue = this.saldo;
        this.saldo = saldo;
        firePropertyChange("saldo", OldValue, saldo);
    }

    public Date getPurredato() {
        return purredato;
    }

    public void setPurredato(Date purredato) {
        Date OldValue = this.purredato;
        this.purredato = purredato;
        firePropertyChange("purredato", OldValue, purredato);
    }

    public int getRentedager() {
        return rentedager;
    }

    public void setRentedager(int rentedager) {
        int OldValue = this.rentedager;
        this.rentedager = rentedager;
        firePropertyChange("rentedager", OldValue, rentedager);
    }

    public BigDecimal getRentesats() {
        return rentesats;
    }

    public void setRentesats(BigDecimal rentesats) {
        // A null argument is stored as is, so getRentesats can then return null although the field
        // started at ZERO.
        BigDecimal OldValue = this.rentesats;
        this.rentesats = rentesats;
        firePropertyChange("rentesats", OldValue, rentesats);
    }

    public int getBankkontoid() {
        return bankkontoid;
    }

    public void setBankkontoid(int bankkontoid) {
        int OldValue = this.bankkontoid;
        this.bankkontoid = bankkontoid;
        firePropertyChange("bankkontoid", OldValue, bankkontoid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public BigDecimal getOpprinneligsum() {
        return opprinneligsum;
    }

    public void setOpprinneligsum(BigDecimal opprinneligsum) {
        BigDecimal OldValue = this.opprinneligsum;
        this.opprinneligsum = opprinneligsum;
        firePropertyChange("opprinneligsum", OldValue, opprinneligsum);
    }

    public String getPurreforfall() {
        return purreforfall;
    }

    public void setPurreforfall(String purreforfall) {
        String OldValue = this.purreforfall;
        this.purreforfall = purreforfall;
        firePropertyChange("purreforfall", OldValue, purreforfall);
    }
}
