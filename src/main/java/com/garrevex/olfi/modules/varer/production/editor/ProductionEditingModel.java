/*
 * Makes a ProductionModel editable. Add and remove move entries between each required list and its
 * matching removed list, then notify the observers. saveToDB writes the recipe with a recomputed
 * unit price, saves every required entry and deletes the removed entries that have a dbkey.
 */
package com.garrevex.olfi.modules.varer.production.editor;

import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.olfi.modules.varer.production.MerchandiseProductionService;
import com.garrevex.olfi.modules.varer.production.ProductionModel;
import com.garrevex.olfi.modules.varer.production.price.ProductionPrice;
import com.garrevex.olfi.modules.varer.production.price.ProductionPriceFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProductionEditingModel extends ProductionModel {

	
	/**
	 * Entries removed in this session are kept here so saveToDB can delete them from the database.
	 */
	private final List<produksjonlinjeObject> removedMerchandise = new ArrayList<>();
	private final List<produksjontimerObject> removedHours = new ArrayList<>();
	private final List<produksjonanleggObject> removedAssets = new ArrayList<>();
	
	/**
	 * CopyOnWriteArrayList lets an observer add or remove observers while a fire loop runs,
	 * because each loop goes over a snapshot.
	 */
	private final List<ProductionEditingModelObserver> observers =
			new CopyOnWriteArrayList<>();
	
	public ProductionEditingModel(produksjonObject production) {
		super(production);
	}
	

	public List<produksjonanleggObject> getRemovedAssets() {
		return removedAssets;
	}
	
	public List<produksjontimerObject> getRemovedHours() {
		return removedHours;
	}
	
	public List<produksjonlinjeObject> getRemovedMerchandise() {
		return removedMerchandise;
	}
	
	public boolean removeProductionEditingModelObserver(Object o) {
		return observers.remove(o);
	}
	
	public boolean addProductionEditingModelObserver(
			ProductionEditingModelObserver e) {
		// Rejecting null here means the fire loops never call a method on a null observer.
		if(e == null) {
			throw new NullPointerException();
		}
		return observers.add(e);
	}
	
	public void addMerchandise(produksjonlinjeObject line) {
		merchandiseRequired.add(line);
		// removeAll with a singleton list drops every equal entry from the removed list. So
		// removing a line and adding it back cancels the pending delete, and saveToDB saves it
		// instead.
		removedMerchandise.removeAll(Collections.singletonList(line));
		fireMerchandiseAdded(line);
	}
	
	public void removeMerchandise(produksjonlinjeObject line) {
		// List.remove drops only the first equal entry, yet the line is always added to the
		// removed list, even if it was not required.
		merchandiseRequired.remove(line);
		removedMerchandise.add(line);
		fireMerchandiseRemoved(line);
	}
	
	public void addHour(produksjontimerObject line) {
		hoursRequired.add(line);
		removedHours.removeAll(Collections.singletonList(line));
		fireHourAdded(line);
	}
	
	public void removeHour(produksjontimerObject line) {
		hoursRequired.remove(line);
		removedHours.add(line);
		fireHourRemoved(line);
	}

	public void addAsset(produksjonanleggObject line) {
		assetsRequired.add(line);
		removedAssets.removeAll(Collections.singletonList(line));
		fireAssetAdded(line);
	}
	
	public void removeAsset(produksjonanleggObject line) {
		assetsRequired.remove(line);
		removedAssets.add(line);
		fireAssetRemoved(line);
	}
	
	/**
	 * Add and remove never fire the modified events; only callers outside these methods trigger
	 * them, after changing an entry in place.
	 */
	public void fireAssetModified(produksjonanleggObject asset) {
		for(ProductionEditingModelObserver o : observers) {
			o.assetModified(asset);
		}
	}
	
	public void fireAssetAdded(produksjonanleggObject asset) {
		for(ProductionEditingModelObserver o : observers) {
			// Observers get the model's live list, already updated by addAsset, not a copy.
			o.assetAdded(asset, getAssetsRequired());
		}
	}
	
	public void fireAssetRemoved(produksjonanleggObject asset) {
		for(ProductionEditingModelObserver o : observers) {
			o.assetRemoved(asset, getAssetsRequired());
		}
	}
	
	
	public void fireHourModified(produksjontimerObject asset) {
		for(ProductionEditingModelObserver o : observers) {
			o.hourModified(asset);
		}
	}
	
	public void fireHourAdded(produksjontimerObject hour) {
		for(ProductionEditingModelObserver o : observers) {
			o.hourAdded(hour, getHoursRequired());
		}
	}
	
	public void fireHourRemoved(produksjontimerObject hour) {
		for(ProductionEditingModelObserver o : observers) {
			o.hourRemoved(hour, getHoursRequired());
		}
	}
	
	public void fireMerchandiseModified(produksjonlinjeObject asset) {
		for(ProductionEditingModelObserver o : observers) {
			o.merchandiseModified(asset);
		}
	}
	
	public void fireMerchandiseAdded(produksjonlinjeObject merchandise) {
		for(ProductionEditingModelObserver o : observers) {
			o.merchandiseAdded(merchandise, getMerchandiseRequired());
		}
	}
	
	public void fireMerchandiseRemoved(produksjonlinjeObject merchandise) {
		for(ProductionEditingModelObserver o : observers) {
			o.merchandiseRemoved(merchandise, getMerchandiseRequired());
		}
	}
	
	
	/**
	 * Concurrent saveToDB calls on one instance run one at a time; the add and remove methods do
	 * not take this lock.
	 */
	public synchronized void saveToDB() {
		
		ProductionPrice p = ProductionPriceFactory.
				getProductionPriceFromModel(this);
		
		// The price is rebuilt from the current lists and rounded to 2 decimals, half up; for
		// example, a total of 12.345 becomes 12.35.
		getProduction().setEnhetspris(p.getTotalCost().setScale(2, BigDecimal.ROUND_HALF_UP));
		
		// The recipe is saved before its children, and each child then gets the produksjonid read
		// after this save.
		MerchandiseProductionService.saveProduction(getProduction());
		
		for(produksjonlinjeObject l : merchandiseRequired) {
			l.setProduksjonid(getProduction().getProduksjonid());
			MerchandiseProductionService.
				saveProductionLine(l);
		}
		
		// Entries with no dbkey were never stored, so they are dropped without a database call;
		// the same rule holds for hours and assets below.
		for(produksjonlinjeObject l : removedMerchandise) {
			if(l.getDbkey() != null) {
				MerchandiseProductionService.
					deleteProductionLine(l);
			}
		}
		
		for(produksjontimerObject l : hoursRequired) {
			l.setProduksjonid(getProduction().getProduksjonid());
			MerchandiseProductionService.
				saveProductionHour(l);
		}
		
		for(produksjontimerObject l : removedHours) {
			if(l.getDbkey() != null) {
				MerchandiseProductionService.
					deleteProductionHour(l);
			}
		}
		
		for(produksjonanleggObject l : assetsRequired) {
			l.setProduksjonid(getProduction().getProduksjonid());
			MerchandiseProductionService.
				saveProductionAsset(l);
		}
		
		for(produksjonanleggObject l : removedAssets) {
			if(l.getDbkey() != null) {
				MerchandiseProductionService.
					deleteProductionAsset(l);
			}
		}
	}
	
}
