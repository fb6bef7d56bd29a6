package com.garrevex.olfi.modules.report.customgridreports.result;

import java.util.Comparator;

public class ResultReportRowDefaultComparator implements Comparator<ResultReportRow> {

	public ResultReportRowDefaultComparator() {
	}

	@Override
	public int compare(ResultReportRow o1, ResultReportRow o2) {
		// Nulls sort first, and two nulls are equal.
		if (o2 == null) {
			if (o1 == null) return 0;
			else return 1;
		} else if (o1 == null) return -1; // o1 is null but o2 is not ==> o1 smaller

		// check account type
		// 0 last, then ascending
		if (o1.getAccountTypeId() == 0 && o2.getAccountTypeId() != 0) return 1;
		if (o2.getAccountTypeId() == 0 && o1.getAccountTypeId() != 0) return -1;
		// Ties fall through to category, then group, then account id, each ascending by
		// subtraction.
		if (o1.getAccountTypeId() != o2.getAccountTypeId()) return o1.getAccountTypeId() - o2.getAccountTypeId();

		// check account category
		if (o1.getAccountCategoryId() != o2.getAccountCategoryId()) return o1.getAccountCategoryId() - o2.getAccountCategoryId();

		// check account group
		if (o1.getAccountGroupId() != o2.getAccountGroupId()) return o1.getAccountGroupId() - o2.getAccountGroupId();

		// check account
		return o1.getAccountId() - o2.getAccountId();
	}
}
