/*
 * Keeps the varelokasjon table in step with the atLocation checkbox on merchandise rows for one
 * fixed storage and location. It reacts only to "atLocation" property changes fired by
 * MerchandiseAtLocationObject. Checking a row inserts a non-standard varelokasjon record unless
 * one already exists. Unchecking deletes the record only when the stock quantity there is zero;
 * otherwise the flag is set back on the row. That reset fires this listener again with true, which
 * takes the insert path, finds the existing record and inserts nothing.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.dialogs.merchandiseatlocation;

import com.garrevex.dataObjects.varelokasjonObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.lager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class MerchandiseAtLocationAtLocationPropertyListener implements PropertyChangeListener {
	private int storageId;
	private int locationId;
	/**
	 * One DBService is created per listener and shared by every row in the table.
	 */
	private final DBService dBService = new DBService(varelokasjonObject.class);
	
	public MerchandiseAtLocationAtLocationPropertyListener(int storageId, int locationId) {
		this.storageId = storageId;
		this.locationId = locationId;
	}
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		if("atLocation".equals(propertyName)) {
			MerchandiseAtLocationObject o = (MerchandiseAtLocationObject)evt.getSource();
			boolean atLocation = (Boolean)evt.getNewValue();
			if(!setAtLocation(o.getVareid(), storageId, locationId, atLocation)) {
				o.setAtLocation(!atLocation);
			}
		}
	}
	
	/**
	 * Returns false only when a removal is refused because stock remains; both the insert and the
	 * delete path return true.
	 */
	private boolean setAtLocation(String merchandiseId, int storageId, int locationId, boolean atLocation) {
		jData sql = new jData();
		// Single quotes are doubled so the id fits inside a SQL string literal, for example A'B
		// becomes A''B; the two ids are ints and are appended as they are.
		String quotedMerchandiseId = merchandiseId.replace("'", "''");
		try {
			if(atLocation) {
				sql.query("select vareid from varelokasjon where vareid = '" + quotedMerchandiseId + "' and lagerid = " + storageId + " and lokasjonid = " + locationId);
				// An existing row means the merchandise is already linked, so nothing is inserted
				// and a second check never makes a duplicate.
				if(!sql.gotoFirst()) {
					varelokasjonObject varelokasjonObject1 = new varelokasjonObject();
					varelokasjonObject1.setLagerid(storageId);
					varelokasjonObject1.setLokasjonid(locationId);
					varelokasjonObject1.setStandard(false);
					varelokasjonObject1.setVareid(merchandiseId);
					dBService.lagre(varelokasjonObject1);
				}
				return true;
			} else {
				// A location can only be removed when nothing of the merchandise is stored there
				BigDecimal b = lager.antallPaaLager(merchandiseId, storageId, locationId);
				// compareTo is used instead of equals so that a zero with any scale, such as 0.00,
				// still counts as empty.
				if(b.compareTo(BigDecimal.ZERO) != 0) {
					return false;
				}
				sql.queryUpdateInt("DELETE FROM varelokasjon WHERE (LAGERID=" + storageId + ") AND (VAREID='" + quotedMerchandiseId + "') AND (LOKASJONID=" + locationId + ")");
				return true;
			}
		} finally {
			// The connection is closed on every return path and when an exception is thrown.
			sql.close();
		}
	}
	
	
}
