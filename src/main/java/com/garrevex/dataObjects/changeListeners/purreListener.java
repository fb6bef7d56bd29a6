/*
 * Whenever the record is loaded or forfallsdato changes, stores in dagerforfall the number of
 * whole days from the due date to now.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.purreObject;
import com.garrevex.db.JDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;

public class purreListener extends Listener implements PropertyChangeListener
{
	public purreListener(JDataProvider ds) { super(ds); }
	public purreListener() {}
	public void propertyValueChange(PropertyChangeEvent evt)
	{
		purreObject d = (purreObject)evt.getSource();
		String pname = evt.getPropertyName();
		if(pname.equalsIgnoreCase("forfallsdato") || pname.equalsIgnoreCase(Listener.evt_hentet))
		{
			Calendar h = Calendar.getInstance();
			Calendar h2 = Calendar.getInstance();
			h.setTime(d.getForfallsdato());
			// The millisecond difference is divided by 86,400,000 using integer division, which
			// truncates toward zero. For example, 36 hours past due gives 1, 12 hours before due
			// gives 0, and 36 hours before due gives -1.
			long egg = h2.getTimeInMillis()-h.getTimeInMillis();
			egg = (egg/(1000*60*60*24)); //Regner ut antall hele dager siden forfall
			d.setDagerforfall(Long.valueOf(egg).intValue());
		}
	}
}
