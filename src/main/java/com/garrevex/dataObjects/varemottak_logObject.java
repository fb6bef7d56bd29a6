/*
 * Holds one varemottak_log row: counts and amounts as BigDecimal, dates and a Timestamp, ints and
 * Strings. Values come in through the setters. Each setter saves the prior value, stores the new
 * one, then calls the inherited firePropertyChange with the lower-case property name. Nothing here
 * derives one column from another, so antall, kostpris and beloptotal are set and fired
 * independently. getTable and getKey return fixed names for the base class, and dbkey stays null
 * until setDbkey is called.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table varemottak_log, keyed by varemottaklog_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class varemottak_logObject extends GarrevexModel {

    private static final String table = "varemottak_log";
    private static final String key = "varemottaklog_id";

    /**
     * dbkey is held apart from varemottaklog_id, and setDbkey fires no event, so changing the id
     * does not change what getDbkey returns.
     */
    private String dbkey = null;

    private int varemottaklog_id;
    private boolean motatt_faktura;
    /**
     * fakturareg_dato and fakturadato are java.util.Date, and motatt_tid is a java.sql.Timestamp;
     * all three start null. A Timestamp also keeps nanoseconds beyond its millisecond part.
     */
    private Date fakturareg_dato;
    /**
     * The four BigDecimal fields start at BigDecimal.ZERO, so a new object reads zero, not null,
     * until a setter runs; their setters store whatever is passed, null included.
     */
    private BigDecimal antall = BigDecimal.ZERO;
    private int hodeid;
    private int linjeid;
    private BigDecimal kostpris = BigDecimal.ZERO;
    private BigDecimal beloptotal = BigDecimal.ZERO;
    private BigDecimal antall_tmp = BigDecimal.ZERO;
    /**
     * The int fields default to 0, so a reader cannot tell a value that was never set from a
     * stored 0.
     */
    private int preregvarer_konto;
    private int salgbeholdningsendring_konto;
    private Date fakturadato;
    private String fakturanr;
    private int leverandorid_faktura;
    private int bilagsnr;
    private int oppdateringsnr;
    private int bilagsart;
    /**
     * vareid is a String here, as it is in varerObject and varelokasjonObject, so the value can be
     * copied between these objects without conversion; brukerid, fakturanr and varenavn are
     * Strings too and start null.
     */
    private String brukerid;
    private Timestamp motatt_tid;
    private int innkjopsnr;
    private int leverandorid;
    private String vareid;
    private String varenavn;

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

    public int getVaremottaklog_id() {
        return varemottaklog_id;
    }

    public void setVaremottaklog_id(int varemottaklog_id) {
        int OldValue = this.varemottaklog_id;
        this.varemottaklog_id = varemottaklog_id;
        firePropertyChange("varemottaklog_id", OldValue, varemottaklog_id);
    }

    public boolean getMotatt_faktura() {
        return motatt_faktura;
    }

    public void setMotatt_faktura(boolean motatt_faktura) {
        boolean OldValue = this.motatt_faktura;
        this.motatt_faktura = motatt_faktura;
        firePropertyChange("motatt_faktura", OldValue, motatt_faktura);
    }

    public Date getFakturareg_dato() {
        return fakturareg_dato;
    }

    public void setFakturareg_dato(Date fakturareg_dato) {
        Date OldValue = this.fakturareg_dato;
        this.fakturareg_dato = fakturareg_dato;
        firePropertyChange("fakturareg_dato", OldValue, fakturareg_dato);
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        // BigDecimal is immutable, so keeping the old reference is enough for the event to carry
        // the prior amount: setAntall(new BigDecimal("5")) on a new object fires ("antall", 0, 5).
        BigDecimal OldValue = this.antall;
        this.antall = antall;
        firePropertyChange("antall", OldValue, antall);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public int getLinjeid() {
        return linjeid;
    }

    public void setLinjeid(int linjeid) {
        int OldValue = this.linjeid;
        this.linjeid = linjeid;
        firePropertyChange("linjeid", OldValue, linjeid);
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        BigDecimal OldValue = this.kostpris;
        this.kostpris = kostpris;
        firePropertyChange("kostpris", OldValue, kostpris);
    }

    public BigDecimal getBeloptotal() {
        return beloptotal;
    }

    public void setBeloptotal(BigDecimal beloptotal) {
        // beloptotal is stored exactly as given. Setting antall to 4 and kostpris to 2.50 leaves
        // beloptotal at its earlier value, for example still 0, until setBeloptotal is called as
        // well.
        BigDecimal OldValue = this.beloptotal;
        this.beloptotal = beloptotal;
        firePropertyChange("beloptotal", OldValue, beloptotal);
    }

    public BigDecimal getAntall_tmp() {
        return antall_tmp;
    }

    public void setAntall_tmp(BigDecimal antall_tmp) {
        // antall_tmp is separate from antall and fires under its own name, so listeners watching
        // "antall" are not told when antall_tmp changes.
        BigDecimal OldValue = this.antall_tmp;
        this.antall_tmp = antall_tmp;
        firePropertyChange("antall_tmp", OldValue, antall_tmp);
    }

    public int getPreregvarer_konto() {
        return preregvarer_konto;
    }

    public void setPreregvarer_konto(int preregvarer_konto) {
        int OldValue = this.preregvarer_konto;
        this.preregvarer_konto = preregvarer_konto;
        firePropertyChange("preregvarer_konto", OldValue, preregvarer_konto);
    }

    public int getSalgbeholdningsendring_konto() {
        return salgbeholdningsendring_konto;
    }

    public void setSalgbeholdningsendring_konto(int salgbeholdningsendring_konto) {
        int OldValue = this.salgbeholdningsendring_konto;
        this.salgbeholdningsendring_konto = salgbeholdningsendring_konto;
        firePropertyChange("salgbeholdningsendring_konto", OldValue, salgbeholdningsendring_konto);
    }

    public Date getFakturadato() {
        return fakturadato;
    }

    public void setFakturadato(Date fakturadato) {
        Date OldValue = this.fakturadato;
        this.fakturadato = fakturadato;
        firePropertyChange("fakturadato", OldValue, fakturadato);
    }

    public String getFakturanr() {
        return fakturanr;
    }

    public void setFakturanr(String fakturanr) {
        String OldValue = this.fakturanr;
        this.fakturanr = fakturanr;
        firePropertyChange("fakturanr", OldValue, fakturanr);
    }

    public int getLeverandorid_faktura() {
        return leverandorid_faktura;
    }

    public void setLeverandorid_faktura(int leverandorid_faktura) {
        // leverandorid_faktura and leverandorid are two properties; setting one never updates the
        // other, so they may hold different ids.
        int OldValue = this.leverandorid_faktura;
        this.leverandorid_faktura = leverandorid_faktura;
        firePropertyChange("leverandorid_faktura", OldValue, leverandorid_faktura);
    }

    public int getBilagsnr() {
        return bilagsnr;
    }

    public void setBilagsnr(int bilagsnr) {
        int OldValue = this.bilagsnr;
        this.bilagsnr = bilagsnr;
        firePropertyChange("bilagsnr", OldValue, bilagsnr);
    }

    public int getOppdateringsnr() {
        return oppdateringsnr;
    }

    public void setOppdateringsnr(int oppdateringsnr) {
        int OldValue = this.oppdateringsnr;
        this.oppdateringsnr = oppdateringsnr;
        firePropertyChange("oppdateringsnr", OldValue, oppdateringsnr);
    }

    public int getBilagsart() {
        return bilagsart;
    }

    public void setBilagsart(int bilagsart) {
        int OldValue = this.bilagsart;
        this.bilagsart = bilagsart;
        firePropertyChange("bilagsart", OldValue, bilagsart);
    }

    public String getBrukerid() {
        return brukerid;
    }

    public void setBrukerid(String brukerid) {
        String OldValue = this.brukerid;
        this.brukerid = brukerid;
        firePropertyChange("brukerid", OldValue, brukerid);
    }

    public Timestamp getMotatt_tid() {
        return motatt_tid;
    }

    public void setMotatt_tid(Timestamp motatt_tid) {
        // The old Timestamp reference is captured before the assignment. Whether a listener hears
        // about an equal old and new value is decided inside firePropertyChange, not here.
        Timestamp OldValue = this.motatt_tid;
        this.motatt_tid = motatt_tid;
        firePropertyChange("motatt_tid", OldValue, motatt_tid);
    }

    public int getInnkjopsnr() {
        return innkjopsnr;
    }

    public void setInnkjopsnr(int innkjopsnr) {
        int OldValue = this.innkjopsnr;
        this.innkjopsnr = innkjopsnr;
        firePropertyChange("innkjopsnr", OldValue, innkjopsnr);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }
}
