/*
 * Extends the purchase-number predicate so that a status that passed it must also have a reserved
 * flag equal to reservert and a purchase order type id accepted by isValidInnkjopOrdreStatus.
 */
package com.garrevex.olfi.modules.lager.status.utils.predicates;

import com.garrevex.olfi.modules.lager.status.StorageStatus;

public class InnkjopsnrPaaLagerReservertMottattMenIkkeSolgtInnkjopStatusIsValidPredicate extends InnkjopsnrPaaLagerMottattMenIkkeSolgtPredicate {
	private boolean reservert;
	
	@Override
	public boolean evaluate(Object object) {
		boolean satisfies = super.evaluate(object);

		if (satisfies && object instanceof StorageStatus) {
			StorageStatus status = (StorageStatus) object;
			
			boolean isValid = InnkjopOrdreTypeIdPredicate.isValidInnkjopOrdreStatus(status.getInnkjopordretypeid());

			// Entered only when the parent matched, so the result is false whenever either extra
			// test fails.
			if (status.isReservert() == reservert && isValid) {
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
