/*
 * Holds the two references and three amounts of a settlement. The references can only be set; all
 * three amounts can be set, but only brutto and gebyr can be read.
 */
package com.garrevex.olfi.services.fakturaweb.ocr;

import java.math.BigDecimal;

/**
 * A settlement read from the portal's OCR data.
 */
public class Settlement {
	private String ref1;
	private String ref2;
	private BigDecimal brutto;
	private BigDecimal gebyr;
	/**
	 * Each amount is stored as given, null included, and none is derived from the others.
	 */
	private BigDecimal netto;

	public void setRef1(String ref1) {
		this.ref1 = ref1;
	}

	public void setRef2(String ref2) {
		this.ref2 = ref2;
	}

	public BigDecimal getBrutto() {
		return brutto;
	}

	public void setBrutto(BigDecimal brutto) {
		this.brutto = brutto;
	}

	public BigDecimal getGebyr() {
		return gebyr;
	}

	public void setGebyr(BigDecimal gebyr) {
		this.gebyr = gebyr;
	}

	public void setNetto(BigDecimal netto) {
		this.netto = netto;
	}
}
