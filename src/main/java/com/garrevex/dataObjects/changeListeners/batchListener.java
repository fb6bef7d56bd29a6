/*
 * Fills in a batch's producer and item names whenever those ids change, and prints a line when a
 * batch is deleted. The lookups run regardless of the hentet flag, which load or creation sets but
 * this method never reads.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.batchObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class batchListener extends Listener	implements PropertyChangeListener
{
	public batchListener(JDataProvider provider) {
		super(provider);
	}

	public batchListener()
	{
		super();
	}

	public void propertyValueChange(PropertyChangeEvent evt)
	{
		batchObject batch = (batchObject) evt.getSource();
		String pname = evt.getPropertyName();
		if (pname.equalsIgnoreCase(evt_slettet))
		{
			System.out.println("Sletter batch_id:"+batch.getBatch_id());
		}
		if (pname.equalsIgnoreCase(evt_ny))
		{
			hentet = true;
		}
		if (pname.equalsIgnoreCase(evt_henter))
		{
		}
		if (pname.equalsIgnoreCase(evt_lagrer))
		{
		}
		if (pname.equalsIgnoreCase(evt_lagret))
		{
		}
		if (pname.equalsIgnoreCase(evt_hentet))
		{
			hentet = true;
		}
		if (evt.getPropertyName().equals("produsent")) {
			// A null new value leaves the name as it was. The id is taken from the event as text,
			// and a lookup that throws stores "Ukjent :" followed by that id.
			if (evt.getNewValue() != null) {
				try {
					batch.setProdusentnavn(RecordNameUtil.getLeverandorNavn(evt.getNewValue()+""));
				} catch (Exception e) {
					batch.setProdusentnavn("Ukjent :"+evt.getNewValue());
				}
			}
		}
		if (evt.getPropertyName().equals("vareid")) {
			if (evt.getNewValue() != null) {
				try {
					batch.setVarenavn(RecordNameUtil.getVareNavn(evt.getNewValue()+""));
				} catch (Exception e) {
					batch.setVarenavn("Ukjent :"+evt.getNewValue());
				}
			}
		}
	}
}
