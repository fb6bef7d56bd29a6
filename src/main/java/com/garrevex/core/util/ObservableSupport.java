package com.garrevex.core.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A support class for implementing observable interfaces, common to handle with change. Just override
 * this class to implement a easily used observable.
 * 
 */
public class ObservableSupport {
	/**
	 * Copy-on-write lets listeners add or remove themselves during firePropertyChange without
	 * causing a ConcurrentModificationException.
	 */
	protected List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();
	
	/**
	 * Add a listener for this observable
	 * @param pl the listener to add
	 */
	public void addPropertyChangeListener(PropertyChangeListener pl){
		this.listeners.add(pl);
	}
	
	/**
	 * Remove a listener for this observable
	 * @param pl the listener to remove
	 */
	public void removePropertyChangeListener(PropertyChangeListener pl){
		this.listeners.remove(pl);
	}

	/**
	 * Fire an up date event for the observers of this class
	 * @param evt the event that happened
	 */
	public void firePropertyChange(PropertyChangeEvent evt){
		// Listeners are called in the order they were added, on the thread that fires, and a
		// listener that throws stops the ones after it.
		for(PropertyChangeListener p : listeners){
			p.propertyChange(evt);
		}
	}

	/**
	 * Fire an up date event for the observers of this class
	 * @param source the changed object, method or it self if the object it the change.
	 * @param propertyName An identification of the value chanage, can be the name of the variable.
	 * @param oldValue the old value.
	 * @param newValue Input the current value even if it is the object it self like "this". (this.getVar())
	 */
	public void firePropertyChange(Object source, String propertyName, Object oldValue, Object newValue){
		// Unlike PropertyChangeSupport, an event is sent even when oldValue equals newValue.
		firePropertyChange(new PropertyChangeEvent(source, propertyName, oldValue, newValue));
	}
	
}
