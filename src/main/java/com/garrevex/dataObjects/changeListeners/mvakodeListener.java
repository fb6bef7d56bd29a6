/*
 * Resets the shared static code table OrdreUtils.mvakodene whenever an event named evt_lagret
 * arrives, so the next reader of that table starts from an empty one.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

public class mvakodeListener extends Listener implements PropertyChangeListener{

    public mvakodeListener(JDataProvider dp) {
        super(dp);
    }

    public mvakodeListener() {
    }

    public void propertyValueChange(PropertyChangeEvent evt) {

        String pname;
        pname = evt.getPropertyName();
        if (pname.equalsIgnoreCase(evt_lagret)) {
            // Clearing before reassigning also empties the old instance for any code still holding
            // a reference to it.
            OrdreUtils.mvakodene.clear();
            OrdreUtils.mvakodene = new Hashtable<>();
        }
    }
}
