/*
 * Holds one grouped row of a saldo report: a string id and name, the ib and ub amounts, and
 * thirteen BigDecimal period amounts numbered 00 to 12, each read and written through its own
 * getter and setter pair. No field is initialised, so every getter returns null until its setter
 * has been called. The main method prints three values that show how Java evaluates a compound
 * assignment whose right side also writes the same array element.
 */
package com.garrevex.olfi.modules.report.customgridreports.saldo;

import java.math.BigDecimal;

public class SaldoGroupedRow {

	/**
	 * Both strings are stored as given, with no validation, and may be null.
	 */
	private String id;
	private String name;

	private BigDecimal ib;
	/**
	 * The thirteen period slots are independent fields; nothing here ties their values to ib or ub
	 * or keeps any total in step.
	 */
	private BigDecimal amountPeriode00;
	private BigDecimal amountPeriode01;
	private BigDecimal amountPeriode02;
	private BigDecimal amountPeriode03;
	private BigDecimal amountPeriode04;
	private BigDecimal amountPeriode05;
	private BigDecimal amountPeriode06;
	private BigDecimal amountPeriode07;
	private BigDecimal amountPeriode08;
	private BigDecimal amountPeriode09;
	private BigDecimal amountPeriode10;
	private BigDecimal amountPeriode11;
	private BigDecimal amountPeriode12;
	private BigDecimal ub;

	public static void main(String[] args) {
		int[] i = { 1 };
		// Java reads the left operand i[0] as 1 before the right side runs; that side stores 2 and
		// yields 2, so the element ends as 1 - 2 = -1, and -1 is printed.
		i[0] -= (i[0] = i[0] + i[0]);
		System.out.println(i[0]);

		i = new int[] { 1 };
		// With the steps written as separate statements the result differs: 1 - 1 gives 0, then 0
		// + 0 keeps 0, so 0 is printed.
		i[0] -= i[0];
		i[0] = i[0] + i[0];
		System.out.println(i[0]);

		// A plain local int involves no array element, so 1 is printed unchanged.
		int j = 1;
		System.out.println(j);

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getIb() {
		return ib;
	}

	public void setIb(BigDecimal ib) {
		this.ib = ib;
	}

	public BigDecimal getUb() {
		return ub;
	}

	public void setUb(BigDecimal ub) {
		this.ub = ub;
	}

	/**
	 * Each period setter replaces only its own slot, so filling a row takes thirteen separate
	 * calls.
	 */
	public BigDecimal getAmountPeriode00() {
		return amountPeriode00;
	}

	public void setAmountPeriode00(BigDecimal amountPeriode00) {
		this.amountPeriode00 = amountPeriode00;
	}

	public BigDecimal getAmountPeriode01() {
		return amountPeriode01;
	}

	public void setAmountPeriode01(BigDecimal amountPeriode01) {
		this.amountPeriode01 = amountPeriode01;
	}

	public BigDecimal getAmountPeriode02() {
		return amountPeriode02;
	}

	public void setAmountPeriode02(BigDecimal amountPeriode02) {
		this.amountPeriode02 = amountPeriode02;
	}

	public BigDecimal getAmountPeriode03() {
		return amountPeriode03;
	}

	public void setAmountPeriode03(BigDecimal amountPeriode03) {
		this.amountPeriode03 = amountPeriode03;
	}

	public BigDecimal getAmountPeriode04() {
		return amountPeriode04;
	}

	public void setAmountPeriode04(BigDecimal amountPeriode04) {
		this.amountPeriode04 = amountPeriode04;
	}

	public BigDecimal getAmountPeriode05() {
		return amountPeriode05;
	}

	public void setAmountPeriode05(BigDecimal amountPeriode05) {
		this.amountPeriode05 = amountPeriode05;
	}

	public BigDecimal getAmountPeriode06() {
		return amountPeriode06;
	}

	public void setAmountPeriode06(BigDecimal amountPeriode06) {
		this.amountPeriode06 = amountPeriode06;
	}

	public BigDecimal getAmountPeriode07() {
		return amountPeriode07;
	}

	public void setAmountPeriode07(BigDecimal amountPeriode07) {
		this.amountPeriode07 = amountPeriode07;
	}

	public BigDecimal getAmountPeriode08() {
		return amountPeriode08;
	}

	public void setAmountPeriode08(BigDecimal amountPeriode08) {
		this.amountPeriode08 = amountPeriode08;
	}

	public BigDecimal getAmountPeriode09() {
		return amountPeriode09;
	}

	public void setAmountPeriode09(BigDecimal amountPeriode09) {
		this.amountPeriode09 = amountPeriode09;
	}

	public BigDecimal getAmountPeriode10() {
		return amountPeriode10;
	}

	public void setAmountPeriode10(BigDecimal amountPeriode10) {
		this.amountPeriode10 = amountPeriode10;
	}

	public BigDecimal getAmountPeriode11() {
		return amountPeriode11;
	}

	public void setAmountPeriode11(BigDecimal amountPeriode11) {
		this.amountPeriode11 = amountPeriode11;
	}

	public BigDecimal getAmountPeriode12() {
		return amountPeriode12;
	}

	public void setAmountPeriode12(BigDecimal amountPeriode12) {
		this.amountPeriode12 = amountPeriode12;
	}

}
