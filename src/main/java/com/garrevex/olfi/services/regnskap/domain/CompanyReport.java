/*
 * Bundles the Company, Accounting and RoleAndShareholder for one lookup. Each part stays null
 * until set, and NaceImportAction only follows getCompany(), so a report without a company fails
 * that row.
 */
package com.garrevex.olfi.services.regnskap.domain;

public class CompanyReport {
	
	private Company company;
	private Accounting accounting;
	private RoleAndShareholder roleAndShareholder;
	public Accounting getAccounting() {
		return accounting;
	}
	public void setAccounting(Accounting accounting) {
		this.accounting = accounting;
	}
	public Company getCompany() {
		return company;
	}
	public void setCompany(Company company) {
		this.company = company;
	}
	public RoleAndShareholder getRoleAndShareholder() {
		return roleAndShareholder;
	}
	public void setRoleAndShareholder(RoleAndShareholder roleAndShareholder) {
		this.roleAndShareholder = roleAndShareholder;
	}

}
