/*
 * Holds one material line of a production: fixed identifiers, per-unit amount and cost, and three
 * mutable quantities (used, available, remaining) whose setters send a PropertyChangeEvent to
 * registered listeners so a bound view can follow them. The remaining amount is derived once in
 * the constructor. After that each of the three quantities is set on its own, so a caller that
 * changes used or available must also call setAmountRemaining to keep them consistent. Row status
 * and conflicting-row text are plain fields that fire no events.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.model;

import com.jgoodies.binding.beans.Observable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProductionMaterialRow implements Observable, RowStatusSupport {
    /**
     * CopyOnWriteArrayList lets firePropertyChange iterate a snapshot, so a listener may add or
     * remove listeners while an event is being delivered without a
     * ConcurrentModificationException.
     */
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();
    
    private final int storage;
    private final int produksjonid;
    private final int prodlinjeid;
    private final String merchandiseId;
    private final String merchandiseName;
    private final BigDecimal amountPerUnit;
    private final BigDecimal costPerUnit;
    private final String unit;
    private BigDecimal amountUsed;
    private BigDecimal amountAvailable;

    private BigDecimal amountRemaining;
    
    /**
     * Stays null until setRowStatus is called.
     */
    private ProductionRowStatus rowStatus;
    private String conflictingRows = "";


    public ProductionMaterialRow(int produksjonid, int prodlinjeid, int storage, String merchandiseId, String merchandiseName, BigDecimal amountPerUnit, BigDecimal costPerUnit, String unit, BigDecimal amountUsed, BigDecimal amountAvailable) {
        this.produksjonid = produksjonid;
        this.prodlinjeid = prodlinjeid;
        this.merchandiseId = merchandiseId;
        this.merchandiseName = merchandiseName;
        this.amountPerUnit = amountPerUnit;
        this.costPerUnit = costPerUnit;
        this.unit = unit;
        this.amountUsed = amountUsed;
        this.amountAvailable = amountAvailable;
        // Both amountAvailable and amountUsed must be non-null here or subtract throws
        // NullPointerException; for example available 10 and used 3 give a remaining amount of 7.
        this.amountRemaining = amountAvailable.subtract(amountUsed);
        this.storage = storage;

    }

    public ProductionMaterialRow() {
        // Passes BigDecimal.ZERO for both quantities so the remaining amount computed in the main
        // constructor is zero instead of failing on null.
        this(0, 0, 0, null, null, null, null, null, BigDecimal.ZERO, BigDecimal.ZERO);
    }

    // <editor-fold defaultstate="collapsed" desc="Getters">
  public BigDecimal getAmountRemaining() {
        return amountRemaining;
    }

    public void setAmountRemaining(BigDecimal amountRemaining) {
        // A null argument is stored as zero, so after any set the getters for these three
        // quantities never return null.
        if (amountRemaining == null) {
            amountRemaining = BigDecimal.ZERO;
        }
        Object old = this.amountRemaining;
        this.amountRemaining = amountRemaining;
        firePropertyChange("amountRemaining", old, amountRemaining);
    }
    public BigDecimal getAmountUsed() {
        return amountUsed;
    }

    public void setAmountUsed(BigDecimal amountUsed) {
        if (amountUsed == null) {
            amountUsed = BigDecimal.ZERO;
        }
        Object old = this.amountUsed;
        this.amountUsed = amountUsed;
        firePropertyChange("amountUsed", old, amountUsed);
    }
        public BigDecimal getAmountAvailable() {
        return amountAvailable;
    }

    public void setAmountAvailable(BigDecimal amountAvailable) {
        if (amountAvailable == null) {
            amountAvailable = BigDecimal.ZERO;
        }
        Object old = this.amountAvailable;
        this.amountAvailable = amountAvailable;
        firePropertyChange("amountAvailable", old, amountAvailable);
    }
   
      /**
       * Builds one event and delivers it to every listener in registration order; it fires even
       * when the old and new values are equal.
       */
      protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
        for (PropertyChangeListener pl : listeners) {
            pl.propertyChange(event);
        }
     
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener pl) {
        listeners.add(pl);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener pl) {
        listeners.remove(pl);
    }

    public BigDecimal getAmountPerUnit() {
        return amountPerUnit;
    }

    public BigDecimal getCostPerUnit() {
        return costPerUnit;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public int getProdlinjeid() {
        return prodlinjeid;
    }

    public int getProduksjonid() {
        return produksjonid;
    }

    public String getUnit() {
        return unit;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public int getStorage() {
        return storage;
    }

    @Override
    public ProductionRowStatus getRowStatus() {
        return rowStatus;
    }

    @Override
    public void setRowStatus(ProductionRowStatus rowStatus) {
        // Unlike the amount setters, this and setConflictingRows fire no property change, so
        // listeners are not told about them.
        this.rowStatus = rowStatus;
    }

    public String getConflictingRows() {
        return conflictingRows;
    }

    public void setConflictingRows(String conflictingRows) {
        this.conflictingRows = conflictingRows;
    }

    
    // </editor-fold>

}
