/*
 * Represents one inkasso_betaling row as fields whose setters each save the previous value, assign
 * the new one and call the inherited firePropertyChange with the lower-cased column name. Amounts
 * come in pairs, a plain field and one with a _nok suffix. The code keeps no relation between the
 * two: each is set and reported on its own. The eight BigDecimal amounts start at BigDecimal.ZERO,
 * while ints start at 0, booleans at false, and the String and Date at null. getTable, getKey and
 * the dbkey slot work as in the other row objects.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table inkasso_betaling, keyed by inkasso_betaling_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class inkasso_betalingObject extends GarrevexModel {

    private static final String table = "inkasso_betaling";
    private static final String key = "inkasso_betaling_id";

    private String dbkey = null;

    private int inkasso_betaling_id;
    /**
     * Starting at BigDecimal.ZERO means a new payment's amount getters return 0 instead of null.
     * BigDecimal is immutable, so every instance can start from the same constant without
     * affecting the others.
     */
    private BigDecimal belop_betalt = BigDecimal.ZERO;
    /**
     * Not computed from belop_betalt. For example, setBelop_betalt(new BigDecimal("100")) leaves
     * this at 0 until setBelop_betalt_nok is called as well.
     */
    private BigDecimal belop_betalt_nok = BigDecimal.ZERO;
    private BigDecimal belop_gebyr = BigDecimal.ZERO;
    private BigDecimal belop_gebyr_nok = BigDecimal.ZERO;
    private BigDecimal belop_juridisk = BigDecimal.ZERO;
    private BigDecimal belop_juridisk_nok = BigDecimal.ZERO;
    private BigDecimal belop_rente = BigDecimal.ZERO;
    private BigDecimal belop_rente_nok = BigDecimal.ZERO;
    /**
     * Has the same name as the key of inkassoObject. Any int is stored, with no check that such a
     * row exists.
     */
    private int inkassoid;
    /**
     * Stored as a String, unlike the other ids in this object, and null until set.
     */
    private String valutaid;
    private boolean avdrag;
    /**
     * A boolean, separate from the int type field below; setting one never changes the other.
     */
    private boolean juridisk_type;
    private int type;
    /**
     * Null until set. The getter returns the stored Date object itself, so changes made on it
     * bypass the property-change call.
     */
    private Date betalingsdato;
    /**
     * An int, so the getter returns 0 both before it is set and after it is set to 0; the two
     * cases cannot be told apart.
     */
    private int reskontroposterid;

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

    public int getInkasso_betaling_id() {
        return inkasso_betaling_id;
    }

    public void setInkasso_betaling_id(int inkasso_betaling_id) {
        int OldValue = this.inkasso_betaling_id;
        this.inkasso_betaling_id = inkasso_betaling_id;
        firePropertyChange("inkasso_betaling_id", OldValue, inkasso_betaling_id);
    }

    public BigDecimal getBelop_betalt() {
        return belop_betalt;
    }

    /**
     * The setter accepts null, so after setBelop_betalt(null) the getter returns null even though
     * the field began at ZERO. Callers adding amounts together must allow for that.
     */
    public void setBelop_betalt(BigDecimal belop_betalt) {
        // Read before the assignment so the call carries the true previous amount, for example 0
        // then 250, instead of 250 twice.
        BigDecimal OldValue = this.belop_betalt;
        this.belop_betalt = belop_betalt;
        firePropertyChange("belop_betalt", OldValue, belop_betalt);
    }

    public BigDecimal getBelop_betalt_nok() {
        return belop_betalt_nok;
    }

    public void setBelop_betalt_nok(BigDecimal belop_betalt_nok) {
        BigDecimal OldValue = this.belop_betalt_nok;
        this.belop_betalt_nok = belop_betalt_nok;
        firePropertyChange("belop_betalt_nok", OldValue, belop_betalt_nok);
    }

    public BigDecimal getBelop_gebyr() {
        return belop_gebyr;
    }

    public void setBelop_gebyr(BigDecimal belop_gebyr) {
        BigDecimal OldValue = this.belop_gebyr;
        this.belop_gebyr = belop_gebyr;
        firePropertyChange("belop_gebyr", OldValue, belop_gebyr);
    }

    public BigDecimal getBelop_gebyr_nok() {
        return belop_gebyr_nok;
    }

    public void setBelop_gebyr_nok(BigDecimal belop_gebyr_nok) {
        BigDecimal OldValue = this.belop_gebyr_nok;
        this.belop_gebyr_nok = belop_gebyr_nok;
        firePropertyChange("belop_gebyr_nok", OldValue, belop_gebyr_nok);
    }

    public BigDecimal getBelop_juridisk() {
        return belop_juridisk;
    }

    public void setBelop_juridisk(BigDecimal belop_juridisk) {
        BigDecimal OldValue = this.belop_juridisk;
        this.belop_juridisk = belop_juridisk;
        firePropertyChange("belop_juridisk", OldValue, belop_juridisk);
    }

    public BigDecimal getBelop_juridisk_nok() {
        return belop_juridisk_nok;
    }

    public void setBelop_juridisk_nok(BigDecimal belop_juridisk_nok) {
        BigDecimal OldValue = this.belop_juridisk_nok;
        this.belop_juridisk_nok = belop_juridisk_nok;
        firePropertyChange("belop_juridisk_nok", OldValue, belop_juridisk_nok);
    }

    public BigDecimal getBelop_rente() {
        return belop_rente;
    }

    public void setBelop_rente(BigDecimal belop_rente) {
        BigDecimal OldValue = this.belop_rente;
        this.belop_rente = belop_rente;
        firePropertyChange("belop_rente", OldValue, belop_rente);
    }

    public BigDecimal getBelop_rente_nok() {
        return belop_rente_nok;
    }

    public void setBelop_rente_nok(BigDecimal belop_rente_nok) {
        BigDecimal OldValue = this.belop_rente_nok;
        this.belop_rente_nok = belop_rente_nok;
        firePropertyChange("belop_rente_nok", OldValue, belop_rente_nok);
    }

    public int getInkassoid() {
        return inkassoid;
    }

    public void setInkassoid(int inkassoid) {
        int OldValue = this.inkassoid;
        this.inkassoid = inkassoid;
        firePropertyChange("inkassoid", OldValue, inkassoid);
    }

    public String getValutaid() {
        return valutaid;
    }

    public void setValutaid(String valutaid) {
        String OldValue = this.valutaid;
        this.valutaid = valutaid;
        firePropertyChange("valutaid", OldValue, valutaid);
    }

    public boolean getAvdrag() {
        return avdrag;
    }

    public void setAvdrag(boolean avdrag) {
        boolean OldValue = this.avdrag;
        this.avdrag = avdrag;
        firePropertyChange("avdrag", OldValue, avdrag);
    }

    public boolean getJuridisk_type() {
        return juridisk_type;
    }

    public void setJuridisk_type(boolean juridisk_type) {
        boolean OldValue = this.juridisk_type;
        this.juridisk_type = juridisk_type;
        firePropertyChange("juridisk_type", OldValue, juridisk_type);
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is accepted; no set of allowed type values is enforced here.
     */
    public void setType(int type) {
        int OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }

    public Date getBetalingsdato() {
        return betalingsdato;
    }

    public void setBetalingsdato(Date betalingsdato) {
        Date OldValue = this.betalingsdato;
        this.betalingsdato = betalingsdato;
        firePropertyChange("betalingsdato", OldValue, betalingsdato);
    }

    public int getReskontroposterid() {
        return reskontroposterid;
    }

    public void setReskontroposterid(int reskontroposterid) {
        int OldValue = this.reskontroposterid;
        this.reskontroposterid = reskontroposterid;
        firePropertyChange("reskontroposterid", OldValue, reskontroposterid);
    }
}
