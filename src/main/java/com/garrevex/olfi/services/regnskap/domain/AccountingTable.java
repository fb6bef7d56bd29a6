/*
 * Keeps accounting rows in a raw list that starts empty; the getter returns that same list, so
 * callers' changes show through.
 */
package com.garrevex.olfi.services.regnskap.domain;

import java.util.ArrayList;
import java.util.Collection;

public class AccountingTable {
	
	private Collection  accountingRows = new ArrayList();
	
	

	public void addAccountingRow(AccountingRow accountingRow) {
		accountingRows.add(accountingRow);
	}
	
	public Collection getAccountingRows() {
		return accountingRows;
	}
}
