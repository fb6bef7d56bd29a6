/*
 * Matches StorageStatus objects that pass the head id and reservation test of
 * HodeIdReservertPredicate and whose on-storage flag also equals paaLager, which defaults to
 * false.
 */
package com.garrevex.olfi.modules.lager.status.utils.predicates;

import com.garrevex.olfi.modules.lager.status.StorageStatus;

public class HodeIdReservertPaaLagerPredicate extends HodeIdReservertPredicate {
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
