/*
 * Wraps an existing kontaktpersObject and adds an owner name to it. Each property getter and
 * setter overridden here passes straight through to source, so reads and writes land in the
 * wrapped object, and only the owner name and its flag are stored in this class. getEierNavn looks
 * the owner up by kundeid, first as a customer name and then as a supplier name, and caches
 * whatever it finds.
 */
package com.garrevex.olfi.modules.kunder.contactperson;

import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.sql.Timestamp;

/**
 * Decorates <code>kontaktpersObject</code>. Purpose is to provide owner name.
 */
public class ExtendedContactPerson extends kontaktpersObject{
    
    /**
     * Cached owner name. Setting it through setEierNavn before the first getEierNavn call also
     * means the lookup never happens.
     */
    private String eierNavn;
    /**
     * Marks the lookup as done, so a null result (no customer and no supplier found) is not looked
     * up again on every later call.
     */
    private boolean inited = false;
    
    /**
     * Target of all forwarding calls. Only the one-argument constructor assigns it.
     */
    private kontaktpersObject source;

    /**
     * Leaves source unset. Every forwarding member below goes through source, and so does
     * getEierNavn when it has to look up kundeid.
     */
    public ExtendedContactPerson() {
        
    }

    /**
     * Keeps a reference to the given object rather than a copy, so setters called on this wrapper
     * change that object.
     */
    public ExtendedContactPerson(kontaktpersObject source) {
        this.source = source;
    }

    /**
     * From here through getDbkey each override delegates to source, so this object holds none of
     * the record's values itself.
     */
    @Override
    public void setWebbruker(boolean webbruker) {
        source.setWebbruker(webbruker);
    }

    @Override
    public void setTelefon(String telefon) {
        source.setTelefon(telefon);
    }

    @Override
    public void setStillingid(int stillingid) {
        source.setStillingid(stillingid);
    }

    @Override
    public void setStandard(boolean standard) {
        source.setStandard(standard);
    }

    @Override
    public void setReklame(boolean reklame) {
        source.setReklame(reklame);
    }

    @Override
    public void setPassord(String passord) {
        source.setPassord(passord);
    }

    @Override
    public void setOpprettetdato(Timestamp opprettetdato) {
        source.setOpprettetdato(opprettetdato);
    }

    @Override
    public void setOpprettetav(String opprettetav) {
        source.setOpprettetav(opprettetav);
    }

    @Override
    public void setNavn(String navn) {
        source.setNavn(navn);
    }

    @Override
    public void setMobilnr(String mobilnr) {
        source.setMobilnr(mobilnr);
    }

    @Override
    public void setMerknader(String merknader) {
        source.setMerknader(merknader);
    }

    @Override
    public void setKundeid(int kundeid) {
        source.setKundeid(kundeid);
    }

    @Override
    public void setKontaktpersid(int kontaktpersid) {
        source.setKontaktpersid(kontaktpersid);
    }

    @Override
    public void setEndretdato(Timestamp endretdato) {
        source.setEndretdato(endretdato);
    }

    @Override
    public void setEndretav(String endretav) {
        source.setEndretav(endretav);
    }

    @Override
    public void setEmail(String email) {
        source.setEmail(email);
    }

    @Override
    public void setDbkey(String dbkey) {
        source.setDbkey(dbkey);
    }

    @Override
    public boolean getWebbruker() {
        return source.getWebbruker();
    }

    @Override
    public String getTelefon() {
        return source.getTelefon();
    }

    /**
     * The table name and key also come from source, so code asking for them gets the wrapped
     * record's values.
     */
    @Override
    public String getTable() {
        return source.getTable();
    }

    @Override
    public int getStillingid() {
        return source.getStillingid();
    }

    @Override
    public boolean getStandard() {
        return source.getStandard();
    }

    @Override
    public boolean getReklame() {
        return source.getReklame();
    }

    @Override
    public String getPassord() {
        return source.getPassord();
    }

    @Override
    public Timestamp getOpprettetdato() {
        return source.getOpprettetdato();
    }

    @Override
    public String getOpprettetav() {
        return source.getOpprettetav();
    }

    @Override
    public String getNavn() {
        return source.getNavn();
    }

    @Override
    public String getMobilnr() {
        return source.getMobilnr();
    }

    @Override
    public String getMerknader() {
        return source.getMerknader();
    }

    @Override
    public int getKundeid() {
        return source.getKundeid();
    }

    @Override
    public int getKontaktpersid() {
        return source.getKontaktpersid();
    }

    @Override
    public String getKey() {
        return source.getKey();
    }

    @Override
    public Timestamp getEndretdato() {
        return source.getEndretdato();
    }

    @Override
    public String getEndretav() {
        return source.getEndretav();
    }

    @Override
    public String getEmail() {
        return source.getEmail();
    }

    @Override
    public String getDbkey() {
        return source.getDbkey();
    }
    
    /**
     * Example: for kundeid 17 with no customer name but a supplier name, the first call gets null
     * from getKundenavn(17), then takes getLeverandorNavn(17) and caches it. Later calls return
     * the cached value with no lookup. If both lookups return null, inited still becomes true, so
     * later calls return null without trying again.
     */
    public String getEierNavn() {
        if(!inited && eierNavn == null) {
            String kundenavn = RecordNameUtil.getKundenavn(getKundeid());
            if(kundenavn == null) {
                kundenavn = RecordNameUtil.getLeverandorNavn(getKundeid());
            }
            eierNavn = kundenavn;
            inited = true;
        }
        return eierNavn;
    }

    /**
     * Setting null after a lookup has run leaves the name null, because inited stays true and
     * blocks a new lookup.
     */
    public void setEierNavn(String kundeNavn) {
        this.eierNavn = kundeNavn;
    }

}
