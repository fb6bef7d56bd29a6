/*
 * Adds up the belop column of kontoposter for one account into four totals: the period range
 * fromPeriod to toPeriod in the given year, the same range in the year before, and all periods up
 * to toPeriod in each of those two years. Entries can be narrowed further to one avdeling and one
 * prosjekt. calculateSums builds the shared where clause once and runs the four queries over a
 * single jData, which is closed even if a query throws. It then marks the object invalid when all
 * four totals are zero.
 */
package com.garrevex.olfi.modules.report.xml;

import com.garrevex.customObjects.resultatObject;
import com.garrevex.db.jData;

import java.math.BigDecimal;

/**
 * The fields in the resultatObject decides what will be been calculated when calculateSums() is called.
 *
 */

public class KontoSummer {
	/**
	 * The totals start at zero and each calculateSums call adds to them, so a second call on the
	 * same object counts every sum twice.
	 */
	private BigDecimal	periodThisYear		= BigDecimal.ZERO;
	private BigDecimal	periodLastYear		= BigDecimal.ZERO;
	private BigDecimal	sumSoFarThisYear	= BigDecimal.ZERO;
	private BigDecimal	sumSoFarLastYear	= BigDecimal.ZERO;
	/**
	 * Only checkIfValid changes this, and only from true to false.
	 */
	private boolean		valid				= true;
	private int			year;
	private int			fromPeriod;
	private int			toPeriod;
	private int			accountId;
	private String		avdeling;
	private String		prosjekt;

	public KontoSummer(resultatObject resultat, int kontoId) {
		this(resultat.getAarfra(), resultat.getPeriodefra(), resultat.getPeriodetil(), kontoId, resultat.getAvdeling(), resultat.getProsjekt());
	}

	public KontoSummer(int year, int fromPeriod, int toPeriod, int accountId, String avdeling, String prosjekt) {
		super();
		this.year = year;
		this.fromPeriod = fromPeriod;
		this.toPeriod = toPeriod;
		this.accountId = accountId;
		this.avdeling = avdeling;
		this.prosjekt = prosjekt;
	}

	/**
	 * The first condition gets the "where " prefix and later ones are joined with " and ": "" plus
	 * "kontoid = 5" gives "where kontoid = 5", and adding "avdeling = 'A'" then gives "where
	 * kontoid = 5 and avdeling = 'A'".
	 */
	private String addWhere(String x, String where) {
		if (x.length() == 0) {
			x = "where " + where;
		} else {
			x = x + " and " + where;
		}
		return x;
	}

	public void calculateSums() {
		String where = getWhereStatement(accountId);

		jData jdata = new jData();
		try {
			createPeriodThisYear(jdata, where);
			createPeriodLastYear(jdata, where);
			createSumSoFarThisYear(jdata, where);
			createSumSoFarLastYear(jdata, where);
			checkIfValid();
		} finally {
			jdata.close();
		}
	}

	/**
	 * avdeling and prosjekt must not be null, since length() is called on them. An empty string
	 * adds no filter for that column.
	 */
	private String getWhereStatement(int accountId) {
		String where = "";

		where = addWhere(where, "kontoid = " + accountId);
		// single quotes are doubled so the values stay inside the SQL string literals
		if (avdeling.length() != 0) {
			where = addWhere(where, "avdeling = '" + avdeling.replace("'", "''") + "'");
		}
		if (prosjekt.length() != 0) {
			where = addWhere(where, "prosjekt = '" + prosjekt.replace("'", "''") + "'");
		}
		return where;
	}

	/**
	 * compareTo is used rather than equals because BigDecimal.equals also compares scale, so a
	 * total of 0.00 would not match ZERO.
	 */
	private void checkIfValid() {
		BigDecimal n = BigDecimal.ZERO;
		if (periodThisYear.compareTo(n) == 0 && periodLastYear.compareTo(n) == 0 && sumSoFarThisYear.compareTo(n) == 0 && sumSoFarLastYear.compareTo(n) == 0) {
			valid = false;
		}
	}

	/**
	 * Strings are immutable, so adding conditions to the local where leaves the caller's clause
	 * unchanged and each create method starts from the same base. With year 2023 and periods 3 to
	 * 5, the clause ends with "foringsaar = 2023 and foringsperiode >= 3 and foringsperiode <= 5".
	 */
	private void createPeriodThisYear(jData jdata, String where) {
		where = addWhere(where, "foringsaar = " + year);
		where = addWhere(where, "foringsperiode >= " + fromPeriod);
		where = addWhere(where, "foringsperiode <= " + toPeriod);
		jdata.query("select sum(belop) as b from kontoposter " + where);
		// An aggregate with no GROUP BY returns exactly one row even when no entries match, so the
		// first row is normally present.
		if (jdata.gotoFirst()) {
			BigDecimal sum = jdata.getPropertyBigDecimalNotNull("b"); // null er aldri bra!
			periodThisYear = periodThisYear.add(sum);
		}
	}

	/**
	 * This uses the same period range one year back, so year 2023 queries foringsaar = 2022.
	 */
	private void createPeriodLastYear(jData jdata, String where) {
		where = addWhere(where, "foringsaar = " + (year - 1));
		where = addWhere(where, "foringsperiode >= " + fromPeriod);
		where = addWhere(where, "foringsperiode <= " + toPeriod);
		jdata.query("select sum(belop) as b from kontoposter " + where);
		if (jdata.gotoFirst()) {
			periodLastYear = periodLastYear.add(jdata.getPropertyBigDecimalNotNull("b"));
		}
	}

	/**
	 * There is no lower period bound, so with toPeriod 5 this covers every period up to 5 of the
	 * year, including any below fromPeriod.
	 */
	private void createSumSoFarThisYear(jData jdata, String where) {
		where = addWhere(where, "foringsaar = " + year);
		where = addWhere(where, "foringsperiode <= " + toPeriod);
		jdata.query("select sum(belop) as b from kontoposter " + where);
		if (jdata.gotoFirst()) {
			sumSoFarThisYear = sumSoFarThisYear.add(jdata.getPropertyBigDecimalNotNull("b"));
		}
	}

	/**
	 * This is the running total up to toPeriod for the year before.
	 */
	private void createSumSoFarLastYear(jData jdata, String where) {
		where = addWhere(where, "foringsaar = " + (year - 1));
		where = addWhere(where, "foringsperiode <= " + toPeriod);
		jdata.query("select sum(belop) as b from kontoposter " + where);
		if (jdata.gotoFirst()) {
			sumSoFarLastYear = sumSoFarLastYear.add(jdata.getPropertyBigDecimalNotNull("b"));
		}
	}

	/**
	 * @return the accountId
	 */
	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	/**
	 * @return the avdeling
	 */
	public String getAvdeling() {
		return avdeling;
	}

	public void setAvdeling(String avdeling) {
		this.avdeling = avdeling;
	}

	/**
	 * @return the fromPeriod
	 */
	public int getFromPeriod() {
		return fromPeriod;
	}

	public void setFromPeriod(int fromPeriod) {
		this.fromPeriod = fromPeriod;
	}

	/**
	 * @return the periodLastYear
	 */
	public BigDecimal getPeriodLastYear() {
		return periodLastYear;
	}

	public void setPeriodLastYear(BigDecimal periodLastYear) {
		this.periodLastYear = periodLastYear;
	}

	/**
	 * @return the periodThisYear
	 */
	public BigDecimal getPeriodThisYear() {
		return periodThisYear;
	}

	public void setPeriodThisYear(BigDecimal periodThisYear) {
		this.periodThisYear = periodThisYear;
	}

	/**
	 * @return the prosjekt
	 */
	public String getProsjekt() {
		return prosjekt;
	}

	public void setProsjekt(String prosjekt) {
		this.prosjekt = prosjekt;
	}

	/**
	 * @return the sumSoFarLastYear
	 */
	public BigDecimal getSumSoFarLastYear() {
		return sumSoFarLastYear;
	}

	public void setSumSoFarLastYear(BigDecimal sumSoFarLastYear) {
		this.sumSoFarLastYear = sumSoFarLastYear;
	}

	/**
	 * @return the sumSoFarThisYear
	 */
	public BigDecimal getSumSoFarThisYear() {
		return sumSoFarThisYear;
	}

	public void setSumSoFarThisYear(BigDecimal sumSoFarThisYear) {
		this.sumSoFarThisYear = sumSoFarThisYear;
	}

	/**
	 * @return the toPeriod
	 */
	public int getToPeriod() {
		return toPeriod;
	}

	public void setToPeriod(int toPeriod) {
		this.toPeriod = toPeriod;
	}

	/**
	 * @return the valid
	 */
	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * @return the year
	 */
	public int getYear() {
		return year;
	}

	/**
	 * Changing year, periods, account or filters only affects the next calculateSums call, which
	 * adds onto the totals already held.
	 */
	public void setYear(int year) {
		this.year = year;
	}
}
