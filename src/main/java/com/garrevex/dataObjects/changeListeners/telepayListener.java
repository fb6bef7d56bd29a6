/*
 * Fills dependent fields of a Telepay payment record as its properties change. Null agreed and
 * forward-contract rates become zero, and a loaded record with a return code above 2 gets the
 * matching error text. Country ids and authority-reporting codes are turned into their names and
 * texts.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.remittering.ValutaregisterKoder;
import com.garrevex.olfi.modules.remittering.io.TelepayErrors;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class telepayListener extends Listener implements PropertyChangeListener {
   
    public telepayListener (JDataProvider dataProvider) {
        super (dataProvider);
    }
	  
    public telepayListener () { }

    public void propertyValueChange(PropertyChangeEvent evt) {

        java.lang.String pname = evt.getPropertyName();

        telepayObject telepay = (telepayObject) evt.getSource();
        
        // Reacts only to this property's own event, so a record loaded with a null rate keeps it
        // until the field itself is set.
        if (pname.equals("avtaltkurs") && telepay.getAvtaltkurs() == null)
        {
            telepay.setAvtaltkurs(new BigDecimal("0"));    
        }

        if (pname.equals("terminkontraktkurs") && telepay.getTerminkontraktkurs() == null)
        {
            telepay.setTerminkontraktkurs(new BigDecimal("0"));    
        }
        
        if (pname.equalsIgnoreCase(Listener.evt_hentet)) {
            // Return codes of 2 or less leave feilmelding as it is.
            if (telepay.getReturkode() > 2) {
                telepay.setFeilmelding(TelepayErrors.getErrorText(telepay.getReturkode()));
            }
        }

        if (evt.getPropertyName().equals("meldinglandid"))
        {
            telepay.setMeldinglandnavn(RecordNameUtil.getLandNavn(telepay.getMeldinglandid()));
        }
        
        if (evt.getPropertyName().equals("myndighetsrapporteringskode"))
        {
            try{
                // Any exception from the conversion or the lookup is ignored, and the text keeps
                // its previous value.
                telepay.setMyndighetsrapporteringstekst(ValutaregisterKoder.getValutakodeTekst(new Integer(telepay.getMyndighetsrapporteringskode())));
            }catch (Exception ex)
            {
            }
        }
    } // propertyValueChange

}
