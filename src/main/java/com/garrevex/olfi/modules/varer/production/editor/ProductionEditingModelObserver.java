/*
 * Callback contract for ProductionEditingModel, with modified, added and removed events for each
 * of assets, hours and merchandise. The added and removed callbacks also receive the model's
 * required list for that kind, after the change.
 */
package com.garrevex.olfi.modules.varer.production.editor;

import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.dataObjects.produksjontimerObject;

import java.util.List;

public interface ProductionEditingModelObserver {

	void assetModified(produksjonanleggObject asset);
	/**
	 * currentRequired is the model's own list, not a copy, so changing it changes the model.
	 */
	void assetAdded(produksjonanleggObject asset,
			List<produksjonanleggObject> currentRequired);
	void assetRemoved(produksjonanleggObject asset,
			List<produksjonanleggObject> currentRequired);
	
	void hourModified(produksjontimerObject hour);
	void hourAdded(produksjontimerObject hour,
			List<produksjontimerObject> currentRequired);
	void hourRemoved(produksjontimerObject hour,
			List<produksjontimerObject> currentRequired);
	
	void merchandiseModified(produksjonlinjeObject merchandise);
	void merchandiseAdded(produksjonlinjeObject merchandise,
			List<produksjonlinjeObject> currentRequired);
	void merchandiseRemoved(produksjonlinjeObject merchandise,
			List<produksjonlinjeObject> currentRequired);
	
}
