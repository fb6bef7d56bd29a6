/*
 * Holds one production recipe together with its three required lists: merchandise lines, hours and
 * assets. The lists are filled once, in the constructor, from MerchandiseProductionService. They
 * are final and the getters return them directly, so callers and subclasses change them in place.
 */
package com.garrevex.olfi.modules.varer.production;

import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.dataObjects.produksjontimerObject;

import java.util.ArrayList;
import java.util.List;

public class ProductionModel {
	protected final List<produksjonlinjeObject> merchandiseRequired = new ArrayList<>();
	protected final List<produksjontimerObject> hoursRequired = new ArrayList<>();
	protected final List<produksjonanleggObject> assetsRequired = new ArrayList<>();
	protected final produksjonObject production;
	
	
	public ProductionModel(produksjonObject production)
	{
		this.production = production;
		
		// Loading happens only here; changes made in the database later are not picked up by an
		// existing instance.
		merchandiseRequired.addAll(
				MerchandiseProductionService.getLinesForProduction(production));
		
		hoursRequired.addAll(
				MerchandiseProductionService.getHoursForProduction(production));
		
		assetsRequired.addAll(
				MerchandiseProductionService.getAssetsForProduction(production));
	}
	
	public List<produksjonanleggObject> getAssetsRequired() {
		return assetsRequired;
	}
	
	public List<produksjontimerObject> getHoursRequired() {
		return hoursRequired;
	}
	
	public List<produksjonlinjeObject> getMerchandiseRequired() {
		return merchandiseRequired;
	}
	
	public produksjonObject getProduction() {
		return production;
	}
	
}
