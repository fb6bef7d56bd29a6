/*
 * Calls ReportEvents.reload() when the source fires evt_lagret, matched case-insensitively, and
 * ignores all other events. It reacts to lagret, whereas rapporterListener clears its cache on
 * evt_lagrer.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.report.ReportEvents;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class reporteventListener extends Listener implements PropertyChangeListener
{
	public reporteventListener(JDataProvider ds) { super(ds); }
	public reporteventListener(){ }

	public void propertyValueChange(PropertyChangeEvent evt)
	{
		String pname = evt.getPropertyName();
		if(pname.equalsIgnoreCase(Listener.evt_lagret)){
			ReportEvents.reload();
		}
	}
}
