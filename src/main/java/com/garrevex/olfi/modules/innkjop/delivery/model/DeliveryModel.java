/*
 * Keeps the list of deliveries belonging to one purchase head and notifies listeners when a
 * delivery is added or removed. Changes go through addDelivery and removeDelivery, which send each
 * registered listener an event with the delivery as the new value and null as the old value.
 */
package com.garrevex.olfi.modules.innkjop.delivery.model;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.dataObjects.hodeObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Represents a model which consists of one or more delivieries
 * 
 * TODO Should only allow delivieries if the purchase quantity is = or > the delivery item quantity
 *
 */
public class DeliveryModel implements Observable{
	
	public static final String EVENT_DELIVERY_ADDED = "deliveryAdded";
	public static final String EVENT_DELIVERY_REMOVED = "deliveryRemoved";
	/**
	 * This is copy-on-write, so listeners can register or unregister during notification without
	 * disturbing the running loop.
	 */
	private List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();
	private final List<Delivery> delivieries;
	private final hodeObject purchaseHead;
	
	public DeliveryModel(hodeObject purchaseHead, List<Delivery> initalDeliveries){
		this.delivieries = new ArrayList<Delivery>();
		// The initial list must be non-null. Its elements are copied into a private list, so the
		// caller's list can change without affecting the model.
		this.delivieries.addAll(initalDeliveries);
		this.purchaseHead = purchaseHead;
	}
	
	public List<Delivery> getDelivieries() {
		return Collections.unmodifiableList(delivieries);
	}
	
	public hodeObject getPurchaseHead() {
		return purchaseHead;
	}
	
	public boolean addDelivery(Delivery e){
		if(delivieries.add(e)){
			firePropertyChange(EVENT_DELIVERY_ADDED, null, e);
			return true;
		}
		return false;
	}
	
	public boolean removeDelivery(Delivery delivery){
		// Removes the first delivery equal to the argument; nothing fires when it is absent.
		if(delivieries.remove(delivery)){
			firePropertyChange(EVENT_DELIVERY_REMOVED, null, delivery);
			return true;
		}
		return false;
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
