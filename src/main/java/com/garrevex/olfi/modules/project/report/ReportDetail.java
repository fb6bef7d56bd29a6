/*
 * Leaf row of the project report tree, identified within its second-level group by both id and
 * name, compared ignoring case.
 */
package com.garrevex.olfi.modules.project.report;

import java.math.BigDecimal;

public class ReportDetail {

	String id;
	String navn;
	/**
	 * All amounts start at zero because ReportFactory adds to them without null checks, so setting
	 * null here would make the next addition fail.
	 */
	BigDecimal ibBelop = BigDecimal.ZERO;
	BigDecimal hittilBelop = BigDecimal.ZERO;
	BigDecimal perBelop = BigDecimal.ZERO;
	BigDecimal ubBelop = BigDecimal.ZERO;

	public BigDecimal getIbBelop() {
		return ibBelop;
	}

	public void setIbBelop(BigDecimal ibBelop) {
		this.ibBelop = ibBelop;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNavn() {
		return navn;
	}

	public void setNavn(String navn) {
		this.navn = navn;
	}

	public BigDecimal getPerBelop() {
		return perBelop;
	}

	public void setPerBelop(BigDecimal perBelop) {
		this.perBelop = perBelop;
	}

	public BigDecimal getHittilBelop() {
		return hittilBelop;
	}

	public void setHittilBelop(BigDecimal hittilBelop) {
		this.hittilBelop = hittilBelop;
	}

	public BigDecimal getUbBelop() {
		return ubBelop;
	}

	public void setUbBelop(BigDecimal ubBelop) {
		this.ubBelop = ubBelop;
	}

}
