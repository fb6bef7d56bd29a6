/*
 * Keeps the name properties of a nelforabattavtaleObject in step with its codes: when rabattidtype
 * or rabattid changes, the matching name is set on the event's source object. Any exception,
 * including a failed cast of the source, is printed and swallowed.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.nelforabattavtaleObject;
import com.garrevex.db.JDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class nelforabattavtaleListener extends Listener implements PropertyChangeListener{

    public nelforabattavtaleListener(JDataProvider dp) {
        super(dp);
    }

    public nelforabattavtaleListener() {
    }

    public void propertyValueChange(PropertyChangeEvent evt) {
        try {
            nelforabattavtaleObject rabatt = (nelforabattavtaleObject) evt.getSource();
            if (evt.getPropertyName().equals("rabattidtype")) {
                // Only codes 1 to 5 have names; any other value, such as 7, leaves rabatttypenavn
                // as it was.
                if (rabatt.getRabattidtype() ==1)
                    rabatt.setRabatttypenavn("ELnummer");
                else if (rabatt.getRabattidtype() ==2)
                    rabatt.setRabatttypenavn("EAN");
                else if (rabatt.getRabattidtype() ==3)
                    rabatt.setRabatttypenavn("Produsentens varenummer");
                else if (rabatt.getRabattidtype() ==4)
                    rabatt.setRabatttypenavn("NRF nummer");
                else if (rabatt.getRabattidtype() ==5)
                    rabatt.setRabatttypenavn("Rabattgruppe");
            }

            if (evt.getPropertyName().equals("rabattid")) {
                // A null rabattid leaves rabattidnavn unchanged; "A" or "a" gives Rabatt, and
                // every other value, such as "B", gives Nettopris.
                if (rabatt.getRabattid() != null) {
                    if (rabatt.getRabattid().equalsIgnoreCase("A")) {
                        rabatt.setRabattidnavn("Rabatt");
                    } else {
                        rabatt.setRabattidnavn("Nettopris");
                    }
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
