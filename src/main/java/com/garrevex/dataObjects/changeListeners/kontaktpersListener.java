/*
 * Prepares a contact person for saving. On the saving event it gives the contact a random UUID if
 * it has none. It then stamps the owning customer row in kunde with the current time and the
 * logged-in user's selgerid. Finally, it registers a non-empty email in the address book. All of
 * this happens only on the saving event; other events are ignored.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.UUID;

public class kontaktpersListener extends Listener implements PropertyChangeListener 
{
    public kontaktpersListener(JDataProvider jDataProvider){
        super(jDataProvider);
    }
    public kontaktpersListener(){       
    }  
    
    @Override
    public void propertyValueChange(PropertyChangeEvent evt) 
    {
        kontaktpersObject kontakt=(kontaktpersObject)(evt.getSource()); 
        String pname=evt.getPropertyName();

        // kontoListener.evt_lagrer is accessed through a subclass name, but it is the same saving
        // event name that is checked below. The UUID is only generated when the stored one is null
        // or empty.
        if (evt.getPropertyName().equalsIgnoreCase(kontoListener.evt_lagrer)&&(kontakt.getUuid()==null||kontakt.getUuid().isEmpty())){
            kontakt.setUuid(UUID.randomUUID().toString());
        }

       

        if (pname.equalsIgnoreCase(evt_lagrer)) {
                jData ds=new jData();
                try {
                    // The customer's ENDRETDATO and ENDRETAV change whenever any of its contacts
                    // is saved, and the row is selected by the contact's kundeid.
                    ds.queryUpdateInt("UPDATE kunde " +
                            " SET ENDRETDATO=now(), ENDRETAV='"+Workbench.getUser().getSelgerid()+"' " +
                            "WHERE  KUNDEID ="+kontakt.getKundeid());
                }finally {
                    // The data object is closed in finally, so it is released even if the update
                    // throws.
                    ds.close();
                }

                if (kontakt.getEmail() != null && !kontakt.getEmail().isEmpty()) {
                    AddressBookUtil.addEmail(kontakt.getEmail());
                }

            }
        }
    
}
