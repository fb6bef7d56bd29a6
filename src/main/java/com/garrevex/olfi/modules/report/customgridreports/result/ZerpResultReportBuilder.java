/*
 * Builds the result report: it fetches ledger transactions for the selected year from the report
 * client, folds them into one row per account, and enriches each row with its account group,
 * category and type from the database. It then derives period, year-to-date, budget and last-year
 * totals per row. Next it filters, converts currency, rounds, negates and flags the rows, and
 * finally splits them into drill-down tables keyed by grouping value. The selection field must be
 * set by createReport before rows are built, because createRowFromResultSet reads the period range
 * from it. The two lookup caches live as long as the builder instance.
 */
package com.garrevex.olfi.modules.report.customgridreports.result;

import com.garrevex.core.patterns.RoundingTypes;
import com.garrevex.db.jData;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.restclient.LedgerReport.ReportClient;
import com.garrevex.restclient.auth.AuthSession;

import io.swagger.client.model.Ledgertransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ZerpResultReportBuilder {

    /**
     * Cache from kontosortid to its navn; ids with no kontosort row are cached as "Ukjent", so
     * each id hits the database at most once per builder instance.
     */
    private java.util.Map<Integer, String> kontoSortNameMap = new java.util.HashMap<Integer, String>();

    /**
     * Cache from kontosortid to its parent kontosortid; ids with no kontosort row are cached as 0,
     * so repeated misses are not queried again.
     */
    private java.util.Map<Integer, Integer> accountParentToAccountIdMap = new java.util.HashMap<Integer, Integer>();

    /**
     * Selection of the most recent createReport call; createRowFromResultSet reads fromPeriode and
     * toPeriode from here rather than from its arguments.
     */
    private ResultReportSelection selection = null;

    /**
     * Entry point for a normal report: it delegates with total set to false, so the result may
     * hold one table per grouping value plus a total table.
     */
    public java.util.Map<String, com.garrevex.gui.table.api.GarrevexTable<ResultReportRow>> createReport(ResultReportSelection selection) {
        this.selection = selection;
        return createReport(selection, false);
    }

    /**
     * Builds the shared table recipe, fetches and prepares the rows, then returns tables keyed by
     * grouping value. When total is true, or when the selection has no grouping field, there is
     * exactly one table and it sits under the null key. When grouping is active, the map holds one
     * entry per distinct non-null grouping value, and the null key holds the total table from a
     * recursive call.
     */
    public java.util.Map<String, com.garrevex.gui.table.api.GarrevexTable<ResultReportRow>> createReport(ResultReportSelection selection, boolean total) {
        this.selection = selection;
        // The recipe name carries the selection profile, so stored table settings are kept apart
        // per profile.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("RR_" + selection.getProfile());

        // Column order shown by default: the account first, then three blocks of this year, budget
        // and last year, with the difference columns after the budget and last-year blocks.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("accountIdAndName");

        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("amountBeforeSelectedPeriode");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("amountInSelectedPeriode");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("amountBeforeAndIncludingSelectedPeriode");

        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("amountBeforeSelectedPeriodeBudget");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("amountInSelectedPeriodeBudget");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("amountBeforeAndIncludingSelectedPeriodeBudget");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("differenceBetweenBudgetAmount");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("differenceBetweenBudgetPercent");

        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("amountBeforeSelectedPeriodeLastYear");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("amountInSelectedPeriodeLastYear");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("amountBeforeAndIncludingSelectedPeriodeLastyear");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("differenceBetweenYearAmount");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("differenceBetweenYearPercent");

        // Rows nest by account type, then category, then group; these are the IdAndName values
        // that fillAccountDetails fills from the kontosort lookups.
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("accountTypeIdAndName");
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("accountCategoryIdAndName");
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("accountGroupIdAndName");
        garrevexTablePersistableRecipe.setRowGroupingLevelToCollapse(-1);

        // The has-values flags offered in the filter pane are only correct because setHasAmounts
        // runs on the rows before any table is created.
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("accountTypeIdAndName");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("accountCategoryIdAndName");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("accountGroupIdAndName");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("accountIdAndName");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("hasValuesThisYear");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("hasBudgetValues");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("hasValuesLastYear");

        // Only the selected-period amount column is styled bold, both in general and when the
        // amount is negative.
        java.util.Map<String, Boolean> columnBoldness = garrevexTablePersistableRecipe.getColumnBoldness();
        columnBoldness.put("amountInSelectedPeriode", true);
        java.util.Map<String, Boolean> columnBoldnessNegativeAmount = garrevexTablePersistableRecipe.getColumnBoldnessNegativeAmount();
        columnBoldnessNegativeAmount.put("amountInSelectedPeriode", Boolean.TRUE);

        garrevexTablePersistableRecipe.setTranslationTableId("ResultReport");
        garrevexTablePersistableRecipe.setGroupColumnSorting(0);
        garrevexTablePersistableRecipe.setAllowExportToPDF(false);

        // mergedRows is the same list object as the fetched rows, so the removals and field
        // rewrites below change that list in place.
        List<ResultReportRow> createRowsForYear = createRowsForYear(selection, total);
        List<ResultReportRow> mergedRows = createRowsForYear;
        // Makes every BigDecimal field of ResultReportRow summable in the recipe, which gives the
        // group and footer sum rows that the drill-down code below checks for.
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, ResultReportRow.class);

        // Unless every account is wanted, rows that fail isValid are removed through the iterator,
        // which avoids a ConcurrentModificationException while looping.
        java.util.Iterator<ResultReportRow> it = mergedRows.iterator();
        while (it.hasNext()) {
            ResultReportRow resultReportRow = it.next();
            if (!selection.isShowAllAccounts()) {
                if (!isValid(resultReportRow)) {
                    it.remove();
                }
            }
        }

        // Conversion is skipped when no factor is set or the factor equals one by compareTo.
        // Because compareTo ignores scale, a factor of 1.00 also counts as one.
        BigDecimal currencyFactor = selection.getCurrencyFactor();
        if (currencyFactor != null && currencyFactor.compareTo(BigDecimal.ONE) != 0) {
            fixAmountsForCurrency(mergedRows, currencyFactor);
        }
        // Rounding runs after currency conversion so that it applies to the converted amounts. For
        // example, 10.004 times a factor of 2 gives 20.008, and that converted value is what gets
        // rounded.
        fixRounding(mergedRows, selection.getRounding());
        // Negation runs after rounding. Flipping the sign does not change which values are zero,
        // so the flags set next come out the same either way.
        if (selection.isNegateAmounts()) {
            negateAllAmounts(mergedRows);
        }
        // Flags are set last, so they reflect the final converted and rounded values; an amount
        // that rounding turns into zero leaves its has-values flag unset.
        setHasAmounts(mergedRows);

        java.util.Map<String, com.garrevex.gui.table.api.GarrevexTable<ResultReportRow>> reportTables = new java.util.HashMap<String, com.garrevex.gui.table.api.GarrevexTable<ResultReportRow>>();

        // Collects the distinct grouping values found on the rows; each value becomes one table.
        java.util.Set<String> unqiueGroupings = new java.util.HashSet<String>();
        ResultReportUiHelper.ReportGrouping groupingColumn = selection.getGroupingColumn();
        String groupingField = groupingColumn.getActualName();
        // A total request builds a single table under the null key from all remaining rows,
        // without sorting them here.
        if (total) {
            reportTables.put(null, createTable(garrevexTablePersistableRecipe, mergedRows, selection, null));
        } else {
            if (groupingField != null) {
                // createRowFromResultSet sets every row's grouping value to "A", so rows built by
                // it yield a single group.
                for (ResultReportRow r : mergedRows) {
                    unqiueGroupings.add(r.getCustomGroupingValue());
                }
                for (String currentGrouping : unqiueGroupings) {
                    List<ResultReportRow> rowsInGroup = new java.util.ArrayList<ResultReportRow>();
                    for (ResultReportRow r : mergedRows) {
                        // Rows whose grouping value is null are not placed in any group table; the
                        // null key is kept for the total table added afterwards.
                        if (currentGrouping != null && currentGrouping.equals(r.getCustomGroupingValue())) {
                            rowsInGroup.add(r);
                        }
                    }
                    // Each group is sorted on its own list, leaving the order of mergedRows
                    // untouched.
                    java.util.Collections.sort(rowsInGroup, new ResultReportRowDefaultComparator());
                    reportTables.put(currentGrouping, createTable(garrevexTablePersistableRecipe, rowsInGroup, selection, currentGrouping));
                }
                // The recursive call with total true fetches and prepares all rows again from the
                // report client and adds the total table under the null key.
                java.util.Map<String, com.garrevex.gui.table.api.GarrevexTable<ResultReportRow>> createReport = createReport(selection, true);
                reportTables.putAll(createReport);
            } else {
                // Without a grouping field, all rows go into one sorted table under the null key.
                java.util.Collections.sort(mergedRows, new ResultReportRowDefaultComparator());

                com.garrevex.gui.table.api.GarrevexTable<ResultReportRow> createTable = createTable(garrevexTablePersistableRecipe, mergedRows, selection, null);
                reportTables.put(null, createTable);
            }
        }

        return reportTables;
    }

    /**
     * Builds rows with total set to false; the flag is passed on but not read by the row-building
     * code.
     */
    public List<ResultReportRow> createRowsForYear(ResultReportSelection selection) {
        return createRowsForYear(selection, false);
    }

    /**
     * Fetches the year's ledger transactions, folds them into one row per account id, then fills
     * in each row's hierarchy and totals. Any exception is printed and the method returns null
     * instead of a list. The selection field must already be set, because createRowFromResultSet
     * reads the period range from it.
     */
    public List<ResultReportRow> createRowsForYear(ResultReportSelection selection, boolean total) {
        List<ResultReportRow> rows = new ArrayList<ResultReportRow>();
        try {
            ResultReportUiHelper.ReportGrouping groupingColumn = selection.getGroupingColumn();
            groupingColumn.getActualName();
            int year = selection.getYear();

            AuthSession.setAuth("YOUR_AUTH_SECRET", "report.user@company.example", 100, true);

            // A single call fetches the transactions for the selected year.
            List<Ledgertransaction> reportData = ReportClient.getReportData(1, 12, year);

            // Transactions for the same account update the same row, so the list ends up with one
            // row per account no matter how many transactions there are.
            for (Ledgertransaction accountingDatum : reportData) {
                createRowFromResultSet(accountingDatum, false, rows);
            }

            // Details and totals run only after all transactions are merged, so each account is
            // looked up and summed once. The lookups go through the caches, so shared groups and
            // categories are not queried again.
            for (ResultReportRow r : rows) {
                fillAccountDetails(r);
                calculateTotalsForRow(r, selection);
            }

            System.out.println("Rows: " + rows.size());

            return rows;
        } catch (Exception sqle) {
            sqle.printStackTrace();
        }
        return null;
    }

    /**
     * Sums the per-period fields of the row, read by reflection, into selected-period,
     * before-period, up-to-and-including, outside-period and whole-year totals for this year,
     * budget and last year. It then derives the differences against budget and last year. Example
     * with fromPeriode 3, toPeriode 5 and 10 in each of periods 1 to 12: in = 30, before = 20, up
     * to and including = 50, outside = 90, total = 120.
     */
    private void calculateTotalsForRow(ResultReportRow resultRow, ResultReportSelection selection) {
        java.lang.Class<? extends ResultReportRow> rowClass = ResultReportRow.class;
        BigDecimal amountBeforeSelectedPeriode = BigDecimal.ZERO;
        BigDecimal amountInSelectedPeriode = BigDecimal.ZERO;
        BigDecimal amountBeforeAndIncludingSelectedPeriode = BigDecimal.ZERO;
        BigDecimal amountOutsideOfSelectedPeriodeButInYear = BigDecimal.ZERO;
        BigDecimal totalAmount = BigDecimal.ZERO;
        BigDecimal amountBeforeSelectedPeriodeBudget = BigDecimal.ZERO;
        BigDecimal amountInSelectedPeriodeBudget = BigDecimal.ZERO;
        BigDecimal amountBeforeAndIncludingSelectedPeriodeBudget = BigDecimal.ZERO;
        BigDecimal amountOutsideOfSelectedPeriodeButInYearBudget = BigDecimal.ZERO;
        BigDecimal totalAmountBudget = BigDecimal.ZERO;
        BigDecimal amountInSelectedPeriodeLastYear = BigDecimal.ZERO;
        BigDecimal amountBeforeAndIncludingSelectedPeriodeLastYear = BigDecimal.ZERO;
        BigDecimal amountOutsideOfSelectedPeriodeButInYearLastYear = BigDecimal.ZERO;
        BigDecimal totalAmountLastYear = BigDecimal.ZERO;
        BigDecimal amountBeforeSelectedPeriodeLastYear = BigDecimal.ZERO;
        int fromPeriode = selection.getFromPeriode();
        int toPeriode = selection.getToPeriode();
        // Thirteen slots, index 0 through 12, are visited. Each slot's field name is zero-padded,
        // so index 3 reads "amountPeriode03", "amountPeriode03Budget" and
        // "amountPeriodeLastYear03".
        for (int i = 0; i < 13; i++) {
            try {
                //Fields and periods
                String thisYearPeriodeFieldName = "amountPeriode" + (i < 10 ? "0" : "") + i;
                // If a lookup throws, the catch below logs it and the rest of that index is
                // skipped. Sums already added for that index are kept, and the loop continues with
                // the next index.
                java.lang.reflect.Field thisYearPeriodeField = rowClass.getDeclaredField(thisYearPeriodeFieldName);
                thisYearPeriodeField.setAccessible(true);
                BigDecimal valuePeriode = (BigDecimal) thisYearPeriodeField.get(resultRow);
                // A missing period amount counts as zero, so empty periods do not break the sums.
                if (valuePeriode == null) {
                    valuePeriode = BigDecimal.ZERO;
                }

                //Fields is this year and period
                if (i >= fromPeriode && i <= toPeriode) {
                    // Each index falls into exactly one of in-period or outside-period, so in plus
                    // outside always equals the whole-year total.
                    amountInSelectedPeriode = amountInSelectedPeriode.add(valuePeriode);
                } else {
                    amountOutsideOfSelectedPeriodeButInYear = amountOutsideOfSelectedPeriodeButInYear.add(valuePeriode);
                }
                // Indexes below fromPeriode count as before the period; with fromPeriode 3 these
                // are indexes 0, 1 and 2.
                if (i < fromPeriode) {
                    amountBeforeSelectedPeriode = amountBeforeSelectedPeriode.add(valuePeriode);
                }
                // Up to and including covers every index up to toPeriode, which is the
                // before-period sum plus the in-period sum.
                if (i <= toPeriode) {
                    amountBeforeAndIncludingSelectedPeriode = amountBeforeAndIncludingSelectedPeriode.add(valuePeriode);
                }
                // The whole-year total covers all thirteen indexes, whatever period range is
                // selected.
                totalAmount = totalAmount.add(valuePeriode);

                //Fields budget and period 
                String thisYearPeriodeBudgetFieldName = "amountPeriode" + (i < 10 ? "0" : "") + i + "Budget";
                // Budget sums use the same three range rules as this year, read from the fields
                // with the "Budget" suffix.
                java.lang.reflect.Field thisYearPeriodeBudgetField = rowClass.getDeclaredField(thisYearPeriodeBudgetFieldName);
                thisYearPeriodeBudgetField.setAccessible(true);
                BigDecimal valuePeriodeBudget = (BigDecimal) thisYearPeriodeBudgetField.get(resultRow);
                if (valuePeriodeBudget == null) {
                    valuePeriodeBudget = BigDecimal.ZERO;
                }

                //Fields is budget and period
                if (i >= fromPeriode && i <= toPeriode) {
                    amountInSelectedPeriodeBudget = amountInSelectedPeriodeBudget.add(valuePeriodeBudget);
                } else {
                    amountOutsideOfSelectedPeriodeButInYearBudget = amountOutsideOfSelectedPeriodeButInYearBudget.add(valuePeriodeBudget);
                }
                if (i < fromPeriode) {
                    amountBeforeSelectedPeriodeBudget = amountBeforeSelectedPeriodeBudget.add(valuePeriodeBudget);
                }
                if (i <= toPeriode) {
                    amountBeforeAndIncludingSelectedPeriodeBudget = amountBeforeAndIncludingSelectedPeriodeBudget.add(valuePeriodeBudget);
                }
                totalAmountBudget = totalAmountBudget.add(valuePeriodeBudget);

                //Fields last year and period 
                String lastYearPeriodeFieldName = "amountPeriodeLastYear" + (i < 10 ? "0" : "") + i;
                // Last-year sums use the same three range rules, read from the
                // "amountPeriodeLastYear" fields.
                java.lang.reflect.Field lastYearPeriodeField = rowClass.getDeclaredField(lastYearPeriodeFieldName);
                lastYearPeriodeField.setAccessible(true);
                BigDecimal valueLastYearPeriode = (BigDecimal) lastYearPeriodeField.get(resultRow);
                if (valueLastYearPeriode == null) {
                    valueLastYearPeriode = BigDecimal.ZERO;
                }
                //Fields is last year and period
                if (i >= fromPeriode && i <= toPeriode) {
                    amountInSelectedPeriodeLastYear = amountInSelectedPeriodeLastYear.add(valueLastYearPeriode);
                } else {
                    amountOutsideOfSelectedPeriodeButInYearLastYear = amountOutsideOfSelectedPeriodeButInYearLastYear.add(valueLastYearPeriode);
                }
                if (i < fromPeriode) {
                    amountBeforeSelectedPeriodeLastYear = amountBeforeSelectedPeriodeLastYear.add(valueLastYearPeriode);
                }
                if (i <= toPeriode) {
                    amountBeforeAndIncludingSelectedPeriodeLastYear = amountBeforeAndIncludingSelectedPeriodeLastYear.add(valueLastYearPeriode);
                }
                totalAmountLastYear = totalAmountLastYear.add(valueLastYearPeriode);
            } catch (Exception ex) {
                // Logs the failed lookup for this index only; the loop keeps going, so one missing
                // field does not stop the totals from being written.
                java.util.logging.Logger.getLogger(ZerpResultReportBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }
        }
        // These values replace the running selected-period sums that createRowFromResultSet built,
        // because they are recomputed here from the per-period fields.
        resultRow.setAmountInSelectedPeriode(amountInSelectedPeriode);
        resultRow.setAmountOutsideOfSelectedPeriodeButInYear(amountOutsideOfSelectedPeriodeButInYear);
        resultRow.setAmountBeforeSelectedPeriode(amountBeforeSelectedPeriode);
        resultRow.setAmountBeforeAndIncludingSelectedPeriode(amountBeforeAndIncludingSelectedPeriode);
        resultRow.setTotalAmount(totalAmount);
        resultRow.setAmountInSelectedPeriodeBudget(amountInSelectedPeriodeBudget);
        resultRow.setAmountOutsideOfSelectedPeriodeButInYearBudget(amountOutsideOfSelectedPeriodeButInYearBudget);
        resultRow.setAmountBeforeSelectedPeriodeBudget(amountBeforeSelectedPeriodeBudget);
        resultRow.setAmountBeforeAndIncludingSelectedPeriodeBudget(amountBeforeAndIncludingSelectedPeriodeBudget);
        resultRow.setTotalAmountBudget(totalAmountBudget);
        resultRow.setAmountBeforeSelectedPeriodeLastYear(amountBeforeSelectedPeriodeLastYear);
        resultRow.setAmountOutsideOfSelectedPeriodeButInYearLastYear(amountOutsideOfSelectedPeriodeButInYearLastYear);
        resultRow.setAmountInSelectedPeriodeLastYear(amountInSelectedPeriodeLastYear);
        resultRow.setAmountBeforeAndIncludingSelectedPeriodeLastYear(amountBeforeAndIncludingSelectedPeriodeLastYear);
        resultRow.setTotalAmountLastYear(totalAmountLastYear);
        // Differences are actual minus comparison. Example: in-period 150 against last year 120
        // gives an amount of 30 and a percent of 25.0000.
        resultRow.setDifferenceBetweenYearAmount(amountInSelectedPeriode.subtract(amountInSelectedPeriodeLastYear));
        resultRow.setDifferenceBetweenYearPercent(calculatePercentDifference(amountInSelectedPeriode, amountInSelectedPeriodeLastYear));
        resultRow.setDifferenceBetweenBudgetAmount(amountInSelectedPeriode.subtract(amountInSelectedPeriodeBudget));
        resultRow.setDifferenceBetweenBudgetPercent(calculatePercentDifference(amountInSelectedPeriode, amountInSelectedPeriodeBudget));
        resultRow.setBeforeAndIncludingSelectedPeriodeBudgetDifferenceAmount(amountBeforeAndIncludingSelectedPeriode.subtract(amountBeforeAndIncludingSelectedPeriodeBudget));
        resultRow.setBeforeAndIncludingSelectedPeriodeBudgetDifferencePercent(calculatePercentDifference(amountBeforeAndIncludingSelectedPeriode, amountBeforeAndIncludingSelectedPeriodeBudget));
    }

    /**
     * Finds the row for the transaction's account, or adds a new one to rows. It copies the
     * account and hierarchy fields onto the row, adjusts the selected-period sums, and stores the
     * transaction's amounts in the period field that matches its period number. It returns the row
     * it updated.
     */
    @SuppressWarnings("unused")
    private ResultReportRow createRowFromResultSet(Ledgertransaction accountingDatum, boolean budget, List<ResultReportRow> rows) {
        ResultReportRow resultRow = new ResultReportRow();
        resultRow.setAmountInSelectedPeriode(BigDecimal.ZERO);
        resultRow.setAmountInSelectedPeriodeLastYear(BigDecimal.ZERO);
        resultRow.getClass();

        boolean found = false;
        // The scan does not stop at the first hit. Since a row is only added when no row has its
        // account id, there is at most one match.
        for (ResultReportRow row : rows) {
            if (row.getAccountId() == accountingDatum.getAccount().intValue()) {
                resultRow = row;
                found = true;
            }
        }
        // The new row is added before its fields are set; the list holds the reference, so the
        // setters below still reach it.
        if (!found) {
            rows.add(resultRow);
        }

        // Every row gets the same grouping value, which is why createReport produces a single
        // group table from these rows.
        resultRow.setCustomGroupingValue("A");
        // These account and hierarchy fields are overwritten later by fillAccountDetails, which
        // also joins id and name with " - " instead of a single space.
        resultRow.setAccountCategoryIdAndName(accountingDatum.getParent() + " " + accountingDatum.getParentName());
        resultRow.setAccountCategoryId(accountingDatum.getParent().intValue());
        resultRow.setAccountCategoryName(accountingDatum.getAccountName());
        resultRow.setAccountGroupName(accountingDatum.getReportGroupName());
        resultRow.setAccountGroupId(accountingDatum.getReportGroup().intValue());
        resultRow.setAccountGroupIdAndName(accountingDatum.getReportGroup() + " " + accountingDatum.getReportGroupName());
        resultRow.setAccountId(accountingDatum.getAccount().intValue());
        resultRow.setAccountName(accountingDatum.getAccountName());
        resultRow.setAccountIdAndName(accountingDatum.getAccount() + " " + accountingDatum.getAccountName());

        // Every row built here counts as having an active post, so isValid keeps it even when the
        // account is filtered.
        resultRow.setActivePostsInPeriode(1);

        String thisYearPeriodeFieldName = "amountPeriode";
        Long period = accountingDatum.getPeriod();

        // The range comes from the selection field, not from a parameter, so createReport must
        // have stored the selection first.
        int fromPeriode = selection.getFromPeriode();
        int toPeriode = selection.getToPeriode();

        int periodInt = period.intValue();

        // Transactions in the selected range add their amounts to the running sums;
        // calculateTotalsForRow later recomputes these sums from the period fields.
        if (periodInt <= toPeriode && periodInt >= fromPeriode) {
            resultRow.setAmountInSelectedPeriode(accountingDatum.getAmount().add(resultRow.getAmountInSelectedPeriode()));
            resultRow.setAmountInSelectedPeriodeLastYear(accountingDatum.getAmountLastYear().add(resultRow.getAmountInSelectedPeriodeLastYear()));
        } else {
            resultRow.setAmountInSelectedPeriode(BigDecimal.ZERO);
            resultRow.setAmountInSelectedPeriodeLastYear(BigDecimal.ZERO);
        }

        // Each period number from 1 to 12 writes its own pair of this-year and last-year fields,
        // replacing any earlier value. Other period numbers, such as 0 or 13, set no period field.
        if (Objects.equals(period, new Long(1L))) {
            resultRow.setAmountPeriode01(accountingDatum.getAmount());
            resultRow.setAmountPeriodeLastYear01(accountingDatum.getAmountLastYear());
        } else if (Objects.equals(period, new Long(2L))) {
            resultRow.setAmountPeriode02(accountingDatum.getAmount());
            resultRow.setAmountPeriodeLastYear02(accountingDatum.getAmountLastYear());
        } else if (Objects.equals(period, new Long(3L))) {
            resultRow.setAmountPeriode03(accountingDatum.getAmount());
            resultRow.setAmountPeriodeLastYear03(accountingDatum.getAmountLastYear());
        } else if (Objects.equals(period, new Long(4L))) {
            resultRow.setAmountPeriode04(accountingDatum.getAmount());
            resultRow.setAmountPeriodeLastYear04(accountingDatum.getAmountLastYear());
        } else if (Objects.equals(period, new Long(5L))) {
            resultRow.setAmountPeriode05(accountingDatum.getAmount());
            resultRow.setAmountPeriodeLastYear05(accountingDatum.getAmountLastYear());
        } else if (Objects.equals(period, new Long(6L))) {
            resultRow.setAmountPeriode06(accountingDatum.getAmount());
            resultRow.setAmountPeriodeLastYear06(accountingDatum.getAmountLastYear());
        } else if (Objects.equals(period, new Long(7L))) {
            resultRow.setAmountPeriode07(accountingDatum.getAmount());
            resultRow.setAmountPeriodeLastYear07(accountingDatum.getAmountLastYear());
        } else if (Objects.equals(period, new Long(8L))) {
            resultRow.setAmountPeriode08(accountingDatum.getAmount());
            resultRow.setAmountPeriodeLastYear08(accountingDatum.getAmountLastYear());
        } else if (Objects.equals(period, new Long(9L))) {
            resultRow.setAmountPeriode09(accountingDatum.getAmount());
            resultRow.setAmountPeriodeLastYear09(accountingDatum.getAmountLastYear());
        } else if (Objects.equals(period, new Long(10L))) {
            resultRow.setAmountPeriode10(accountingDatum.getAmount());
            resultRow.setAmountPeriodeLastYear10(accountingDatum.getAmountLastYear());
        } else if (Objects.equals(period, new Long(11L))) {
            resultRow.setAmountPeriode11(accountingDatum.getAmount());
            resultRow.setAmountPeriodeLastYear11(accountingDatum.getAmountLastYear());
        } else if (Objects.equals(period, new Long(12L))) {
            resultRow.setAmountPeriode12(accountingDatum.getAmount());
            resultRow.setAmountPeriodeLastYear12(accountingDatum.getAmountLastYear());
        }
        return resultRow;
    }

    /**
     * Returns the rapportgruppeid of the given account from the konto table, or -1 when no row
     * matches. The connection is closed in every case.
     */
    private int getAccountGroupId(int accountId) {

        jData sql = new jData();
        try {
            sql.query("select rapportgruppeid from konto where kontoid = " + accountId);
            if (sql.gotoFirst()) {
                return sql.getPropertyint("rapportgruppeid");
            }
            // With -1, the later name lookup caches "Ukjent" and the parent lookup caches 0.
            return -1;
        } finally {
            sql.close();
        }

    }

    /**
     * Fills the three hierarchy levels upward: the account's group from konto, then the group's
     * parent as its category, then the category's parent as its type. Each level has its name
     * looked up through the kontosort caches. Example: if the account has no konto row, its group
     * is -1 named "Ukjent", its category is 0, and its type is the cached parent of 0.
     */
    private void fillAccountDetails(ResultReportRow resultRow) {
        resultRow.setAccountName(RecordNameUtil.getKontoNavn(resultRow.getAccountId()));
        resultRow.setAccountIdAndName(resultRow.getAccountId() + " - " + resultRow.getAccountName());
        // Unlike the kontosort lookups, the group id is queried again for every row, with no
        // cache.
        int accountGroupId = getAccountGroupId(resultRow.getAccountId());
        String accountGroupName = getKontoSortName(accountGroupId);
        resultRow.setAccountGroupId(accountGroupId);
        resultRow.setAccountGroupName(accountGroupName);
        resultRow.setAccountGroupIdAndName(accountGroupId + " - " + accountGroupName);

        // The category is the parent of the group; an unknown group gives category 0.
        int categoryForAccountGroup = getParentForKontoSort(accountGroupId);
        String categoryName = getKontoSortName(categoryForAccountGroup);
        resultRow.setAccountCategoryId(categoryForAccountGroup);
        resultRow.setAccountCategoryName(categoryName);
        resultRow.setAccountCategoryIdAndName(categoryForAccountGroup + " - " + categoryName);

        // The type is the parent of the category, so the hierarchy climbs exactly two parent steps
        // above the group.
        int typeForAccountGroup = getParentForKontoSort(categoryForAccountGroup);
        String typeName = getKontoSortName(typeForAccountGroup);
        resultRow.setAccountTypeId(typeForAccountGroup);
        resultRow.setAccountTypeName(typeName);
        resultRow.setAccountTypeIdAndName(typeForAccountGroup + " - " + typeName);
    }

    /**
     * Returns the cached name, or queries kontosort and caches the result. Ids without a row get
     * and cache "Ukjent".
     */
    private String getKontoSortName(int accountGroupId) {
        if (kontoSortNameMap.containsKey(accountGroupId)) {
            return kontoSortNameMap.get(accountGroupId);
        } else {
            jData sql = new jData();
            try {
                sql.query("select navn from kontosort where kontosortid = " + accountGroupId);
                if (sql.gotoFirst()) {
                    String propertyString = sql.getPropertyString("navn");
                    kontoSortNameMap.put(accountGroupId, propertyString);
                    return propertyString;
                } else {
                    kontoSortNameMap.put(accountGroupId, "Ukjent");
                    return "Ukjent";
                }
            } finally {
                sql.close();
            }
        }
    }

    /**
     * Returns the cached parent, or queries kontosort and caches the result. Ids without a row get
     * and cache 0, which the drill-down code treats as "no level".
     */
    private int getParentForKontoSort(int accountGroupId) {
        if (accountParentToAccountIdMap.containsKey(accountGroupId)) {
            return accountParentToAccountIdMap.get(accountGroupId);
        } else {
            jData sql = new jData();
            try {
                sql.query("select parent from kontosort where kontosortid = " + accountGroupId);
                if (sql.gotoFirst()) {
                    int propertyint = sql.getPropertyint("parent");
                    accountParentToAccountIdMap.put(accountGroupId, propertyint);
                    return propertyint;
                } else {
                    accountParentToAccountIdMap.put(accountGroupId, 0);
                    return 0;
                }
            } finally {
                sql.close();
            }
        }
    }

    /**
     * Returns how far amount1 is above or below amount2 in percent. A null input or a zero amount2
     * gives zero instead of a division error.
     */
    private BigDecimal calculatePercentDifference(BigDecimal amount1, BigDecimal amount2) {
        if (amount1 == null || amount2 == null || amount2.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        // The ratio is rounded half-up to four decimals before scaling. Example: 120 against 100
        // gives 1.2000 times 100 minus 100 = 20.0000; 1 against 3 gives 0.3333, which becomes
        // -66.6700.
        return amount1.divide(amount2, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).subtract(new BigDecimal("100"));
    }

    /**
     * Builds one table from the shared recipe and the given rows, titles its export with the
     * selection text, and sets its default open action to a drill-down into account postings. The
     * query builder captures the selection and groupId, so every drill-down filters by this
     * table's year, period range and group.
     */
    private GarrevexTable<ResultReportRow> createTable(GarrevexTablePersistableRecipe garrevexTablePersistableRecipe, List<ResultReportRow> createRowsForYear, final ResultReportSelection selection, final String groupId) {
        GarrevexTable<ResultReportRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, createRowsForYear, new ResultReportRow());
        final String defaultSelectionText = createSelectionText(selection);

        GarrevexTableDefaultActionFactory<ResultReportRow> createDrilldownToKontoposterActionFactory = CmsTableHelper.createDrilldownToKontoposterActionFactory(createTable, new CmsTableHelper.AccountPostDrillDownQueryBuilder<ResultReportRow>() {
            // The preview is only offered when at least one row is selected.
            @Override
            public boolean showPreview(GarrevexTableFunctionManagerSelectionData<ResultReportRow> selectionData) {
                if (selectionData.getSelectedObjects().isEmpty()) {
                    return false;
                }
                return true;
            }

            // A single selected sum row is titled by the deepest non-zero hierarchy level it
            // carries, checking group, then category, then type. Otherwise the title lists the
            // distinct account ids of the selected rows.
            @Override
            public String getPreviewTitle(GarrevexTableFunctionManagerSelectionData<ResultReportRow> selectionData) {
                if (selectionData.getSelectedObjects().size() == 1 && selectionData.getSelectedObjects().get(0) instanceof GarrevexTableSumFooterModel.CustomizeableSumRow) {
                    ResultReportRow sumRow = selectionData.getSelectedObjects().get(0);
                    int accountGroupId = sumRow.getAccountGroupId();
                    int accountCategoryId = sumRow.getAccountCategoryId();
                    int accountTypeId = sumRow.getAccountTypeId();
                    if (accountGroupId != 0) {
                        return "Kontoposter for kontogruppe " + sumRow.getAccountGroupIdAndName();
                    } else if (accountCategoryId != 0) {
                        return "Kontoposter for kontokategori " + sumRow.getAccountCategoryIdAndName();
                    } else if (accountTypeId != 0) {
                        return "Kontoposter for kontotype " + sumRow.getAccountTypeIdAndName();
                    } else {
                        return "Kontoposter for alle kontoer i året";
                    }
                }

                // A set removes duplicate account ids before they are listed in the title.
                java.util.Set<Integer> accountsInSelection = new java.util.HashSet<Integer>();
                for (ResultReportRow r : selectionData.getSelectedObjects()) {
                    accountsInSelection.add(r.getAccountId());
                }
                String toString = Arrays.toString(accountsInSelection.toArray());
                return "Kontoposter for kontoer: " + toString;
            }

            // Builds the SQL filter for the drill-down: the selected year and period range, then
            // an account id list. It ends with an optional condition on the grouping column.
            @Override
            public String getWhere(GarrevexTableFunctionManagerSelectionData<ResultReportRow> selectionData) {
                // Year and period bounds come from the captured selection, so the drill-down
                // covers the same range as the report's selected-period columns.
                StringBuilder where = new StringBuilder();

                where.append("kontoposter.AVVIKENDE_FORINGSAAR = ").append(selection.getYear()).append(" and kontoposter.AVVIKENDE_FORINGSPERIODE between ").append(selection.getFromPeriode()).append(" and ").append(selection.getToPeriode());

                // A single selected sum row expands to every account in all rows that shares its
                // deepest non-zero level. The precedence is group, then category, then type, and
                // when all three are 0 every account is included.
                if (selectionData.getSelectedObjects().size() == 1 && selectionData.getSelectedObjects().get(0) instanceof GarrevexTableSumFooterModel.CustomizeableSumRow) {
                    ResultReportRow sumRow = selectionData.getSelectedObjects().get(0);
                    int accountGroupId = sumRow.getAccountGroupId();
                    int accountCategoryId = sumRow.getAccountCategoryId();
                    int accountTypeId = sumRow.getAccountTypeId();

                    // All rows are searched rather than the selection, because a sum row stands
                    // for many accounts.
                    List<ResultReportRow> allRows = selectionData.getAllRows();
                    java.util.Set<Integer> accountsToShow = new java.util.HashSet<Integer>();

                    // Henter kontoer
                    if (accountGroupId != 0) {
                        // Example: a sum row with group 5 matches every row whose group is 5,
                        // whatever its category or type.
                        for (ResultReportRow r : allRows) {
                            if (r.getAccountGroupId() == accountGroupId) {
                                accountsToShow.add(r.getAccountId());
                            }
                        }
                    } else if (accountCategoryId != 0) {
                        for (ResultReportRow r : allRows) {
                            if (r.getAccountCategoryId() == accountCategoryId) {
                                accountsToShow.add(r.getAccountId());
                            }
                        }
                    } else if (accountTypeId != 0) {
                        for (ResultReportRow r : allRows) {
                            if (r.getAccountTypeId() == accountTypeId) {
                                accountsToShow.add(r.getAccountId());
                            }
                        }
                    } else {
                        // Alle kontoer
                        for (ResultReportRow r : allRows) {
                            accountsToShow.add(r.getAccountId());
                        }
                    }

                    // Arrays.toString gives "[1, 2]", and removing the first and last character
                    // leaves "1, 2" for the in list.
                    String toString = Arrays.toString(accountsToShow.toArray());
                    where.append(" and kontoposter.kontoid in (").append(toString.substring(1, toString.length() - 1)).append(")");
                } else {
                    // For ordinary selected rows, their distinct account ids form the in list.
                    java.util.Set<Integer> accountsInSelection = new java.util.HashSet<Integer>();
                    for (ResultReportRow r : selectionData.getSelectedObjects()) {
                        accountsInSelection.add(r.getAccountId());
                    }
                    String toString = Arrays.toString(accountsInSelection.toArray());
                    where.append(" and kontoposter.kontoid in (" + toString.substring(1, toString.length() - 1) + ")");
                }

                // A per-group table adds a condition on the grouping column; the total table has a
                // null groupId and adds none.
                if (groupId != null) {
                    // Quotes are doubled so the grouping value stays a literal
                    where.append(" and (").append(selection.getGroupingColumn().getActualName()).append("='").append(groupId.replace("'", "''")).append("'");
                    // The group "0" also matches empty and null values in the grouping column.
                    if ("0".equals(groupId)) {
                        where.append(" or ").append(selection.getGroupingColumn().getActualName()).append("=''");
                        where.append(" or ").append(selection.getGroupingColumn().getActualName()).append(" is null");
                    }
                    where.append(")");
                }
                return where.toString();
            }
        });
        // Opening a row runs the drill-down built above.
        createTable.getFunctionManager().setDefaultOpenActionFactory(createDrilldownToKontoposterActionFactory);
        // The export title repeats the year, periods and options, so exported tables show what
        // selection they came from.
        createTable.setExportTitle(defaultSelectionText);

        return createTable;
    }

    private List<ResultReportRow> createBudgetRowsForYear(ResultReportSelection selection) {
        return createBudgetRowsForYear(selection, false);
    }

    private List<ResultReportRow> createBudgetRowsForYear(ResultReportSelection selection, boolean total) {
        return null;
    }

    private List<ResultReportRow> mergeRows(List<ResultReportRow> createRowsForYear, List<ResultReportRow> createBudgetRowsForYear, ResultReportSelection selection) {
        List<ResultReportRow> rows = new ArrayList<ResultReportRow>(Math.max(createRowsForYear.size(), createBudgetRowsForYear.size()));
        rows.addAll(createRowsForYear);

        for (ResultReportRow r : createBudgetRowsForYear) {

            ResultReportRow foundRow = null;
            for (ResultReportRow r2 : createRowsForYear) {
                if (r.getAccountId() == r2.getAccountId()
                        && ((r.getCustomGroupingValue() != null && r.getCustomGroupingValue().equals(r2.getCustomGroupingValue()))
                        || (r.getCustomGroupingValue() == null && r2.getCustomGroupingValue() == null))) {
                    foundRow = r2;
                    break;
                }
            }
            if (foundRow != null) {
                java.lang.Class<? extends ResultReportRow> rowClass = foundRow.getClass();
                for (int i = 0; i < 13; i++) {
                    try {
                        //Fields and periods
                        String thisYearPeriodeFieldName = "amountPeriode" + (i < 10 ? "0" : "") + i + "Budget";
                        java.lang.reflect.Field thisYearPeriodeField = rowClass.getDeclaredField(thisYearPeriodeFieldName);
                        thisYearPeriodeField.setAccessible(true);
                        thisYearPeriodeField.set(foundRow, thisYearPeriodeField.get(r));
                    } catch (IllegalArgumentException ex) {
                        java.util.logging.Logger.getLogger(ZerpResultReportBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        java.util.logging.Logger.getLogger(ZerpResultReportBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    } catch (NoSuchFieldException ex) {
                        java.util.logging.Logger.getLogger(ZerpResultReportBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    } catch (SecurityException ex) {
                        java.util.logging.Logger.getLogger(ZerpResultReportBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    }
                }
            } else {
                rows.add(r);
            }
        }
        for (ResultReportRow r : rows) {
            fillAccountDetails(r);
            calculateTotalsForRow(r, selection);
        }
        return rows;
    }

    private void copyAllFieldsOfType(ResultReportRow destination, ResultReportRow source, Class clazzType) {
        java.lang.reflect.Field[] declaredFields = ResultReportRow.class.getDeclaredFields();
        for (java.lang.reflect.Field f : declaredFields) {
            if (f.getType().equals(clazzType)) {
                f.setAccessible(true);
                try {
                    f.set(destination, f.get(source));
                } catch (IllegalArgumentException ex) {
                    System.err.println(ex.toString());
                } catch (IllegalAccessException ex) {
                    System.err.println(ex.toString());
                }
            }
        }
    }

    /**
     * Multiplies every BigDecimal field by the factor, except fields whose name contains
     * "percent". The name match ignores case. Null fields are left null.
     */
    private void fixAmountsForCurrency(List<ResultReportRow> rows, BigDecimal currencyFactor) {
        // Fields are scanned once and each matching field is applied to every row. Example: with
        // factor 0.5, an amount of 200 becomes 100.
        java.lang.reflect.Field[] declaredFields = ResultReportRow.class.getDeclaredFields();
        for (java.lang.reflect.Field f : declaredFields) {
            // The lower-casing uses the ROOT locale, so the "percent" match does not depend on the
            // default locale.
            if (f.getType().equals(BigDecimal.class) && !f.getName().toLowerCase(java.util.Locale.ROOT).contains("percent")) {
                f.setAccessible(true);
                for (ResultReportRow r : rows) {
                    try {
                        BigDecimal get = (BigDecimal) f.get(r);
                        if (get != null) {
                            get = get.multiply(currencyFactor);
                            f.set(r, get);
                        }
                    } catch (IllegalArgumentException ex) {
                        java.util.logging.Logger.getLogger(ZerpResultReportBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        java.util.logging.Logger.getLogger(ZerpResultReportBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    }
                }
            }

        }
    }

    /**
     * Rounds every BigDecimal field of every row with the selected rounding type. Unlike currency
     * conversion, this includes the percent fields. Null fields stay null.
     */
    private void fixRounding(List<ResultReportRow> rows, RoundingTypes rounding) {
        java.lang.reflect.Field[] declaredFields = ResultReportRow.class.getDeclaredFields();
        for (java.lang.reflect.Field f : declaredFields) {
            if (f.getType().equals(BigDecimal.class)) {
                f.setAccessible(true);
                for (ResultReportRow r : rows) {
                    try {
                        BigDecimal get = (BigDecimal) f.get(r);
                        if (get != null) {
                            // The rounding itself is delegated to RoundingTypes.round with the
                            // selected type.
                            get = RoundingTypes.round(rounding, get);
                            f.set(r, get);
                        }
                    } catch (IllegalArgumentException ex) {
                        java.util.logging.Logger.getLogger(ZerpResultReportBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        java.util.logging.Logger.getLogger(ZerpResultReportBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    }
                }
            }

        }
    }

    /**
     * Flips the sign of every non-null BigDecimal field, percent fields included. Example: 20.0000
     * becomes -20.0000.
     */
    private void negateAllAmounts(List<ResultReportRow> rows) {
        java.lang.reflect.Field[] declaredFields = ResultReportRow.class.getDeclaredFields();
        for (java.lang.reflect.Field f : declaredFields) {
            if (f.getType().equals(BigDecimal.class)) {
                f.setAccessible(true);
                for (ResultReportRow r : rows) {
                    try {
                        BigDecimal get = (BigDecimal) f.get(r);
                        if (get != null) {
                            get = get.negate();
                            f.set(r, get);
                        }
                    } catch (IllegalArgumentException ex) {
                        java.util.logging.Logger.getLogger(ZerpResultReportBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        java.util.logging.Logger.getLogger(ZerpResultReportBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    }
                }
            }

        }
    }

    /**
     * Builds the text used as export title: "Resultatrapport for <year> (from:to)", optionally
     * followed by currency, budget and rounding parts. Example: year Y with periods 3 to 5 and no
     * options gives "Resultatrapport for Y (3:5)".
     */
    public static String createSelectionText(ResultReportSelection selection) {
        StringBuilder selectionTextBuilder = new StringBuilder();
        selectionTextBuilder.append("Resultatrapport for ").append(selection.getYear()).append(" (").append(selection.getFromPeriode()).append(":").append(selection.getToPeriode()).append(")");
        // The currency part is added only for a non-empty currency.
        if (selection.getCurrency() != null && !selection.getCurrency().isEmpty()) {
            selectionTextBuilder.append(" Valuta: ").append(selection.getCurrency());
        }
        // The budget part is added only for a non-empty budget id.
        if (selection.getBudgetId() != null && !selection.getBudgetId().isEmpty()) {
            selectionTextBuilder.append(" Budsjett: ").append(selection.getBudgetId());
        }
        // The unit is named only for rounding types other than NO_DECIMALS and NO_ROUNDING, for
        // example when amounts are scaled.
        if (selection.getRounding() != RoundingTypes.NO_DECIMALS && selection.getRounding() != RoundingTypes.NO_ROUNDING) {
            selectionTextBuilder.append(" Beløp angitt i ").append(selection.getRounding());
        }
        return selectionTextBuilder.toString();
    }

    private void setColumnHideDecimalsForAllColumns(java.util.Map<String, Boolean> columnHideDecimal, Boolean value) {
        java.lang.reflect.Field[] declaredFields = ResultReportRow.class.getDeclaredFields();
        for (java.lang.reflect.Field f : declaredFields) {
            if (f.getType().equals(BigDecimal.class)) {
                columnHideDecimal.put(f.getName(), value);
            }
        }
    }

    /**
     * Sets the three has-values flags, used by the filter pane, for each row with a non-zero
     * selected-period amount this year, last year or in budget. Flags are only ever set to true
     * here, never cleared.
     */
    private void setHasAmounts(List<ResultReportRow> mergedRows) {
        try {
            // The fields are looked up once before the loop. If any lookup fails, the outer catch
            // logs it and no row gets any flag.
            java.lang.reflect.Field thisYearField = ResultReportRow.class.getDeclaredField("amountInSelectedPeriode");
            thisYearField.setAccessible(true);
            java.lang.reflect.Field lastYearField = ResultReportRow.class.getDeclaredField("amountInSelectedPeriodeLastYear");
            lastYearField.setAccessible(true);
            java.lang.reflect.Field budgetField = ResultReportRow.class.getDeclaredField("amountInSelectedPeriodeBudget");
            budgetField.setAccessible(true);

            for (ResultReportRow r : mergedRows) {
                try {
                    Object get = thisYearField.get(r);
                    // compareTo is used instead of equals, so 0.00 counts as zero regardless of
                    // scale.
                    if (get != null && ((BigDecimal) get).compareTo(BigDecimal.ZERO) != 0) {
                        r.setHasValuesThisYear(true);
                    }
                    get = lastYearField.get(r);
                    if (get != null && ((BigDecimal) get).compareTo(BigDecimal.ZERO) != 0) {
                        r.setHasValuesLastYear(true);
                    }
                    get = budgetField.get(r);
                    if (get != null && ((BigDecimal) get).compareTo(BigDecimal.ZERO) != 0) {
                        r.setHasBudgetValues(true);
                    }
                } catch (IllegalArgumentException ex) {
                    java.util.logging.Logger.getLogger(ZerpResultReportBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    java.util.logging.Logger.getLogger(ZerpResultReportBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                }
            }

        } catch (NoSuchFieldException ex) {
            // A missing field ends the whole method; rows already flagged keep their flags.
            java.util.logging.Logger.getLogger(ZerpResultReportBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            java.util.logging.Logger.getLogger(ZerpResultReportBuilder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    /**
     * Treats a null amount as zero so the comparisons in isValid never hit null.
     */
    private BigDecimal getBigDecimalNotNull(BigDecimal value) {
        if (value == null) {
            return BigDecimal.ZERO;
        } else {
            return value;
        }
    }

    /**
     * Keeps a row if it has active posts this year or in budget. Failing that, it keeps the row if
     * any before-period amount, or the budget or last-year in-period amount, is non-zero. This
     * year's in-period amount itself is not checked.
     */
    private boolean isValid(ResultReportRow createRowFromResultSet) {
        // Rows from createRowFromResultSet always have activePostsInPeriode set to 1, so they pass
        // here.
        if (createRowFromResultSet.getActivePostsInPeriode() > 0 || createRowFromResultSet.getActivePostsInPeriodeBudget() > 0) {
            return true;
        }

        // Null amounts count as zero, so a row with no values in these five fields is dropped.
        return getBigDecimalNotNull(createRowFromResultSet.getAmountBeforeSelectedPeriode()).compareTo(BigDecimal.ZERO) != 0
                || getBigDecimalNotNull(createRowFromResultSet.getAmountBeforeSelectedPeriodeLastYear()).compareTo(BigDecimal.ZERO) != 0
                || getBigDecimalNotNull(createRowFromResultSet.getAmountBeforeSelectedPeriodeBudget()).compareTo(BigDecimal.ZERO) != 0
                || getBigDecimalNotNull(createRowFromResultSet.getAmountInSelectedPeriodeBudget()).compareTo(BigDecimal.ZERO) != 0
                || getBigDecimalNotNull(createRowFromResultSet.getAmountInSelectedPeriodeLastYear()).compareTo(BigDecimal.ZERO) != 0;
    }

}
