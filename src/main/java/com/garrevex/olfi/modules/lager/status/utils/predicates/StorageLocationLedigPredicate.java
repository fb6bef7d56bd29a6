/*
 * Narrows StorageLocationPredicate to statuses whose free flag equals ledig, which defaults to
 * false, so a match needs storage name, optional location and free flag to agree.
 */
package com.garrevex.olfi.modules.lager.status.utils.predicates;

import com.garrevex.olfi.modules.lager.status.StorageStatus;

public class StorageLocationLedigPredicate extends StorageLocationPredicate {
	private boolean ledig;

	@Override
	public boolean evaluate(Object object) {
		boolean satisfies = super.evaluate(object);
		
		if (satisfies && object instanceof StorageStatus) {
			StorageStatus status = (StorageStatus) object;
			
			if (status.isLedig() != ledig) {
				satisfies = false;
			}
		}
		
		return satisfies;
	}

	public boolean isLedig() {
		return ledig;
	}

	public void setLedig(boolean ledig) {
		this.ledig = ledig;
	}
}
