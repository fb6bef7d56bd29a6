/*
 * Holds one account's budget totals for a selection: the budgeted amount for the period range of
 * the year, and the amount for all periods of that year up to toPeriod. After construction,
 * calculateSums runs two sum queries on budsjettkontoposter, filtered by account, budget and
 * optional avdeling, and marks the object invalid when both totals are zero. Until calculateSums
 * has run, the getters return zero and isValid returns true.
 */
package com.garrevex.olfi.modules.report.xml;

import com.garrevex.customObjects.resultatObject;
import com.garrevex.db.jData;

import java.math.BigDecimal;

public class BudgetSums {

	private BigDecimal periodThisYear = BigDecimal.ZERO;
	private BigDecimal sumSoFarThisYear = BigDecimal.ZERO;
	private boolean valid = true;
	private int budgetId;
	private int year;
	private int fromPeriod;
	private int toPeriod;
	private int accountId;
	private String accountName;
	private String avdeling;

	public BudgetSums(int budgetId, resultatObject resultat, int kontoId, String accountName) {
		this(
			budgetId,
			resultat.getAarfra(),
			resultat.getPeriodefra(),
			resultat.getPeriodetil(),
			kontoId,
			resultat.getAvdeling(),
			accountName
		);
	}

	public BudgetSums(int budgetId, int year, int fromPeriod, int toPeriod, int accountId, String avdeling, String accountName) {
		this.budgetId = budgetId;
		this.year = year;
		this.fromPeriod = fromPeriod;
		this.toPeriod = toPeriod;
		this.accountId = accountId;
		this.accountName = accountName;
		this.avdeling = avdeling;
	}

	public BigDecimal getPeriodThisYear() {
		return periodThisYear;
	}

	public BigDecimal getSumSoFarThisYear() {
		return sumSoFarThisYear;
	}

	public boolean isValid() {
		return valid;
	}

	/**
	 * Appends a condition, starting with "where" when the string is empty: addWhere("", "kontoid =
	 * 7") gives "where kontoid = 7", and then adding "budsjettid = 2" gives "where kontoid = 7 and
	 * budsjettid = 2".
	 */
	private String addWhere(String x, String where) {
		if (x.length() == 0) {
			x = "where " + where;
		} else {
			x += " and " + where;
		}
		return x;
	}

	public void calculateSums() {

		String where = getWhereStatement();

		// Both queries share one jData, which is closed in finally even if a query throws.
		jData jdata = new jData();
		try {
			createPeriodThisYear(jdata, where);
			createSumSoFarThisYear(jdata, where);
			checkIfValid();

		} finally {
			jdata.close();
		}
	}

	/**
	 * avdeling must be non-null, since its length is checked; an empty avdeling adds no filter.
	 */
	private String getWhereStatement() {
		String where = addWhere("", "kontoid = " + accountId);
		where = addWhere(where, "budsjettid = " + budgetId);
		if (avdeling.length() != 0) {
			where = addWhere(where, "avdeling = '" + avdeling.replace("'", "''") + "'");
		}
		return where;
	}

	private void checkIfValid() {
		BigDecimal n = BigDecimal.ZERO;
		if (periodThisYear.compareTo(n) == 0 && sumSoFarThisYear.compareTo(n) == 0) {
			valid = false;
		}
	}

	/**
	 * Strings are immutable, so extending where here leaves the base clause unchanged for
	 * createSumSoFarThisYear.
	 */
	private void createPeriodThisYear(jData jdata, String where) {
		where = addWhere(where, "foringsaar = " + year);
		where = addWhere(where, "foringsperiode >= " + fromPeriod);
		where = addWhere(where, "foringsperiode <= " + toPeriod);

		jdata.query("select sum(belop) as b from budsjettkontoposter " + where);

		if (jdata.gotoFirst()) {
			BigDecimal sum = jdata.getPropertyBigDecimalNotNull("b");
			periodThisYear = periodThisYear.add(sum);
		}

	}

	private void createSumSoFarThisYear(jData jdata, String where) {
		where = addWhere(where, "foringsaar = " + year);
		where = addWhere(where, "foringsperiode <= " + toPeriod);

		jdata.query("select sum(belop) as b from budsjettkontoposter " + where);

		if (jdata.gotoFirst()) {
			sumSoFarThisYear = sumSoFarThisYear.add(jdata.getPropertyBigDecimalNotNull("b"));
		}

	}
}
