/*
 * After a section is saved, a null or empty external reference is filled with the section id.
 * Every other event is ignored.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.db.JDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class avsnittListener extends Listener  implements PropertyChangeListener
{
	public avsnittListener(JDataProvider provider)
	{
		super(provider);
	}

	public avsnittListener()
	{
		super();
	}

	public void propertyValueChange(PropertyChangeEvent evt)
	{
		String pname = evt.getPropertyName();
		if (pname.equalsIgnoreCase(evt_lagret)) {
			avsnittObject avsnitt = (avsnittObject) evt.getSource();
			if (avsnitt.getEksternref() == null ||
				avsnitt.getEksternref().length() == 0)
				avsnitt.setEksternref(avsnitt.getAvsnittid());

		}
}
}
