/*
 * Keeps a price record's derived fields in step with its changes. On load it fills in the product,
 * customer and agreement names, and for customer-bound prices it reapplies prices through
 * PrisUtil. Once loaded, edits to pricing inputs recompute prices. The inherited hentet flag gates
 * most of this: evt_henter clears it and evt_hentet or evt_ny set it, so property events between
 * evt_henter and evt_hentet skip the gated lookups and recalculations. Agreement names are cached
 * in a static table shared by all instances.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.priserObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.varer.pris.PrisUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

public class priserListener extends Listener implements PropertyChangeListener
{
	/**
	 * Static, so every instance shares it, but each constructor replaces it with an empty table
	 * and drops the names that earlier instances cached.
	 */
	private static Hashtable prisnavn;
	private static Hashtable prisgruppenavn;
	public priserListener(JDataProvider ds)
	{
		super(ds);
		prisnavn = new Hashtable();
		prisgruppenavn = new Hashtable();
	}
	public priserListener()
	{
		prisnavn = new Hashtable();
		prisgruppenavn = new Hashtable();
	}
	public void propertyValueChange(PropertyChangeEvent evt)
	{
		priserObject pris = (priserObject) evt.getSource();
		String pname = evt.getPropertyName();
		if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_henter))
			this.hentet=false;
		if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet))
		{
			this.hentet=true;
			// For a customer-bound price, the agreement name is first taken from the current
			// customer name. The agreement lookup at the end of this method runs on the same event
			// and sets the name again.
			if(pris.getKundeid() != 0)
			{
				pris.setPrisavtalenavn(pris.getKundenavn());
				PrisUtil.setPriser(pris);
			}
		}
		if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny))
			this.hentet=true;
		if (hentet)
		{
			if(pname.equals("innkjpospris"))
				PrisUtil.setPriser(pris);
			// A change to any of these four inputs first reapplies prices and then computes the
			// new price from them.
			if(pname.equals("fastpris") || pname.equals("linjerabatt") || pname.equals("faktor") || pname.equals("innkjpospris")) {
				PrisUtil.setPriser(pris);
				PrisUtil.beregnNyPris(pris);
			}
			if( pname.equals("vareid") || evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet)){
				if ( pris.getVareid()==null ) { pris.setVarenavn( "" ); }
				else {pris.setVarenavn( RecordNameUtil.getVareNavn(pris.getVareid()));}
			}
			// Customer id 0 means no customer, so the name is cleared to null.
			if( pname.equals("kundeid") || evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet) ){
				if ( pris.getKundeid()==0 ) { pris.setKundenavn( null ); }
				else {pris.setKundenavn( RecordNameUtil.getKundenavn( pris.getKundeid() ));}
			}
		}
		// This is outside the hentet gate, so a kostpris change recomputes the new price even
		// while loading.
		if(pname.equals("kostpris"))
			PrisUtil.beregnNyPris(pris);

		// Also outside the gate. Only non-null names go into the cache, so an agreement without a
		// name is looked up again on every matching event.
		if( pname.equals("prisavtaleid") || evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet)) {
			if ( prisnavn.get(pris.getPrisavtaleid()) != null ) {
				pris.setPrisavtalenavn( (String)prisnavn.get(pris.getPrisavtaleid()) );
			}
			else {
				String prisavtalenavn = RecordNameUtil.getPrisAvtaleNavn(pris.getPrisavtaleid());
				pris.setPrisavtalenavn( prisavtalenavn );
				if ( prisavtalenavn != null && pris != null ) {
					prisnavn.put( pris.getPrisavtaleid(),  prisavtalenavn );
				}
			}
		}

	}
}
