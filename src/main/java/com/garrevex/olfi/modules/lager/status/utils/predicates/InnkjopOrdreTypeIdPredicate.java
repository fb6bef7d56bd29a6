/*
 * Predicate accepting a StorageStatus whose purchase order type id equals the configured one and
 * also passes isValidInnkjopOrdreStatus, a static check other predicates reuse.
 */
package com.garrevex.olfi.modules.lager.status.utils.predicates;

import com.garrevex.olfi.modules.lager.status.StorageStatus;

import org.apache.commons.collections.Predicate;

public class InnkjopOrdreTypeIdPredicate implements Predicate {
	private int innkjopOrdreTypeId;

	public InnkjopOrdreTypeIdPredicate(int innkjopOrdreTypeId) {
		this.innkjopOrdreTypeId = innkjopOrdreTypeId;
	}

	@Override
	public boolean evaluate(Object object) {
		boolean satisfies = false;

		if (object instanceof StorageStatus) {
			StorageStatus status = (StorageStatus) object;

			int innkjopOrdreType = status.getInnkjopordretypeid();
			if (isValidInnkjopOrdreStatus(innkjopOrdreType) && innkjopOrdreType == innkjopOrdreTypeId) {
				satisfies = true;
			}
		}

		return satisfies;
	}

	/**
	 * True for 1000 to 19999 inclusive except 10030 and 10100: 12000 passes, 10030 fails and 20000
	 * falls outside. Configuring an id that fails this check makes evaluate reject everything.
	 */
	public static boolean isValidInnkjopOrdreStatus(int innkjopStatus) {
		return innkjopStatus != 10030 && innkjopStatus != 10100 && innkjopStatus >= 1000 && innkjopStatus <= 19999;
	}

	public int getInnkjopOrdreTypeId() {
		return innkjopOrdreTypeId;
	}

	public void setInnkjopOrdreTypeId(int innkjopOrdreTypeId) {
		this.innkjopOrdreTypeId = innkjopOrdreTypeId;
	}
}
