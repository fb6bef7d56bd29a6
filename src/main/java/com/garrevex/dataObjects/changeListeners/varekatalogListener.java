/*
 * Records each deleted catalogue entry in DeleteLog once the deleted event arrives, using the
 * entry's dbkey and table; it handles no other events.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.utils.DeleteLog;
import com.garrevex.dataObjects.varekatalogObject;
import com.garrevex.db.JDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class varekatalogListener extends Listener implements PropertyChangeListener {

	public varekatalogListener(JDataProvider jdata) {
		super(jdata);
		
	}
	public varekatalogListener() {}
	@Override
	public void propertyValueChange(PropertyChangeEvent evt) {
		varekatalogObject katalog =(varekatalogObject) evt.getSource();
		
		if (evt.getPropertyName().equalsIgnoreCase(evt_slettet)){
			DeleteLog.logDeleteEvent(katalog.getDbkey(), katalog.getTable());
		}
		
		
	}

}
