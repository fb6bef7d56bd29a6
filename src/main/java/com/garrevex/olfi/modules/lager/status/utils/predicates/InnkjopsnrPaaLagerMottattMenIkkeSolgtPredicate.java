/*
 * Predicate accepting a StorageStatus whose purchase number, on-storage flag and
 * sold-but-not-received flag all equal the configured values; subclasses call this evaluate first
 * and then add narrower checks.
 */
package com.garrevex.olfi.modules.lager.status.utils.predicates;

import com.garrevex.olfi.modules.lager.status.StorageStatus;

import org.apache.commons.collections.Predicate;

public class InnkjopsnrPaaLagerMottattMenIkkeSolgtPredicate implements Predicate {
	private int innkjopsNr;
	private boolean paaLager;
	private boolean mottattMenIkkeSolgt;

	@Override
	public boolean evaluate(Object object) {
		boolean satisfies = false;

		if (object instanceof StorageStatus) {
			StorageStatus status = (StorageStatus) object;

			// mottattMenIkkeSolgt is compared against isSolgtMenIkkeMottatt, so setting it true
			// selects statuses StorageStatusUtil flagged from innkjopstatus above 2 and status2
			// equal to 2.
			if (status.getInnkjopsnr() == innkjopsNr && status.isPaalager() == paaLager
					&& status.isSolgtMenIkkeMottatt() == mottattMenIkkeSolgt) {
				satisfies = true;
			}
		}

		return satisfies;
	}

	public int getInnkjopsNr() {
		return innkjopsNr;
	}

	public void setInnkjopsNr(int innkjopsNr) {
		this.innkjopsNr = innkjopsNr;
	}

	public boolean isMottattMenIkkeSolgt() {
		return mottattMenIkkeSolgt;
	}

	public void setMottattMenIkkeSolgt(boolean mottattMenIkkeSolgt) {
		this.mottattMenIkkeSolgt = mottattMenIkkeSolgt;
	}

	public boolean isPaaLager() {
		return paaLager;
	}

	public void setPaaLager(boolean paaLager) {
		this.paaLager = paaLager;
	}
}
