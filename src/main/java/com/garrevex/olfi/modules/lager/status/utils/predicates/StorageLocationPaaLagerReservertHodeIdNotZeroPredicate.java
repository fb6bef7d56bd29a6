/*
 * Adds to the storage, location and on-storage test of StorageLocationPaaLagerPredicate the
 * requirements that hodeid is not 0 and the reserved flag equals reservert.
 */
package com.garrevex.olfi.modules.lager.status.utils.predicates;

import com.garrevex.olfi.modules.lager.status.StorageStatus;

public class StorageLocationPaaLagerReservertHodeIdNotZeroPredicate extends StorageLocationPaaLagerPredicate {
	private boolean reservert;

	@Override
	public boolean evaluate(Object object) {
		boolean satisfies = super.evaluate(object);

		if (satisfies && object instanceof StorageStatus) {
			StorageStatus status = (StorageStatus) object;

			// Reached only after the parent matched, so either failed check yields false.
			if (status.getHodeid() != 0 && status.isReservert() == reservert) {
				satisfies = true;
			} else {
				satisfies = false;
			}
		}

		return satisfies;
	}

	public boolean isReservert() {
		return reservert;
	}

	public void setReservert(boolean reservert) {
		this.reservert = reservert;
	}
}
