package com.garrevex.olfi.modules.varer.productionsuggestion.report.model;

import com.jgoodies.binding.beans.Observable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One material line of a production, observable through property change events for bound UI
 * fields.
 */
public class ProductionMaterialRow implements Observable, RowStatusSupport {

    /**
     * A copy-on-write list lets listeners add or remove themselves while an event is being
     * delivered.
     */
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

    private final int storage;
    private final int produksjonid;              //For edit only onwards
    private final int prodlinjeid;               //For edit only onwards
    private final String merchandiseId;          //Merchandise id formated as Vareid without quotes eg. 100
    private final String merchandiseName;        //Merchandise name formated as Name without quotes eg. Lapskaus Normal
    private final BigDecimal amountPerUnit;       //Amount of Material Merchandise needed per unit
    private final BigDecimal costPerUnit;        //Cost of material Merchandise per unit
    private final String unit;                   //Unit of material

    private BigDecimal amountUsed;                //Amount used
    private BigDecimal amountAvailable;           //Amount available
    private BigDecimal amountRemaining;           //Amount remaining

    private ProductionRowStatus rowStatus;       //Status of row

    private String conflictingRows = "";         //References of conflicting rows
    private boolean approved;


    /**
     * @param produksjonid     - For edit only onwards
     * @param prodlinjeid      - For edit only onwards
     * @param merchandiseId    - Merchandise id formated as Vareid without quotes eg. 100
     * @param merchandiseName  - Merchandise name formated as Name without quotes eg. Lapskaus Normal
     * @param amountPerUnit    - Amount of Material Merchandise needed per unit
     * @param costPerUnit      - Cost of material Merchandise per unit
     * @param unit             - Unit of material
     * @param amountUsed       - Amount used
     * @param amountAvailable  - Amount available
     */
    public ProductionMaterialRow(int produksjonid, int prodlinjeid, int storage, String merchandiseId, String merchandiseName, BigDecimal amountPerUnit, BigDecimal costPerUnit, String unit, BigDecimal amountUsed, BigDecimal amountAvailable, boolean approved) {
        this.produksjonid = produksjonid;
        this.prodlinjeid = prodlinjeid;
        this.merchandiseId = merchandiseId;
        this.merchandiseName = merchandiseName;
        this.amountPerUnit = amountPerUnit;
        this.costPerUnit = costPerUnit;
        this.unit = unit;
        this.amountUsed = amountUsed;
        this.amountAvailable = amountAvailable;
        this.approved = approved;
        // An approved row has already consumed its material, so the remaining amount equals the
        // available amount. Otherwise the amount used is subtracted, e.g. 10 available and 3 used
        // leaves 7. amountAvailable and amountUsed must not be null here.
        if (approved) {
            amountRemaining = amountAvailable;
        } else {
            amountRemaining = amountAvailable.subtract(amountUsed);
        }
        this.storage = storage;
    }

    /**
     * Row for placeholder on all column
     */
    public ProductionMaterialRow() {
        this(0, 0, 0, null, null, null, null, null, BigDecimal.ZERO, BigDecimal.ZERO, false);
    }

    /**
     * The remaining amount is recalculated on every read, so any value stored through
     * setAmountRemaining is overwritten the next time it is read.
     */
    public BigDecimal getAmountRemaining() {
        if (approved) {
            amountRemaining = amountAvailable;
        } else {
            amountRemaining = amountAvailable.subtract(amountUsed);
        }
        return amountRemaining;
    }

    public void setAmountRemaining(BigDecimal amountRemaining) {
        // A null argument is stored as zero. The event reports the previous value as old, even
        // when it is unchanged.
        if (amountRemaining == null) {
            amountRemaining = BigDecimal.ZERO;
        }
        Object oldValue = this.amountRemaining;
        this.amountRemaining = amountRemaining;
        firePropertyChange("amountRemaining", oldValue, amountRemaining);
    }

    public BigDecimal getAmountUsed() {
        return amountUsed;
    }

    public void setAmountUsed(BigDecimal amountUsed) {
        if (amountUsed == null) {
            amountUsed = BigDecimal.ZERO;
        }
        Object oldValue = this.amountUsed;
        this.amountUsed = amountUsed;
        firePropertyChange("amountUsed", oldValue, amountUsed);
    }

    public BigDecimal getAmountAvailable() {
        return amountAvailable;
    }

    public void setAmountAvailable(BigDecimal amountAvailable) {
        if (amountAvailable == null) {
            amountAvailable = BigDecimal.ZERO;
        }
        Object oldValue = this.amountAvailable;
        this.amountAvailable = amountAvailable;
        firePropertyChange("amountAvailable", oldValue, amountAvailable);
    }

    /**
     * Listeners are called synchronously on the caller's thread, in the order they were added.
     */
    protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
        for (PropertyChangeListener c : listeners) {
            c.propertyChange(propertyChangeEvent);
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
        this.rowStatus = rowStatus;
    }

    public String getConflictingRows() {
        return conflictingRows;
    }

    public void setConflictingRows(String conflictingRows) {
        this.conflictingRows = conflictingRows;
    }
}
