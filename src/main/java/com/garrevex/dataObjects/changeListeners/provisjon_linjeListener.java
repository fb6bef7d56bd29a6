/*
 * Sets a commission line's name to the seller name for its aktorid whenever the record is loaded
 * or aktorid changes. No loaded flag is checked, so every such event triggers the lookup.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.provisjon_linjeObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class provisjon_linjeListener extends Listener implements PropertyChangeListener
{
	public provisjon_linjeListener(JDataProvider ds) { super(ds); }
	public provisjon_linjeListener() {}
	public void propertyValueChange(PropertyChangeEvent evt)
	{
		String pname = evt.getPropertyName();
		if(pname.equalsIgnoreCase("aktorid") || pname.equalsIgnoreCase(Listener.evt_hentet))
		{
			// The source is cast only for matching events.
			provisjon_linjeObject o = (provisjon_linjeObject)evt.getSource();
			o.setNavn(RecordNameUtil.getSelgerNavn(o.getAktorid()));
		}
	}
}
