/*
 * Holds one line of the balance report as a mutable bean. Each row places an account in a
 * four-level hierarchy of type, category, group and account, and each level has an int id, a name
 * and a separate combined label. It also carries BigDecimal amounts for thirteen numbered periods
 * and several period-window totals, mirrored for the previous year, plus a year-over-year
 * difference. No field is computed from another here, so whoever builds the row must set each
 * value. BalanceReportRowDefaultComparator orders rows by the four ids alone.
 */
package com.garrevex.olfi.modules.report.customgridreports.balance;

import java.math.BigDecimal;

public class BalanceReportRow {
	/**
	 * First sort key in BalanceReportRowDefaultComparator; if it is left at its default of 0, the
	 * row sorts after every row whose type id is non-zero.
	 */
	private int accountTypeId;
	private String accountTypeName;
	/**
	 * This combined label is stored on its own: setting the id or the name does not change it, so
	 * callers must keep the three type fields consistent themselves.
	 */
	private String accountTypeIdAndName;
	
	/**
	 * Second sort key, consulted only when two rows share an account type id, and ordered
	 * ascending.
	 */
	private int accountCategoryId;
	private String accountCategoryName;
	/**
	 * Same rule as the type label: it is independent of the category id and name fields.
	 */
	private String accountCategoryIdAndName;
	
	/**
	 * Third sort key, consulted only after both the type ids and the category ids tie.
	 */
	private int accountGroupId;
	private String accountGroupName;
	private String accountGroupIdAndName;

	/**
	 * Last sort key. Two rows with equal type, category, group and account ids compare as equal,
	 * whatever their amounts or labels.
	 */
	private int accountId;
	private String accountName;
	private String accountIdAndName;
	
	/**
	 * No code in this class or in the comparator reads this value, and it stays null unless set.
	 */
	private String customGroupingValue;
	/**
	 * First of thirteen per-period slots, numbered 00 through 12. Each is a separate field with
	 * its own getter and setter, so code that walks the periods must name every slot rather than
	 * index into an array.
	 */
	private BigDecimal amountPeriode00;

	private BigDecimal amountPeriode01;
	private BigDecimal amountPeriode02;
	private BigDecimal amountPeriode03;
	private BigDecimal amountPeriode04;
	private BigDecimal amountPeriode05;
	private BigDecimal amountPeriode06;
	
	private BigDecimal amountPeriode07;
	private BigDecimal amountPeriode08;
	private BigDecimal amountPeriode09;
	private BigDecimal amountPeriode10;
	private BigDecimal amountPeriode11;
	private BigDecimal amountPeriode12;
	
	/**
	 * The three amountBeforeSelectedPeriode variants are independent fields; nothing here relates
	 * their values to one another or to the numbered period slots.
	 */
	private BigDecimal amountBeforeSelectedPeriode;
	private BigDecimal amountBeforeSelectedPeriode2;
	private BigDecimal amountBeforeSelectedPeriode3;
	/**
	 * Kept as an int, so it reads 0 rather than null when never set, unlike the BigDecimal fields
	 * around it.
	 */
	private int activePostsInPeriode;
	/**
	 * None of these window totals is computed here from the numbered slots; the code that builds
	 * the row must set each one.
	 */
	private BigDecimal amountInSelectedPeriode;	
	private BigDecimal amountBeforeAndIncludingSelectedPeriode;
	private BigDecimal amountOutsideOfSelectedPeriodeButInYear;
	
	/**
	 * Stored as given and not recomputed when the period or window fields change.
	 */
	private BigDecimal totalAmount;
	
	/**
	 * Previous-year counterparts of the fields above. Each BigDecimal current-year field has a
	 * LastYear partner with the same suffix, while the int post count has none.
	 */
	private BigDecimal amountPeriodeLastYear00;

	private BigDecimal amountPeriodeLastYear01;
	private BigDecimal amountPeriodeLastYear02;
	private BigDecimal amountPeriodeLastYear03;
	private BigDecimal amountPeriodeLastYear04;
	private BigDecimal amountPeriodeLastYear05;
	private BigDecimal amountPeriodeLastYear06;

	private BigDecimal amountPeriodeLastYear07;
	private BigDecimal amountPeriodeLastYear08;
	private BigDecimal amountPeriodeLastYear09;
	private BigDecimal amountPeriodeLastYear10;
	private BigDecimal amountPeriodeLastYear11;
	private BigDecimal amountPeriodeLastYear12;

	private BigDecimal amountBeforeSelectedPeriodeLastYear;
	private BigDecimal amountBeforeSelectedPeriodeLastYear2;
	private BigDecimal amountBeforeSelectedPeriodeLastYear3;
	private BigDecimal amountInSelectedPeriodeLastYear;
	private BigDecimal amountBeforeAndIncludingSelectedPeriodeLastYear;
	private BigDecimal amountOutsideOfSelectedPeriodeButInYearLastYear;

	private BigDecimal totalAmountLastYear;

	/**
	 * The absolute and percent year-over-year differences are plain stored values, not computed
	 * from totalAmount and totalAmountLastYear in this class, and both stay null until set.
	 */
	private BigDecimal differenceBetweenYearAmount;
	private BigDecimal differenceBetweenYearPercent;
	
	/**
	 * Defaults to the Norwegian word for accounts, so a row built without a call to setRowType
	 * already carries that label.
	 */
	private String rowType = "Kontoer";

	
	public int getAccountCategoryId() {
		return accountCategoryId;
	}

	/**
	 * Changing an id after rows have been sorted, or while they sit in a collection kept ordered
	 * by the default comparator, changes their order, so re-sort afterwards.
	 */
	public void setAccountCategoryId(int accountCategoryId) {
		this.accountCategoryId = accountCategoryId;
	}

	public String getAccountCategoryIdAndName() {
		return accountCategoryIdAndName;
	}

	/**
	 * Stores the label exactly as passed; it is not checked against the category id or name.
	 */
	public void setAccountCategoryIdAndName(String accountCategoryIdAndName) {
		this.accountCategoryIdAndName = accountCategoryIdAndName;
	}

	public String getAccountCategoryName() {
		return accountCategoryName;
	}

	public void setAccountCategoryName(String accountCategoryName) {
		this.accountCategoryName = accountCategoryName;
	}

	public int getAccountGroupId() {
		return accountGroupId;
	}

	public void setAccountGroupId(int accountGroupId) {
		this.accountGroupId = accountGroupId;
	}

	public String getAccountGroupIdAndName() {
		return accountGroupIdAndName;
	}

	public void setAccountGroupIdAndName(String accountGroupIdAndName) {
		this.accountGroupIdAndName = accountGroupIdAndName;
	}

	public String getAccountGroupName() {
		return accountGroupName;
	}

	public void setAccountGroupName(String accountGroupName) {
		this.accountGroupName = accountGroupName;
	}

	public int getAccountId() {
		return accountId;
	}

	/**
	 * The account id decides order only after type, category and group ids all tie, for example
	 * rows with ids 1, 2, 3, 10 versus 1, 2, 3, 12 give -2.
	 */
	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public String getAccountIdAndName() {
		return accountIdAndName;
	}

	public void setAccountIdAndName(String accountIdAndName) {
		this.accountIdAndName = accountIdAndName;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}	

	/**
	 * The default comparator treats a return value of 0 specially and moves such rows after all
	 * others.
	 */
	public int getAccountTypeId() {
		return accountTypeId;
	}

	public void setAccountTypeId(int accountTypeId) {
		this.accountTypeId = accountTypeId;
	}

	public String getAccountTypeIdAndName() {
		return accountTypeIdAndName;
	}

	public void setAccountTypeIdAndName(String accountTypeIdAndName) {
		this.accountTypeIdAndName = accountTypeIdAndName;
	}

	public String getAccountTypeName() {
		return accountTypeName;
	}

	public void setAccountTypeName(String accountTypeName) {
		this.accountTypeName = accountTypeName;
	}

	public BigDecimal getAmountBeforeAndIncludingSelectedPeriode() {
		return amountBeforeAndIncludingSelectedPeriode;
	}

	public void setAmountBeforeAndIncludingSelectedPeriode(BigDecimal amountBeforeAndIncludingSelectedPeriode) {
		this.amountBeforeAndIncludingSelectedPeriode = amountBeforeAndIncludingSelectedPeriode;
	}

	public BigDecimal getAmountBeforeAndIncludingSelectedPeriodeLastYear() {
		return amountBeforeAndIncludingSelectedPeriodeLastYear;
	}

	public void setAmountBeforeAndIncludingSelectedPeriodeLastYear(BigDecimal amountBeforeAndIncludingSelectedPeriodeLastYear) {
		this.amountBeforeAndIncludingSelectedPeriodeLastYear = amountBeforeAndIncludingSelectedPeriodeLastYear;
	}

	public BigDecimal getAmountBeforeSelectedPeriode() {
		return amountBeforeSelectedPeriode;
	}

	public void setAmountBeforeSelectedPeriode(BigDecimal amountBeforeSelectedPeriode) {
		this.amountBeforeSelectedPeriode = amountBeforeSelectedPeriode;
	}

	public BigDecimal getAmountBeforeSelectedPeriodeLastYear() {
		return amountBeforeSelectedPeriodeLastYear;
	}

	public void setAmountBeforeSelectedPeriodeLastYear(BigDecimal amountBeforeSelectedPeriodeLastYear) {
		this.amountBeforeSelectedPeriodeLastYear = amountBeforeSelectedPeriodeLastYear;
	}

	public BigDecimal getAmountInSelectedPeriode() {
		return amountInSelectedPeriode;
	}

	public void setAmountInSelectedPeriode(BigDecimal amountInSelectedPeriode) {
		this.amountInSelectedPeriode = amountInSelectedPeriode;
	}

	public BigDecimal getAmountInSelectedPeriodeLastYear() {
		return amountInSelectedPeriodeLastYear;
	}

	public void setAmountInSelectedPeriodeLastYear(BigDecimal amountInSelectedPeriodeLastYear) {
		this.amountInSelectedPeriodeLastYear = amountInSelectedPeriodeLastYear;
	}

	public BigDecimal getAmountOutsideOfSelectedPeriodeButInYear() {
		return amountOutsideOfSelectedPeriodeButInYear;
	}

	public void setAmountOutsideOfSelectedPeriodeButInYear(BigDecimal amountOutsideOfSelectedPeriodeButInYear) {
		this.amountOutsideOfSelectedPeriodeButInYear = amountOutsideOfSelectedPeriodeButInYear;
	}

	public BigDecimal getAmountOutsideOfSelectedPeriodeButInYearLastYear() {
		return amountOutsideOfSelectedPeriodeButInYearLastYear;
	}

	public void setAmountOutsideOfSelectedPeriodeButInYearLastYear(BigDecimal amountOutsideOfSelectedPeriodeButInYearLastYear) {
		this.amountOutsideOfSelectedPeriodeButInYearLastYear = amountOutsideOfSelectedPeriodeButInYearLastYear;
	}

	/**
	 * getAmountPeriode00 through getAmountPeriode12 return exactly what was set, including null.
	 * Callers that add them must handle null, because calling a BigDecimal method on a null value
	 * throws NullPointerException.
	 */
	public BigDecimal getAmountPeriode00() {
		return amountPeriode00;
	}

	public void setAmountPeriode00(BigDecimal amountPeriode00) {
		this.amountPeriode00 = amountPeriode00;
	}

	public BigDecimal getAmountPeriode01() {
		return amountPeriode01;
	}

	public void setAmountPeriode01(BigDecimal amountPeriode01) {
		this.amountPeriode01 = amountPeriode01;
	}

	public BigDecimal getAmountPeriode02() {
		return amountPeriode02;
	}

	public void setAmountPeriode02(BigDecimal amountPeriode02) {
		this.amountPeriode02 = amountPeriode02;
	}

	public BigDecimal getAmountPeriode03() {
		return amountPeriode03;
	}

	public void setAmountPeriode03(BigDecimal amountPeriode03) {
		this.amountPeriode03 = amountPeriode03;
	}

	public BigDecimal getAmountPeriode04() {
		return amountPeriode04;
	}

	public void setAmountPeriode04(BigDecimal amountPeriode04) {
		this.amountPeriode04 = amountPeriode04;
	}

	public BigDecimal getAmountPeriode05() {
		return amountPeriode05;
	}

	public void setAmountPeriode05(BigDecimal amountPeriode05) {
		this.amountPeriode05 = amountPeriode05;
	}

	public BigDecimal getAmountPeriode06() {
		return amountPeriode06;
	}

	public void setAmountPeriode06(BigDecimal amountPeriode06) {
		this.amountPeriode06 = amountPeriode06;
	}

	public BigDecimal getAmountPeriode07() {
		return amountPeriode07;
	}

	public void setAmountPeriode07(BigDecimal amountPeriode07) {
		this.amountPeriode07 = amountPeriode07;
	}

	public BigDecimal getAmountPeriode08() {
		return amountPeriode08;
	}

	public void setAmountPeriode08(BigDecimal amountPeriode08) {
		this.amountPeriode08 = amountPeriode08;
	}

	public BigDecimal getAmountPeriode09() {
		return amountPeriode09;
	}

	public void setAmountPeriode09(BigDecimal amountPeriode09) {
		this.amountPeriode09 = amountPeriode09;
	}

	public BigDecimal getAmountPeriode10() {
		return amountPeriode10;
	}

	public void setAmountPeriode10(BigDecimal amountPeriode10) {
		this.amountPeriode10 = amountPeriode10;
	}

	public BigDecimal getAmountPeriode11() {
		return amountPeriode11;
	}

	public void setAmountPeriode11(BigDecimal amountPeriode11) {
		this.amountPeriode11 = amountPeriode11;
	}

	public BigDecimal getAmountPeriode12() {
		return amountPeriode12;
	}

	public void setAmountPeriode12(BigDecimal amountPeriode12) {
		this.amountPeriode12 = amountPeriode12;
	}

	/**
	 * The previous-year period getters follow the same null rule as the current-year ones, since
	 * their fields have no default either.
	 */
	public BigDecimal getAmountPeriodeLastYear00() {
		return amountPeriodeLastYear00;
	}

	public void setAmountPeriodeLastYear00(BigDecimal amountPeriodeLastYear00) {
		this.amountPeriodeLastYear00 = amountPeriodeLastYear00;
	}

	public BigDecimal getAmountPeriodeLastYear01() {
		return amountPeriodeLastYear01;
	}

	public void setAmountPeriodeLastYear01(BigDecimal amountPeriodeLastYear01) {
		this.amountPeriodeLastYear01 = amountPeriodeLastYear01;
	}

	public BigDecimal getAmountPeriodeLastYear02() {
		return amountPeriodeLastYear02;
	}

	public void setAmountPeriodeLastYear02(BigDecimal amountPeriodeLastYear02) {
		this.amountPeriodeLastYear02 = amountPeriodeLastYear02;
	}

	public BigDecimal getAmountPeriodeLastYear03() {
		return amountPeriodeLastYear03;
	}

	public void setAmountPeriodeLastYear03(BigDecimal amountPeriodeLastYear03) {
		this.amountPeriodeLastYear03 = amountPeriodeLastYear03;
	}

	public BigDecimal getAmountPeriodeLastYear04() {
		return amountPeriodeLastYear04;
	}

	public void setAmountPeriodeLastYear04(BigDecimal amountPeriodeLastYear04) {
		this.amountPeriodeLastYear04 = amountPeriodeLastYear04;
	}

	public BigDecimal getAmountPeriodeLastYear05() {
		return amountPeriodeLastYear05;
	}

	public void setAmountPeriodeLastYear05(BigDecimal amountPeriodeLastYear05) {
		this.amountPeriodeLastYear05 = amountPeriodeLastYear05;
	}

	public BigDecimal getAmountPeriodeLastYear06() {
		return amountPeriodeLastYear06;
	}

	public void setAmountPeriodeLastYear06(BigDecimal amountPeriodeLastYear06) {
		this.amountPeriodeLastYear06 = amountPeriodeLastYear06;
	}

	public BigDecimal getAmountPeriodeLastYear07() {
		return amountPeriodeLastYear07;
	}

	public void setAmountPeriodeLastYear07(BigDecimal amountPeriodeLastYear07) {
		this.amountPeriodeLastYear07 = amountPeriodeLastYear07;
	}

	public BigDecimal getAmountPeriodeLastYear08() {
		return amountPeriodeLastYear08;
	}

	public void setAmountPeriodeLastYear08(BigDecimal amountPeriodeLastYear08) {
		this.amountPeriodeLastYear08 = amountPeriodeLastYear08;
	}

	public BigDecimal getAmountPeriodeLastYear09() {
		return amountPeriodeLastYear09;
	}

	public void setAmountPeriodeLastYear09(BigDecimal amountPeriodeLastYear09) {
		this.amountPeriodeLastYear09 = amountPeriodeLastYear09;
	}

	public BigDecimal getAmountPeriodeLastYear10() {
		return amountPeriodeLastYear10;
	}

	public void setAmountPeriodeLastYear10(BigDecimal amountPeriodeLastYear10) {
		this.amountPeriodeLastYear10 = amountPeriodeLastYear10;
	}

	public BigDecimal getAmountPeriodeLastYear11() {
		return amountPeriodeLastYear11;
	}

	public void setAmountPeriodeLastYear11(BigDecimal amountPeriodeLastYear11) {
		this.amountPeriodeLastYear11 = amountPeriodeLastYear11;
	}

	public BigDecimal getAmountPeriodeLastYear12() {
		return amountPeriodeLastYear12;
	}

	public void setAmountPeriodeLastYear12(BigDecimal amountPeriodeLastYear12) {
		this.amountPeriodeLastYear12 = amountPeriodeLastYear12;
	}

	/**
	 * Returns null until set; nothing in this class fills it from the account fields.
	 */
	public String getCustomGroupingValue() {
		return customGroupingValue;
	}

	public void setCustomGroupingValue(String customGroupingValue) {
		this.customGroupingValue = customGroupingValue;
	}

	public BigDecimal getDifferenceBetweenYearAmount() {
		return differenceBetweenYearAmount;
	}

	public void setDifferenceBetweenYearAmount(BigDecimal differenceBetweenYearAmount) {
		this.differenceBetweenYearAmount = differenceBetweenYearAmount;
	}

	/**
	 * Returns null unless setDifferenceBetweenYearPercent was called, since the field has no
	 * default.
	 */
	public BigDecimal getDifferenceBetweenYearPercent() {
		return differenceBetweenYearPercent;
	}

	public void setDifferenceBetweenYearPercent(BigDecimal differenceBetweenYearPercent) {
		this.differenceBetweenYearPercent = differenceBetweenYearPercent;
	}

	public String getRowType() {
		return rowType;
	}

	/**
	 * Overwrites the default label, and a null argument is stored as is, so getRowType then
	 * returns null.
	 */
	public void setRowType(String rowType) {
		this.rowType = rowType;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public BigDecimal getTotalAmountLastYear() {
		return totalAmountLastYear;
	}

	public void setTotalAmountLastYear(BigDecimal totalAmountLastYear) {
		this.totalAmountLastYear = totalAmountLastYear;
	}

	/**
	 * The numbered variants 2 and 3 are separate values with their own accessors, declared next to
	 * the unnumbered field but listed here at the end.
	 */
	public BigDecimal getAmountBeforeSelectedPeriode2() {
		return amountBeforeSelectedPeriode2;
	}

	public void setAmountBeforeSelectedPeriode2(BigDecimal amountBeforeSelectedPeriode2) {
		this.amountBeforeSelectedPeriode2 = amountBeforeSelectedPeriode2;
	}

	public BigDecimal getAmountBeforeSelectedPeriodeLastYear2() {
		return amountBeforeSelectedPeriodeLastYear2;
	}

	public void setAmountBeforeSelectedPeriodeLastYear2(BigDecimal amountBeforeSelectedPeriodeLastYear2) {
		this.amountBeforeSelectedPeriodeLastYear2 = amountBeforeSelectedPeriodeLastYear2;
	}

	public BigDecimal getAmountBeforeSelectedPeriode3() {
		return amountBeforeSelectedPeriode3;
	}

	public void setAmountBeforeSelectedPeriode3(BigDecimal amountBeforeSelectedPeriode3) {
		this.amountBeforeSelectedPeriode3 = amountBeforeSelectedPeriode3;
	}

	/**
	 * Returns 0 when never set, which cannot be told apart from a count that was explicitly set to
	 * 0.
	 */
	public int getActivePostsInPeriode() {
		return activePostsInPeriode;
	}

	public void setActivePostsInPeriode(int activePostsInPeriode) {
		this.activePostsInPeriode = activePostsInPeriode;
	}

	public BigDecimal getAmountBeforeSelectedPeriodeLastYear3() {
		return amountBeforeSelectedPeriodeLastYear3;
	}

	public void setAmountBeforeSelectedPeriodeLastYear3(BigDecimal amountBeforeSelectedPeriodeLastYear3) {
		this.amountBeforeSelectedPeriodeLastYear3 = amountBeforeSelectedPeriodeLastYear3;
	}	
}
