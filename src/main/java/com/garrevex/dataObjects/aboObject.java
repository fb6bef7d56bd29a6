/*
 * Holds one abo row as a bean: each column has a field, a getter and a setter that stores the new
 * value and then reports the old and new value through firePropertyChange inherited from
 * GarrevexModel, under a name equal to the field name. getTable and getKey give fixed names for
 * the table and its key column, while dbkey is a separate value held without any change notice.
 * Money fields start at zero and regdato at the moment of construction; the other fields take Java
 * defaults until set.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table abo, keyed by aboid. Each column is a bound property named as the
 * lower-cased column.
 */
public class aboObject extends GarrevexModel {

    /**
     * Returned unchanged by getTable for every aboObject.
     */
    private static final String table = "abo";
    /**
     * Returned by getKey; the column is also held as the aboid property, but nothing here links
     * the two.
     */
    private static final String key = "aboid";

    /**
     * Separate from aboid and set only through setDbkey; null until then, and its setter fires no
     * change event, unlike the column setters.
     */
    private String dbkey = null;

    /**
     * Primitive columns start at 0 or false, never null, so an unset int column cannot be told
     * apart from a stored 0.
     */
    private int aboid;
    private String individid;
    private int kundeid;
    private String kundensref;
    private String epost;
    private int abogruppeid;
    private Date utgdato;
    private String selgerid;
    private String rkode;
    private String selgernavn;
    private String avdelingid;
    private String prosjektid;
    private String dimensjon1id;
    private String dimensjon2id;
    private int faktperiode;
    /**
     * The three price columns start at BigDecimal.ZERO, so reading one on a fresh object gives
     * zero rather than null; a setter may still store null.
     */
    private BigDecimal aboprisikkelaast = BigDecimal.ZERO;
    private BigDecimal aboprislaast = BigDecimal.ZERO;
    private BigDecimal abopris = BigDecimal.ZERO;
    /**
     * Set to the creation time of this object, not of any row; loading a row replaces it only if
     * setRegdato is called.
     */
    private Date regdato = new Date();
    private int fakturert;
    private Date periodetil;
    private String ponumber;
    private String vaaresref;
    private String annenref1;
    private String annenref2;
    private String fritextlinje;
    private String kundenavn;
    private boolean aktiv;
    private boolean evaluering;
    /**
     * A java.sql.Timestamp rather than a Date, so its setter and its event carry that type.
     */
    private Timestamp opprettetdato;
    private Date periodefra;
    private String opprettetav;
    private String avdelingnavn;
    private String prosjektnavn;
    private String dimensjon1navn;
    private String dimensjon2navn;
    private String faktperiodenavn;
    private int vareid;
    private int vareid2;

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
     * The value is stored as given; no check ties it to aboid or to the key name.
     */
    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getAboid() {
        return aboid;
    }

    public void setAboid(int aboid) {
        // The old value is read before the assignment so the event carries both; swapping these
        // lines would report the new value twice. Going from 5 to 7, for example, fires aboid with
        // 5 and 7.
        int OldValue = this.aboid;
        this.aboid = aboid;
        // The name passed is a literal; renaming the field or its getter needs this string changed
        // too, or listeners that filter by property name stop matching.
        firePropertyChange("aboid", OldValue, aboid);
    }

    public String getIndividid() {
        return individid;
    }

    public void setIndividid(String individid) {
        // Same order as setAboid: remember the old value, assign, fire; a null string is stored
        // and reported as it is.
        String OldValue = this.individid;
        this.individid = individid;
        firePropertyChange("individid", OldValue, individid);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public String getKundensref() {
        return kundensref;
    }

    public void setKundensref(String kundensref) {
        String OldValue = this.kundensref;
        this.kundensref = kundensref;
        firePropertyChange("kundensref", OldValue, kundensref);
    }

    public String getEpost() {
        return epost;
    }

    public void setEpost(String epost) {
        String OldValue = this.epost;
        this.epost = epost;
        firePropertyChange("epost", OldValue, epost);
    }

    public int getAbogruppeid() {
        return abogruppeid;
    }

    public void setAbogruppeid(int abogruppeid) {
        int OldValue = this.abogruppeid;
        this.abogruppeid = abogruppeid;
        firePropertyChange("abogruppeid", OldValue, abogruppeid);
    }

    public Date getUtgdato() {
        return utgdato;
    }

    public void setUtgdato(Date utgdato) {
        // The Date object itself is stored, not a copy, so later changes to the caller's Date
        // change this field without any event.
        Date OldValue = this.utgdato;
        this.utgdato = utgdato;
        firePropertyChange("utgdato", OldValue, utgdato);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public String getRkode() {
        return rkode;
    }

    public void setRkode(String rkode) {
        String OldValue = this.rkode;
        this.rkode = rkode;
        firePropertyChange("rkode", OldValue, rkode);
    }

    public String getSelgernavn() {
        return selgernavn;
    }

    public void setSelgernavn(String selgernavn) {
        String OldValue = this.selgernavn;
        this.selgernavn = selgernavn;
        firePropertyChange("selgernavn", OldValue, selgernavn);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        // Ids such as avdelingid are strings, unlike the int aboid and kundeid, so null and an
        // empty string are distinct values here.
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

    public int getFaktperiode() {
        return faktperiode;
    }

    public void setFaktperiode(int faktperiode) {
        // faktperiode and faktperiodenavn are set independently; nothing here keeps the name in
        // step with the number.
        int OldValue = this.faktperiode;
        this.faktperiode = faktperiode;
        firePropertyChange("faktperiode", OldValue, faktperiode);
    }

    public BigDecimal getAboprisikkelaast() {
        return aboprisikkelaast;
    }

    public void setAboprisikkelaast(BigDecimal aboprisikkelaast) {
        // No scale or rounding is applied; 100 and 100.00 are stored as given, and
        // BigDecimal.equals counts them as different because their scales differ.
        BigDecimal OldValue = this.aboprisikkelaast;
        this.aboprisikkelaast = aboprisikkelaast;
        firePropertyChange("aboprisikkelaast", OldValue, aboprisikkelaast);
    }

    public BigDecimal getAboprislaast() {
        return aboprislaast;
    }

    public void setAboprislaast(BigDecimal aboprislaast) {
        BigDecimal OldValue = this.aboprislaast;
        this.aboprislaast = aboprislaast;
        firePropertyChange("aboprislaast", OldValue, aboprislaast);
    }

    public BigDecimal getAbopris() {
        return abopris;
    }

    public void setAbopris(BigDecimal abopris) {
        BigDecimal OldValue = this.abopris;
        this.abopris = abopris;
        firePropertyChange("abopris", OldValue, abopris);
    }

    public Date getRegdato() {
        return regdato;
    }

    public void setRegdato(Date regdato) {
        // Replaces the construction-time default; passing null clears it.
        Date OldValue = this.regdato;
        this.regdato = regdato;
        firePropertyChange("regdato", OldValue, regdato);
    }

    public int getFakturert() {
        return fakturert;
    }

    public void setFakturert(int fakturert) {
        // An int rather than a boolean, and this class puts no range on it.
        int OldValue = this.fakturert;
        this.fakturert = fakturert;
        firePropertyChange("fakturert", OldValue, fakturert);
    }

    public Date getPeriodetil() {
        return periodetil;
    }

    public void setPeriodetil(Date periodetil) {
        // periodefra and periodetil are separate Date columns; no check keeps periodefra before
        // periodetil.
        Date OldValue = this.periodetil;
        this.periodetil = periodetil;
        firePropertyChange("periodetil", OldValue, periodetil);
    }

    public String getPonumber() {
        return ponumber;
    }

    public void setPonumber(String ponumber) {
        String OldValue = this.ponumber;
        this.ponumber = ponumber;
        firePropertyChange("ponumber", OldValue, ponumber);
    }

    public String getVaaresref() {
        return vaaresref;
    }

    public void setVaaresref(String vaaresref) {
        String OldValue = this.vaaresref;
        this.vaaresref = vaaresref;
        firePropertyChange("vaaresref", OldValue, vaaresref);
    }

    public String getAnnenref1() {
        return annenref1;
    }

    public void setAnnenref1(String annenref1) {
        String OldValue = this.annenref1;
        this.annenref1 = annenref1;
        firePropertyChange("annenref1", OldValue, annenref1);
    }

    public String getAnnenref2() {
        return annenref2;
    }

    public void setAnnenref2(String annenref2) {
        String OldValue = this.annenref2;
        this.annenref2 = annenref2;
        firePropertyChange("annenref2", OldValue, annenref2);
    }

    public String getFritextlinje() {
        return fritextlinje;
    }

    public void setFritextlinje(String fritextlinje) {
        String OldValue = this.fritextlinje;
        this.fritextlinje = fritextlinje;
        firePropertyChange("fritextlinje", OldValue, fritextlinje);
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        String OldValue = this.kundenavn;
        this.kundenavn = kundenavn;
        firePropertyChange("kundenavn", OldValue, kundenavn);
    }

    /**
     * A boolean read with a get prefix rather than is; java.beans introspection accepts both, so
     * the property is still named aktiv.
     */
    public boolean getAktiv() {
        return aktiv;
    }

    public void setAktiv(boolean aktiv) {
        boolean OldValue = this.aktiv;
        this.aktiv = aktiv;
        firePropertyChange("aktiv", OldValue, aktiv);
    }

    /**
     * Same get-prefixed boolean form as getAktiv.
     */
    public boolean getEvaluering() {
        return evaluering;
    }

    public void setEvaluering(boolean evaluering) {
        boolean OldValue = this.evaluering;
        this.evaluering = evaluering;
        firePropertyChange("evaluering", OldValue, evaluering);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    public void setOpprettetdato(Timestamp opprettetdato) {
        // Stores the caller's Timestamp object, as the Date setters store theirs.
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }

    public Date getPeriodefra() {
        return periodefra;
    }

    public void setPeriodefra(Date periodefra) {
        Date OldValue = this.periodefra;
        this.periodefra = periodefra;
        firePropertyChange("periodefra", OldValue, periodefra);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }

    public String getAvdelingnavn() {
        return avdelingnavn;
    }

    public void setAvdelingnavn(String avdelingnavn) {
        // avdelingnavn and the other name fields are held beside their ids without being derived
        // from them; setting one does not update the other.
        String OldValue = this.avdelingnavn;
        this.avdelingnavn = avdelingnavn;
        firePropertyChange("avdelingnavn", OldValue, avdelingnavn);
    }

    public String getProsjektnavn() {
        return prosjektnavn;
    }

    public void setProsjektnavn(String prosjektnavn) {
        String OldValue = this.prosjektnavn;
        this.prosjektnavn = prosjektnavn;
        firePropertyChange("prosjektnavn", OldValue, prosjektnavn);
    }

    public String getDimensjon1navn() {
        return dimensjon1navn;
    }

    public void setDimensjon1navn(String dimensjon1navn) {
        String OldValue = this.dimensjon1navn;
        this.dimensjon1navn = dimensjon1navn;
        firePropertyChange("dimensjon1navn", OldValue, dimensjon1navn);
    }

    public String getDimensjon2navn() {
        return dimensjon2navn;
    }

    public void setDimensjon2navn(String dimensjon2navn) {
        String OldValue = this.dimensjon2navn;
        this.dimensjon2navn = dimensjon2navn;
        firePropertyChange("dimensjon2navn", OldValue, dimensjon2navn);
    }

    public String getFaktperiodenavn() {
        return faktperiodenavn;
    }

    public void setFaktperiodenavn(String faktperiodenavn) {
        String OldValue = this.faktperiodenavn;
        this.faktperiodenavn = faktperiodenavn;
        firePropertyChange("faktperiodenavn", OldValue, faktperiodenavn);
    }

    public int getVareid() {
        return vareid;
    }

    public void setVareid(int vareid) {
        // vareid and vareid2 are separate int columns with separate events; setting one leaves the
        // other untouched.
        int OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public int getVareid2() {
        return vareid2;
    }

    public void setVareid2(int vareid2) {
        // Last of the column setters; a new column needs a field, a getter and a setter written
        // the same way, with its lower-case name in the event.
        int OldValue = this.vareid2;
        this.vareid2 = vareid2;
        firePropertyChange("vareid2", OldValue, vareid2);
    }
}
