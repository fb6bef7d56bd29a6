/*
 * Gives a new customer hierarchy agreement line its validity window: on evt_ny, gyldig_fra becomes
 * now and gyldig_til becomes the same moment in year 2099. All other events are ignored.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.kunde_hierarki_avtale_linjeObject;
import com.garrevex.db.JDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

public class kunde_hierarki_avtale_linjeListener  extends Listener implements PropertyChangeListener {

   public kunde_hierarki_avtale_linjeListener(JDataProvider dp) {
       super(dp);
   }

    public kunde_hierarki_avtale_linjeListener() {
       
   }
    @Override
    public void propertyValueChange(PropertyChangeEvent evt) {
        kunde_hierarki_avtale_linjeObject k = (kunde_hierarki_avtale_linjeObject) evt.getSource();
        String pname =evt.getPropertyName();
        if (pname.equalsIgnoreCase(Listener.evt_ny)) {
            k.setGyldig_fra(new Date());
            // Only the year is changed, so the end date keeps today's month, day and time of day.
            Calendar c=Calendar.getInstance();
            c.set(Calendar.YEAR, 2099);
            k.setGyldig_til(c.getTime());
        }
    }
}
