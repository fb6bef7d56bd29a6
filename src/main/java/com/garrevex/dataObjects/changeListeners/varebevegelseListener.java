/*
 * Fills in defaults and display text for a goods-movement record. A new record gets the current
 * user's selgerid as bruker when none is set. Loading resolves navn from bevegtxtid through
 * vareUtil. After the record is loaded or created, every change to bevegtxtid resolves navn again.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class varebevegelseListener extends Listener implements PropertyChangeListener {

	public varebevegelseListener(JDataProvider jdata) {
		super(jdata);
		
	}
	public varebevegelseListener() {}
	@Override
	public void propertyValueChange(PropertyChangeEvent evt) {
		varebevegelseObject vbObject=(varebevegelseObject) evt.getSource();
		String pname=evt.getPropertyName();
		if (pname.equalsIgnoreCase(Listener.evt_ny)){
			// An existing bruker is kept, so a value set before this event is not overwritten.
			if (vbObject.getBruker()==null){
				vbObject.setBruker(Workbench.getUser().getSelgerid());
			}
		}
		if (pname.equalsIgnoreCase(Listener.evt_hentet) || pname.equalsIgnoreCase(Listener.evt_ny)){
			hentet=true;
		}
		if (pname.equalsIgnoreCase(Listener.evt_hentet)){
			// Resolved here explicitly because the bevegtxtid events fired during loading may
			// arrive before hentet is set.
			vbObject.setNavn(vareUtil.getVareBevegelseTxt(vbObject.getBevegtxtid()));
		}
		if (hentet){
			if (pname.equalsIgnoreCase("bevegtxtid")){
				vbObject.setNavn(vareUtil.getVareBevegelseTxt(vbObject.getBevegtxtid()));
			}
		}
	}

}
