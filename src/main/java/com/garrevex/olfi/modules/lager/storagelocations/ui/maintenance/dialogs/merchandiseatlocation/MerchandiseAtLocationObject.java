/*
 * Holds a merchandise row with an added atLocation flag whose setter fires a bound "atLocation"
 * property change, which carries table checkbox edits to the listener.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.dialogs.merchandiseatlocation;

import com.garrevex.dataObjects.varerObject;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class MerchandiseAtLocationObject extends varerObject {
	public MerchandiseAtLocationObject() {
	}
	
	/**
	 * Copies the bean properties of the given merchandise; on failure the error is only logged and
	 * the object may be partly filled.
	 */
	public MerchandiseAtLocationObject(varerObject merchandise) {
		try {
			PropertyUtils.copyProperties(this, merchandise);
		} catch (Exception ex) {
			Logger.getLogger(MerchandiseAtLocationObject.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	private boolean atLocation = false;

	public boolean isAtLocation() {
		return atLocation;
	}

	public void setAtLocation(boolean atLocation) {
		Object oldValue = this.atLocation;
		this.atLocation = atLocation;
		firePropertyChange("atLocation", oldValue, atLocation);
	}
	
	
}
