/*
 * Sets valutanavn on a paymentObject from RecordNameUtil whenever its currsymbol property changes.
 * This happens only after an evt_hentet or evt_ny event has set the inherited hentet flag, and
 * nothing in this class clears that flag again.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.paymentObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class paymentListener extends Listener implements PropertyChangeListener{

    public paymentListener(JDataProvider dp) {
        super(dp);
    }

    public paymentListener() {
    }
    public void propertyValueChange(PropertyChangeEvent evt) {
        paymentObject payment = (paymentObject) evt.getSource();
        String pname;
        pname = evt.getPropertyName();

        if (pname.equalsIgnoreCase(evt_hentet) || pname.equalsIgnoreCase(evt_ny)) {
            hentet = true;
        }

        if (hentet) {
            if (evt.getPropertyName().equals("currsymbol")) {
                // Concatenating with "" turns a null new value into the text "null" before the
                // lookup.
                payment.setValutanavn(RecordNameUtil.getValutaNavn("" + evt.getNewValue()));
            }
        }
    }
}
