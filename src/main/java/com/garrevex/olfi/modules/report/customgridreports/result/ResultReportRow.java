/*
 * Holds one row of a results grid report: an account's place in a four-level hierarchy of type,
 * category, group and account, a free grouping value, and amounts for the current year, the budget
 * and the previous year. Each of the three amount blocks keeps thirteen per-period amounts
 * numbered 00 to 12 and totals around a selected period, and the budget and previous-year blocks
 * add stored differences. Every accessor reads or writes one field and nothing is computed.
 * Whoever fills a row must therefore set totals, differences and flags so they agree with the
 * period amounts.
 */
package com.garrevex.olfi.modules.report.customgridreports.result;

import java.math.BigDecimal;

/**
 * There is only the implicit no-argument constructor. A new row starts with every BigDecimal field
 * null, every int field 0, every boolean false and rowType holding its initial text. A caller
 * reading an amount it never set gets null, not zero, and must check for it before doing
 * arithmetic.
 */
public class ResultReportRow {
    
    //AccountType - Kontotyper
    private int accountTypeId;
    /**
     * The type id above this line is a primitive int, so a row never given a type reads id 0. This
     * name and the combined text read null until they are set.
     */
    private String accountTypeName;
    /**
     * The combined id-and-name text is its own field at every level of the hierarchy. Setting the
     * id and name never builds or refreshes it, so a row given id 3 and name Costs still returns
     * null here until this text is set too.
     */
    private String accountTypeIdAndName;
    
    //AccountCategory - Konto kategorier
    private int accountCategoryId;
    /**
     * Category name, null until set. Nothing checks that it matches accountCategoryId.
     */
    private String accountCategoryName;
    /**
     * Like the other combined fields, this can drift from the category id and name if one is
     * changed later without the others, so update all three together.
     */
    private String accountCategoryIdAndName;
    
    //AccountGroup - Kontogrupper
    private int accountGroupId;
    /**
     * Group name, held apart from the group id; setting one never changes the other.
     */
    private String accountGroupName;
    private String accountGroupIdAndName;
    
    //Accounts - Konti
    private int accountId;
    /**
     * Account name is the only hierarchy field toString uses, so a row with a null name prints the
     * word null in its text.
     */
    private String accountName;
    /**
     * Combined account text, stored independently of accountId and accountName like the other
     * levels.
     */
    private String accountIdAndName;
    
    /**
     * Free text with no link to the hierarchy fields. It stays null unless set, and nothing here
     * checks that rows in the same group share this value.
     */
    private String customGroupingValue;
    
    //--Hele året--
    //results periode
    private BigDecimal amountPeriode00;
    /**
     * Thirteen separate fields, numbered 00 through 12, hold the current-year amount for each
     * period. They are not an array, so code that walks the periods must call each numbered
     * accessor by name. Adding a period means a new field plus a getter and setter.
     */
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
     * A count held as a primitive int, so it reads 0 both when set to zero and when never set. The
     * amount fields differ: they read null when unset.
     */
    private int activePostsInPeriode;
    
    //results totaler
    private BigDecimal amountBeforeSelectedPeriode;
    /**
     * The totals are stored, not derived. If a caller sets 100 before the selected period and 50
     * in it, the before-and-including total is not 150 unless it is also set to 150, and it stays
     * null if never set.
     */
    private BigDecimal amountInSelectedPeriode;
    private BigDecimal amountBeforeAndIncludingSelectedPeriode;
    /**
     * Amount for the part of the year outside the selected period, kept as its own value and never
     * recomputed from totalAmount minus the other totals.
     */
    private BigDecimal amountOutsideOfSelectedPeriodeButInYear;
    /**
     * Not summed from the thirteen period fields, so setting period amounts leaves this total
     * unchanged.
     */
    private BigDecimal totalAmount;
    
    //budget periode
    private BigDecimal amountPeriode00Budget;
    /**
     * Budget amounts use the same 00 to 12 numbering as the current-year fields, so budget period
     * 05 lines up with the actual amount in period 05.
     */
    private BigDecimal amountPeriode01Budget;
    private BigDecimal amountPeriode02Budget;
    private BigDecimal amountPeriode03Budget;
    private BigDecimal amountPeriode04Budget;
    private BigDecimal amountPeriode05Budget;
    private BigDecimal amountPeriode06Budget;
    private BigDecimal amountPeriode07Budget;
    private BigDecimal amountPeriode08Budget;
    private BigDecimal amountPeriode09Budget;
    private BigDecimal amountPeriode10Budget;
    private BigDecimal amountPeriode11Budget;
    private BigDecimal amountPeriode12Budget;
    
    /**
     * Budget counterpart of the active-posts count, with the same 0 default and the same inability
     * to tell unset from zero.
     */
    private int activePostsInPeriodeBudget;
    
    //budget totaler
    private BigDecimal amountBeforeSelectedPeriodeBudget;
    /**
     * Budget amount for the selected period, set by the caller and not summed from the budget
     * period fields.
     */
    private BigDecimal amountInSelectedPeriodeBudget;
    private BigDecimal amountBeforeAndIncludingSelectedPeriodeBudget;
    /**
     * Difference stored for the cumulative budget comparison. The class applies no sign rule, so
     * whether a positive value means over or under budget depends only on what the caller stored.
     */
    private BigDecimal beforeAndIncludingSelectedPeriodeBudgetDifferenceAmount;
    /**
     * The percent is a BigDecimal with no scale or rounding imposed here. Values such as 12.5 and
     * 12.50 are kept as given and differ in scale, which makes them unequal under equals but equal
     * under compareTo.
     */
    private BigDecimal beforeAndIncludingSelectedPeriodeBudgetDifferencePercent;
    private BigDecimal amountOutsideOfSelectedPeriodeButInYearBudget;
    /**
     * Budget total for the year, stored like the actual total and independent of the budget period
     * fields.
     */
    private BigDecimal totalAmountBudget;
    /**
     * A second budget difference pair, separate from the cumulative pair above. Both are plain
     * stored values, and neither is recomputed when budget or actual amounts change.
     */
    private BigDecimal differenceBetweenBudgetAmount;
    private BigDecimal differenceBetweenBudgetPercent;
    
    //forrige år periode
    private BigDecimal amountPeriodeLastYear00;
    /**
     * Previous-year fields put LastYear before the period number, while budget fields put Budget
     * after it, so accessor names follow two patterns. This block also has no active-posts count.
     */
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
    
    //forrige år totaler
    private BigDecimal amountBeforeSelectedPeriodeLastYear;
    /**
     * Previous-year amount for the selected period, null until set and unrelated in code to the
     * previous-year period fields.
     */
    private BigDecimal amountInSelectedPeriodeLastYear;
    private BigDecimal amountBeforeAndIncludingSelectedPeriodeLastYear;
    private BigDecimal amountOutsideOfSelectedPeriodeButInYearLastYear;
    private BigDecimal totalAmountLastYear;
    /**
     * Year-over-year difference amount and, below it, percent. Like the budget differences, the
     * caller sets them and they are never computed from the totals.
     */
    private BigDecimal differenceBetweenYearAmount;
    private BigDecimal differenceBetweenYearPercent;
    
    /**
     * The three flags are separate from the amounts. Storing a budget amount does not set this
     * flag, and a flag left false reads false even when amounts are present.
     */
    private boolean hasBudgetValues;
    private boolean hasValuesThisYear;
    private boolean hasValuesLastYear;
    
    /**
     * Every new row starts with this text as its type. setRowType replaces it, and passing null
     * makes later reads return null.
     */
    private String rowType = "Kontoer";

    /**
     * Boolean getters use the is prefix, so under the JavaBeans naming convention this exposes a
     * property called hasBudgetValues.
     */
    public boolean isHasBudgetValues() {
        return hasBudgetValues;
    }

    public void setHasBudgetValues(boolean hasBudgetValues) {
        this.hasBudgetValues = hasBudgetValues;
    }

    /**
     * Reports only what was last stored with the matching setter, false by default. It does not
     * inspect the previous-year amounts.
     */
    public boolean isHasValuesLastYear() {
        return hasValuesLastYear;
    }

    public void setHasValuesLastYear(boolean hasValuesLastYear) {
        this.hasValuesLastYear = hasValuesLastYear;
    }

    /**
     * Same as the other flags: false until set, with no check against the current-year amounts.
     */
    public boolean isHasValuesThisYear() {
        return hasValuesThisYear;
    }

    public void setHasValuesThisYear(boolean hasValuesThisYear) {
        this.hasValuesThisYear = hasValuesThisYear;
    }

    public int getAccountCategoryId() {
        return accountCategoryId;
    }

    public void setAccountCategoryId(int accountCategoryId) {
        this.accountCategoryId = accountCategoryId;
    }

    /**
     * Returns the stored combined text as is, without joining the category id and name.
     */
    public String getAccountCategoryIdAndName() {
        return accountCategoryIdAndName;
    }

    public void setAccountCategoryIdAndName(String accountCategoryIdAndName) {
        this.accountCategoryIdAndName = accountCategoryIdAndName;
    }

    public String getAccountCategoryName() {
        return accountCategoryName;
    }

    public void setAccountCategoryName(String accountCategoryName) {
        this.accountCategoryName = accountCategoryName;
    }

    /**
     * Returns 0 for a row never given a group.
     */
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

    /**
     * Returns 0 for a row never given an account id.
     */
    public int getAccountId() {
        return accountId;
    }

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
     * Returns 0 for a row never given a type id.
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

    /**
     * Returns the stored cumulative total, or null if it was never set. It is not computed from
     * the before and in-period totals.
     */
    public BigDecimal getAmountBeforeAndIncludingSelectedPeriode() {
        return amountBeforeAndIncludingSelectedPeriode;
    }

    /**
     * Accepts null, which makes the getter return null again.
     */
    public void setAmountBeforeAndIncludingSelectedPeriode(BigDecimal amountBeforeAndIncludingSelectedPeriode) {
        this.amountBeforeAndIncludingSelectedPeriode = amountBeforeAndIncludingSelectedPeriode;
    }

    /**
     * Budget cumulative total, independent of the budget period fields and of the budget
     * difference fields.
     */
    public BigDecimal getAmountBeforeAndIncludingSelectedPeriodeBudget() {
        return amountBeforeAndIncludingSelectedPeriodeBudget;
    }

    public void setAmountBeforeAndIncludingSelectedPeriodeBudget(BigDecimal amountBeforeAndIncludingSelectedPeriodeBudget) {
        this.amountBeforeAndIncludingSelectedPeriodeBudget = amountBeforeAndIncludingSelectedPeriodeBudget;
    }

    /**
     * Previous-year cumulative total, null until set.
     */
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

    public BigDecimal getAmountBeforeSelectedPeriodeBudget() {
        return amountBeforeSelectedPeriodeBudget;
    }

    public void setAmountBeforeSelectedPeriodeBudget(BigDecimal amountBeforeSelectedPeriodeBudget) {
        this.amountBeforeSelectedPeriodeBudget = amountBeforeSelectedPeriodeBudget;
    }

    public BigDecimal getAmountBeforeSelectedPeriodeLastYear() {
        return amountBeforeSelectedPeriodeLastYear;
    }

    public void setAmountBeforeSelectedPeriodeLastYear(BigDecimal amountBeforeSelectedPeriodeLastYear) {
        this.amountBeforeSelectedPeriodeLastYear = amountBeforeSelectedPeriodeLastYear;
    }

    /**
     * In-period amount that toString also prints next to the account name.
     */
    public BigDecimal getAmountInSelectedPeriode() {
        return amountInSelectedPeriode;
    }

    public void setAmountInSelectedPeriode(BigDecimal amountInSelectedPeriode) {
        this.amountInSelectedPeriode = amountInSelectedPeriode;
    }

    /**
     * Budget in-period amount, not derived from any budget period field.
     */
    public BigDecimal getAmountInSelectedPeriodeBudget() {
        return amountInSelectedPeriodeBudget;
    }

    public void setAmountInSelectedPeriodeBudget(BigDecimal amountInSelectedPeriodeBudget) {
        this.amountInSelectedPeriodeBudget = amountInSelectedPeriodeBudget;
    }

    public BigDecimal getAmountInSelectedPeriodeLastYear() {
        return amountInSelectedPeriodeLastYear;
    }

    public void setAmountInSelectedPeriodeLastYear(BigDecimal amountInSelectedPeriodeLastYear) {
        this.amountInSelectedPeriodeLastYear = amountInSelectedPeriodeLastYear;
    }

    /**
     * The matching setter comes later, after the cumulative budget difference accessors, so look
     * there rather than next to this getter.
     */
    public BigDecimal getAmountOutsideOfSelectedPeriodeButInYear() {
        return amountOutsideOfSelectedPeriodeButInYear;
    }

    /**
     * Returns the stored cumulative budget difference amount, null until set.
     */
    public BigDecimal getBeforeAndIncludingSelectedPeriodeBudgetDifferenceAmount() {
        return beforeAndIncludingSelectedPeriodeBudgetDifferenceAmount;
    }

    public void setBeforeAndIncludingSelectedPeriodeBudgetDifferenceAmount(BigDecimal beforeAndIncludingSelectedPeriodeBudgetDifferenceAmount) {
        this.beforeAndIncludingSelectedPeriodeBudgetDifferenceAmount = beforeAndIncludingSelectedPeriodeBudgetDifferenceAmount;
    }

    /**
     * Returns the percent with whatever scale the caller gave it.
     */
    public BigDecimal getBeforeAndIncludingSelectedPeriodeBudgetDifferencePercent() {
        return beforeAndIncludingSelectedPeriodeBudgetDifferencePercent;
    }

    public void setBeforeAndIncludingSelectedPeriodeBudgetDifferencePercent(BigDecimal beforeAndIncludingSelectedPeriodeBudgetDifferencePercent) {
        this.beforeAndIncludingSelectedPeriodeBudgetDifferencePercent = beforeAndIncludingSelectedPeriodeBudgetDifferencePercent;
    }
    

    /**
     * Setter paired with the getter placed before the cumulative budget difference accessors.
     */
    public void setAmountOutsideOfSelectedPeriodeButInYear(BigDecimal amountOutsideOfSelectedPeriodeButInYear) {
        this.amountOutsideOfSelectedPeriodeButInYear = amountOutsideOfSelectedPeriodeButInYear;
    }

    /**
     * Budget amount outside the selected period, stored as given.
     */
    public BigDecimal getAmountOutsideOfSelectedPeriodeButInYearBudget() {
        return amountOutsideOfSelectedPeriodeButInYearBudget;
    }

    public void setAmountOutsideOfSelectedPeriodeButInYearBudget(BigDecimal amountOutsideOfSelectedPeriodeButInYearBudget) {
        this.amountOutsideOfSelectedPeriodeButInYearBudget = amountOutsideOfSelectedPeriodeButInYearBudget;
    }

    public BigDecimal getAmountOutsideOfSelectedPeriodeButInYearLastYear() {
        return amountOutsideOfSelectedPeriodeButInYearLastYear;
    }

    public void setAmountOutsideOfSelectedPeriodeButInYearLastYear(BigDecimal amountOutsideOfSelectedPeriodeButInYearLastYear) {
        this.amountOutsideOfSelectedPeriodeButInYearLastYear = amountOutsideOfSelectedPeriodeButInYearLastYear;
    }

    /**
     * From here the accessors alternate between the actual and the budget amount of each period,
     * 00 first, then 01 and so on up to 12.
     */
    public BigDecimal getAmountPeriode00() {
        return amountPeriode00;
    }

    /**
     * Stores the value as given, null included. It does not touch totalAmount or any other total.
     */
    public void setAmountPeriode00(BigDecimal amountPeriode00) {
        this.amountPeriode00 = amountPeriode00;
    }

    public BigDecimal getAmountPeriode00Budget() {
        return amountPeriode00Budget;
    }

    public void setAmountPeriode00Budget(BigDecimal amountPeriode00Budget) {
        this.amountPeriode00Budget = amountPeriode00Budget;
    }

    public BigDecimal getAmountPeriode01() {
        return amountPeriode01;
    }

    public void setAmountPeriode01(BigDecimal amountPeriode01) {
        this.amountPeriode01 = amountPeriode01;
    }

    public BigDecimal getAmountPeriode01Budget() {
        return amountPeriode01Budget;
    }

    public void setAmountPeriode01Budget(BigDecimal amountPeriode01Budget) {
        this.amountPeriode01Budget = amountPeriode01Budget;
    }

    public BigDecimal getAmountPeriode02() {
        return amountPeriode02;
    }

    public void setAmountPeriode02(BigDecimal amountPeriode02) {
        this.amountPeriode02 = amountPeriode02;
    }

    public BigDecimal getAmountPeriode02Budget() {
        return amountPeriode02Budget;
    }

    public void setAmountPeriode02Budget(BigDecimal amountPeriode02Budget) {
        this.amountPeriode02Budget = amountPeriode02Budget;
    }

    public BigDecimal getAmountPeriode03() {
        return amountPeriode03;
    }

    public void setAmountPeriode03(BigDecimal amountPeriode03) {
        this.amountPeriode03 = amountPeriode03;
    }

    public BigDecimal getAmountPeriode03Budget() {
        return amountPeriode03Budget;
    }

    public void setAmountPeriode03Budget(BigDecimal amountPeriode03Budget) {
        this.amountPeriode03Budget = amountPeriode03Budget;
    }

    public BigDecimal getAmountPeriode04() {
        return amountPeriode04;
    }

    public void setAmountPeriode04(BigDecimal amountPeriode04) {
        this.amountPeriode04 = amountPeriode04;
    }

    public BigDecimal getAmountPeriode04Budget() {
        return amountPeriode04Budget;
    }

    public void setAmountPeriode04Budget(BigDecimal amountPeriode04Budget) {
        this.amountPeriode04Budget = amountPeriode04Budget;
    }

    public BigDecimal getAmountPeriode05() {
        return amountPeriode05;
    }

    public void setAmountPeriode05(BigDecimal amountPeriode05) {
        this.amountPeriode05 = amountPeriode05;
    }

    public BigDecimal getAmountPeriode05Budget() {
        return amountPeriode05Budget;
    }

    public void setAmountPeriode05Budget(BigDecimal amountPeriode05Budget) {
        this.amountPeriode05Budget = amountPeriode05Budget;
    }

    public BigDecimal getAmountPeriode06() {
        return amountPeriode06;
    }

    public void setAmountPeriode06(BigDecimal amountPeriode06) {
        this.amountPeriode06 = amountPeriode06;
    }

    public BigDecimal getAmountPeriode06Budget() {
        return amountPeriode06Budget;
    }

    public void setAmountPeriode06Budget(BigDecimal amountPeriode06Budget) {
        this.amountPeriode06Budget = amountPeriode06Budget;
    }

    public BigDecimal getAmountPeriode07() {
        return amountPeriode07;
    }

    public void setAmountPeriode07(BigDecimal amountPeriode07) {
        this.amountPeriode07 = amountPeriode07;
    }

    public BigDecimal getAmountPeriode07Budget() {
        return amountPeriode07Budget;
    }

    public void setAmountPeriode07Budget(BigDecimal amountPeriode07Budget) {
        this.amountPeriode07Budget = amountPeriode07Budget;
    }

    public BigDecimal getAmountPeriode08() {
        return amountPeriode08;
    }

    public void setAmountPeriode08(BigDecimal amountPeriode08) {
        this.amountPeriode08 = amountPeriode08;
    }

    public BigDecimal getAmountPeriode08Budget() {
        return amountPeriode08Budget;
    }

    public void setAmountPeriode08Budget(BigDecimal amountPeriode08Budget) {
        this.amountPeriode08Budget = amountPeriode08Budget;
    }

    public BigDecimal getAmountPeriode09() {
        return amountPeriode09;
    }

    public void setAmountPeriode09(BigDecimal amountPeriode09) {
        this.amountPeriode09 = amountPeriode09;
    }

    public BigDecimal getAmountPeriode09Budget() {
        return amountPeriode09Budget;
    }

    public void setAmountPeriode09Budget(BigDecimal amountPeriode09Budget) {
        this.amountPeriode09Budget = amountPeriode09Budget;
    }

    public BigDecimal getAmountPeriode10() {
        return amountPeriode10;
    }

    public void setAmountPeriode10(BigDecimal amountPeriode10) {
        this.amountPeriode10 = amountPeriode10;
    }

    public BigDecimal getAmountPeriode10Budget() {
        return amountPeriode10Budget;
    }

    public void setAmountPeriode10Budget(BigDecimal amountPeriode10Budget) {
        this.amountPeriode10Budget = amountPeriode10Budget;
    }

    public BigDecimal getAmountPeriode11() {
        return amountPeriode11;
    }

    public void setAmountPeriode11(BigDecimal amountPeriode11) {
        this.amountPeriode11 = amountPeriode11;
    }

    public BigDecimal getAmountPeriode11Budget() {
        return amountPeriode11Budget;
    }

    public void setAmountPeriode11Budget(BigDecimal amountPeriode11Budget) {
        this.amountPeriode11Budget = amountPeriode11Budget;
    }

    /**
     * Period 12 is the last numbered slot, so there are thirteen periods per block counting 00.
     */
    public BigDecimal getAmountPeriode12() {
        return amountPeriode12;
    }

    public void setAmountPeriode12(BigDecimal amountPeriode12) {
        this.amountPeriode12 = amountPeriode12;
    }

    public BigDecimal getAmountPeriode12Budget() {
        return amountPeriode12Budget;
    }

    public void setAmountPeriode12Budget(BigDecimal amountPeriode12Budget) {
        this.amountPeriode12Budget = amountPeriode12Budget;
    }

    /**
     * Previous-year accessors follow in period order from 00 to 12, each reading or writing only
     * its own field.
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
     * Returns null for a row whose grouping value was never set.
     */
    public String getCustomGroupingValue() {
        return customGroupingValue;
    }

    public void setCustomGroupingValue(String customGroupingValue) {
        this.customGroupingValue = customGroupingValue;
    }

    /**
     * Stored budget difference, null until set and not refreshed when amounts change.
     */
    public BigDecimal getDifferenceBetweenBudgetAmount() {
        return differenceBetweenBudgetAmount;
    }

    public void setDifferenceBetweenBudgetAmount(BigDecimal differenceBetweenBudgetAmount) {
        this.differenceBetweenBudgetAmount = differenceBetweenBudgetAmount;
    }

    /**
     * Percent as stored; no division happens here, so a zero budget causes no error in this class.
     */
    public BigDecimal getDifferenceBetweenBudgetPercent() {
        return differenceBetweenBudgetPercent;
    }

    public void setDifferenceBetweenBudgetPercent(BigDecimal differenceBetweenBudgetPercent) {
        this.differenceBetweenBudgetPercent = differenceBetweenBudgetPercent;
    }

    /**
     * Year difference amount as the caller set it.
     */
    public BigDecimal getDifferenceBetweenYearAmount() {
        return differenceBetweenYearAmount;
    }

    public void setDifferenceBetweenYearAmount(BigDecimal differenceBetweenYearAmount) {
        this.differenceBetweenYearAmount = differenceBetweenYearAmount;
    }

    public BigDecimal getDifferenceBetweenYearPercent() {
        return differenceBetweenYearPercent;
    }

    public void setDifferenceBetweenYearPercent(BigDecimal differenceBetweenYearPercent) {
        this.differenceBetweenYearPercent = differenceBetweenYearPercent;
    }

    /**
     * Returns the stored total, not the sum of the period getters. With period 01 at 10 and period
     * 02 at 20, it still returns null unless a total was set.
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Budget total as stored, null until set.
     */
    public BigDecimal getTotalAmountBudget() {
        return totalAmountBudget;
    }

    public void setTotalAmountBudget(BigDecimal totalAmountBudget) {
        this.totalAmountBudget = totalAmountBudget;
    }

    /**
     * Previous-year total as stored, null until set.
     */
    public BigDecimal getTotalAmountLastYear() {
        return totalAmountLastYear;
    }

    public void setTotalAmountLastYear(BigDecimal totalAmountLastYear) {
        this.totalAmountLastYear = totalAmountLastYear;
    }

    /**
     * Returns the initial row-type text for a row whose type was never changed.
     */
    public String getRowType() {
        return rowType;
    }

    public void setRowType(String rowType) {
        this.rowType = rowType;
    }

    /**
     * Returns 0 for a row never given a count.
     */
    public int getActivePostsInPeriode() {
        return activePostsInPeriode;
    }

    public void setActivePostsInPeriode(int activePostsInPeriode) {
        this.activePostsInPeriode = activePostsInPeriode;
    }

    public int getActivePostsInPeriodeBudget() {
        return activePostsInPeriodeBudget;
    }

    public void setActivePostsInPeriodeBudget(int activePostsInPeriodeBudget) {
        this.activePostsInPeriodeBudget = activePostsInPeriodeBudget;
    }
    
    

    /**
     * Builds text from the account name and the in-period amount only. String concatenation turns
     * a null name or amount into the word null, so an empty row prints null - null.
     */
    @Override
    public String toString() {
        // BigDecimal.toString can use exponent notation, so an amount with negative scale such as
        // 1E+3 prints that way. A name of Rent with an amount of 1500.00 gives Rent - 1500.00.
        return this.getAccountName() + " - " + this.getAmountInSelectedPeriode();
    }
}
