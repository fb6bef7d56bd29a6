/*
 * Apache Commons Collections predicate that accepts a StorageStatus whose head id equals hodeid
 * and whose reserved flag equals reservert; any other object is rejected.
 */
package com.garrevex.olfi.modules.lager.status.utils.predicates;

import com.garrevex.olfi.modules.lager.status.StorageStatus;

import org.apache.commons.collections.Predicate;

public class HodeIdReservertPredicate implements Predicate {
	private int hodeid;
	private boolean reservert;

	@Override
	public boolean evaluate(Object object) {
		boolean satisfies = false;

		if (object instanceof StorageStatus) {
			StorageStatus status = (StorageStatus) object;

			// Unset fields keep their Java defaults, so a fresh instance matches statuses with
			// hodeid 0 that are not reserved.
			if (status.getHodeid() == hodeid && status.isReservert() == reservert) {
				satisfies = true;
			}
		}

		return satisfies;
	}

	public int getHodeid() {
		return hodeid;
	}

	public void setHodeid(int hodeid) {
		this.hodeid = hodeid;
	}

	public boolean isReservert() {
		return reservert;
	}

	public void setReservert(boolean reservert) {
		this.reservert = reservert;
	}
}
