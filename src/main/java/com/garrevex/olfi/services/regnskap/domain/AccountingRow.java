/*
 * Holds one accounting line: its description, its values per year (this package's AccountingYears)
 * and an arrow direction string.
 */
package com.garrevex.olfi.services.regnskap.domain;

public class AccountingRow {

	 
    private String calculatedArrowDirection;
	
    private RowDescription rowDescription;
    private AccountingYears accountingYears;
    
	public String getCalculatedArrowDirection() {
		return calculatedArrowDirection;
	}
	/**
	 * Both this setter and setCalculatedArrowDirection assign the same field.
	 */
	public void setcalculatedArrowDirection(String calculatedArrowDirection) {
		this.calculatedArrowDirection = calculatedArrowDirection;
	}
	public RowDescription getRowDescription() {
		return rowDescription;
	}
	public void setRowDescription(RowDescription rowDescription) {
		this.rowDescription = rowDescription;
	}
	public AccountingYears getAccountingYears() {
		return accountingYears;
	}
	public void setAccountingYears(AccountingYears accountingYears) {
		this.accountingYears = accountingYears;
	}
	public void setCalculatedArrowDirection(String calculatedArrowDirection) {
		this.calculatedArrowDirection = calculatedArrowDirection;
	}

}
