/*
 * Holds the items planned for one delivery and tells registered listeners about each change. Every
 * mutator goes through firePropertyChange, which builds one PropertyChangeEvent with this delivery
 * as source and hands it to each listener in turn. Item events carry the item as the new value and
 * null as the old value.
 */
package com.garrevex.olfi.modules.innkjop.delivery.model;

import com.jgoodies.binding.beans.Observable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Represents a delievery 
 *
 */
public class Delivery implements Observable{
	
	public static final String EVENT_ITEM_REMOVED = "itemRemoved";
	public static final String EVENT_ITEM_ADDED = "itemAdded";
	public static final String EVENT_CONFIRMED_DELIVERY_DATE_CHANGED = "deliveryDate";
	
	private List<DeliveryItem> items;
	/**
	 * This is a copy-on-write list, so a listener may add or remove listeners while an event is
	 * being delivered. The loop keeps iterating over the snapshot taken when it started.
	 */
	private List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();
	private Date confirmedDeliveryDate;
	
	public Delivery(Date confirmedDeliveryDate){
		items = new ArrayList<DeliveryItem>();
		this.confirmedDeliveryDate = confirmedDeliveryDate;
	}
	
	public Date getConfirmedDeliveryDate() {
		return confirmedDeliveryDate;
	}
	public void setConfirmedDeliveryDate(Date deliveryDate) {
		Object oldValue = this.confirmedDeliveryDate;
		this.confirmedDeliveryDate = deliveryDate;
		// This fires even when the old and new dates are equal, because no equality check is made
		// before notifying.
		firePropertyChange(EVENT_CONFIRMED_DELIVERY_DATE_CHANGED, oldValue, deliveryDate);
	}
	public boolean addItem(DeliveryItem item){
		if(items.add(item)){
			firePropertyChange(EVENT_ITEM_ADDED, null, item);
			return true;
		}
		return false;
	}
	public boolean removeItem(DeliveryItem item){
		if(items.remove(item)){
			firePropertyChange(EVENT_ITEM_REMOVED, null, item);
			return true;
		}
		return false;
	}
	public List<DeliveryItem> getItems(){
		return Collections.unmodifiableList(items);
	}
	
	public void firePropertyChange(String property, Object oldValue,
			Object newValue) {
		PropertyChangeEvent propertyChangeEvent = 
			new PropertyChangeEvent(this, property, oldValue, newValue);
		for(PropertyChangeListener p : listeners){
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
