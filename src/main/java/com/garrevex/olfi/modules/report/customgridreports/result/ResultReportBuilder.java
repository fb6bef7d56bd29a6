/*
 * Builds the result report. It sums actual postings per account for each period 0 to 12 of the
 * selected year and of the year before, sums one budget's postings for the selected year, and
 * merges the two lists by account and optional grouping value. Each merged row then gets its
 * account name, its group, category and type from kontosort lookups, and period totals and
 * differences read by reflection from numbered fields. createReport fixes the order: query, merge,
 * filter, currency, rounding, negation, flags, then one table per grouping value plus a total
 * table under the null key. The two lookup caches are instance state shared by every report the
 * same builder makes.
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

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no state besides the two lookup caches. An instance can build several reports, and later
 * reports reuse kontosort names and parents already read; a new instance starts with empty caches.
 */
public class ResultReportBuilder {

    /**
     * Cache from kontosort id to its navn, filled by getKontoSortName. A missing id is stored with
     * the fallback name, so each id is queried at most once per builder.
     */
    private Map<Integer, String> kontoSortNameMap = new HashMap<>();

    /**
     * Cache filled by getParentForKontoSort: the key is a kontosort id and the value is that
     * kontosort's parent column, with 0 stored when no kontosort row exists.
     */
    private Map<Integer, Integer> accountParentToAccountIdMap = new HashMap<>();

    /**
     * Delegates with total set to false. A selection with a grouping column therefore gets one
     * table per grouping value, plus the summed table under the null key from the recursive total
     * run.
     */
    public Map<String, GarrevexTable<ResultReportRow>> createReport(ResultReportSelection selection) {
        return createReport(selection, false);
    }

    /**
     * Each call runs both database queries, and a grouped call runs them twice because the
     * recursive total call queries again. The recipe built here is shared by all tables of this
     * call. The returned map is keyed by customGroupingValue, with null standing for the total or
     * ungrouped table.
     */
    public Map<String, GarrevexTable<ResultReportRow>> createReport(ResultReportSelection selection, boolean total) {
        // The recipe id is tied to the profile, so each profile keeps its own persisted table
        // settings.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("RR_" + selection.getProfile());
        // The order of these adds is the order of the recipe's visible column list. The budget and
        // the last-year blocks each end with their amount and percent difference columns.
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

        // Grouping runs type, then category, then group, the same three levels fillAccountDetails
        // derives by walking kontosort parents, so each account row sits under its group inside
        // its category inside its type.
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("accountTypeIdAndName");
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("accountCategoryIdAndName");
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("accountGroupIdAndName");
        // -1 is passed as the level to collapse for the three grouping levels set just above.
        garrevexTablePersistableRecipe.setRowGroupingLevelToCollapse(-1);

        // The filter pane offers the three hierarchy columns, the account, and the three
        // has-values flags that setHasAmounts sets near the end of the pipeline.
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("accountTypeIdAndName");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("accountCategoryIdAndName");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("accountGroupIdAndName");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("accountIdAndName");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("hasValuesThisYear");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("hasBudgetValues");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("hasValuesLastYear");

        // Only the in-period column is marked bold, both in general and for negative amounts.
        garrevexTablePersistableRecipe.getColumnBoldness().put("amountInSelectedPeriode", Boolean.TRUE);
        garrevexTablePersistableRecipe.getColumnBoldnessNegativeAmount().put("amountInSelectedPeriode", Boolean.TRUE);
        garrevexTablePersistableRecipe.setTranslationTableId("ResultReport");
        garrevexTablePersistableRecipe.setGroupColumnSorting(0);
        garrevexTablePersistableRecipe.setAllowExportToPDF(false);

        // Actual rows are read first and budget rows are matched onto them in mergeRows. mergeRows
        // also fills names and computes the totals that the filter and the later passes read, so
        // the filter must come after it.
        List<ResultReportRow> createRowsForYear = createRowsForYear(selection, total);
        List<ResultReportRow> createBudgetRowsForYear = createBudgetRowsForYear(selection, total);
        List<ResultReportRow> mergedRows = mergeRows(createRowsForYear, createBudgetRowsForYear, selection);

        // Summability is set from the field types of ResultReportRow and not from the row data, so
        // it does not depend on which rows survive the filter.
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, ResultReportRow.class);

        // The iterator's remove is used so rows can be dropped during traversal; removing through
        // the list inside a for-each loop would throw ConcurrentModificationException.
        Iterator<ResultReportRow> it = mergedRows.iterator();
        while (it.hasNext()) {
            ResultReportRow resultReportRow = it.next();
            // Filtering runs on the unrounded, unconverted totals, before currency, rounding and
            // negation change the amounts.
            if (!selection.isShowAllAccounts() && !isValid(resultReportRow)) {
                it.remove();
            }
        }

        BigDecimal currencyFactor = selection.getCurrencyFactor();
        // A factor of exactly 1 (by compareTo, so 1.00 counts too) or null skips the conversion.
        if (currencyFactor != null && currencyFactor.compareTo(BigDecimal.ONE) != 0) {
            fixAmountsForCurrency(mergedRows, currencyFactor);
        }

        // Rounding runs after the currency conversion and before negation, and applies to every
        // BigDecimal field except the percent columns.
        fixRounding(mergedRows, selection.getRounding());

        // Negation only touches amount columns, and percent columns keep their sign. A growth of
        // 25 percent therefore still reads 25 next to a negated amount difference of -30.
        if (selection.isNegateAmounts()) {
            negateAllAmounts(mergedRows);
        }

        // The has-values flags are set only when true, so a row keeps the default for any amount
        // that is zero after rounding and negation.
        setHasAmounts(mergedRows);

        // HashMap accepts the null key used for the total or ungrouped table.
        Map<String, GarrevexTable<ResultReportRow>> reportTables = new HashMap<>();
        // The set keeps one entry per distinct grouping value, so each group gets exactly one
        // table. Its iteration order, and so the order in which tables are built, is unspecified.
        Set<String> unqiueGroupings = new HashSet<>();

        // A null actual name means no grouping column is chosen, which selects the single-table
        // branch below.
        ResultReportUiHelper.ReportGrouping groupingColumn = selection.getGroupingColumn();
        // This one name is both the SQL column the queries group on and the switch for splitting
        // the result into group tables.
        String groupingField = groupingColumn.getActualName();

        // A total run builds one table under the null key and never splits by group.
        if (total) {
            reportTables.put(null, createTable(garrevexTablePersistableRecipe, mergedRows, selection, null));
        } else if (groupingField != null) {

            // First, find all unique values for the grouping, also the null value
            for (ResultReportRow r : mergedRows) {
                // Groups are collected from all rows, null included; the null group gets a table
                // with no rows, because the inner loop skips a null grouping.
                unqiueGroupings.add(r.getCustomGroupingValue());
            }

            // Now, we split the rows on the same grouping for a new table for each group
            for (String currentGrouping : unqiueGroupings) {
                // Add all rows for this grouping column to results
                List<ResultReportRow> rowsInGroup = new ArrayList<>();
                // Each group scans the whole merged list, so the split costs groups times rows
                // comparisons. Rows whose grouping value is null join no group.
                for (ResultReportRow r : mergedRows) {
                    if (currentGrouping != null) {
                        if (currentGrouping.equals(r.getCustomGroupingValue())) {
                            rowsInGroup.add(r);
                        }
                    }
                }

                // Grouped tables are sorted per group; the total table from the recursive call
                // comes from the total branch and is not sorted.
                Collections.sort(rowsInGroup, new ResultReportRowDefaultComparator());

                // The same recipe object goes to every group table, so all of them share its
                // columns, grouping and filter settings. currentGrouping becomes the groupId that
                // narrows that table's drill-down.
                GarrevexTable<ResultReportRow> createTable = createTable(garrevexTablePersistableRecipe, rowsInGroup, selection, currentGrouping);
                reportTables.put(currentGrouping, createTable);
            }

            // We always want to create a total table too, so lets do that
            Map<String, GarrevexTable<ResultReportRow>> createReport = createReport(selection, true);
            // putAll replaces any entry under the null key. An empty table built above for a null
            // grouping value gives way to the total table.
            reportTables.putAll(createReport);
        } else {

            // Without grouping, the whole filtered list is sorted and shown as one table under the
            // null key. No extra total table is added, and the drill-down gets no group condition.
            Collections.sort(mergedRows, new ResultReportRowDefaultComparator());

            GarrevexTable<ResultReportRow> createTable = createTable(garrevexTablePersistableRecipe, mergedRows, selection, null);
            reportTables.put(null, createTable);
        }

        return reportTables;
    }

    /**
     * Public overload that reads grouped actual rows, the same as the non-total run of
     * createReport.
     */
    public List<ResultReportRow> createRowsForYear(ResultReportSelection selection) {
        return createRowsForYear(selection, false);
    }

    /**
     * Runs one aggregate query over kontoposter joined to konto, limited to accounts with
     * resultatbalanse 2 and to the selected year and the year before, and turns each result row
     * into a ResultReportRow. There is one row per account, or per account and grouping value when
     * grouping applies, each holding 13 period sums for each of the two years.
     */
    public List<ResultReportRow> createRowsForYear(ResultReportSelection selection, boolean total) {
        ResultReportUiHelper.ReportGrouping groupingColumn = selection.getGroupingColumn();
        // The same name feeds the SQL expression and is also passed to createRowFromResultSet,
        // where a non-null value makes it read customGroupingValue.
        String customGroupingField = groupingColumn.getActualName();
        int year = selection.getYear();

        // Example of the '0' mapping: a value of two spaces trims to '' and gives '0'; NULL fails
        // the equality test, so COALESCE gives '0'; ' A ' gives 'A'.
        String groupQuery = "";
        // In a total run no grouping column is selected or grouped on, so all grouping values of
        // an account fold into one row per account.
        if (!total && customGroupingField != null) {
            // Add grouping column only if total column is not requested
            groupQuery = "\n" + "if (LTRIM(RTRIM(" + customGroupingField + ")) ='' ,'0',COALESCE((LTRIM(RTRIM(" + customGroupingField + "))),'0')) as customGroupingValue, ";
        }

        // Each amount column uses CASE with else null, so a period without postings sums to SQL
        // NULL rather than 0. BETWEEN in activePosts includes both ends, so from 3 to 5 counts
        // postings in periods 3, 4 and 5 of the selected year only.
        String query = "select \n"
                + "kontoposter.kontoid as accountId, "
                + groupQuery
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + "  and kontoposter.AVVIKENDE_FORINGSPERIODE=0) then kontoposter.BELOP else null end)) AS amountPeriode00, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=1) then kontoposter.BELOP else null end)) AS amountPeriode01, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=2) then kontoposter.BELOP else null end)) AS amountPeriode02, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=3) then kontoposter.BELOP else null end)) AS amountPeriode03, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=4) then kontoposter.BELOP else null end)) AS amountPeriode04, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=5) then kontoposter.BELOP else null end)) AS amountPeriode05, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=6) then kontoposter.BELOP else null end)) AS amountPeriode06, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=7) then kontoposter.BELOP else null end)) AS amountPeriode07, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=8) then kontoposter.BELOP else null end)) AS amountPeriode08, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=9) then kontoposter.BELOP else null end)) AS amountPeriode09, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=10) then kontoposter.BELOP else null end)) AS amountPeriode10, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=11) then kontoposter.BELOP else null end)) AS amountPeriode11, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=12) then kontoposter.BELOP else null end)) AS amountPeriode12, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE between " + selection.getFromPeriode() + " and " + selection.getToPeriode() + ") then 1 else 0 end)) as activePosts,"
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=0) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear00, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=1) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear01, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=2) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear02, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=3) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear03, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=4) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear04, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=5) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear05, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=6) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear06, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=7) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear07, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=8) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear08, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=9) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear09, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=10) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear10, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=11) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear11, "
                + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=12) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear12 "
                + "\n"
                + " "
                + "\n"
                + "from "
                + "\n"
                + "kontoposter "
                + "\n"
                + " "
                + "\n"
                + "join konto on (konto.kontoid = kontoposter.kontoid) "
                + "\n"
                + " "
                + "\n"
                + "where "
                + "\n"
                + "kontoposter.kontoid <> 0 "
                + "\n"
                + "and (kontoposter.AVVIKENDE_FORINGSAAR = " + year + " or kontoposter.AVVIKENDE_FORINGSAAR = " + (year - 1) + ")"
                + "\n"
                + "and konto.resultatbalanse = 2 "
                + "\n"
                + "\n"
                + " "
                + "\n"
                + "group by "
                + "\n"
                // grouping by column requires the column to be avaible for split
                + "kontoposter.kontoid" + (customGroupingField != null && !total ? ", \ncustomGroupingValue" : "");

        // Each call prints the full query text to standard error.
        System.err.println("query: ");
        System.err.println(query);

        List<ResultReportRow> rows = new ArrayList<>();

        // A fresh jData is used per query and closed in the finally block, so close runs even when
        // the query or a row read throws.
        jData sql = new jData();
        try {
            sql.query(query);

            // A false gotoFirst means an empty result and an empty list. Otherwise each row is
            // read before gotoNext advances, so the first row is not skipped.
            if (sql.gotoFirst()) {

                while (true) {

                    ResultReportRow row = createRowFromResultSet(sql, customGroupingField, false);

                    rows.add(row);

                    if (!sql.gotoNext()) {
                        break;
                    }
                }
            }
        } finally {
            sql.close();
        }

        return rows;
    }

    // Total is sum of all periodes
    private void calculateTotalsForRow(ResultReportRow resultRow, ResultReportSelection selection) {

        // getDeclaredField looks only at fields declared by ResultReportRow itself, so the period
        // fields must stay declared there and not in a superclass.
        Class<? extends ResultReportRow> aClass = ResultReportRow.class;

        // All sums start at zero and a null period reads as zero, so a row with no value in any
        // period still gets zero totals rather than null.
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
        // If fromPeriode is greater than toPeriode, no period is in the selection. Example with 5
        // and 3: in is 0, every period adds to outside, before holds periods 0-4, and
        // before-and-including holds 0-3.
        int fromPeriode = selection.getFromPeriode();
        int toPeriode = selection.getToPeriode();
        // Periods 0 to 12 are read by reflection from fields named amountPeriodeNN,
        // amountPeriodeNNBudget and amountPeriodeLastYearNN; renaming any of them silently drops
        // that period, because the exception is only logged.
        for (int i = 0; i < 13; i++) {
            // One try covers all three series of a period. A failure in the budget lookup also
            // skips that period's last-year value, while the actual value already added stays
            // counted.
            try {
                String thisYearPeriodeFieldName = "amountPeriode" + (i < 10 ? "0" : "") + i;
                Field thisYearPeriodeField = aClass.getDeclaredField(thisYearPeriodeFieldName);
                thisYearPeriodeField.setAccessible(true);
                // The cast expects a BigDecimal field. Any other type throws ClassCastException,
                // which the catch logs, and the rest of this period is skipped.
                BigDecimal valuePeriode = (BigDecimal) thisYearPeriodeField.get(resultRow);
                if (valuePeriode == null) {
                    valuePeriode = BigDecimal.ZERO;
                }

                // Every period lands in exactly one of "in selection" or "outside but in year", so
                // the two sums always add up to totalAmount.
                if (i >= fromPeriode && i <= toPeriode) {
                    amountInSelectedPeriode = amountInSelectedPeriode.add(valuePeriode);
                } else {
                    amountOutsideOfSelectedPeriodeButInYear = amountOutsideOfSelectedPeriodeButInYear.add(valuePeriode);
                }

                // Example with fromPeriode 3 and toPeriode 5: before = periods 0-2, in = 3-5,
                // before-and-including = 0-5, outside = 0-2 plus 6-12.
                if (i < fromPeriode) {
                    amountBeforeSelectedPeriode = amountBeforeSelectedPeriode.add(valuePeriode);
                }
                if (i <= toPeriode) {
                    amountBeforeAndIncludingSelectedPeriode = amountBeforeAndIncludingSelectedPeriode.add(valuePeriode);
                }
                totalAmount = totalAmount.add(valuePeriode);

                // Budget periods go through the same split as the actuals, so each budget total
                // lines up with its actual counterpart.
                String thisYearPeriodeBudgetFieldName = "amountPeriode" + (i < 10 ? "0" : "") + i + "Budget";
                Field thisYearPeriodeBudgetField = aClass.getDeclaredField(thisYearPeriodeBudgetFieldName);
                thisYearPeriodeBudgetField.setAccessible(true);
                BigDecimal valuePeriodeBudget = (BigDecimal) thisYearPeriodeBudgetField.get(resultRow);
                if (valuePeriodeBudget == null) {
                    valuePeriodeBudget = BigDecimal.ZERO;
                }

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

                // Last-year periods use the same from and to numbers as the current year, so the
                // comparison columns cover matching periods of the previous year.
                String lastYearPeriodeFieldName = "amountPeriodeLastYear" + (i < 10 ? "0" : "") + i;
                Field lastYearPeriodeField = aClass.getDeclaredField(lastYearPeriodeFieldName);
                lastYearPeriodeField.setAccessible(true);
                BigDecimal valueLastYearPeriode = (BigDecimal) lastYearPeriodeField.get(resultRow);
                if (valueLastYearPeriode == null) {
                    valueLastYearPeriode = BigDecimal.ZERO;
                }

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
                Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // The setters overwrite any earlier totals. Calling this again on the same row after its
        // period fields changed recomputes everything from those fields.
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
        // The year and budget differences compare only the selected periods; the
        // before-and-including budget difference below uses the cumulative sums instead.
        resultRow.setDifferenceBetweenYearAmount(amountInSelectedPeriode.subtract(amountInSelectedPeriodeLastYear));
        // The percent uses last year's in-period sum as its base. Example: 150 now against 120
        // last year gives an amount difference of 30 and a percent of 25.
        resultRow.setDifferenceBetweenYearPercent(calculatePercentDifference(amountInSelectedPeriode, amountInSelectedPeriodeLastYear));
        resultRow.setDifferenceBetweenBudgetAmount(amountInSelectedPeriode.subtract(amountInSelectedPeriodeBudget));
        resultRow.setDifferenceBetweenBudgetPercent(calculatePercentDifference(amountInSelectedPeriode, amountInSelectedPeriodeBudget));
        resultRow.setBeforeAndIncludingSelectedPeriodeBudgetDifferenceAmount(amountBeforeAndIncludingSelectedPeriode.subtract(amountBeforeAndIncludingSelectedPeriodeBudget));
        // Example for the cumulative budget difference: periods up to toPeriode summing to 600
        // actual and 500 budget give an amount of 100 and a percent of 20, since 1.2000 times 100
        // minus 100 is 20.
        resultRow.setBeforeAndIncludingSelectedPeriodeBudgetDifferencePercent(calculatePercentDifference(amountBeforeAndIncludingSelectedPeriode, amountBeforeAndIncludingSelectedPeriodeBudget));
    }

    /**
     * Builds one row from the current cursor position. It reads the account id, 13 period values
     * from columns named exactly like the fields, last-year values for actuals only, the grouping
     * value when a grouping column is set, and the activePosts count. The budget flag picks the
     * Budget suffix and decides which activePosts setter receives the count.
     */
    private ResultReportRow createRowFromResultSet(jData sql, String customGroupingField, boolean budget) {
        ResultReportRow resultRow = new ResultReportRow();
        Class<? extends ResultReportRow> aClass = resultRow.getClass();
        resultRow.setAccountId(sql.getPropertyint("accountId"));

        for (int i = 0; i < 13; i++) {

            try {

                // The result column aliases in both queries must match these field names exactly,
                // since the same string names the SQL column and the Java field.
                String thisYearPeriodeFieldName = "amountPeriode" + ((i < 10) ? "0" : "") + i + (budget ? "Budget" : "");
                // An exception at any step is logged and skips the remaining steps of this period
                // only. The loop goes on with the next period, so one bad column does not lose the
                // whole row.
                Field thisYearPeriodeField = aClass.getDeclaredField(thisYearPeriodeFieldName);
                thisYearPeriodeField.setAccessible(true);
                BigDecimal valuePeriode = sql.getPropertyBigDecimalNotNull(thisYearPeriodeFieldName);
                thisYearPeriodeField.set(resultRow, valuePeriode);

                if (!budget) {
                    // The budget suffix is always empty here, because this branch runs only when
                    // budget is false; last-year columns exist only in the actuals query.
                    String lastYearPeriodeFieldName = "amountPeriodeLastYear" + ((i < 10) ? "0" : "") + i + (budget ? "Budget" : "");
                    Field lastYearPeriodeField = aClass.getDeclaredField(lastYearPeriodeFieldName);
                    lastYearPeriodeField.setAccessible(true);
                    BigDecimal valueLastYearPeriode = sql.getPropertyBigDecimalNotNull(lastYearPeriodeFieldName);
                    lastYearPeriodeField.set(resultRow, valueLastYearPeriode);
                }

                // Set inside the period loop, so the same value is written 13 times; an exception
                // in an earlier step of an iteration skips it for that pass only.
                if (customGroupingField != null) {
                    resultRow.setCustomGroupingValue(sql.getPropertyString("customGroupingValue"));
                }
            } catch (Exception ex) {
                Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // activePosts counts postings in the selected periods of the chosen year; it is kept apart
        // for actuals and budget so isValid can test both.
        if (!budget) {
            // activePosts is a plain count, so 0 means no postings of the chosen year fell inside
            // fromPeriode to toPeriode for this account.
            resultRow.setActivePostsInPeriode(sql.getPropertyint("activePosts"));
        } else {
            resultRow.setActivePostsInPeriodeBudget(sql.getPropertyint("activePosts"));
        }

        return resultRow;
    }

    /**
     * Returns -1 when the account has no konto row; that id is then looked up like any other
     * group.
     */
    private int getAccountGroupId(int accountId) {
        // Unlike the kontosort lookups this one is not cached, so every merged row costs one query
        // here.
        jData sql = new jData();
        try {
            // accountId is an int, so the concatenated clause holds only digits and at most a
            // leading minus sign.
            sql.query("select rapportgruppeid from konto where kontoid = " + accountId);
            if (sql.gotoFirst()) {
                return sql.getPropertyint("rapportgruppeid");
            } else {
                return -1;
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Fills account, group, category and type on the row, each as an id, a name and an "id - name"
     * label. Example: group 10 named N gives the label 10 - N.
     */
    private void fillAccountDetails(ResultReportRow resultRow) {
        resultRow.setAccountName(RecordNameUtil.getKontoNavn(resultRow.getAccountId()));
        resultRow.setAccountIdAndName(resultRow.getAccountId() + " - " + resultRow.getAccountName());

        // The group lookup runs for every row. The name and parent lookups after it hit the
        // instance caches once a kontosort id has been seen.
        int accountGroupId = getAccountGroupId(resultRow.getAccountId());
        String accountGroupName = getKontoSortName(accountGroupId);

        resultRow.setAccountGroupId(accountGroupId);
        resultRow.setAccountGroupName(accountGroupName);
        resultRow.setAccountGroupIdAndName(accountGroupId + " - " + accountGroupName);

        // The hierarchy runs account -> group (rapportgruppeid) -> category (parent of the group)
        // -> type (parent of the category); these ids drive the row grouping and the drill-down
        // filters.
        int categoryForAccountGroup = getParentForKontoSort(accountGroupId);
        // A missing parent comes back as 0. Category id 0 then gets the fallback name, and the
        // type lookup asks for the parent of 0.
        String categoryName = getKontoSortName(categoryForAccountGroup);

        resultRow.setAccountCategoryId(categoryForAccountGroup);
        resultRow.setAccountCategoryName(categoryName);
        resultRow.setAccountCategoryIdAndName(categoryForAccountGroup + " - " + categoryName);

        // Example: group 10 whose kontosort parent is 5, and kontosort 5 whose parent is 1, gives
        // category 5 and type 1.
        int typeForAccountGroup = getParentForKontoSort(categoryForAccountGroup);
        String typeName = getKontoSortName(typeForAccountGroup);

        resultRow.setAccountTypeId(typeForAccountGroup);
        resultRow.setAccountTypeName(typeName);
        resultRow.setAccountTypeIdAndName(typeForAccountGroup + " - " + typeName);
    }

    /**
     * The name lookup is cached per builder instance, a miss included, which is stored as "Ukjent"
     * so it is not queried again.
     */
    private String getKontoSortName(int accountGroupId) {

        // containsKey is used rather than a null check on get, so a name stored as null from the
        // database is also served from the cache instead of being queried again.
        if (kontoSortNameMap.containsKey(accountGroupId)) {
            return kontoSortNameMap.get(accountGroupId);
        }

        jData sql = new jData();
        try {
            // The id is an int, so the query text carries only digits and sign. Only the first
            // result row is read.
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

    /**
     * A missing kontosort entry caches and returns parent 0. With 0 as the id, both the category
     * and type lookups then fall through to the unknown name.
     */
    private int getParentForKontoSort(int accountGroupId) {

        // Same caching pattern as the name lookup: a hit returns the stored parent, including the
        // 0 stored for a missing kontosort.
        if (accountParentToAccountIdMap.containsKey(accountGroupId)) {
            return accountParentToAccountIdMap.get(accountGroupId);
        }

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

    /**
     * The result keeps scale 4, since multiplying by 100 and subtracting 100 keep the quotient's
     * scale. Example: 1 against 3 gives 0.3333, then 33.3300, then -66.6700. Two negative amounts
     * divide to a positive ratio, so -150 against -120 also gives 25.
     */
    private BigDecimal calculatePercentDifference(BigDecimal amount1, BigDecimal amount2) {
        // A zero or missing base gives 0 rather than dividing by zero, so "no change" and "no
        // base" look the same.
        if (amount1 == null || amount2 == null || amount2.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        } else {
            // Returns the percent by which amount1 exceeds amount2, rounded to 4 decimals before
            // scaling. Example: 150 vs 120 gives 1.2500 * 100 - 100 = 25.00; 90 vs 120 gives
            // 0.7500 -> -25.00.
            return amount1.divide(amount2, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).subtract(new BigDecimal("100"));
        }
    }

    /**
     * Builds one display table from the given rows with the shared recipe and a new empty
     * ResultReportRow. It installs a drill-down to kontoposter as the default open action and
     * titles exports with the selection text. groupId is null for the total or ungrouped table,
     * and otherwise holds the grouping value of this split.
     */
    private GarrevexTable<ResultReportRow> createTable(GarrevexTablePersistableRecipe garrevexTablePersistableRecipe, List<ResultReportRow> createRowsForYear, ResultReportSelection selection, String groupId) {
        GarrevexTable<ResultReportRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, createRowsForYear, new ResultReportRow());

        // The selection text is computed once per table and is used here only as the export title.
        String defaultSelectionText = createSelectionText(selection);

        // The anonymous query builder captures selection and groupId, so each table's drill-down
        // stays bound to the year, periods and group that table was built for.
        GarrevexTableDefaultActionFactory<ResultReportRow> createDrilldownToKontoposterActionFactory = CmsTableHelper.createDrilldownToKontoposterActionFactory(createTable, new CmsTableHelper.AccountPostDrillDownQueryBuilder<ResultReportRow>() {
            @Override
            public boolean showPreview(GarrevexTableFunctionManagerSelectionData<ResultReportRow> selectionData) {
                if (selectionData.getSelectedObjects().isEmpty()) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public String getPreviewTitle(GarrevexTableFunctionManagerSelectionData<ResultReportRow> selectionData) {

                // Sum row
                if (selectionData.getSelectedObjects().size() == 1 && selectionData.getSelectedObjects().get(0) instanceof GarrevexTableSumFooterModel.CustomizeableSumRow) {
                    // For a single footer sum row, the title names the most specific level with a
                    // nonzero id, checking group, then category, then type, and otherwise falls
                    // back to all accounts of the year.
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
                } else {
                    // Account row
                    Set<Integer> accountsInSelection = new HashSet<>();
                    for (ResultReportRow r : selectionData.getSelectedObjects()) {
                        accountsInSelection.add(r.getAccountId());
                    }
                    String toString = Arrays.toString(accountsInSelection.toArray());
                    // Not a sum row: the title lists every distinct account id among the selected
                    // rows, in HashSet order rather than selection order.
                    return "Kontoposter for kontoer: " + toString;
                }

            }

            @Override
            public String getWhere(GarrevexTableFunctionManagerSelectionData<ResultReportRow> selectionData) {

                // The drill-down covers only postings of the selected year, from fromPeriode to
                // toPeriode inclusive, on the same year and period columns as the report query.
                // Last-year and budget postings are not included.
                StringBuilder where = new StringBuilder();
                where.append("kontoposter.AVVIKENDE_FORINGSAAR = ").append(selection.getYear()).append(" and kontoposter.AVVIKENDE_FORINGSPERIODE between ").append(selection.getFromPeriode()).append(" and ").append(selection.getToPeriode());

                // Sum row
                if (selectionData.getSelectedObjects().size() == 1 && selectionData.getSelectedObjects().get(0) instanceof GarrevexTableSumFooterModel.CustomizeableSumRow) {
                    ResultReportRow sumRow = selectionData.getSelectedObjects().get(0);
                    int accountGroupId = sumRow.getAccountGroupId();
                    int accountCategoryId = sumRow.getAccountCategoryId();
                    int accountTypeId = sumRow.getAccountTypeId();
                    // A sum row stands for many accounts, so the account list is rebuilt from all
                    // rows of the table whose id matches at the most specific nonzero level.
                    // Example: group id 10 collects every row with accountGroupId 10.
                    List<ResultReportRow> allRows = selectionData.getAllRows();
                    Set<Integer> accountsToShow = new HashSet<>();

                    // Only rows held by the table are scanned, not the database, so the list holds
                    // just the accounts that survived the isValid filter and belong to this
                    // table's group.
                    if (accountGroupId != 0) {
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
                        // With all three ids zero, the sum row covers the whole table, and every
                        // account in it is listed.
                        for (ResultReportRow r : allRows) {
                            accountsToShow.add(r.getAccountId());
                        }
                    }

                    // Arrays.toString gives "[1, 2]"; the substring strips the brackets so the ids
                    // fit an SQL "in (...)" list.
                    String toString = Arrays.toString(accountsToShow.toArray());
                    where.append(" and kontoposter.kontoid in (").append(toString.substring(1, toString.length() - 1)).append(")");
                } else {
                    // Not sum row
                    Set<Integer> accountsInSelection = new HashSet<>();
                    // Collecting into a set lists each account id once in the in list, however
                    // many selected rows carry it.
                    for (ResultReportRow r : selectionData.getSelectedObjects()) {
                        accountsInSelection.add(r.getAccountId());
                    }
                    // With no selected objects this yields "in ()", but showPreview returns false
                    // for an empty selection, so the preview path is not reached with one.
                    String toString = Arrays.toString(accountsInSelection.toArray());
                    where.append(" and kontoposter.kontoid in (" + toString.substring(1, toString.length() - 1) + ")");
                }

                // groupId is the customGroupingValue of this split table. The value is quoted with
                // doubled single quotes so it can sit inside the SQL literal.
                if (groupId != null) {
                    where.append(" and (").append(selection.getGroupingColumn().getActualName()).append("='").append(groupId.replace("'", "''")).append("'");
                    // The queries map blank or null grouping values to '0', so drilling into the
                    // "0" table must match the empty and null source values as well.
                    if ("0".equals(groupId)) {
                        where.append(" or ").append(selection.getGroupingColumn().getActualName()).append("=''");
                        where.append(" or ").append(selection.getGroupingColumn().getActualName()).append(" is null");
                    }
                    where.append(")");
                }

                return where.toString();
            }
        });
        createTable.getFunctionManager().setDefaultOpenActionFactory(createDrilldownToKontoposterActionFactory);

        // Every table from one createReport call gets the same export title, since the text
        // depends only on the selection.
        createTable.setExportTitle(defaultSelectionText);

        return createTable;
    }

    /**
     * Overload with total false, which reads grouped budget rows.
     */
    private List<ResultReportRow> createBudgetRowsForYear(ResultReportSelection selection) {
        return createBudgetRowsForYear(selection, false);
    }

    /**
     * Mirrors createRowsForYear for budsjettkontoposter of one budget: the same account filter and
     * period sums, aliases ending in Budget, and no last-year columns. The where clause still
     * admits the year before, so an account with budget postings only in that year yields a row
     * with NULL sums and activePosts 0.
     */
    private List<ResultReportRow> createBudgetRowsForYear(ResultReportSelection selection, boolean total) {
        ResultReportUiHelper.ReportGrouping groupingColumn = selection.getGroupingColumn();
        String customGroupingField = groupingColumn.getActualName();
        int year = selection.getYear();
        // String.valueOf turns a null budget id into the text null. Doubling single quotes below
        // keeps a quote in the id inside the SQL literal; example: O'B becomes O''B.
        String budgetId = selection.getBudgetId();
        String groupQuery = "";

        // Budget grouping reads a column whose name is the grouping column name with a "budsjett"
        // prefix. This is built even when customGroupingField is null, but then it is not used.
        String groupField = "budsjett" + customGroupingField;
        // The same '0' mapping as the actuals query keeps budget and actual grouping values
        // comparable in mergeRows, where they are matched with equals.
        if (customGroupingField != null && !total) {
            groupQuery = "\n" + "if (LTRIM(RTRIM(" + groupField + ")) ='' ,'0',COALESCE((LTRIM(RTRIM(" + groupField + "))),'0')) as customGroupingValue, ";
        }

        String query = "select \n"
                + "budsjettkontoposter.kontoid as accountId, "
                + groupQuery
                + "\n"
                + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + "  and budsjettkontoposter.FORINGSPERIODE=0) then budsjettkontoposter.BELOP else null end)) AS amountPeriode00Budget, "
                + "\n"
                + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=1) then budsjettkontoposter.BELOP else null end)) AS amountPeriode01Budget, "
                + "\n"
                + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=2) then budsjettkontoposter.BELOP else null end)) AS amountPeriode02Budget, "
                + "\n"
                + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=3) then budsjettkontoposter.BELOP else null end)) AS amountPeriode03Budget, "
                + "\n"
                + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=4) then budsjettkontoposter.BELOP else null end)) AS amountPeriode04Budget, "
                + "\n"
                + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=5) then budsjettkontoposter.BELOP else null end)) AS amountPeriode05Budget, "
                + "\n"
                + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=6) then budsjettkontoposter.BELOP else null end)) AS amountPeriode06Budget, "
                + "\n"
                + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=7) then budsjettkontoposter.BELOP else null end)) AS amountPeriode07Budget, "
                + "\n"
                + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=8) then budsjettkontoposter.BELOP else null end)) AS amountPeriode08Budget, "
                + "\n"
                + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=9) then budsjettkontoposter.BELOP else null end)) AS amountPeriode09Budget, "
                + "\n"
                + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=10) then budsjettkontoposter.BELOP else null end)) AS amountPeriode10Budget, "
                + "\n"
                + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=11) then budsjettkontoposter.BELOP else null end)) AS amountPeriode11Budget, "
                + "\n"
                + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=12) then budsjettkontoposter.BELOP else null end)) AS amountPeriode12Budget, "
                + "\n"
                + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE between " + selection.getFromPeriode() + " and " + selection.getToPeriode() + ") then 1 else 0 end)) as activePosts"
                + "\n"
                + " "
                + "\n"
                + "from "
                + "\n"
                + "budsjettkontoposter "
                + "\n"
                + " "
                + "\n"
                + "join konto on (konto.kontoid = budsjettkontoposter.kontoid) "
                + "\n"
                + " "
                + "\n"
                + "where "
                + "\n"
                + "budsjettkontoposter.kontoid <> 0"
                + "\n"
                + "and (budsjettkontoposter.FORINGSAAR = " + year + " or budsjettkontoposter.FORINGSAAR = " + (year - 1) + ")"
                + "\n"
                + "and konto.resultatbalanse = 2"
                + "\n"
                + "and budsjettkontoposter.budsjettid = '" + String.valueOf(budgetId).replace("'", "''") + "' "
                + "\n"
                + "\n"
                + " "
                + "\n"
                + "group by "
                + "\n"
                // grouping by column requires the column to be avaible for split
                + "budsjettkontoposter.kontoid" + (customGroupingField != null && !total ? ", \ncustomGroupingValue" : "");

        System.err.println("query: \n" + query);

        List<ResultReportRow> rows = new ArrayList<>();

        // Same cursor loop as the actuals query, with the budget flag set so the Budget fields and
        // the budget activePosts count are filled.
        jData sql = new jData();
        try {
            sql.query(query);

            if (sql.gotoFirst()) {

                while (true) {

                    ResultReportRow createRowFromResultSet = createRowFromResultSet(sql, customGroupingField, true);

                    rows.add(createRowFromResultSet);

                    if (!sql.gotoNext()) {
                        break;
                    }
                }
            }
        } finally {
            sql.close();
        }

        return rows;
    }

    /**
     * Merges budget rows into actual rows with the same account and grouping value, appends budget
     * rows that have no match, then fills details and totals on every row. Each budget row scans
     * the whole actual list, so the cost grows with the product of the two list sizes.
     */
    private List<ResultReportRow> mergeRows(List<ResultReportRow> createRowsForYear, List<ResultReportRow> createBudgetRowsForYear, ResultReportSelection selection) {
        // The initial capacity is only a hint; the list can grow past it when budget rows have no
        // matching actual row.
        List<ResultReportRow> rows = new ArrayList<>(Math.max(createRowsForYear.size(), createBudgetRowsForYear.size()));
        // The actual row objects themselves go into the result, so merging writes budget values
        // into the rows that createRowsForYear returned.
        rows.addAll(createRowsForYear);
        for (ResultReportRow r : createBudgetRowsForYear) {
            ResultReportRow foundRow = null;
            // The scan stops at the first actual row with the same account and grouping value. The
            // GROUP BY of the actuals query yields at most one such row.
            for (ResultReportRow r2 : createRowsForYear) {
                // r = budget, r2 = actual
                // Find row for same account
                if (r.getAccountId() == r2.getAccountId()) {
                    // If custom grouping is used, the grouping value for budget and actual must match
                    if (r.getCustomGroupingValue() != null && r.getCustomGroupingValue().equals(r2.getCustomGroupingValue())
                            || r.getCustomGroupingValue() == null && r2.getCustomGroupingValue() == null) {
                        foundRow = r2;
                        break;
                    }
                }
            }
            // A budget row without a match is appended unchanged. It keeps its budget activePosts
            // count and has no actual or last-year period values set.
            if (foundRow != null) {
                // Merge values from budget into actual row
                Class<? extends ResultReportRow> aClass = foundRow.getClass();
                // Only the 13 budget period fields are copied into the actual row; the budget
                // activePosts count is not carried over, so the merged row keeps 0 for it.
                for (int i = 0; i < 13; i++) {
                    try {
                        String thisYearPeriodeFieldName = "amountPeriode" + ((i < 10) ? "0" : "") + i + "Budget";
                        Field thisYearPeriodeField = aClass.getDeclaredField(thisYearPeriodeFieldName);
                        thisYearPeriodeField.setAccessible(true);
                        // The budget value is copied as it is, null included, onto the matched
                        // actual row.
                        thisYearPeriodeField.set(foundRow, thisYearPeriodeField.get(r));
                    } catch (IllegalArgumentException ex) {
                        Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (NoSuchFieldException ex) {
                        Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (SecurityException ex) {
                        Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            } else {
                // No row exists for account in actual values, let's just add the budget row
                rows.add(r);
            }
        }

        // Fill name details on accounts and groups and calculate totals that is needed
        for (ResultReportRow r : rows) {
            // One group-id query runs per row here, plus kontosort queries for ids not yet cached.
            // Totals come after the budget merge because they read the merged budget fields.
            fillAccountDetails(r);
            calculateTotalsForRow(r, selection);
        }

        return rows;
    }

    /**
     * Copies every field of the given declared type from source to destination by reflection;
     * access errors are printed and the field is skipped.
     */
    private void copyAllFieldsOfType(ResultReportRow destination, ResultReportRow source, Class clazzType) {
        // Fields are matched on their exact declared type, so for example int.class and
        // Integer.class count as different types.
        for (Field f : ResultReportRow.class.getDeclaredFields()) {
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
     * Assigns a column group to all period fields ending in the suffix and to the five summary
     * fields. With an empty suffix, endsWith matches every period field, budget and last year
     * included.
     */
    private void setColumnGroup(Map<String, String> columnGroup, String suffix, String groupName) {
        // A field matches when it has both the amountPeriode prefix and the suffix. Example:
        // suffix Budget selects amountPeriode00Budget to amountPeriode12Budget.
        for (Field f : ResultReportRow.class.getDeclaredFields()) {
            String name = f.getName();
            if (name.startsWith("amountPeriode") && name.endsWith(suffix)) {
                columnGroup.put(name, groupName);
            }
        }
        // These five keys are formed by appending the suffix, so the suffix must match the naming
        // of the summary fields exactly.
        columnGroup.put("amountBeforeSelectedPeriode" + suffix, groupName);
        columnGroup.put("amountInSelectedPeriode" + suffix, groupName);
        columnGroup.put("amountBeforeAndIncludingSelectedPeriode" + suffix, groupName);
        columnGroup.put("amountOutsideOfSelectedPeriodeButInYear" + suffix, groupName);
        columnGroup.put("totalAmount" + suffix, groupName);
    }

    /**
     * Selects the same fields as setColumnGroup, but marks each chosen column with TRUE in the
     * given map.
     */
    private void setColumnSum(Map<String, Boolean> columnGroup, String suffix) {
        for (Field f : ResultReportRow.class.getDeclaredFields()) {
            String name = f.getName();
            if (name.startsWith("amountPeriode") && name.endsWith(suffix)) {
                columnGroup.put(name, Boolean.TRUE);
            }
        }
        columnGroup.put("amountBeforeSelectedPeriode" + suffix, Boolean.TRUE);
        columnGroup.put("amountInSelectedPeriode" + suffix, Boolean.TRUE);
        columnGroup.put("amountBeforeAndIncludingSelectedPeriode" + suffix, Boolean.TRUE);
        columnGroup.put("amountOutsideOfSelectedPeriodeButInYear" + suffix, Boolean.TRUE);
        columnGroup.put("totalAmount" + suffix, Boolean.TRUE);
    }

    /**
     * Multiplies every non-null, non-percent BigDecimal field of every row by the factor, totals
     * and differences included. Example: 1000 with factor 0.1 becomes 100.0, since the product's
     * scale is the sum of the two scales.
     */
    private void fixAmountsForCurrency(List<ResultReportRow> rows, BigDecimal currencyFactor) {
        for (Field f : ResultReportRow.class.getDeclaredFields()) {
            if (f.getType().equals(BigDecimal.class)) {
                // Avoid percent columns
                if (!f.getName().toLowerCase().contains("percent")) {
                    f.setAccessible(true);
                    // All amount fields are BigDecimal
                    for (ResultReportRow r : rows) {
                        try {
                            BigDecimal get = (BigDecimal) f.get(r);
                            if (get != null) {
                                get = get.multiply(currencyFactor);
                                f.set(r, get);
                            }
                        } catch (IllegalArgumentException ex) {
                            Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (IllegalAccessException ex) {
                            Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rounds each non-null, non-percent amount with the chosen rounding type. The percent columns
     * keep the 4 decimals that calculatePercentDifference gave them.
     */
    private void fixRounding(List<ResultReportRow> rows, RoundingTypes rounding) {
        for (Field f : ResultReportRow.class.getDeclaredFields()) {
            if (f.getType().equals(BigDecimal.class) && !f.getName().toLowerCase().contains("percent")) {
                f.setAccessible(true);
                // All amount fields are BigDecimal
                for (ResultReportRow r : rows) {
                    try {
                        BigDecimal get = (BigDecimal) f.get(r);
                        if (get != null) {
                            get = RoundingTypes.round(rounding, get);
                            f.set(r, get);
                        }
                    } catch (IllegalArgumentException ex) {
                        Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }

    /**
     * Flips the sign of each non-null, non-percent amount. Example: 120 becomes -120, null stays
     * null, and zero stays zero.
     */
    private void negateAllAmounts(List<ResultReportRow> rows) {
        for (Field f : ResultReportRow.class.getDeclaredFields()) {
            if (f.getType().equals(BigDecimal.class) && !f.getName().toLowerCase().contains("percent")) {
                f.setAccessible(true);
                // All amount fields are BigDecimal
                for (ResultReportRow r : rows) {
                    try {
                        BigDecimal get = (BigDecimal) f.get(r);
                        if (get != null) {
                            get = get.negate();
                            f.set(r, get);
                        }
                    } catch (IllegalArgumentException ex) {
                        Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }

    /**
     * Builds the export title from the year, the periods and, when set, the currency, budget and
     * rounding. Example: year Y, periods 1 to 12, no currency, no budget and rounding NO_ROUNDING
     * give "Resultatrapport for Y (1:12)".
     */
    public static String createSelectionText(ResultReportSelection selection) {
        StringBuilder selectionTextBuilder = new StringBuilder();
        selectionTextBuilder.append("Resultatrapport for ").append(selection.getYear()).append(" (").append(selection.getFromPeriode()).append(":").append(selection.getToPeriode()).append(")");
        // Currency and budget are added only when they are non-null and non-empty.
        if (selection.getCurrency() != null && !selection.getCurrency().isEmpty()) {
            selectionTextBuilder.append(" Valuta: ").append(selection.getCurrency());
        }
        if (selection.getBudgetId() != null && !selection.getBudgetId().isEmpty()) {
            selectionTextBuilder.append(" Budsjett: ").append(selection.getBudgetId());
        }
        // Only roundings other than no-decimals and no-rounding name the unit, since those two
        // leave amounts in whole units.
        if (selection.getRounding() != RoundingTypes.NO_DECIMALS && selection.getRounding() != RoundingTypes.NO_ROUNDING) {
            // The rounding type is appended through its string form.
            selectionTextBuilder.append(" Beløp angitt i ").append(selection.getRounding());
        }
        return selectionTextBuilder.toString();
    }

    /**
     * Puts the given value for every BigDecimal field, percent fields included, keyed by field
     * name.
     */
    private void setColumnHideDecimalsForAllColumns(Map<String, Boolean> columnHideDecimal, Boolean value) {
        for (Field f : ResultReportRow.class.getDeclaredFields()) {
            if (f.getType().equals(BigDecimal.class)) {
                columnHideDecimal.put(f.getName(), value);
            }
        }
    }

    /**
     * Looks up the three in-period fields once and then flags each row that has a nonzero actual,
     * last-year or budget amount. A missing field stops all flagging, since the whole loop sits in
     * the outer try.
     */
    private void setHasAmounts(List<ResultReportRow> mergedRows) {
        // The three field lookups happen once, before the loop. A failure while reading one row is
        // logged and skips only that row's remaining flags.
        try {
            Field thisYearField = ResultReportRow.class.getDeclaredField("amountInSelectedPeriode");
            thisYearField.setAccessible(true);
            Field lastYearField = ResultReportRow.class.getDeclaredField("amountInSelectedPeriodeLastYear");
            lastYearField.setAccessible(true);
            Field budgetField = ResultReportRow.class.getDeclaredField("amountInSelectedPeriodeBudget");
            budgetField.setAccessible(true);

            for (ResultReportRow r : mergedRows) {
                try {
                    Object get;
                    get = thisYearField.get(r);
                    // compareTo ignores scale, so 0.00 counts as zero here, where equals would
                    // not.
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
                    Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } catch (NoSuchFieldException ex) {
            Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Turns null into zero so isValid can compare amounts that were never set.
     */
    private BigDecimal getBigDecimalNotNull(BigDecimal a) {
        if (a == null) {
            return BigDecimal.ZERO;
        }
        return a;
    }

    /**
     * A row is dropped only when it has no postings in the selected periods for both actuals and
     * budget and every checked before/in amount is zero. The current-year in-period amount is not
     * checked, because no postings there already implies zero.
     */
    private boolean isValid(ResultReportRow createRowFromResultSet) {
        // Example: a row with no postings in the selection from either source but 500 booked
        // before the selected periods is kept. The same row with all five checked amounts zero is
        // dropped.
        if (createRowFromResultSet.getActivePostsInPeriode() <= 0 && createRowFromResultSet.getActivePostsInPeriodeBudget() <= 0) {
            if (getBigDecimalNotNull(createRowFromResultSet.getAmountBeforeSelectedPeriode()).compareTo(BigDecimal.ZERO) == 0
                    && getBigDecimalNotNull(createRowFromResultSet.getAmountBeforeSelectedPeriodeLastYear()).compareTo(BigDecimal.ZERO) == 0
                    && getBigDecimalNotNull(createRowFromResultSet.getAmountBeforeSelectedPeriodeBudget()).compareTo(BigDecimal.ZERO) == 0
                    && getBigDecimalNotNull(createRowFromResultSet.getAmountInSelectedPeriodeBudget()).compareTo(BigDecimal.ZERO) == 0
                    && getBigDecimalNotNull(createRowFromResultSet.getAmountInSelectedPeriodeLastYear()).compareTo(BigDecimal.ZERO) == 0) {
                return false;
            }
        }

        return true;
    }
}
