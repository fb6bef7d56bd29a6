/*
 * After an activity is saved, fills a null or empty eksternref with avsnittid and aktivitetid
 * joined by a colon (e.g. 12 and 345 give "12:345"), and ignores every other event.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.db.JDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class aktivitetListener extends Listener implements PropertyChangeListener {

    public aktivitetListener(JDataProvider provider) {
        super(provider);
    }

    public aktivitetListener() {
    }

    @Override
    public void propertyValueChange(PropertyChangeEvent evt) {

        String pname = evt.getPropertyName();

        if (pname.equalsIgnoreCase(Listener.evt_lagret)) {

            aktivitetObject aktivitet = (aktivitetObject) evt.getSource();

            if (aktivitet.getEksternref() == null || aktivitet.getEksternref().length() == 0) {
                // Sets the value on the object only; this listener does not save it again.
                aktivitet.setEksternref(aktivitet.getAvsnittid() + ":" + aktivitet.getAktivitetid());
            }
        }
    }
}
