/*
 * Receives property change events through its Listener base and checks each event's name, ignoring
 * case, against the inherited evt_lagret constant. Both constructors defer to Listener, one
 * passing a JDataProvider.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.db.JDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class merkeListener extends Listener implements PropertyChangeListener{

    public merkeListener(JDataProvider dp) {
        super(dp);
    }

    public merkeListener() {
    }

    public void propertyValueChange(PropertyChangeEvent evt) {
        String pname;
        pname = evt.getPropertyName();
        if (pname.equalsIgnoreCase(evt_lagret)) {
        }
    }
}
