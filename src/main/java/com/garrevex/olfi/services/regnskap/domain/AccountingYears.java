/*
 * Keeps AccountingYear entries in a raw list that starts empty; the getter hands back that list
 * itself.
 */
package com.garrevex.olfi.services.regnskap.domain;

import java.util.ArrayList;
import java.util.Collection;

public class AccountingYears {
	 	
	private Collection  accountingYears = new ArrayList();
	
	
	public void addAccountingYear(AccountingYear accountingYear) {
		accountingYears.add(accountingYear);
	}
	
	public Collection getAccountingYears() {
		return accountingYears;
	}
}
