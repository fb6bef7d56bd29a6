/*
 * Orders balance rows ascending by account type, category, group and account id, puts nulls first,
 * and places rows whose type id is 0 after all others.
 */
package com.garrevex.olfi.modules.report.customgridreports.balance;

import java.util.Comparator;

public class BalanceReportRowDefaultComparator implements Comparator<BalanceReportRow> {

	@Override
	public int compare(BalanceReportRow o1, BalanceReportRow o2) {
		if(o2 == null) {
			if(o1 == null) {
				return 0;
			} else {
				return 1;
			}
		} else if(o1 == null) {
			return -1;
		} else {
			// A type id of 0 sorts last: ids 0 and 3 give 1 here, so the row with type id 0 comes
			// after.
			if(o1.getAccountTypeId() == 0 && o2.getAccountTypeId() != 0) {
				return 1;
			} else if(o2.getAccountTypeId() == 0 && o1.getAccountTypeId() != 0) {
				return -1;
			} else if(o1.getAccountTypeId() != o2.getAccountTypeId()) {
				// Type ids 2 and 5 give -3, so 2 sorts first. Equal type ids fall through to
				// category, then group, then account id.
				return o1.getAccountTypeId() - o2.getAccountTypeId();
			} else if(o1.getAccountCategoryId() != o2.getAccountCategoryId()) {
				return o1.getAccountCategoryId() - o2.getAccountCategoryId();
			} else if(o1.getAccountGroupId() != o2.getAccountGroupId()) {
				return o1.getAccountGroupId() - o2.getAccountGroupId();
			} else {				
				return o1.getAccountId() - o2.getAccountId();
			}
		}
	}
}
