/*
 * Saves an ordering row whenever one of its minimum, maximum or order amount properties changes.
 * Events for any other property, and events with no property name, are ignored.
 */
package com.garrevex.olfi.modules.varer.ordering;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class OrderingRowDBPropertyChangeListener implements PropertyChangeListener {
	
	/**
	 * The row to save is fixed when the listener is built, not taken from the event source, so the
	 * listener should be registered only on this same row.
	 */
	private final OrderingRow row;
	private static final Set<String> propertiesToStore = new HashSet<String>(Arrays.asList("minimumInStorage", "maximumInStorage", "orderAmount"));
	
    public OrderingRowDBPropertyChangeListener(OrderingRow row) {
    	this.row = row;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		if (propertyName != null) {
			if (propertiesToStore.contains(propertyName)) {
				// The whole row is passed on, not just the property that changed.
				OrderingUtil.saveRow(row);
			}
		}
	}
	
}
