/*
 * Narrows InnkjopsnrPaaLagerMottattMenIkkeSolgtPredicate: after the purchase number and flag tests
 * pass, the purchase order type id must also equal innkjopsOrdreTypeId, which defaults to 0.
 */
package com.garrevex.olfi.modules.lager.status.utils.predicates;

import com.garrevex.olfi.modules.lager.status.StorageStatus;

public class InnkjopsnrInnkjopsOrdreTypeIdPaaLagerMottattMenIkkeSolgtPredicate extends InnkjopsnrPaaLagerMottattMenIkkeSolgtPredicate {
	private int innkjopsOrdreTypeId;
	
	@Override
	public boolean evaluate(Object object) {
		boolean satisfies = super.evaluate(object);

		if (satisfies && object instanceof StorageStatus) {
			StorageStatus status = (StorageStatus) object;
			
			// Runs only when the parent matched, so it can turn a match into a miss but never the
			// reverse.
			if (status.getInnkjopordretypeid() != innkjopsOrdreTypeId) {
				satisfies = false;
			}
		}
		
		return satisfies;
	}

	public int getInnkjopsOrdreTypeId() {
		return innkjopsOrdreTypeId;
	}

	public void setInnkjopsOrdreTypeId(int innkjopsOrdreTypeId) {
		this.innkjopsOrdreTypeId = innkjopsOrdreTypeId;
	}
}
