/*
 * Fills in display names on a currency record from the ids it holds. Account names for the agio
 * and disagio accounts are looked up through RecordNameUtil on every change of those ids, whether
 * or not loading has finished. The form name from blankettid is refreshed only while the inherited
 * hentet flag is set. That flag is cleared by the loading event and set by the loaded event.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class valutaListener extends Listener implements PropertyChangeListener {

	public valutaListener(JDataProvider jdata) {
		super(jdata);
	}
	public valutaListener() {}
	@Override
	public void propertyValueChange(PropertyChangeEvent evt) {
		valutaObject valuta=(valutaObject) evt.getSource();
		String pname=evt.getPropertyName();
		if (evt.getPropertyName().equalsIgnoreCase(evt_henter)){
			hentet=false;
		}
		if (evt.getPropertyName().equalsIgnoreCase(evt_hentet)){
			hentet=true;
		}
		if (pname.equalsIgnoreCase(evt_lagret)){
			
		}
		// These lookups sit outside the hentet check, so they also run while fields are being
		// filled during a load. At most one of the two branches runs per event.
		if (pname.equals("agiokonto")){
			valuta.setAgiokontonavn(RecordNameUtil.getKontoNavn(valuta.getAgiokonto()));
		}
		else if (pname.equals("disagiokonto")){
			valuta.setDisagiokontonavn(RecordNameUtil.getKontoNavn(valuta.getDisagiokonto()));
		}
		if (hentet){
			// Gating on hentet keeps the form name from being looked up while fields are still
			// being populated by a load.
			if (evt.getPropertyName().equals("blankettid")){
				valuta.setBlankettnavn(RecordNameUtil.getBlankettNavn(valuta.getBlankettid()));
			}
		}
	}

}
