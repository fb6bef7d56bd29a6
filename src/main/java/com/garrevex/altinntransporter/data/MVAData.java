/*
 * Holds the figures of one value-added tax report as nullable BigDecimal fields, plus a free-text
 * comment. Standard, medium and low rates each have a base, a deductible and a tax amount, foreign
 * has a base and a tax, and there are three totals. It is a plain bean filled through setters and
 * read through getters, with nothing computed or checked between the fields.
 */
package com.garrevex.altinntransporter.data;

import java.math.BigDecimal;

public class MVAData {
	/**
	 * The totals are stored on their own and never summed from the parts: setting standardTaxBase
	 * to 100 and lowTaxBase to 50 leaves totalBasis null until setTotalBasis is called.
	 */
	private BigDecimal totalBasis = null;
	private BigDecimal totalSalesTax = null;
	private BigDecimal totalDeductables = null;
	private BigDecimal standardTaxBase = null;
	private BigDecimal mediumTaxBase = null;
	private BigDecimal lowTaxBase = null;
	/**
	 * Foreign has a base and a tax but no deductible field, unlike the three rate tiers.
	 */
	private BigDecimal foreignTaxBase = null;
	private BigDecimal standardDeductable = null;
	private BigDecimal mediumDeductable = null;
	private BigDecimal lowDeductable = null;
	private BigDecimal standardTax = null;
	private BigDecimal mediumTax = null;
	private BigDecimal lowTax = null;
	private BigDecimal foreignTax = null;
	private String comment = null;

	public MVAData() {
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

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
		// Prints a fixed line to standard output on every read, so this is the one getter with a
		// side effect.
		System.out.println("leser post 8");
		return standardDeductable;
	}

	public void setStandardDeductable(BigDecimal standardDeductable) {
		this.standardDeductable = standardDeductable;
		// The value is stored before the line is printed, so the console message appears only
		// after the field has changed.
		System.out.println("setter post 8");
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
}
