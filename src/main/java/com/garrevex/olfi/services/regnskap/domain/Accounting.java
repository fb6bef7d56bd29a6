/*
 * Holds one company's accounting data: its id, its name and a flag. It also carries a years
 * collection from the accounting subpackage and an AccountingTable of rows, all null or false
 * until set.
 */
package com.garrevex.olfi.services.regnskap.domain;

public class Accounting {
	
	private String companyId;
	private String companyName;
	private boolean hasMovablesRecords;
	/**
	 * This is the accounting subpackage's AccountingYears, not the class of the same name in this
	 * package.
	 */
	private com.garrevex.olfi.services.regnskap.domain.accounting.AccountingYears accountingYears;
	private AccountingTable accountingTable;
	
	
	public AccountingTable getAccountingTable() {
		return accountingTable;
	}
	public void setAccountingTable(AccountingTable accountingTable) {
		this.accountingTable = accountingTable;
	}
	public com.garrevex.olfi.services.regnskap.domain.accounting.AccountingYears getAccountingYears() {
		return accountingYears;
	}
	public void setAccountingYears(com.garrevex.olfi.services.regnskap.domain.accounting.AccountingYears accountingYears) {
		this.accountingYears = accountingYears;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	/**
	 * The getter keeps the field name after the "is" prefix, giving isHasMovablesRecords.
	 */
	public boolean isHasMovablesRecords() {
		return hasMovablesRecords;
	}
	public void setHasMovablesRecords(boolean hasMovablesRecords) {
		this.hasMovablesRecords = hasMovablesRecords;
	}
}
