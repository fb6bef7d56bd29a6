/*
 * Before a bank account is saved, one with no database key and an id of zero is treated as new and
 * gets its id from IDBrokerService. Rows that already have a key or an id keep them.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.db.IDBrokerService;
import com.garrevex.db.JDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class bankkontoListener extends Listener	implements PropertyChangeListener
{
	public bankkontoListener(JDataProvider provider)
	{
		super(provider);
	}

	public bankkontoListener()
	{
		super();
	}

	public void propertyValueChange(PropertyChangeEvent evt)
	{
		String pname = evt.getPropertyName();
		if (pname.equalsIgnoreCase(evt_lagrer)) {
			bankkontoObject source = (bankkontoObject) evt.getSource();
			if (source.getDbkey() == null && source.getBankkontoid() == 0) {

			int i = IDBrokerService.nextIdEnsureFree(bankkontoObject.class, 1, 999999);
				source.setBankkontoid(i);
			}

		}
	}
}
