/*
 * Records a deletion of a product group in DeleteLog, keyed by varegruppeid and the record's
 * table, once the deleted event arrives. A change to varegruppeid that has a previous value opens
 * a jData connection and closes it again.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.utils.DeleteLog;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class varegruppeListener extends Listener implements PropertyChangeListener {

	public varegruppeListener(JDataProvider jdata) {
		super(jdata);
		
	}
	public varegruppeListener() {}
	@Override
	public void propertyValueChange(PropertyChangeEvent evt) {
		String pname=evt.getPropertyName();
		varegruppeObject varegruppe=(varegruppeObject) evt.getSource();
		
		if (pname.equalsIgnoreCase(evt_lagret)){
			
		}
		
		if(evt.getPropertyName().equalsIgnoreCase(evt_sletter)) {
			
		}
		
		if(evt.getPropertyName().equalsIgnoreCase(evt_slettet)) {
			// Logs after the delete has completed, using the id and table that are still held on
			// the in-memory object.
			DeleteLog.logDeleteEvent(varegruppe.getVaregruppeid(), varegruppe.getTable());
		}
		
		if (pname.equalsIgnoreCase("varegruppeid")){
			if (evt.getOldValue()!=null){
				jData jdata = new jData();
				jdata.close();
			}
		}		
	}

}
