/*
 * Validates and completes a supplier bank account around its save, using the event names from
 * kontoListener. Before save it vetoes an account that has neither an account number nor an IBAN,
 * and gives a missing uuid a random one. After save it updates which account is the supplier's
 * default and stamps the supplier's change date.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.UUID;

public class bankkonto_leverandorListener extends Listener	implements PropertyChangeListener
{
	boolean oppdater = true;
	public bankkonto_leverandorListener(JDataProvider provider)
	{
		super(provider);
	}

	public bankkonto_leverandorListener()
	{
		super();
	}

	public void propertyValueChange(PropertyChangeEvent evt)
	{
		bankkonto_leverandorObject konto = (bankkonto_leverandorObject) evt.getSource();
		if (evt.getPropertyName().equalsIgnoreCase(kontoListener.evt_henter))
		hentet =  false;
		if (evt.getPropertyName().equalsIgnoreCase(kontoListener.evt_lagrer)) {
			if ((konto.getBankkonto() == null || konto.getBankkonto().isEmpty()) &&
				(konto.getIban() == null || konto.getIban().isEmpty()))
			{
				// The veto message carries the supplier id so the failing row can be identified.
				throw new SaveVetoException("Bankkonto eller iban må fylles ut! ("+konto.getLeverandorid()+")");
			}
		}
		if (evt.getPropertyName().equalsIgnoreCase(kontoListener.evt_lagrer)) {
			bankkonto_leverandorObject source = (bankkonto_leverandorObject) evt.getSource();
			if (source.getUuid() == null || source.getUuid().isEmpty())
				source.setUuid(UUID.randomUUID().toString());
		}
		if (evt.getPropertyName().equalsIgnoreCase(kontoListener.evt_lagret))
		{
			// A standard account becomes the supplier's default. For a non-standard one, the
			// helper makes sure the supplier still has some standard account.
			if (konto.getStandard())
				leverandorUtil.setDefaultBankkonto(konto);
			else leverandorUtil.ensureAtLeastOneStandardAccountOnSupplier(konto);
			jData d = new jData();
			try {				
				// Setting endretdato marks the supplier as changed after its bank account changes.
				// A failing update is only printed, and the connection is still closed.
				d.queryUpdateInt("update leverandor set endretdato=now() where leverandorid="+konto.getLeverandorid());
			}
			catch (Exception e) {				
				e.printStackTrace();
			}
			d.close();
			hentet = true;
		}
		if (evt.getPropertyName().equalsIgnoreCase(kontoListener.evt_hentet))
		hentet = true;;
		if (evt.getPropertyName().equalsIgnoreCase(kontoListener.evt_ny))
			ny = true;
		if (hentet == true)
		{
		}
	}
}
