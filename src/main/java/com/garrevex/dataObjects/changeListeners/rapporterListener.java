/*
 * Clears ReportCache whenever the source fires evt_lagrer, matched case-insensitively, and ignores
 * every other event. The clear reacts to the lagrer event, not to evt_lagret.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.report.ReportCache;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class rapporterListener extends Listener implements PropertyChangeListener
{
	public rapporterListener(JDataProvider ds) { super(ds); }
	public rapporterListener() { }

	public void propertyValueChange(PropertyChangeEvent evt)
	{
		String pname = evt.getPropertyName();
		if(pname.equalsIgnoreCase(Listener.evt_lagrer)){
			ReportCache.clear();
		}
	}
}
