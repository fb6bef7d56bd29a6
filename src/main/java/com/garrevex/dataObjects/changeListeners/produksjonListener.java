/*
 * On load, replaces a production record's unit price with the total cost that
 * ProductionPriceFactory builds from the database for that record. evt_hentet and evt_ny set the
 * inherited hentet flag, but the block it gates is empty.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.varer.production.price.ProductionPrice;
import com.garrevex.olfi.modules.varer.production.price.ProductionPriceFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class produksjonListener extends Listener implements PropertyChangeListener
{

	public produksjonListener(JDataProvider ds) {
		super(ds);
	}
	public produksjonListener(){ }
	public void propertyValueChange(PropertyChangeEvent evt)
	{
		String pname = evt.getPropertyName();
		produksjonObject produksjon = (produksjonObject) evt.getSource();
		
		// Nothing in this class clears hentet again.
		if ( evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet) || evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny) )
			hentet = true;

		if ( evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet) ){
			// This runs on every load, so the enhetspris read from storage is overwritten by the
			// current total cost.
			ProductionPrice productionPriceFromDB = ProductionPriceFactory.getProductionPriceFromDB( produksjon );
			produksjon.setEnhetspris( productionPriceFromDB.getTotalCost() );
		}

		if ( hentet ){
		}
	}
}
