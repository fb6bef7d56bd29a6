/*
 * Predicate accepting a StorageStatus whose purchase order type id passes
 * isValidInnkjopOrdreStatus and whose on-storage and reserved flags equal the configured values;
 * it does not filter by head or purchase number.
 */
package com.garrevex.olfi.modules.lager.status.utils.predicates;

import com.garrevex.olfi.modules.lager.status.StorageStatus;

import org.apache.commons.collections.Predicate;

public class PaaLagerReservertInnkjopStatusIsValidPredicate implements Predicate {
	private boolean paaLager;
	private boolean reservert;

	@Override
	public boolean evaluate(Object object) {
		if (object instanceof StorageStatus) {
			StorageStatus status = (StorageStatus) object;
			boolean isValid = InnkjopOrdreTypeIdPredicate.isValidInnkjopOrdreStatus(status.getInnkjopordretypeid());

			// For example a status with innkjopordretypeid 10100 is rejected even when both flags
			// match.
			if (isValid && status.isPaalager() == paaLager && status.isReservert() == reservert) {
				return true;
			}
		}

		return false;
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
