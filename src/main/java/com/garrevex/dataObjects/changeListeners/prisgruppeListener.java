/*
 * When a price group fires evt_sletter, deletes every priser row with that group's id through a
 * fresh jData connection, which is closed afterwards. All other events are ignored.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.prisgruppeObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class prisgruppeListener extends Listener implements PropertyChangeListener
{
	public prisgruppeListener(JDataProvider ds)
	{
		super(ds);
	}
	public prisgruppeListener()
	{
	}
	public void propertyValueChange(PropertyChangeEvent evt)
	{
		String pname = evt.getPropertyName();
		if(pname.equalsIgnoreCase(Listener.evt_sletter))
		{
			// The source is cast only inside this branch, so other events never require it to be a
			// prisgruppeObject.
			prisgruppeObject prisgruppe = (prisgruppeObject) evt.getSource();
			jData d = new jData();
			d.queryUpdateIntNoWarning("delete from priser where prisgruppeid=" + prisgruppe.getPrisgruppeid());
			d.close();
		}
	}
}
