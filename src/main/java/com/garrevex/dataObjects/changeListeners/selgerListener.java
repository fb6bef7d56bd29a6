/*
 * Keeps a seller record consistent as its lifecycle events arrive. On load it fills a missing
 * end-of-validity date, and on delete it writes a delete-log entry. On save it refreshes the
 * logged-in user when that user is this seller, and while saving it adds the seller's e-mail to
 * the address book. Failures in the two save steps are swallowed.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.DeleteLog;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;

public class selgerListener extends Listener implements PropertyChangeListener
{

	public selgerListener(JDataProvider dataProvider)
	{
		super(dataProvider);
	}

	public selgerListener()
	{
	}

	public void propertyValueChange(PropertyChangeEvent evt)
	{
		selgerObject selger = (selgerObject)evt.getSource();
		String pname = evt.getPropertyName();

        if (pname.equalsIgnoreCase(evt_hentet)){
            // A seller loaded without gyldigtil gets the current moment plus ten years; an
            // existing date is left alone.
            if(selger.getGyldigtil()==null){
            	Calendar kalender = Calendar.getInstance();
            	kalender.add(Calendar.YEAR,10);
            	selger.setGyldigtil(kalender.getTime());
            }
        }
        if (evt.getPropertyName().equalsIgnoreCase(evt_slettet)) {
  		  DeleteLog.logDeleteEvent(selger.getDbkey(), selger.getTable());
        }
        
        if (pname.equalsIgnoreCase(evt_lagret)){
          try{
            // Swapping the workbench user for the saved object keeps the session's seller data in
            // step with the saved edits. Any exception, for instance when no current user is set,
            // is ignored.
            if(Workbench.getUser().getSelgerid().equals(selger.getSelgerid())){
              Workbench.setUser(selger);
            }
          }catch(Exception ex){
          }
		}
        
		if (pname.equalsIgnoreCase(evt_lagrer)){
				try {
					// Null or empty addresses are skipped, and address-book errors are caught so
					// they don't propagate from the handler.
					if (selger.getEmail() != null && !selger.getEmail().isEmpty()) {
				
				// If the selger has an email address, add it to the address book
						AddressBookUtil.addEmail(selger.getEmail());
					}
				}catch (Exception ex) {
				}
		}
	}
}
