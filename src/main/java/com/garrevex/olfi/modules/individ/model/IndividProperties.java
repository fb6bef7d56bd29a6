/*
 * Holds an ordered list of individegenskap objects and tells registered listeners whenever one is
 * added or removed. The mutators are synchronized and fire one PropertyEvent per element as they
 * change the list, so listener callbacks run on the caller's thread while the lock is held.
 * Readers get an unmodifiable view, which keeps every change going through the event-firing
 * methods.
 */
package com.garrevex.olfi.modules.individ.model;

import com.garrevex.dataObjects.individegenskapObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IndividProperties
{

	/**
	 * CopyOnWriteArrayList lets the fire methods iterate a snapshot, so a listener that adds or
	 * removes listeners during a callback does not disturb the loop in progress.
	 */
	private final java.util.List<PropertiesListeners> listeners = new CopyOnWriteArrayList();

	public void addListener(PropertiesListeners listener)
	{
		listeners.add(listener);
	}

	public boolean removeListener(Object listener)
	{
		return this.listeners.remove(listener);
	}

	public void fireAddedEvent(PropertyEvent event)
	{
		for (final PropertiesListeners l : listeners)
		{
			l.propertyAdded(event);
		}
	}

	public void fireRemovedEvent(PropertyEvent event)
	{
		for (final PropertiesListeners l : listeners)
		{
			l.propertyRemoved(event);
		}
	}

	public static interface PropertiesListeners
	{
		void propertyAdded(IndividProperties.PropertyEvent event);

		void propertyRemoved(IndividProperties.PropertyEvent event);
	}

	public static class PropertyEvent extends EventObject
	{
		private final individegenskapObject eventId;

		public PropertyEvent(Object source, individegenskapObject property)
		{
			super(source);
			this.source = source;
			this.eventId = property;
		}

		public individegenskapObject getEventId()
		{
			return this.eventId;
		}
	}


	private final List<individegenskapObject> properties = new ArrayList();


	public List<individegenskapObject> getProperties()
	{
		return Collections.unmodifiableList(this.properties);
	}

	public synchronized void addProperty(individegenskapObject... props)
	{
		for (final individegenskapObject prop : props)
		{
			// ArrayList.add always returns true, so every element, duplicates included, is stored
			// and announced.
			if (this.properties.add(prop))
			{
				fireAddedEvent(new PropertyEvent(this, prop));
			}
		}
	}

	public synchronized void addProperties(List<individegenskapObject> props)
	{
		for (final individegenskapObject prop : props)
		{
			if (this.properties.add(prop))
			{
				fireAddedEvent(new PropertyEvent(this, prop));
			}
		}
	}

	public synchronized boolean removeProperty(individegenskapObject e)
	{
		if (this.properties.remove(e))
		{
			fireRemovedEvent(new PropertyEvent(this, e));
			return true;
		}

		return false;
	}

	public synchronized void clearProperties()
	{
		// Iterates a copy because removeProperty shrinks the live list; looping over the list
		// directly would throw ConcurrentModificationException.
		for (final individegenskapObject e : new ArrayList<individegenskapObject>(this.properties))
		{
			removeProperty(e);
		}
	}
}
