/*
 * Keeps derived fields of a stock adjustment in step with its inputs, once the record has been
 * loaded or created. A new bevegtxtid resolves the movement text into bevegtxtnavn. A new enhet
 * looks up the unit factor for that product and unit into enhetsfaktor. Events fired while fields
 * are filled during a load are ignored.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class varejusteringListener extends Listener implements PropertyChangeListener {

	public varejusteringListener(JDataProvider jdata) {
		super(jdata);
	}
	public varejusteringListener() {}
	
	

	@Override
	public void propertyValueChange(PropertyChangeEvent evt) {
		varejusteringObject vjustering=(varejusteringObject) evt.getSource();
		String pname=evt.getPropertyName();
		if (pname.equalsIgnoreCase(Listener.evt_hentet) || pname.equalsIgnoreCase(Listener.evt_ny)){
			hentet=true;
		}
		if (hentet){
			if (pname.equalsIgnoreCase("bevegtxtid")){
				vjustering.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vjustering.getBevegtxtid()));
			}
			if (pname.equalsIgnoreCase("enhet")){
				// The factor depends on both vareid and enhet, so vareid needs to be set before
				// enhet is changed. A later change to vareid alone does not recompute it.
				vjustering.setEnhetsfaktor(UnitUtil.getEnhetsfaktorForEnhet(vjustering.getVareid(), vjustering.getEnhet()));
			}
		}
	}

}
