/*
 * Shows the account name on a voucher type whenever its account id is edited. This happens only
 * after the record has been loaded or created, which sets the inherited hentet flag, so edits made
 * before then get no lookup.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class bilagsartListener extends Listener	implements PropertyChangeListener
{
	public bilagsartListener(JDataProvider provider)
	{
		super(provider);
	}

	public bilagsartListener()
	{
		super();
	}

	public void propertyValueChange(PropertyChangeEvent evt)
	{
		bilagsartObject bilagsart = (bilagsartObject) evt.getSource();
		String pname = evt.getPropertyName();
		if (pname.equalsIgnoreCase(evt_hentet) || pname.equalsIgnoreCase(evt_ny))
		{
			hentet = true;
		}
		if (hentet)
		{
			if (evt.getPropertyName().equals("kontoid"))
			{
				bilagsart.setKontonavn(RecordNameUtil.getKontoNavn(bilagsart.getKontoid()));
			}
		}
	}
}
