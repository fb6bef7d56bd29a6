/*
 * Keeps a set of listeners and delivers named events to them one by one. Every listener in a call
 * gets the same event data and sender, plus one fresh properties map that they all share. A
 * listener that returns true stops delivery to the rest.
 */
package com.garrevex.core.eventbus;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public class EventBusController<T, E> {
	final Set<EventBusListener<T,E>> listeners;
	
	public EventBusController() {
		this(false);
	}
	
	/**
	 * With weak set to true, the set is backed by a WeakHashMap, so a listener held nowhere else
	 * can be garbage collected and drop out without being removed.
	 */
	public EventBusController(boolean weak) {
		if (weak)
			listeners = Collections.newSetFromMap(new WeakHashMap<EventBusListener<T,E>, Boolean>());
		else
			listeners = new HashSet<EventBusListener<T,E>>();
	}
	
	public Set<EventBusListener<T,E>> getListenerSet() {
		return Collections.unmodifiableSet(listeners);
	}

	// Delegate methods
	public boolean add(EventBusListener<T,E> e) {
		return listeners.add(e);
	}
	
	public boolean remove(Object o) {
		return listeners.remove(o);
	}
	
	public boolean removeAll(Collection<?> c) {
		return listeners.removeAll(c);
	}
	
	public void clear() {
		listeners.clear();
	}

	public void fireBusEvent(String eventId, T eventData, E sender) { 
		HashMap<Object,Object> properties = new HashMap<Object, Object>();
		// Iterates a read-only view in hash order, which is unspecified, so no listener can count
		// on running before another.
		for (EventBusListener<T,E> e : getListenerSet()){
			if (e != null) {
				boolean cancelEvent = e.event(eventId, eventData, sender, properties);
				if (cancelEvent) {
					return;
				}
			}
		}
	}
}
