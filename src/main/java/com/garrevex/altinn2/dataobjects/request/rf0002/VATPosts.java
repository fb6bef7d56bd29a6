/*
 * Holds the figures of one VAT report in BigDecimal fields grouped as totals, per-rate bases,
 * per-rate taxes, per-rate deductions and a pay or receive amount, plus a free text comment. Every
 * field starts null and no setter checks or recalculates anything, so totals are not kept
 * consistent with the per-rate parts; the caller must fill them.
 */
package com.garrevex.altinn2.dataobjects.request.rf0002;

import java.math.BigDecimal;

public class VATPosts {

	/**
	 * The explicit null initializers match Java's default; null marks a figure never set, which
	 * callers can distinguish from BigDecimal.ZERO.
	 */
	private BigDecimal totalBasis = null;
	private BigDecimal totalSalesTax = null;
	private BigDecimal totalDeductables = null;
	private BigDecimal standardTaxBase = null;
	private BigDecimal mediumTaxBase = null;
	private BigDecimal lowTaxBase = null;
	/**
	 * Foreign base and tax have no matching deductible field, unlike the standard, medium and low
	 * rates.
	 */
	private BigDecimal foreignTaxBase = null;
	private BigDecimal standardTax = null;
	private BigDecimal mediumTax = null;
	private BigDecimal lowTax = null;
	private BigDecimal foreignTax = null;
	private BigDecimal standardDeductable = null;
	private BigDecimal mediumDeductable = null;
	private BigDecimal lowDeductable = null;
	/**
	 * toPay and toRecieve are independent; setting one neither clears nor derives the other.
	 */
	private BigDecimal toPay = null;
	private BigDecimal toRecieve = null;
	/**
	 * Plain text with no length or content check.
	 */
	private String comment = null;

	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	/**
	 * Getters return the stored BigDecimal itself; since BigDecimal is immutable, callers cannot
	 * alter the held value through it.
	 */
	public BigDecimal getForeignTax() {
		return foreignTax;
	}
	public void setForeignTax(BigDecimal foreignTax) {
		this.foreignTax = foreignTax;
	}
	public BigDecimal getForeignTaxBase() {
		return foreignTaxBase;
	}
	public void setForeignTaxBase(BigDecimal foreignTaxBase) {
		this.foreignTaxBase = foreignTaxBase;
	}
	public BigDecimal getLowDeductable() {
		return lowDeductable;
	}
	public void setLowDeductable(BigDecimal lowDeductable) {
		this.lowDeductable = lowDeductable;
	}
	public BigDecimal getLowTax() {
		return lowTax;
	}
	public void setLowTax(BigDecimal lowTax) {
		this.lowTax = lowTax;
	}
	public BigDecimal getLowTaxBase() {
		return lowTaxBase;
	}
	public void setLowTaxBase(BigDecimal lowTaxBase) {
		this.lowTaxBase = lowTaxBase;
	}
	public BigDecimal getMediumDeductable() {
		return mediumDeductable;
	}
	public void setMediumDeductable(BigDecimal mediumDeductable) {
		this.mediumDeductable = mediumDeductable;
	}
	public BigDecimal getMediumTax() {
		return mediumTax;
	}
	public void setMediumTax(BigDecimal mediumTax) {
		this.mediumTax = mediumTax;
	}
	public BigDecimal getMediumTaxBase() {
		return mediumTaxBase;
	}
	public void setMediumTaxBase(BigDecimal mediumTaxBase) {
		this.mediumTaxBase = mediumTaxBase;
	}
	public BigDecimal getStandardDeductable() {
		return standardDeductable;
	}
	public void setStandardDeductable(BigDecimal standardDeductable) {
		this.standardDeductable = standardDeductable;
	}
	public BigDecimal getStandardTax() {
		return standardTax;
	}
	public void setStandardTax(BigDecimal standardTax) {
		this.standardTax = standardTax;
	}
	public BigDecimal getStandardTaxBase() {
		return standardTaxBase;
	}
	public void setStandardTaxBase(BigDecimal standardTaxBase) {
		this.standardTaxBase = standardTaxBase;
	}
	public BigDecimal getTotalBasis() {
		return totalBasis;
	}
	public void setTotalBasis(BigDecimal totalBasis) {
		this.totalBasis = totalBasis;
	}
	public BigDecimal getTotalDeductables() {
		return totalDeductables;
	}
	public void setTotalDeductables(BigDecimal totalDeductables) {
		this.totalDeductables = totalDeductables;
	}
	public BigDecimal getTotalSalesTax() {
		return totalSalesTax;
	}
	public void setTotalSalesTax(BigDecimal totalSalesTax) {
		this.totalSalesTax = totalSalesTax;
	}
	public BigDecimal getToPay() {
		return toPay;
	}
	public void setToPay(BigDecimal toPay) {
		this.toPay = toPay;
	}
	public BigDecimal getToRecieve() {
		return toRecieve;
	}
	public void setToRecieve(BigDecimal toRecieve) {
		this.toRecieve = toRecieve;
	}
}
