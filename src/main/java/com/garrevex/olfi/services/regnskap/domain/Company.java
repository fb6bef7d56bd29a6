/*
 * Holds the profile data of one company as plain strings, together with its branch and daughter
 * lists. NaceImportAction reads only getNace, and keeps the text before the first space.
 */
package com.garrevex.olfi.services.regnskap.domain;

public class Company {
	private String companyId;
	private String companyName; 
	private String historicalName;
	private String accountingAk;


	/**
	 * The date is kept as given, with no parsing or format check.
	 */
	private String establishedDate;
	private String contactRole;
	private String contactName;
	/**
	 * The employee count is a String, so no numeric range is enforced.
	 */
	private String numberOfEmployees;
	/**
	 * Unlike the list classes, Company creates no list itself, so branches and daughters stay null
	 * until set.
	 */
	private BranchList branches;
	private DaughterList daughters;
	
	/**
	 * May hold a code followed by a space and a description; readers that split on the first space
	 * rely on this shape.
	 */
	private String nace;
	
	public String getNace() {
		return nace;
	}
	public void setNace(String nace) {
		this.nace = nace;
	}
	public String getAccountingAk() {
		return accountingAk;
	}
	public void setAccountingAk(String accountingAk) {
		this.accountingAk = accountingAk;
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
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getContactRole() {
		return contactRole;
	}
	public void setContactRole(String contactRole) {
		this.contactRole = contactRole;
	}
	public String getEstablishedDate() {
		return establishedDate;
	}
	public void setEstablishedDate(String establishedDate) {
		this.establishedDate = establishedDate;
	}
	public String getHistoricalName() {
		return historicalName;
	}
	public void setHistoricalName(String historicalName) {
		this.historicalName = historicalName;
	}
	public String getNumberOfEmployees() {
		return numberOfEmployees;
	}
	public void setNumberOfEmployees(String numberOfEmployees) {
		this.numberOfEmployees = numberOfEmployees;
	}
	public BranchList getBranches() {
		return branches;
	}
	public void setBranches(BranchList branches) {
		this.branches = branches;
	}
	public DaughterList getDaughters() {
		return daughters;
	}
	public void setDaughters(DaughterList daughters) {
		this.daughters = daughters;
	}
}
