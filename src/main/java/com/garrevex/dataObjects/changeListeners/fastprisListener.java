/*
 * Gives a newly created fixed-price record its default validity period. The period runs from the
 * moment of creation to the same moment in the year 2099.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.db.JDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

public class fastprisListener extends Listener implements PropertyChangeListener      
{
    public fastprisListener(JDataProvider jDataObject)
    {
        super(jDataObject);
    }
    public fastprisListener()
    {
    }    
    
    @Override
    public void propertyValueChange(PropertyChangeEvent evt) 
    {
        fastprisObject fastpris=(fastprisObject)(evt.getSource());
        String pname=evt.getPropertyName();

        if (pname.equalsIgnoreCase(evt_ny)){
            // Both dates are set only on the new event, so loaded records keep their stored
            // period.
            fastpris.setFra_dato(new Date()); 

            // Calendar starts at the current instant and only the year is replaced, so month, day
            // and time carry over. With the default lenient Calendar, a 29 February start rolls to
            // 1 March 2099, because 2099 is not a leap year.
            Calendar c=Calendar.getInstance();
            c.set(Calendar.YEAR, 2099);
            fastpris.setTil_dato(c.getTime());
       
        }
              
    }
    
    
}
