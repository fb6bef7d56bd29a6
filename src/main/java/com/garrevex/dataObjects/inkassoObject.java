/*
 * Keeps one inkasso row in memory as plain fields with change-reporting setters. Each setter
 * copies the current value into a local, assigns the argument, then hands the column name with old
 * and new values to the inherited firePropertyChange. getTable and getKey return the constants
 * inkasso and inkassoid, while dbkey is a separate String that only setDbkey touches. No setter
 * checks its argument: status accepts any int, opprettet_dato accepts null and avsluttet can be
 * flipped freely.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.util.Date;

/**
 * One row of the table inkasso, keyed by inkassoid. Each column is a bound property named as the
 * lower-cased column.
 */
public class inkassoObject extends GarrevexModel {

    private static final String table = "inkasso";
    private static final String key = "inkassoid";

    /**
     * Independent of inkassoid: setInkassoid does not update it, and setDbkey does not update
     * inkassoid.
     */
    private String dbkey = null;

    private int inkassoid;
    /**
     * A plain int with no range check. It defaults to 0 on a new object, so an unset status reads
     * the same as an explicit 0.
     */
    private int status;
    /**
     * Null until set. The getter hands back the stored Date object itself, so a change made on
     * that object skips firePropertyChange. Use setOpprettet_dato to report a change.
     */
    private Date opprettet_dato;
    private int kundeid;
    private String inkasso_selskap;
    private String inkasso_ref;
    /**
     * A primitive boolean, so a fresh object reports false rather than null. Its getter is named
     * getAvsluttet, not isAvsluttet.
     */
    private boolean avsluttet;
    private String inkasso_internal_ref;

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

    public int getInkassoid() {
        return inkassoid;
    }

    public void setInkassoid(int inkassoid) {
        int OldValue = this.inkassoid;
        this.inkassoid = inkassoid;
        firePropertyChange("inkassoid", OldValue, inkassoid);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        int OldValue = this.status;
        this.status = status;
        firePropertyChange("status", OldValue, status);
    }

    public Date getOpprettet_dato() {
        return opprettet_dato;
    }

    public void setOpprettet_dato(Date opprettet_dato) {
        Date OldValue = this.opprettet_dato;
        this.opprettet_dato = opprettet_dato;
        firePropertyChange("opprettet_dato", OldValue, opprettet_dato);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public String getInkasso_selskap() {
        return inkasso_selskap;
    }

    public void setInkasso_selskap(String inkasso_selskap) {
        String OldValue = this.inkasso_selskap;
        this.inkasso_selskap = inkasso_selskap;
        firePropertyChange("inkasso_selskap", OldValue, inkasso_selskap);
    }

    public String getInkasso_ref() {
        return inkasso_ref;
    }

    public void setInkasso_ref(String inkasso_ref) {
        String OldValue = this.inkasso_ref;
        this.inkasso_ref = inkasso_ref;
        firePropertyChange("inkasso_ref", OldValue, inkasso_ref);
    }

    public boolean getAvsluttet() {
        return avsluttet;
    }

    public void setAvsluttet(boolean avsluttet) {
        boolean OldValue = this.avsluttet;
        this.avsluttet = avsluttet;
        firePropertyChange("avsluttet", OldValue, avsluttet);
    }

    public String getInkasso_internal_ref() {
        return inkasso_internal_ref;
    }

    public void setInkasso_internal_ref(String inkasso_internal_ref) {
        String OldValue = this.inkasso_internal_ref;
        this.inkasso_internal_ref = inkasso_internal_ref;
        firePropertyChange("inkasso_internal_ref", OldValue, inkasso_internal_ref);
    }
}
