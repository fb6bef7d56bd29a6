/*
 * Holds a company's id and name together with its roles, its shareholders and a years collection.
 * Every reference starts null, so callers must set the lists before adding to them through their
 * getters.
 */
package com.garrevex.olfi.services.regnskap.domain;

public class RoleAndShareholder {

	
	 private String companyId;
	 private String companyName;
	
	 private RoleList roles;
	 /**
	  * This is the accounting subpackage's AccountingYears, matching Accounting rather than this
	  * package's class.
	  */
	 private com.garrevex.olfi.services.regnskap.domain.accounting.AccountingYears accountingYears;
	 private ShareholderList shareholders;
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
	public RoleList getRoles() {
		return roles;
	}
	public void setRoles(RoleList roles) {
		this.roles = roles;
	}
	public com.garrevex.olfi.services.regnskap.domain.accounting.AccountingYears getAccountingYears() {
		return accountingYears;
	}
	public void setAccountingYears(com.garrevex.olfi.services.regnskap.domain.accounting.AccountingYears accountingYears) {
		this.accountingYears = accountingYears;
	}
	public ShareholderList getShareholders() {
		return shareholders;
	}
	public void setShareholders(ShareholderList shareholders) {
		this.shareholders = shareholders;
	}
	  
}
