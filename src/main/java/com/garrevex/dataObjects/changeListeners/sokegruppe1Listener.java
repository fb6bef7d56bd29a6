/*
 * Receives property-change events for this record type through the shared Listener base. The
 * handler only reads the event's property name and changes no state for any event.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.db.JDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class sokegruppe1Listener extends Listener implements PropertyChangeListener {
	
	public sokegruppe1Listener(JDataProvider dataProvider) {
	      super(dataProvider);
	}
		  
	public sokegruppe1Listener() { }
   
	public void propertyValueChange(PropertyChangeEvent evt) {

	java.lang.String pname = evt.getPropertyName();
	
	if (pname.equalsIgnoreCase(evt_lagret)){}
	} // propertyValueChange
	
}
