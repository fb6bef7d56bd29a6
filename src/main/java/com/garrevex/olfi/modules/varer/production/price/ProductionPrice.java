/*
 * Holds the four cost figures of a production as BigDecimal properties, each starting at zero, and
 * notifies registered PropertyChangeListeners of changes through the JGoodies Observable contract.
 * Each setter stores the new value first and then fires an event named by the matching
 * PROPERTYNAME constant, carrying the old and new values. Total cost is a plain stored property.
 * It stays equal to the sum of the others only while a listener such as ProductionPriceListener is
 * attached.
 */
package com.garrevex.olfi.modules.varer.production.price;

import com.jgoodies.binding.beans.Observable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProductionPrice implements Observable {
    /**
     * A copy-on-write list lets a listener add or remove listeners while firePropertyChange is
     * looping, because iteration runs over a snapshot and throws no
     * ConcurrentModificationException.
     */
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

    /**
     * These strings serve both as event names and as bean property names for PresentationModel
     * bindings, so they must match the getter and setter names that introspection finds.
     */
    public static final String PROPERTYNAME_materialCost = "materialCost";
    public static final String PROPERTYNAME_hourCost = "hourCost";
    public static final String PROPERTYNAME_assetCost = "assetCost";
    public static final String PROPERTYNAME_totalCost = "totalCost";

    private BigDecimal materialCost = BigDecimal.ZERO;

    private BigDecimal hourCost = BigDecimal.ZERO;

    private BigDecimal assetCost = BigDecimal.ZERO;

    private BigDecimal totalCost = BigDecimal.ZERO;

    public BigDecimal getAssetCost() {
        return assetCost;
    }

    public void setAssetCost(BigDecimal assetCost) {
        BigDecimal OldValue = this.assetCost;
        // The field is assigned before firing, so a listener that calls the getters during the
        // event already sees the new value.
        this.assetCost = assetCost;
        firePropertyChange(PROPERTYNAME_assetCost, OldValue, assetCost);
    }

    public BigDecimal getHourCost() {
        return hourCost;
    }

    public void setHourCost(BigDecimal hourCost) {
        BigDecimal OldValue = this.hourCost;
        this.hourCost = hourCost;
        firePropertyChange(PROPERTYNAME_hourCost, OldValue, hourCost);
    }

    public BigDecimal getMaterialCost() {
        return materialCost;
    }

    public void setMaterialCost(BigDecimal materialCost) {
        BigDecimal OldValue = this.materialCost;
        this.materialCost = materialCost;
        firePropertyChange(PROPERTYNAME_materialCost, OldValue, materialCost);
    }

    public BigDecimal getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(BigDecimal totalCost) {
        BigDecimal OldValue = this.totalCost;
        this.totalCost = totalCost;
        firePropertyChange(PROPERTYNAME_totalCost, OldValue, totalCost);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener pl) {
        listeners.add(pl);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener pl) {
        listeners.remove(pl);
    }

    /**
     * Old and new values are not compared, so every setter call reaches every listener even when
     * the value is unchanged.
     */
    protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
        for (PropertyChangeListener c : listeners) {
            c.propertyChange(propertyChangeEvent);
        }
    }

}
