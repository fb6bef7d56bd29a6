/*
 * One invoice's line on an interest note: its detail rows, the total interest over them (belop),
 * and whether it was listed per unit (akonto). Defaults are an empty list, zero and false.
 */
package com.garrevex.olfi.modules.purre.intrest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RenteNotaLinje {
	
	List<RenteNotaLinjeDetails> rentenotaLinjeDetails = new ArrayList<RenteNotaLinjeDetails>();
	/**
	 * Set by the factory to the sum of the detail rows' renter.
	 */
	BigDecimal belop = BigDecimal.ZERO;
	boolean akonto = false;

	

	public List<RenteNotaLinjeDetails> getRentenotaLinjeDetails() {
		return rentenotaLinjeDetails;
	}

	public void setRentenotaLinjeDetails(
			List<RenteNotaLinjeDetails> rentenotaLinjeDetails) {
		this.rentenotaLinjeDetails = rentenotaLinjeDetails;
	}

	public BigDecimal getBelop() {
		return belop;
	}

	public void setBelop(BigDecimal belop) {
		this.belop = belop;
	}

	public boolean isAkonto() {
		return akonto;
	}

	public void setAkonto(boolean akonto) {
		this.akonto = akonto;
	}

	@Override
	public String toString() {
		return "RenteNotaLinje{" + "rentenotaLinjeDetails=" + rentenotaLinjeDetails + "\n"
				+ ", belop=" + belop + ", akonto=" + akonto + '}';
	}
	

}
