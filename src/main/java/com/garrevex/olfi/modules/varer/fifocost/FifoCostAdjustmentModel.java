/*
 * A table row bean for one group of FIFO records. It holds the group's identity (item, purchase
 * heads, received date, storage) and its original and new cost figures. Only the five editable
 * cost setters notify listeners, and each of them fires whether or not the value actually changed.
 * The helper reads and sets the public fields directly while grouping and matching records.
 */
package com.garrevex.olfi.modules.varer.fifocost;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.varefifoObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FifoCostAdjustmentModel implements Observable {

    public String vareid;
    /**
     * A mutable list returned as is by getFifoRecords. The helper fills it through that getter
     * while grouping.
     */
    public List<varefifoObject> fifoRecords = new ArrayList<varefifoObject>();
    public hodeObject purchaseHead;
    public innkjopstathodeObject purchaseStatHead;

    private Date inDate;
    private int purchaseNumber;
    private BigDecimal units;
    private int storageId;
    private String storageName;
    private String storageIdAndName;
    private String unit;

    /**
     * The original per-unit cost also serves as a grouping key in belongToModel, so it is never
     * changed after creation and has no event.
     */
    private BigDecimal originalCostPerUnit;
    private BigDecimal newCostPerUnit;
    private BigDecimal unitCostChange;
    private BigDecimal originalCost;
    private BigDecimal newCost;
    private BigDecimal costChange;
    private BigDecimal percentChange;

    /**
     * A copy-on-write list, so a listener may add or remove listeners while an event is being
     * delivered without disturbing the loop.
     */
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        this.vareid = vareid;
    }

    public List<varefifoObject> getFifoRecords() {
        return fifoRecords;
    }

    public BigDecimal getUnitCostChange() {
        return unitCostChange;
    }

    /**
     * Events are delivered even when the old and new values are equal, because firePropertyChange
     * calls each listener without comparing them.
     */
    public void setUnitCostChange(BigDecimal unitCostChange) {
        BigDecimal oldValue = this.unitCostChange;
        this.unitCostChange = unitCostChange;

        firePropertyChange("unitCostChange", oldValue, unitCostChange);
    }

    public BigDecimal getNewCostPerUnit() {
        return newCostPerUnit;
    }

    public void setNewCostPerUnit(BigDecimal newCostPerUnit) {
        BigDecimal oldValue = this.newCostPerUnit;
        this.newCostPerUnit = newCostPerUnit;

        firePropertyChange("newCostPerUnit", oldValue, newCostPerUnit);
    }

    public BigDecimal getCostChange() {
        return costChange;
    }

    public void setCostChange(BigDecimal costChange) {
        BigDecimal oldValue = this.costChange;
        this.costChange = costChange;

        firePropertyChange("costChange", oldValue, costChange);
    }

    public BigDecimal getNewCost() {
        return newCost;
    }

    public void setNewCost(BigDecimal newCost) {
        BigDecimal oldValue = this.newCost;
        this.newCost = newCost;

        firePropertyChange("newCost", oldValue, newCost);
    }

    public BigDecimal getPercentChange() {
        return percentChange;
    }

    public void setPercentChange(BigDecimal percentChange) {
        BigDecimal oldValue = this.percentChange;
        this.percentChange = percentChange;

        firePropertyChange("percentChange", oldValue, percentChange);
    }

    public Date getInDate() {
        return inDate;
    }

    public void setInDate(Date inDate) {
        this.inDate = inDate;
    }

    public int getStorageId() {
        return storageId;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public String getStorageIdAndName() {
        return storageIdAndName;
    }

    public void setStorageIdAndName(String storageIdAndName) {
        this.storageIdAndName = storageIdAndName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getPurchaseNumber() {
        return purchaseNumber;
    }

    public void setPurchaseNumber(int purchaseNumber) {
        this.purchaseNumber = purchaseNumber;
    }

    public BigDecimal getUnits() {
        return units;
    }

    /**
     * Plain setter with no event, like the other identity and quantity fields. Listeners therefore
     * only react to the editable cost columns.
     */
    public void setUnits(BigDecimal units) {
        this.units = units;
    }

    public BigDecimal getOriginalCostPerUnit() {
        return originalCostPerUnit;
    }

    public void setOriginalCostPerUnit(BigDecimal originalCostPerUnit) {
        this.originalCostPerUnit = originalCostPerUnit;
    }

    public BigDecimal getOriginalCost() {
        return originalCost;
    }

    public void setOriginalCost(BigDecimal originalCost) {
        this.originalCost = originalCost;
    }

    /**
     * Builds one event with this bean as source and passes it to each registered listener in order
     * on the calling thread.
     */
    public void firePropertyChange(String property, Object oldValue, Object newValue) {
        PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, property, oldValue, newValue);
        for (PropertyChangeListener p : listeners) {
            p.propertyChange(propertyChangeEvent);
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
}
