/*
 * Fills in currency details on a fixed-price agreement. An inherited hentet flag is cleared on the
 * loading event and set on the loaded or new event. Only while that flag is set does a valutaid
 * change look up the currency name, so values assigned during loading trigger no lookups.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class fastprisavtaleListener extends Listener implements PropertyChangeListener 
{
    public fastprisavtaleListener(JDataProvider jDataObject){
        super(jDataObject);
    }
    public fastprisavtaleListener(){       
    }  
    
    @Override
    public void propertyValueChange(PropertyChangeEvent evt) 
    {
        try {
            fastprisavtaleObject p=(fastprisavtaleObject)(evt.getSource());
            if (evt.getPropertyName().equalsIgnoreCase(evt_henter)) {
                hentet=false;
            }
            if (evt.getPropertyName().equalsIgnoreCase(evt_hentet)||evt.getPropertyName().equalsIgnoreCase(evt_ny)) {
                hentet=true;
                // On a load or on a new record, a null or empty valutaid becomes NOK before any
                // lookup runs.
                if (p.getValutaid()==null||p.getValutaid().equalsIgnoreCase("")) p.setValutaid("NOK");
            }

            if (hentet) {
                // valutaid is matched case-sensitively, unlike the event names above.
                if(evt.getPropertyName().equals("valutaid")) {
                    String valutaNavn=RecordNameUtil.getValutaNavn(p.getValutaid());
                    p.setValutanavn(valutaNavn);
                }//slutt hvis valutaid endres
            }
        } catch (Exception ex) {
            // Any failure, including a cast of the wrong source, is printed and swallowed, so the
            // property change itself still goes through.
            ex.printStackTrace();
        }
    }
    
}
