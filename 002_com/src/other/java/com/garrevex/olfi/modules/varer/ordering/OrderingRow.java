/*
 * Holds one editable ordering line, a merchandise in one storage with its minimum, maximum and
 * order amount, as a bean that announces each change. Every setter stores the new value and then
 * passes the old and new values to firePropertyChange, which sends one event to each listener
 * registered through addPropertyChangeListener. Listeners see every assignment, even when the new
 * value equals the old one.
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
     * A copy-on-write list, so a listener may add or remove listeners while an event is being
     * delivered without disturbing the loop in firePropertyChange.
     */
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

	private String merchandiseId;
	private String merchandiseName;
	private int storageId;
	private String storageName;
	private String unitName;
	/**
	 * The combined id-and-name texts are set on their own and are not derived here, so changing
	 * storageId, storageName, merchandiseId or merchandiseName leaves them as they were.
	 */
	private String storageIdAndName;
	private String merchandiseIdAndName;
	private BigDecimal minimumInStorage;
	private BigDecimal maximumInStorage;
	private BigDecimal orderAmount;
	
	public String getMerchandiseId() {
		return merchandiseId;
	}
	public void setMerchandiseId(String merchandiseId) {
		Object oldMerchandiseId = this.merchandiseId;
		this.merchandiseId = merchandiseId;
		this.firePropertyChange("merchandiseId", oldMerchandiseId, merchandiseId);
	}
	public BigDecimal getMaximumInStorage() {
		return maximumInStorage;
	}
	public void setMaximumInStorage(BigDecimal maximumInStorage) {
		Object oldMaximumInStorage= this.maximumInStorage;
		this.maximumInStorage = maximumInStorage;
		this.firePropertyChange("maximumInStorage", oldMaximumInStorage, maximumInStorage);
	}
	public BigDecimal getMinimumInStorage() {
		return minimumInStorage;
	}
	public void setMinimumInStorage(BigDecimal minimumInStorage) {
		Object oldMinimumInStorage= this.minimumInStorage;
		this.minimumInStorage = minimumInStorage;
		this.firePropertyChange("minimumInStorage", oldMinimumInStorage, minimumInStorage);
	}
	public BigDecimal getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(BigDecimal orderAmount) {
		Object oldOrderAmount = this.orderAmount;
		this.orderAmount = orderAmount;
		this.firePropertyChange("orderAmount", oldOrderAmount, orderAmount);
	}
	public int getStorageId() {
		return storageId;
	}
	public void setStorageId(int storageId) {
		// The int is boxed to an Integer, so listeners get Integer values, for example old 3 and
		// new 5 after setStorageId(5).
		Object oldStorageId = this.storageId;
		this.storageId = storageId;
		this.firePropertyChange("storageId", oldStorageId, storageId);
	}
	public String getStorageName() {
		return storageName;
	}
	public void setStorageName(String storageName) {
		Object oldStorageName = this.storageName;
		this.storageName = storageName;
		this.firePropertyChange("storageName", oldStorageName, storageName);
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		Object oldUnitName = this.unitName;
		this.unitName = unitName;
		this.firePropertyChange("unitName", oldUnitName, unitName);
	}
	public String getMerchandiseName() {
		return merchandiseName;
	}
	public void setMerchandiseName(String merchandiseName) {
		Object oldMerchandiseName = this.merchandiseName;
		this.merchandiseName = merchandiseName;
		this.firePropertyChange("merchandiseName", oldMerchandiseName, merchandiseName);
	}
	public String getMerchandiseIdAndName() {
		return merchandiseIdAndName;
	}
	public void setMerchandiseIdAndName(String merchandiseIdAndName) {
		Object oldMerchandiseIdAndName = this.merchandiseIdAndName;
		this.merchandiseIdAndName = merchandiseIdAndName;
		this.firePropertyChange("merchandiseIdAndName", oldMerchandiseIdAndName, merchandiseIdAndName);
	}
	public String getStorageIdAndName() {
		return storageIdAndName;
	}
	public void setStorageIdAndName(String storageIdAndName) {
		Object oldStorageIdAndName = this.storageIdAndName;
		this.storageIdAndName = storageIdAndName;
		this.firePropertyChange("storageIdAndName", oldStorageIdAndName, storageIdAndName);
	}
    
    /**
     * Builds a single event shared by all listeners and calls them in registration order. The loop
     * runs over a snapshot of the list, so listeners added during delivery only get later events.
     * An exception thrown by one listener stops delivery to the ones after it.
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
        for (PropertyChangeListener c : listeners) {
        	c.propertyChange(propertyChangeEvent);
        }
    }


    /**
     * The same listener can be added twice and is then called twice for each change.
     */
    public void addPropertyChangeListener(PropertyChangeListener pl) {
        listeners.add(pl);
    }


    /**
     * Removes only the first registration of the listener, and does nothing if it is not
     * registered.
     */
    public void removePropertyChangeListener(PropertyChangeListener pl) {
        listeners.remove(pl);
    }

}
