/*
 * Bindable bean holding freight amounts and a VAT code id. Each setter fires a change under its
 * constant name, so presentation models can bind to these properties.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jgoodies.binding.beans.Model;

import java.math.BigDecimal;

public class Frakt extends Model{

    public static final String PROPERTYNAME_fraktbelop = "fraktbelop";
    public static final String PROPERTYNAME_vfraktbelop = "vfraktbelop";
    public static final String PROPERTYNAME_fraktfbelop = "fraktfbelop";
    public static final String PROPERTYNAME_vfraktfbelop = "vfraktfbelop";
    public static final String PROPERTYNAME_fraktmvakodeid = "fraktmvakodeid";
    /**
     * Amounts start at zero rather than null, so sums can use them right away.
     */
    private BigDecimal fraktbelop = BigDecimal.ZERO;
    private BigDecimal vfraktbelop= BigDecimal.ZERO;
    private BigDecimal fraktfbelop = BigDecimal.ZERO;
    private BigDecimal vfraktfbelop= BigDecimal.ZERO;
    /**
     * VAT code id defaults to 1 until set.
     */
    private int fraktmvakodeid = 1;

    public Frakt() {

    }

    public BigDecimal getFraktbelop() {
        return fraktbelop;
    }

    public BigDecimal getVfraktbelop() {
        return vfraktbelop;
    }

    public BigDecimal getFraktfbelop() {
        return fraktfbelop;
    }

    public BigDecimal getVfraktfbelop() {
        return vfraktfbelop;
    }

    public int getFraktmvakodeid() {
        return fraktmvakodeid;
    }

    public void setFraktbelop(BigDecimal fraktbelop) {
        BigDecimal OldValue = this.fraktbelop;
        this.fraktbelop = fraktbelop;
        // Standard change support skips the event when old and new are equal; BigDecimal equality
        // counts scale, so 1.0 to 1.00 still fires.
        firePropertyChange(PROPERTYNAME_fraktbelop, OldValue, fraktbelop);

    }

    public void setVfraktbelop(BigDecimal vfraktbelop) {
        BigDecimal OldValue = this.vfraktbelop;
        this.vfraktbelop = vfraktbelop;
        firePropertyChange(PROPERTYNAME_vfraktbelop, OldValue, vfraktbelop);

    }

    public void setFraktfbelop(BigDecimal fraktfbelop) {
        BigDecimal OldValue = this.fraktfbelop;
        this.fraktfbelop = fraktfbelop;
        firePropertyChange(PROPERTYNAME_fraktfbelop, OldValue, fraktfbelop);

    }

    public void setVfraktfbelop(BigDecimal vfraktfbelop) {
        BigDecimal OldValue = this.vfraktfbelop;
        this.vfraktfbelop = vfraktfbelop;
        firePropertyChange(PROPERTYNAME_vfraktfbelop, OldValue, vfraktfbelop);

    }

    public void setFraktmvakodeid(int fraktmvakodeid) {
        int OldValue = this.fraktmvakodeid;
        this.fraktmvakodeid = fraktmvakodeid;
        // The int overload fires only when the value actually differs.
        firePropertyChange(PROPERTYNAME_fraktmvakodeid, OldValue, fraktmvakodeid);

    }
}
