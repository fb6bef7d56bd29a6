/*
 * Narrows StorageLocationPredicate by also requiring the on-storage flag to equal paaLager, which
 * defaults to false; StorageLocationPaaLagerReservertHodeIdNotZeroPredicate builds on this check.
 */
package com.garrevex.olfi.modules.lager.status.utils.predicates;

import com.garrevex.olfi.modules.lager.status.StorageStatus;

public class StorageLocationPaaLagerPredicate extends StorageLocationPredicate {
	private boolean paaLager;

	@Override
	public boolean evaluate(Object object) {
		boolean satisfies = super.evaluate(object);
		
		if (satisfies && object instanceof StorageStatus) {
			StorageStatus status = (StorageStatus) object;
			
			if (status.isPaalager() != paaLager) {
				satisfies = false;
			}
		}
		
		return satisfies;
	}

	public boolean isPaaLager() {
		return paaLager;
	}

	public void setPaaLager(boolean paaLager) {
		this.paaLager = paaLager;
	}
}
