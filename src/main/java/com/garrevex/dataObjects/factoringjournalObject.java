/*
 * Holds one factoringjournal record as ten column fields, most of them int, boolean and Date.
 * getTable and getKey return the fixed names, with stathodeid as the key column, while journalid
 * is an ordinary field. Each setter saves the old value, assigns, and passes both with the column
 * name to the inherited firePropertyChange. dbkey is a String kept apart from the int fields and
 * changes only through setDbkey, which raises no event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.util.Date;

/**
 * One row of the table factoringjournal per invoice, keyed by stathodeid; journalid is the export
 * that sent it. Each column is a bound property named as the lower-cased column.
 */
public class factoringjournalObject extends GarrevexModel {

    private static final String table = "factoringjournal";
    /**
     * Since the key is stathodeid, two invoices sent in the same export, say stathodeid 101 and
     * 102 under journalid 7, are two objects that share the same journalid.
     */
    private static final String key = "stathodeid";

    /**
     * A String although stathodeid is held as an int here, so carrying the key between the two
     * takes a conversion; setStathodeid leaves dbkey unchanged.
     */
    private String dbkey = null;

    /**
     * Primitive ints start at 0, so a field that was never set reads 0 and can't be told apart
     * from a real 0.
     */
    private int journalid;
    private int stathodeid;
    private int fakturanr;
    private boolean kreditnota;
    private boolean utskrevet;
    private boolean valuta;
    /**
     * valuta and valutaid are separate fields: setting one does not change the other.
     */
    private int valutaid;
    /**
     * Date is mutable and stored by reference, so changes made through the getter's result skip
     * firePropertyChange.
     */
    private Date fakturadato;
    private int buntnr;
    private Date buntdato;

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

    public int getJournalid() {
        return journalid;
    }

    public void setJournalid(int journalid) {
        int OldValue = this.journalid;
        this.journalid = journalid;
        firePropertyChange("journalid", OldValue, journalid);
    }

    public int getStathodeid() {
        return stathodeid;
    }

    public void setStathodeid(int stathodeid) {
        int OldValue = this.stathodeid;
        this.stathodeid = stathodeid;
        firePropertyChange("stathodeid", OldValue, stathodeid);
    }

    public int getFakturanr() {
        return fakturanr;
    }

    public void setFakturanr(int fakturanr) {
        int OldValue = this.fakturanr;
        this.fakturanr = fakturanr;
        firePropertyChange("fakturanr", OldValue, fakturanr);
    }

    public boolean getKreditnota() {
        return kreditnota;
    }

    public void setKreditnota(boolean kreditnota) {
        boolean OldValue = this.kreditnota;
        this.kreditnota = kreditnota;
        firePropertyChange("kreditnota", OldValue, kreditnota);
    }

    public boolean getUtskrevet() {
        return utskrevet;
    }

    public void setUtskrevet(boolean utskrevet) {
        boolean OldValue = this.utskrevet;
        this.utskrevet = utskrevet;
        firePropertyChange("utskrevet", OldValue, utskrevet);
    }

    public boolean getValuta() {
        return valuta;
    }

    public void setValuta(boolean valuta) {
        boolean OldValue = this.valuta;
        this.valuta = valuta;
        firePropertyChange("valuta", OldValue, valuta);
    }

    public int getValutaid() {
        return valutaid;
    }

    public void setValutaid(int valutaid) {
        int OldValue = this.valutaid;
        this.valutaid = valutaid;
        firePropertyChange("valutaid", OldValue, valutaid);
    }

    public Date getFakturadato() {
        return fakturadato;
    }

    public void setFakturadato(Date fakturadato) {
        Date OldValue = this.fakturadato;
        this.fakturadato = fakturadato;
        firePropertyChange("fakturadato", OldValue, fakturadato);
    }

    public int getBuntnr() {
        return buntnr;
    }

    public void setBuntnr(int buntnr) {
        int OldValue = this.buntnr;
        this.buntnr = buntnr;
        firePropertyChange("buntnr", OldValue, buntnr);
    }

    public Date getBuntdato() {
        return buntdato;
    }

    public void setBuntdato(Date buntdato) {
        Date OldValue = this.buntdato;
        this.buntdato = buntdato;
        firePropertyChange("buntdato", OldValue, buntdato);
    }
}
