/*
 * Once a project group is loaded or created, changing either sales account refreshes the matching
 * account name through RecordNameUtil. The event constants are read through prosjektListener,
 * which declares none of its own, so they resolve to the Listener values. This class never clears
 * hentet, so the gate stays open after the first load or creation.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.prosjektgruppeObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class prosjektgruppeListener extends Listener implements PropertyChangeListener
{
	public prosjektgruppeListener(JDataProvider ds) { super(ds); }
	public prosjektgruppeListener(){ }
	public void propertyValueChange(PropertyChangeEvent evt)
	{
		prosjektgruppeObject prosjekt = (prosjektgruppeObject) evt.getSource();
		String pname = evt.getPropertyName();
		if(pname.equalsIgnoreCase(prosjektListener.evt_hentet) || pname.equalsIgnoreCase(prosjektListener.evt_ny))
			this.hentet = true;

		if( hentet )
		{
			// salgfritt and salgpliktig each drive only their own name field.
			if(pname.equalsIgnoreCase("salgfritt"))
				prosjekt.setSalgfrittkontonavn(RecordNameUtil.getKontoNavn(prosjekt.getSalgfritt()));
			if(pname.equalsIgnoreCase("salgpliktig"))
				prosjekt.setSalgpliktigkontonavn(RecordNameUtil.getKontoNavn(prosjekt.getSalgpliktig()));
		}
		if( evt.getPropertyName().equalsIgnoreCase(prosjektListener.evt_hentet) )
		{
		}

		if ( evt.getPropertyName().equalsIgnoreCase(prosjektListener.evt_lagret) )
		{
		}
	}
}
