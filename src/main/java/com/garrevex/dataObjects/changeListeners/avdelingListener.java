/*
 * When a department's postal code id changes, its postal place is looked up through RecordNameUtil
 * and stored on the record; no other property or lifecycle event is handled.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class avdelingListener extends Listener	implements PropertyChangeListener
{
	public avdelingListener(JDataProvider provider)
	{
		super(provider);
	}

	public avdelingListener()
	{
		super();
	}

	public void propertyValueChange(PropertyChangeEvent evt)
	{
		String pname = evt.getPropertyName();
		if (pname.equalsIgnoreCase("postnrid")) {
			avdelingObject avdeling = (avdelingObject) evt.getSource();
			avdeling.setPoststed(RecordNameUtil.getPostSted(avdeling.getPostnrid()));
		}
	}
}
