/*
 * Holds one anleggsregisterutleie row in memory: ids, dates, flags, amounts and several name
 * columns, each exposed through a getter and a setter. getTable and getKey return the shared
 * static table and key-column names, and dbkey is per-instance text with no link to the int key
 * field. Every setter follows the same order: read the old value, assign the new one, then call
 * the inherited firePropertyChange with the field's name. Each setter changes exactly one field,
 * so values that belong together, such as an id and its name, must be set one call at a time.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table anleggsregisterutleie, keyed by anleggsregisterutleieid. Each column is a bound property named as the
 * lower-cased column.
 */
public class anleggsregisterutleieObject extends GarrevexModel {

    /**
     * Shared by all instances; the string must match the table name that GarrevexModel code uses
     * it for.
     */
    private static final String table = "anleggsregisterutleie";
    private static final String key = "anleggsregisterutleieid";

    /**
     * Null on a new object and set only via setDbkey. It is a String while anleggsregisterutleieid
     * is an int, and nothing here converts between them.
     */
    private String dbkey = null;

    /**
     * The int key column defaults to 0, so a fresh object reads 0 here until the setter runs.
     */
    private int anleggsregisterutleieid;
    private int kundeid;
    /**
     * A String, and its name equals the key column of avdelingObject, whose avdelingid is also a
     * String.
     */
    private String avdelingid;
    private String prosjektid;
    private String selgerid;
    /**
     * Kept as a String, while anleggsregisterutleieid is an int. Code that joins or compares them
     * must respect each type.
     */
    private String anleggsregisterid;
    private Date fradato;
    private Date tildato;
    private boolean delfakturering;
    /**
     * An int, while fakturertdager below is a BigDecimal. Arithmetic mixing the two needs an
     * explicit conversion.
     */
    private int tidligerefakturert;
    /**
     * This and the next two BigDecimal fields start at BigDecimal.ZERO, so their getters return
     * zero rather than null until a setter stores something else.
     */
    private BigDecimal fakturertdager = BigDecimal.ZERO;
    private BigDecimal enhetspris = BigDecimal.ZERO;
    private BigDecimal belop = BigDecimal.ZERO;
    private String kundetype;
    /**
     * Nothing in this class keeps kundenavn in step with kundeid; the same holds for the other id
     * and name pairs. A caller that changes one must set the other itself.
     */
    private String kundenavn;
    private String avdelingnavn;
    private String prosjektnavn;
    private String selgernavn;
    private String utleidtilid;
    private String utleidtilnavn;
    private int utleveringsid;
    /**
     * Separate from utlevertdato: setting this flag leaves the date untouched, and the date stays
     * null until its own setter runs.
     */
    private boolean utlevert;
    private String utlevertavid;
    private boolean internt;
    private String deliverysessionid;
    private int bilagsnr;
    private int regnskapjournalnr;
    /**
     * Independent of innlevertdato in the same way. Both booleans default to false on a new
     * object.
     */
    private boolean innlevert;
    private Date innlevertdato;
    private Date utlevertdato;
    private String text;
    private String ref1;
    private String ref2;
    private String anleggsregisternavn;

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

    public int getAnleggsregisterutleieid() {
        return anleggsregisterutleieid;
    }

    public void setAnleggsregisterutleieid(int anleggsregisterutleieid) {
        // The old value is taken before the field is overwritten. For example,
        // setAnleggsregisterutleieid(12) on a fresh object reports 0 as old and 12 as new.
        int OldValue = this.anleggsregisterutleieid;
        this.anleggsregisterutleieid = anleggsregisterutleieid;
        firePropertyChange("anleggsregisterutleieid", OldValue, anleggsregisterutleieid);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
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

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public String getAnleggsregisterid() {
        return anleggsregisterid;
    }

    public void setAnleggsregisterid(String anleggsregisterid) {
        String OldValue = this.anleggsregisterid;
        this.anleggsregisterid = anleggsregisterid;
        firePropertyChange("anleggsregisterid", OldValue, anleggsregisterid);
    }

    public Date getFradato() {
        return fradato;
    }

    public void setFradato(Date fradato) {
        // Stores the caller's Date reference without copying it. Mutating that Date later changes
        // this field and fires no event.
        Date OldValue = this.fradato;
        this.fradato = fradato;
        firePropertyChange("fradato", OldValue, fradato);
    }

    public Date getTildato() {
        return tildato;
    }

    public void setTildato(Date tildato) {
        Date OldValue = this.tildato;
        this.tildato = tildato;
        firePropertyChange("tildato", OldValue, tildato);
    }

    public boolean getDelfakturering() {
        return delfakturering;
    }

    public void setDelfakturering(boolean delfakturering) {
        boolean OldValue = this.delfakturering;
        this.delfakturering = delfakturering;
        firePropertyChange("delfakturering", OldValue, delfakturering);
    }

    public int getTidligerefakturert() {
        return tidligerefakturert;
    }

    public void setTidligerefakturert(int tidligerefakturert) {
        int OldValue = this.tidligerefakturert;
        this.tidligerefakturert = tidligerefakturert;
        firePropertyChange("tidligerefakturert", OldValue, tidligerefakturert);
    }

    public BigDecimal getFakturertdager() {
        return fakturertdager;
    }

    public void setFakturertdager(BigDecimal fakturertdager) {
        BigDecimal OldValue = this.fakturertdager;
        this.fakturertdager = fakturertdager;
        firePropertyChange("fakturertdager", OldValue, fakturertdager);
    }

    public BigDecimal getEnhetspris() {
        return enhetspris;
    }

    public void setEnhetspris(BigDecimal enhetspris) {
        // On a fresh object the old value passed on is BigDecimal.ZERO. Calling
        // setEnhetspris(null) then makes getEnhetspris return null.
        BigDecimal OldValue = this.enhetspris;
        this.enhetspris = enhetspris;
        firePropertyChange("enhetspris", OldValue, enhetspris);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        // Only belop changes here; no other field, such as fakturertdager or enhetspris, is
        // recomputed from it or into it.
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public String getKundetype() {
        return kundetype;
    }

    public void setKundetype(String kundetype) {
        String OldValue = this.kundetype;
        this.kundetype = kundetype;
        firePropertyChange("kundetype", OldValue, kundetype);
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        String OldValue = this.kundenavn;
        this.kundenavn = kundenavn;
        firePropertyChange("kundenavn", OldValue, kundenavn);
    }

    public String getAvdelingnavn() {
        return avdelingnavn;
    }

    public void setAvdelingnavn(String avdelingnavn) {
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

    public String getSelgernavn() {
        return selgernavn;
    }

    public void setSelgernavn(String selgernavn) {
        String OldValue = this.selgernavn;
        this.selgernavn = selgernavn;
        firePropertyChange("selgernavn", OldValue, selgernavn);
    }

    public String getUtleidtilid() {
        return utleidtilid;
    }

    public void setUtleidtilid(String utleidtilid) {
        String OldValue = this.utleidtilid;
        this.utleidtilid = utleidtilid;
        firePropertyChange("utleidtilid", OldValue, utleidtilid);
    }

    public String getUtleidtilnavn() {
        return utleidtilnavn;
    }

    public void setUtleidtilnavn(String utleidtilnavn) {
        String OldValue = this.utleidtilnavn;
        this.utleidtilnavn = utleidtilnavn;
        firePropertyChange("utleidtilnavn", OldValue, utleidtilnavn);
    }

    public int getUtleveringsid() {
        return utleveringsid;
    }

    public void setUtleveringsid(int utleveringsid) {
        int OldValue = this.utleveringsid;
        this.utleveringsid = utleveringsid;
        firePropertyChange("utleveringsid", OldValue, utleveringsid);
    }

    public boolean getUtlevert() {
        return utlevert;
    }

    public void setUtlevert(boolean utlevert) {
        // On a fresh object, setUtlevert(true) fires with false and true.
        boolean OldValue = this.utlevert;
        this.utlevert = utlevert;
        firePropertyChange("utlevert", OldValue, utlevert);
    }

    public String getUtlevertavid() {
        return utlevertavid;
    }

    public void setUtlevertavid(String utlevertavid) {
        String OldValue = this.utlevertavid;
        this.utlevertavid = utlevertavid;
        firePropertyChange("utlevertavid", OldValue, utlevertavid);
    }

    public boolean getInternt() {
        return internt;
    }

    public void setInternt(boolean internt) {
        boolean OldValue = this.internt;
        this.internt = internt;
        firePropertyChange("internt", OldValue, internt);
    }

    public String getDeliverysessionid() {
        return deliverysessionid;
    }

    public void setDeliverysessionid(String deliverysessionid) {
        String OldValue = this.deliverysessionid;
        this.deliverysessionid = deliverysessionid;
        firePropertyChange("deliverysessionid", OldValue, deliverysessionid);
    }

    public int getBilagsnr() {
        return bilagsnr;
    }

    public void setBilagsnr(int bilagsnr) {
        int OldValue = this.bilagsnr;
        this.bilagsnr = bilagsnr;
        firePropertyChange("bilagsnr", OldValue, bilagsnr);
    }

    public int getRegnskapjournalnr() {
        return regnskapjournalnr;
    }

    public void setRegnskapjournalnr(int regnskapjournalnr) {
        int OldValue = this.regnskapjournalnr;
        this.regnskapjournalnr = regnskapjournalnr;
        firePropertyChange("regnskapjournalnr", OldValue, regnskapjournalnr);
    }

    public boolean getInnlevert() {
        return innlevert;
    }

    public void setInnlevert(boolean innlevert) {
        // The getter for this flag is getInnlevert, named with get rather than is, like every
        // boolean getter in this class.
        boolean OldValue = this.innlevert;
        this.innlevert = innlevert;
        firePropertyChange("innlevert", OldValue, innlevert);
    }

    public Date getInnlevertdato() {
        return innlevertdato;
    }

    public void setInnlevertdato(Date innlevertdato) {
        // Accepts null, which clears the date. The event then carries the previous Date and null.
        Date OldValue = this.innlevertdato;
        this.innlevertdato = innlevertdato;
        firePropertyChange("innlevertdato", OldValue, innlevertdato);
    }

    public Date getUtlevertdato() {
        return utlevertdato;
    }

    public void setUtlevertdato(Date utlevertdato) {
        Date OldValue = this.utlevertdato;
        this.utlevertdato = utlevertdato;
        firePropertyChange("utlevertdato", OldValue, utlevertdato);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // No length or content check: any String, including null or empty, is stored as given.
        String OldValue = this.text;
        this.text = text;
        firePropertyChange("text", OldValue, text);
    }

    public String getRef1() {
        return ref1;
    }

    public void setRef1(String ref1) {
        String OldValue = this.ref1;
        this.ref1 = ref1;
        firePropertyChange("ref1", OldValue, ref1);
    }

    public String getRef2() {
        return ref2;
    }

    public void setRef2(String ref2) {
        String OldValue = this.ref2;
        this.ref2 = ref2;
        firePropertyChange("ref2", OldValue, ref2);
    }

    public String getAnleggsregisternavn() {
        return anleggsregisternavn;
    }

    public void setAnleggsregisternavn(String anleggsregisternavn) {
        // The last setter follows the same three steps as the others. The property string must
        // keep matching the field name, since that name is what firePropertyChange receives.
        String OldValue = this.anleggsregisternavn;
        this.anleggsregisternavn = anleggsregisternavn;
        firePropertyChange("anleggsregisternavn", OldValue, anleggsregisternavn);
    }
}
