/*
 * Holds one row of a stock ordering view: a merchandise item in a storage, with its unit, its
 * minimum and maximum stock, the amount to order, display strings, and a goods group id and name.
 * Most setters store the new value and then notify every registered PropertyChangeListener at
 * once, on the calling thread, under a property name equal to the field name. The two goods group
 * setters only store their value. The listeners are kept in this object itself, so binding code
 * that observes a row gets one event for each setter call.
 */
package com.garrevex.olfi.modules.varer.ordering;

import com.jgoodies.binding.beans.Observable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderingRow implements Observable {
    /**
     * Copy-on-write lets a listener add or remove listeners while an event is being delivered,
     * because the loop in firePropertyChange walks a snapshot. Duplicates are kept, so a listener
     * added twice is called twice.
     */
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();
    private String merchandiseId;
    private String merchandiseName;
    private int storageId;
    private String storageName;
    private String unitName;
    private String storageIdAndName;
    private String merchandiseIdAndName;
    private BigDecimal minimumInStorage;
    private BigDecimal maximumInStorage;
    private BigDecimal orderAmount;
    private String varegruppeid;
    private String varegruppenavn;


    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId) {
        // The old value is captured before the assignment so the event can carry both values; no
        // equality check is made, so setting the same value again still fires an event.
        Object oldValue = this.merchandiseId;
        this.merchandiseId = merchandiseId;
        this.firePropertyChange("merchandiseId", oldValue, merchandiseId);
    }

    public BigDecimal getMaximumInStorage() {
        return maximumInStorage;
    }

    public void setMaximumInStorage(BigDecimal maximumInStorage) {
        Object oldValue = this.maximumInStorage;
        this.maximumInStorage = maximumInStorage;
        this.firePropertyChange("maximumInStorage", oldValue, maximumInStorage);
    }

    public BigDecimal getMinimumInStorage() {
        return minimumInStorage;
    }

    public void setMinimumInStorage(BigDecimal minimumInStorage) {
        Object oldValue = this.minimumInStorage;
        this.minimumInStorage = minimumInStorage;
        this.firePropertyChange("minimumInStorage", oldValue, minimumInStorage);
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        Object oldValue = this.orderAmount;
        this.orderAmount = orderAmount;
        this.firePropertyChange("orderAmount", oldValue, orderAmount);
    }

    public int getStorageId() {
        return storageId;
    }

    public void setStorageId(int storageId) {
        // The int values are boxed for the event; for example, changing 0 to 4 fires storageId
        // with Integer 0 and Integer 4.
        Object oldValue = this.storageId;
        this.storageId = storageId;
        this.firePropertyChange("storageId", oldValue, storageId);
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        Object oldValue = this.storageName;
        this.storageName = storageName;
        this.firePropertyChange("storageName", oldValue, storageName);
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        Object oldValue = this.unitName;
        this.unitName = unitName;
        this.firePropertyChange("unitName", oldValue, unitName);
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public void setMerchandiseName(String merchandiseName) {
        Object oldValue = this.merchandiseName;
        this.merchandiseName = merchandiseName;
        this.firePropertyChange("merchandiseName", oldValue, merchandiseName);
    }

    public String getMerchandiseIdAndName() {
        return merchandiseIdAndName;
    }

    public void setMerchandiseIdAndName(String merchandiseIdAndName) {
        Object oldValue = this.merchandiseIdAndName;
        this.merchandiseIdAndName = merchandiseIdAndName;
        this.firePropertyChange("merchandiseIdAndName", oldValue, merchandiseIdAndName);
    }

    public String getStorageIdAndName() {
        return storageIdAndName;
    }

    public void setStorageIdAndName(String storageIdAndName) {
        Object oldValue = this.storageIdAndName;
        this.storageIdAndName = storageIdAndName;
        this.firePropertyChange("storageIdAndName", oldValue, storageIdAndName);
    }

    public String getVaregruppeid() {
        return varegruppeid;
    }

    public void setVaregruppeid(String varegruppeid) {
    	// Stored without firing an event, so bound listeners and the table's rowChanged hook are
    	// not told of this change.
    	this.varegruppeid = varegruppeid;
    }

    public String getVaregruppenavn() {
        return varegruppenavn;
    }

    public void setVaregruppenavn(String varegruppenavn) {
    	this.varegruppenavn = varegruppenavn;
    }

    /**
     * Builds one event with this row as its source and hands it to each listener in the order they
     * were added; an exception thrown by a listener stops delivery to the listeners after it.
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);

        for (PropertyChangeListener listener : this.listeners) {
            listener.propertyChange(propertyChangeEvent);
        }

    }

    public void addPropertyChangeListener(PropertyChangeListener pl) {
        this.listeners.add(pl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pl) {
        // Removes only the first matching registration.
        this.listeners.remove(pl);
    }
}
