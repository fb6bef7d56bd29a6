/*
 * Predicate accepting a StorageStatus that has a head, meaning hodeid is not 0, and whose
 * on-storage and reserved flags equal the configured paaLager and reservert.
 */
package com.garrevex.olfi.modules.lager.status.utils.predicates;

import com.garrevex.olfi.modules.lager.status.StorageStatus;

import org.apache.commons.collections.Predicate;

public class PaaLagerReservertHodeIdNotZeroPredicate implements Predicate {
	private boolean paaLager;
	private boolean reservert;

	@Override
	public boolean evaluate(Object object) {
		boolean satisfies = false;

		if (object instanceof StorageStatus) {
			StorageStatus status = (StorageStatus) object;

			// Both flags default to false, so a fresh instance selects statuses with a nonzero
			// hodeid that are neither on storage nor reserved.
			if (status.getHodeid() != 0 && status.isPaalager() == paaLager && status.isReservert() == reservert) {
				satisfies = true;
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

	public boolean isReservert() {
		return reservert;
	}

	public void setReservert(boolean reservert) {
		this.reservert = reservert;
	}
}
