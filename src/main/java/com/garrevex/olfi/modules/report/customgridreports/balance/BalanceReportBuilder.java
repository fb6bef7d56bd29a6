/*
 * Builds a balance report as one or more tables from sums of postings per account and period.
 * createRowsForYear runs SQL sums for the selected year and the year before, giving one row per
 * balance account plus a row for the result account. createReport then fills each row's account
 * name and group hierarchy, derives period totals and opening balances, and drops inactive rows
 * unless all accounts are wanted. It then applies the currency factor, rounding and negation, in
 * that order. Rows are split into one table per custom grouping value, and the ungrouped full
 * report is added through a recursive call in total mode. Each table gets a drill-down that builds
 * a posting query from the selected rows, while the instance keeps name and parent caches for the
 * account hierarchy across calls.
 */
package com.garrevex.olfi.modules.report.customgridreports.balance;

import com.garrevex.core.patterns.RoundingTypes;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.report.customgridreports.result.ResultReportUiHelper;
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
 * One instance may serve several reports. Its two lookup maps are never cleared, so the recursive
 * total pass and every later call on the same builder reuse hierarchy ids already looked up,
 * without new kontosort queries.
 */
public class BalanceReportBuilder
{

    /**
     * Keyed by kontosort id and filled lazily by getKontoSortName. fillAccountDetails reads it for
     * the group, category and type levels alike, since all three are kontosort ids.
     */
    private Map<Integer, String> kontoSortNameMap = new HashMap<Integer, String>();
    /**
     * Keyed by kontosort id, with that id's parent kontosort id as the value. It is filled lazily
     * by getParentForKontoSort.
     */
    private Map<Integer, Integer> accountParentToAccountIdMap = new HashMap<Integer, Integer>();

    /**
     * Grouped mode: when the selection names a grouping column, this returns one table per
     * grouping value plus the full report under the null key.
     */
    public Map<String, GarrevexTable<BalanceReportRow>> createReport(final BalanceReportSelection selection)
    {
        return createReport(selection, false);
    }

    /**
     * Builds the report tables, one per custom grouping value plus the full
     * report, or a single table keyed by null when no grouping is used.
     *
     * @param selection
     * @param total
     * @return
     */
    public Map<String, GarrevexTable<BalanceReportRow>> createReport(final BalanceReportSelection selection, final boolean total)
    {
        // The recipe is rebuilt on each call with the id "BR_" followed by the profile, so profile
        // 2 gives "BR_2". The recursive total pass builds its own recipe with that same id.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("BR_" + selection.getProfile());
        // The opening-balance columns use the "3" variants, which calculateTotalsForRow fills as
        // the earlier periods of this year plus all earlier years.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("accountIdAndName");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("amountBeforeSelectedPeriode3");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("amountInSelectedPeriode");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("amountBeforeAndIncludingSelectedPeriode");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("amountBeforeSelectedPeriodeLastYear3");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("amountInSelectedPeriodeLastYear");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("amountBeforeAndIncludingSelectedPeriodeLastyear");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("differenceBetweenYearAmount");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("differenceBetweenYearPercent");

        // Rows are grouped by type, then category, then group. These are the three levels
        // fillAccountDetails derives by walking kontosort parents, and the same three ids the
        // drill-down checks on a selected sum row.
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("accountTypeIdAndName");
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("accountCategoryIdAndName");
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("accountGroupIdAndName");

        // The filter pane offers the same three hierarchy levels plus the single account.
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("accountTypeIdAndName");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("accountCategoryIdAndName");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("accountGroupIdAndName");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("accountIdAndName");

        // Both maps mark the in-period column, so it is bold and also takes the negative-amount
        // boldness setting.
        garrevexTablePersistableRecipe.getColumnBoldness().put("amountInSelectedPeriode", Boolean.TRUE);
        garrevexTablePersistableRecipe.getColumnBoldnessNegativeAmount().put("amountInSelectedPeriode", Boolean.TRUE);

        garrevexTablePersistableRecipe.setTranslationTableId("BalanceReport");

        garrevexTablePersistableRecipe.setGroupColumnSorting(0);

        garrevexTablePersistableRecipe.setAllowExportToPDF(false);

        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, BalanceReportRow.class);

        // Account details and totals have to be filled before the validity check, because isValid
        // reads the computed "3" opening balances.
        List<BalanceReportRow> createRowsForYear = createRowsForYear(selection, total);
        // An explicit iterator is used so rows can be removed during the loop. Removing through
        // the list inside a for-each would throw ConcurrentModificationException.
        Iterator<BalanceReportRow> it = createRowsForYear.iterator();
        while (it.hasNext())
        {
            BalanceReportRow balanceReportRow = it.next();
            // Each row costs one group-id query, plus kontosort queries for ids not yet cached.
            fillAccountDetails(balanceReportRow);
            calculateTotalsForRow(balanceReportRow, selection);

            // With showAllAccounts set, the validity check is skipped and every row stays,
            // including rows whose amounts are all zero.
            if (!selection.isShowAllAccounts() && !isValid(balanceReportRow))
            {
                it.remove();
            }
        }

        //Handle currency and rounding
        BigDecimal currencyFactor = selection.getCurrencyFactor();
        // compareTo ignores scale, so a factor of 1.00 is treated like 1 and skips the
        // multiplication. A null factor also leaves the amounts as they are.
        if (currencyFactor != null && currencyFactor.compareTo(BigDecimal.ONE) != 0)
        {
            fixAmountsForCurrency(createRowsForYear, currencyFactor);
        }
        // Rounding follows the currency conversion so converted values get rounded. Example with
        // factor 0.5: 101 becomes 50.5 and is rounded next, whereas rounding first and converting
        // afterwards could leave fractions such as 50.5 in the table.
        fixRounding(createRowsForYear, selection.getRounding());

        // Negation runs last, after rounding. Negating both years keeps their ratio, so the
        // percentage field needs no change and is left alone.
        if (selection.isNegateAmounts())
        {
            negateAllAmounts(createRowsForYear);
        }

        // The HashMap accepts the null key used for the ungrouped or full report, so callers look
        // up the full report with get(null).
        Map<String, GarrevexTable<BalanceReportRow>> reportTables = new HashMap<String, GarrevexTable<BalanceReportRow>>();
        // Holds the distinct grouping values exactly as the query returns them, where blank or
        // null source values already arrive as '0'.
        Set<String> unqiueGroupings = new HashSet<String>();

        // A null actual name means no grouping column is selected, which takes the single-table
        // branch.
        ResultReportUiHelper.ReportGrouping groupingColumn = selection.getGroupingColumn();
        String groupingField = groupingColumn.getActualName();

        // In total mode grouping is ignored, which is what stops the recursive call below from
        // recursing again.
        if (groupingField != null && !total)
        {
            //Create one table per grouping:
            for (BalanceReportRow r : createRowsForYear)
            {
                // A HashSet is used, so the order in which group tables are built is not defined.
                // The result is keyed by value anyway.
                unqiueGroupings.add(r.getCustomGroupingValue());
            }

            for (String currentGrouping : unqiueGroupings)
            {
                // Each group is filtered by a full pass over all rows, so building n groups over m
                // rows costs n times m comparisons.
                List<BalanceReportRow> rowsInGroup = new ArrayList<BalanceReportRow>();

                //Find rows that match this grouping and create table
                for (BalanceReportRow r : createRowsForYear)
                {
                    // Grouping values are matched case-insensitively, so values differing only in
                    // case end up in the same table. A null grouping value matches no rows.
                    if (currentGrouping != null && currentGrouping.equalsIgnoreCase(r.getCustomGroupingValue()))
                    {
                        rowsInGroup.add(r);
                    }
                }

                // Each group's rows are sorted with the default row comparator before they become
                // a table.
                Collections.sort(rowsInGroup, new BalanceReportRowDefaultComparator());
                // All group tables of this call share the same recipe object. The group value
                // becomes both the map key and the groupId that narrows that table's drill-down
                // query.
                reportTables.put(currentGrouping, createTable(garrevexTablePersistableRecipe, rowsInGroup, selection, currentGrouping));
            }
            //Also add the full report:
            Map<String, GarrevexTable<BalanceReportRow>> createReport = createReport(selection, true);
            reportTables.putAll(createReport);
        }
        else
        {
            // Sorting reorders the list in place before the table is built. In total mode this is
            // the list from the recursive pass, not the grouped one.
            Collections.sort(createRowsForYear, new BalanceReportRowDefaultComparator());
            // A groupId of null means the drill-down adds no grouping condition.
            GarrevexTable<BalanceReportRow> createTable = createTable(garrevexTablePersistableRecipe, createRowsForYear, selection, null);
            reportTables.put(null, createTable);
        }
        return reportTables;
    }

    /**
     * Same as calling with total false, so rows are split by grouping value whenever the selection
     * names a grouping column.
     */
    public List<BalanceReportRow> createRowsForYear(final BalanceReportSelection selection)
    {
        return createRowsForYear(selection, false);
    }

    /**
     * Creates one row per balance account from the postings of the selected
     * year and the year before, plus one row for the result account summing
     * all result postings. When a custom grouping is used and total is false,
     * rows are also split by the grouping value.
     *
     * @param selection
     * @param total
     * @return
     */
    public List<BalanceReportRow> createRowsForYear(final BalanceReportSelection selection, boolean total)
    {
        ResultReportUiHelper.ReportGrouping groupingColumn = selection.getGroupingColumn();
        String customGroupingField = groupingColumn.getActualName();

        int year = selection.getYear();

        // Each query opens its own jData and closes it in a finally block. A failing query still
        // releases it while the exception propagates to the caller.
        jData sql = new jData();

        // Stays 0 if the lookup finds no row. The query then excludes no real account, and the
        // result row is given account id 0.
        int resultAccount = 0;
        try
        {
            // The kontonr found here is used twice: the balance query excludes that account, and
            // the summed result row gets it as its accountId.
            sql.query("select kontonr from firmakonto where firmakontoid = 6");
            if (sql.gotoFirst())
            {
                resultAccount = sql.getPropertyint("kontonr");
            }
        }
        finally
        {
            sql.close();
        }
        // Printed to standard error on every call, including the recursive total pass.
        System.err.println("Resultatkonto: " + resultAccount);

        // Left empty when grouping is off or in total mode. The select then has no
        // customGroupingValue column and the group by has no extra term.
        String groupQuery = "";
        if (!total && customGroupingField != null)
        {
            // A blank or null grouping value is mapped to '0' so it forms a group of its own
            // instead of an empty string.
            groupQuery = "\n" + "if (LTRIM(RTRIM(" + customGroupingField + ")) ='' ,'0',COALESCE((LTRIM(RTRIM(" + customGroupingField + "))),'0')) as customGroupingValue, ";
        }

        // Each sum uses else null, so a period with no postings comes back as SQL NULL rather than
        // 0; createRowFromResultSet relies on the not-null getter to turn those into zero. The
        // column aliases must match the BalanceReportRow field names that are read through
        // reflection.
        String query = "select \n"
                + "kontoposter.kontoid as accountId, "
                + groupQuery + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + "  and kontoposter.AVVIKENDE_FORINGSPERIODE=0) then kontoposter.BELOP else null end)) as amountPeriode00," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=1) then kontoposter.BELOP else null end)) as amountPeriode01," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=2) then kontoposter.BELOP else null end)) as amountPeriode02," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=3) then kontoposter.BELOP else null end)) as amountPeriode03," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=4) then kontoposter.BELOP else null end)) as amountPeriode04," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=5) then kontoposter.BELOP else null end)) as amountPeriode05," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=6) then kontoposter.BELOP else null end)) as amountPeriode06," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=7) then kontoposter.BELOP else null end)) as amountPeriode07," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=8) then kontoposter.BELOP else null end)) as amountPeriode08," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=9) then kontoposter.BELOP else null end)) as amountPeriode09," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=10) then kontoposter.BELOP else null end)) as amountPeriode10," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=11) then kontoposter.BELOP else null end)) as amountPeriode11," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=12) then kontoposter.BELOP else null end)) as amountPeriode12," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE between " + selection.getFromPeriode() + " and " + selection.getToPeriode() + ") then 1 else 0 end)) as activePosts," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR<" + year + ") then kontoposter.BELOP else null end)) as amountBeforeSelectedPeriode2," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=0) then kontoposter.BELOP else null end)) as amountPeriodeLastYear00," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=1) then kontoposter.BELOP else null end)) as amountPeriodeLastYear01," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=2) then kontoposter.BELOP else null end)) as amountPeriodeLastYear02," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=3) then kontoposter.BELOP else null end)) as amountPeriodeLastYear03," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=4) then kontoposter.BELOP else null end)) as amountPeriodeLastYear04," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=5) then kontoposter.BELOP else null end)) as amountPeriodeLastYear05," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=6) then kontoposter.BELOP else null end)) as amountPeriodeLastYear06," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=7) then kontoposter.BELOP else null end)) as amountPeriodeLastYear07," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=8) then kontoposter.BELOP else null end)) as amountPeriodeLastYear08," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=9) then kontoposter.BELOP else null end)) as amountPeriodeLastYear09," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=10) then kontoposter.BELOP else null end)) as amountPeriodeLastYear10," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=11) then kontoposter.BELOP else null end)) as amountPeriodeLastYear11," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=12) then kontoposter.BELOP else null end)) as amountPeriodeLastYear12," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR<" + (year - 1) + ") then kontoposter.BELOP else null end)) as amountBeforeSelectedPeriodeLastYear2" + "\n"
                + " " + "\n"
                + "from " + "\n"
                + "kontoposter " + "\n"
                + " " + "\n"
                + "join konto on (konto.kontoid = kontoposter.kontoid) " + "\n"
                + " " + "\n"
                + "where " + "\n"
                + "kontoposter.kontoid <> 0" + "\n"
                + "and kontoposter.AVVIKENDE_FORINGSAAR <= " + year + "\n"
                + "and konto.resultatbalanse=1" + "\n"
                + "and kontoposter.kontoid <> " + resultAccount + "" + "\n"
                + "\n"
                + "group by " + "\n"
                + "kontoposter.kontoid"
                + ((customGroupingField != null && !total) ? ", \ncustomGroupingValue" : "");

        // One row per account, or per account and grouping value when grouped, for balance
        // accounts (resultatbalanse=1), excluding the result account.
        List<BalanceReportRow> rows = new ArrayList<BalanceReportRow>();

        // Each posting is summed into the alias for its year and period: this year's periods 0 to
        // 12, last year's periods 0 to 12, and two earlier-year sums. Example with year 2020: a
        // posting in 2019 period 5 lands in amountPeriodeLastYear05 and in
        // amountBeforeSelectedPeriode2, because 2019 is before 2020. A 2018 posting lands in both
        // earlier-year sums, and postings after 2020 are filtered out by the where clause.
        jData sql2 = new jData();
        try
        {
            sql2.query(query);
            // When the query returns no rows, gotoFirst fails and no balance rows are added.
            // Otherwise the loop reads the current row before advancing.
            if (sql2.gotoFirst())
            {
                do
                {
                    // Each result-set row becomes one BalanceReportRow. With grouping, the same
                    // account can yield several rows, one per grouping value.
                    BalanceReportRow createRowFromResultSet = createRowFromResultSet(sql2, customGroupingField);
                    rows.add(createRowFromResultSet);
                }
                while (sql2.gotoNext());
            }
        }
        finally
        {
            sql2.close();
        }

        //Process result row: Resultatkonto:
        String resultQuery = "select \n"
                + resultAccount + " as accountId, "
                + groupQuery + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + "  and kontoposter.AVVIKENDE_FORINGSPERIODE=0) then kontoposter.BELOP else null end)) as amountPeriode00," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=1) then kontoposter.BELOP else null end)) as amountPeriode01," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=2) then kontoposter.BELOP else null end)) as amountPeriode02," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=3) then kontoposter.BELOP else null end)) as amountPeriode03," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=4) then kontoposter.BELOP else null end)) as amountPeriode04," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=5) then kontoposter.BELOP else null end)) as amountPeriode05," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=6) then kontoposter.BELOP else null end)) as amountPeriode06," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=7) then kontoposter.BELOP else null end)) as amountPeriode07," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=8) then kontoposter.BELOP else null end)) as amountPeriode08," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=9) then kontoposter.BELOP else null end)) as amountPeriode09," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=10) then kontoposter.BELOP else null end)) as amountPeriode10," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=11) then kontoposter.BELOP else null end)) as amountPeriode11," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=12) then kontoposter.BELOP else null end)) as amountPeriode12," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=12) then kontoposter.BELOP else null end)) as amountPeriode12," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE between " + selection.getFromPeriode() + " and " + selection.getToPeriode() + ") then 1 else 0 end)) as activePosts," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR<" + year + ") then kontoposter.BELOP else null end)) as amountBeforeSelectedPeriode2," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=0) then kontoposter.BELOP else null end)) as amountPeriodeLastYear00," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=1) then kontoposter.BELOP else null end)) as amountPeriodeLastYear01," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=2) then kontoposter.BELOP else null end)) as amountPeriodeLastYear02," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=3) then kontoposter.BELOP else null end)) as amountPeriodeLastYear03," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=4) then kontoposter.BELOP else null end)) as amountPeriodeLastYear04," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=5) then kontoposter.BELOP else null end)) as amountPeriodeLastYear05," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=6) then kontoposter.BELOP else null end)) as amountPeriodeLastYear06," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=7) then kontoposter.BELOP else null end)) as amountPeriodeLastYear07," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=8) then kontoposter.BELOP else null end)) as amountPeriodeLastYear08," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=9) then kontoposter.BELOP else null end)) as amountPeriodeLastYear09," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=10) then kontoposter.BELOP else null end)) as amountPeriodeLastYear10," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=11) then kontoposter.BELOP else null end)) as amountPeriodeLastYear11," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=12) then kontoposter.BELOP else null end)) as amountPeriodeLastYear12," + "\n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR<" + (year - 1) + ") then kontoposter.BELOP else null end)) as amountBeforeSelectedPeriodeLastYear2" + "\n"
                + " " + "\n"
                + "from " + "\n"
                + "kontoposter " + "\n"
                + " " + "\n"
                + "join konto on (konto.kontoid = kontoposter.KONTOID) " + "\n"
                + " " + "\n"
                + "where " + "\n"
                + "kontoposter.kontoid <> 0 and " + "\n"
                + "kontoposter.AVVIKENDE_FORINGSAAR <= " + year + " and " + "\n"
                + "konto.resultatbalanse=2 " + "\n"
                + ((customGroupingField != null && !total) ? "group by customGroupingValue" : "");

        // The result query sums postings of every account with resultatbalanse=2 into rows
        // carrying the result account id: one row per grouping value when grouped. Without
        // grouping, the select has aggregates and no group by, so the database returns exactly one
        // row even when no posting matches. isValid may later drop that row.
        jData sql3 = new jData();
        try
        {
            sql3.query(resultQuery);

            if (sql3.gotoFirst())
            {
                do
                {
                    // Result rows are appended after the balance rows. The sort in createReport
                    // decides the final order.
                    rows.add(createRowFromResultSet(sql3, customGroupingField));
                }
                while (sql3.gotoNext());
            }
        }
        finally
        {
            sql3.close();
        }

        // The list is mutable: createReport removes rows from it and reorders it in place.
        return rows;
    }

    /**
     * Derives every period total and the year-over-year difference from the thirteen per-period
     * fields of this year and last year.
     */
    private void calculateTotalsForRow(BalanceReportRow resultRow, final BalanceReportSelection selection)
    {
        // getDeclaredField only finds fields declared on BalanceReportRow itself. Moving the
        // period fields to a superclass would make every lookup fail and be logged.
        Class<? extends BalanceReportRow> rowClass = BalanceReportRow.class;

        BigDecimal amountBeforeSelectedPeriode = BigDecimal.ZERO;
        BigDecimal amountInSelectedPeriode = BigDecimal.ZERO;
        BigDecimal amountBeforeAndIncludingSelectedPeriode = BigDecimal.ZERO;
        BigDecimal amountOutsideOfSelectedPeriodeButInYear = BigDecimal.ZERO;
        BigDecimal totalAmount = BigDecimal.ZERO;

        BigDecimal amountInSelectedPeriodeLastYear = BigDecimal.ZERO;
        BigDecimal amountBeforeAndIncludingSelectedPeriodeLastYear = BigDecimal.ZERO;
        BigDecimal amountOutsideOfSelectedPeriodeButInYearLastYear = BigDecimal.ZERO;
        BigDecimal totalAmountLastYear = BigDecimal.ZERO;

        BigDecimal amountBeforeSelectedPeriodeLastYear = BigDecimal.ZERO;

        // Extract amounts for each period and calculate totals:
        int fromPeriode = selection.getFromPeriode();
        // With from greater than to, no period passes the "in" test, so the in-period sums stay
        // zero and every period counts as outside.
        int toPeriode = selection.getToPeriode();

        // Periods 0 to 12 are read through reflection, so the fields amountPeriode00..12 and
        // amountPeriodeLastYear00..12 must keep exactly these two-digit names. A missing field is
        // logged and that period is skipped. Example: with from 3 and to 5, periods 3 to 5 go to
        // the "in" sum, 0 to 2 to "before", 0 to 5 to "before and including", and 0 to 2 plus 6 to
        // 12 to "outside".
        for (int i = 0; i < 13; i++)
        {
            try
            {
                //Get amount for period i:
                String thisYearPeriodeFieldName = "amountPeriode" + ((i < 10) ? "0" : "") + i;
                Field thisYearPeriodeField = rowClass.getDeclaredField(thisYearPeriodeFieldName);
                // setAccessible lets private fields be read. It is called on each pass because a
                // new Field object is fetched every time.
                thisYearPeriodeField.setAccessible(true);
                BigDecimal valuePeriode = (BigDecimal) thisYearPeriodeField.get(resultRow);
                // A null period value counts as zero, so the sums never meet a null.
                if (valuePeriode == null)
                {
                    valuePeriode = BigDecimal.ZERO;
                }

                if (i >= fromPeriode && i <= toPeriode)
                {
                    amountInSelectedPeriode = amountInSelectedPeriode.add(valuePeriode);
                }
                else
                {
                    amountOutsideOfSelectedPeriodeButInYear = amountOutsideOfSelectedPeriodeButInYear.add(valuePeriode);
                }

                // The "before" and "in" tests never overlap, and within the year "before and
                // including" is their sum. Example with from 3, to 5 and 100 per period: before
                // 300, in 300, before and including 600, outside 1000, total 1300.
                if (i < fromPeriode)
                {
                    amountBeforeSelectedPeriode = amountBeforeSelectedPeriode.add(valuePeriode);
                }
                if (i <= toPeriode)
                {
                    amountBeforeAndIncludingSelectedPeriode = amountBeforeAndIncludingSelectedPeriode.add(valuePeriode);
                }

                // The total covers all thirteen periods of the year regardless of the selection.
                totalAmount = totalAmount.add(valuePeriode);

                //Get amount for period i for last year:
                String lastYearPeriodeFieldName = "amountPeriodeLastYear" + ((i < 10) ? "0" : "") + i;
                Field lastYearPeriodeField = rowClass.getDeclaredField(lastYearPeriodeFieldName);
                lastYearPeriodeField.setAccessible(true);
                BigDecimal valueLastYearPeriode = (BigDecimal) lastYearPeriodeField.get(resultRow);
                if (valueLastYearPeriode == null)
                {
                    valueLastYearPeriode = BigDecimal.ZERO;
                }

                // Last year uses the same period bounds, so the two years are compared over
                // matching periods.
                if (i >= fromPeriode && i <= toPeriode)
                {
                    amountInSelectedPeriodeLastYear = amountInSelectedPeriodeLastYear.add(valueLastYearPeriode);
                }
                else
                {
                    amountOutsideOfSelectedPeriodeButInYearLastYear = amountOutsideOfSelectedPeriodeButInYearLastYear.add(valueLastYearPeriode);
                }
                if (i < fromPeriode)
                {
                    amountBeforeSelectedPeriodeLastYear = amountBeforeSelectedPeriodeLastYear.add(valueLastYearPeriode);
                }

                if (i <= toPeriode)
                {
                    amountBeforeAndIncludingSelectedPeriodeLastYear = amountBeforeAndIncludingSelectedPeriodeLastYear.add(valueLastYearPeriode);
                }

                totalAmountLastYear = totalAmountLastYear.add(valueLastYearPeriode);
            }
            catch (Exception ex)
            {
                // A failure for one period is logged and the loop goes on. Both reads share one
                // try block, so if the this-year field fails, the last-year field of the same
                // period is not read either.
                Logger.getLogger(BalanceReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Postings from earlier years are added only to the "before and including" totals, turning
        // them into a running balance. The plain "before" totals stay within the year; the "3"
        // variants below add the earlier years as well.
        BigDecimal amountBeforeSelectedPeriode2 = resultRow.getAmountBeforeSelectedPeriode2();

        // A null earlier-year sum is skipped, so the running balance then comes from the year's
        // periods alone.
        if (amountBeforeSelectedPeriode2 != null)
        {
            amountBeforeAndIncludingSelectedPeriode = amountBeforeAndIncludingSelectedPeriode.add(amountBeforeSelectedPeriode2);
        }

        BigDecimal amountBeforeSelectedPeriodeLastYear2 = resultRow.getAmountBeforeSelectedPeriodeLastYear2();
        if (amountBeforeSelectedPeriodeLastYear2 != null)
        {
            amountBeforeAndIncludingSelectedPeriodeLastYear = amountBeforeAndIncludingSelectedPeriodeLastYear.add(amountBeforeSelectedPeriodeLastYear2);
        }

        // The setters overwrite any totals already on the row. They are derived only from the
        // period and "2" fields, so calling this twice on one row gives the same result.
        resultRow.setAmountInSelectedPeriode(amountInSelectedPeriode);
        resultRow.setAmountOutsideOfSelectedPeriodeButInYear(amountOutsideOfSelectedPeriodeButInYear);
        resultRow.setAmountBeforeSelectedPeriode(amountBeforeSelectedPeriode);
        resultRow.setAmountBeforeAndIncludingSelectedPeriode(amountBeforeAndIncludingSelectedPeriode);
        resultRow.setTotalAmount(totalAmount);

        resultRow.setAmountBeforeSelectedPeriodeLastYear(amountBeforeSelectedPeriodeLastYear);
        resultRow.setAmountOutsideOfSelectedPeriodeButInYearLastYear(amountOutsideOfSelectedPeriodeButInYearLastYear);
        resultRow.setAmountInSelectedPeriodeLastYear(amountInSelectedPeriodeLastYear);
        resultRow.setAmountBeforeAndIncludingSelectedPeriodeLastYear(amountBeforeAndIncludingSelectedPeriodeLastYear);
        resultRow.setTotalAmountLastYear(totalAmountLastYear);

        // Example: 90 in the selected periods this year and 120 last year give a difference of
        // -30. Through calculatePercentDifference, 90 / 120 = 0.75 gives 75 minus 100, which is
        // -25.00 percent.
        resultRow.setDifferenceBetweenYearAmount(amountInSelectedPeriode.subtract(amountInSelectedPeriodeLastYear));
        resultRow.setDifferenceBetweenYearPercent(calculatePercentDifference(amountInSelectedPeriode, amountInSelectedPeriodeLastYear));
        // Opening balance equals earlier periods of this year plus all earlier years. Example: 200
        // in periods 0 to 2 and 1000 from before the year gives 1200.
        resultRow.setAmountBeforeSelectedPeriode3(getBigDecimalNotNull(resultRow.getAmountBeforeSelectedPeriode())
                .add(getBigDecimalNotNull(resultRow.getAmountBeforeSelectedPeriode2())));
        // The "3" values read the fields set just above, so they must come after those setters.
        // Before them, the row's plain "before" amounts are not yet computed.
        resultRow.setAmountBeforeSelectedPeriodeLastYear3(getBigDecimalNotNull(resultRow.getAmountBeforeSelectedPeriodeLastYear())
                .add(getBigDecimalNotNull(resultRow.getAmountBeforeSelectedPeriodeLastYear2())));
    }

    /**
     * Copies the SQL aliases into the row fields of the same name through reflection. The grouping
     * value is only read when a grouping field is set, because otherwise the query has no such
     * column.
     */
    private BalanceReportRow createRowFromResultSet(jData pe, String customGroupingField)
    {
        // A fresh row is built for each result-set row. Only the account id, period fields,
        // earlier-year sums, grouping value and posting count are set here; fillAccountDetails and
        // calculateTotalsForRow set the rest.
        BalanceReportRow resultRow = new BalanceReportRow();

        Class<? extends BalanceReportRow> rowClass = resultRow.getClass();

        // accountId is the group-by key for balance rows and the literal result account number for
        // result rows.
        resultRow.setAccountId(pe.getPropertyint("accountId"));

        for (int i = 0; i < 13; i++)
        {
            try
            {
                //Set amount for period i:
                String thisYearPeriodeFieldName = "amountPeriode" + ((i < 10) ? "0" : "") + i;
                Field thisYearPeriodeField = rowClass.getDeclaredField(thisYearPeriodeFieldName);
                thisYearPeriodeField.setAccessible(true);
                // Query aliases and field names share the same two-digit form, so one built name
                // serves both the column read and the field write. Renaming either side breaks the
                // match.
                BigDecimal valuePeriode = pe.getPropertyBigDecimalNotNull(thisYearPeriodeFieldName);
                thisYearPeriodeField.set(resultRow, valuePeriode);

                //Set amount for period i for last year:
                String lastYearPeriodeFieldName = "amountPeriodeLastYear" + ((i < 10) ? "0" : "") + i;
                Field lastYearPeriodeField = rowClass.getDeclaredField(lastYearPeriodeFieldName);
                lastYearPeriodeField.setAccessible(true);
                BigDecimal valueLastYearPeriode = pe.getPropertyBigDecimalNotNull(lastYearPeriodeFieldName);
                lastYearPeriodeField.set(resultRow, valueLastYearPeriode);

                //Set custom grouping value
                if (customGroupingField != null)
                {
                    resultRow.setCustomGroupingValue(pe.getPropertyString("customGroupingValue"));
                }
            }
            catch (Exception ex)
            {
                Logger.getLogger(BalanceReportBuilder.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }

        // The earlier-year sums are stored as they are and only folded into totals by
        // calculateTotalsForRow.
        resultRow.setAmountBeforeSelectedPeriode2(pe.getPropertyBigDecimalNotNull("amountBeforeSelectedPeriode2"));
        resultRow.setAmountBeforeSelectedPeriodeLastYear2(pe.getPropertyBigDecimalNotNull("amountBeforeSelectedPeriodeLastYear2"));
        // activePosts counts this year's postings in the selected period range; isValid uses it to
        // keep accounts that had movement.
        resultRow.setActivePostsInPeriode(pe.getPropertyint("activePosts"));
        return resultRow;
    }

    /**
     * Returns -1 when the account has no row, which then flows into the name and parent lookups as
     * an unknown group.
     */
    private int getAccountGroupId(int accountId)
    {
        jData sql = new jData();
        try
        {
            // rapportgruppeid is used as the kontosort id of the account's group. This query runs
            // for every row, because group ids are not cached.
            sql.query("select rapportgruppeid from konto where kontoid = " + accountId);
            if (sql.gotoFirst())
            {
                // Returning inside the try still runs the finally block, so the jData is closed on
                // both paths.
                return sql.getPropertyint("rapportgruppeid");
            }

        }
        finally
        {
            sql.close();
        }
        // Printed to standard error for each account id with no konto row.
        System.err.println("ingen kontogruppe for konto " + accountId);
        return -1; //Fallback
    }

    /**
     * The hierarchy is walked upward from the group: group, then its parent as category, then that
     * parent's parent as type. Each level's name comes from kontosort.
     */
    private void fillAccountDetails(BalanceReportRow resultRow)
    {
        // The account name comes from RecordNameUtil, not from the hierarchy caches.
        resultRow.setAccountName(RecordNameUtil.getKontoNavn(resultRow.getAccountId()));
        // Example: account 1500 with name N becomes "1500 - N". The filter pane uses this column.
        resultRow.setAccountIdAndName(resultRow.getAccountId() + " - " + resultRow.getAccountName());

        // The group id feeds two lookups: its own name and, through its parent, the category.
        int accountGroupId = getAccountGroupId(resultRow.getAccountId());
        String accountGroupName = getKontoSortName(accountGroupId);
        resultRow.setAccountGroupId(accountGroupId);
        resultRow.setAccountGroupName(accountGroupName);
        resultRow.setAccountGroupIdAndName(accountGroupId + " - " + accountGroupName);

        // The category is the group's kontosort parent. If the group has no kontosort row, the
        // cached fallback parent 0 is used.
        int categoryForAccountGroup = getParentForKontoSort(accountGroupId);
        String categoryName = getKontoSortName(categoryForAccountGroup);
        resultRow.setAccountCategoryId(categoryForAccountGroup);
        resultRow.setAccountCategoryName(categoryName);
        resultRow.setAccountCategoryIdAndName(categoryForAccountGroup + " - " + categoryName);

        // The type is the category's parent, so the three levels come from exactly three steps up
        // the kontosort tree. Example: group 30 with parent 20, whose parent is 10, gives type 10,
        // category 20 and group 30.
        int typeForAccountGroup = getParentForKontoSort(categoryForAccountGroup);
        String typeName = getKontoSortName(typeForAccountGroup);
        resultRow.setAccountTypeId(typeForAccountGroup);
        resultRow.setAccountTypeName(typeName);
        resultRow.setAccountTypeIdAndName(typeForAccountGroup + " - " + typeName);
    }

    /**
     * Results, including the "Ukjent" fallback, are cached for the lifetime of this builder, so
     * later database changes are not seen by the same instance.
     */
    private String getKontoSortName(int accountGroupId)
    {
        // containsKey is checked rather than a null from get, so a null name cached from the
        // database is still returned without a new query.
        if (kontoSortNameMap.containsKey(accountGroupId))
        {
            return kontoSortNameMap.get(accountGroupId);
        }
        //Not found, get from db:
        jData sql = new jData();
        try
        {
            // Runs at most once per id for the life of this builder.
            sql.query("select navn from kontosort where kontosortid = " + accountGroupId);
            if (sql.gotoFirst())
            {
                // The name is stored as read, even when it is null.
                String propertyString = sql.getPropertyString("navn");
                kontoSortNameMap.put(accountGroupId, propertyString);
                return propertyString;
            }
            kontoSortNameMap.put(accountGroupId, "Ukjent"); //Fallback name
            return "Ukjent"; //Fallback name

        }
        finally
        {
            sql.close();
        }
    }

    /**
     * 0 is cached and returned when the id has no kontosort row, so unknown ids resolve to parent
     * 0 without a new query.
     */
    private int getParentForKontoSort(int accountGroupId)
    {
        // Works like getKontoSortName. Stored values are always ints from getPropertyint or the
        // fallback 0, so the unboxing always has a value.
        if (accountParentToAccountIdMap.containsKey(accountGroupId))
        {
            return accountParentToAccountIdMap.get(accountGroupId);
        }
        //Not found, get from db:
        jData sql = new jData();
        try
        {
            // Runs at most once per id for the life of this builder.
            sql.query("select parent from kontosort where kontosortid = " + accountGroupId);
            if (sql.gotoFirst())
            {
                int propertyint = sql.getPropertyint("parent");
                accountParentToAccountIdMap.put(accountGroupId, propertyint);
                return propertyint;
            }
            accountParentToAccountIdMap.put(accountGroupId, 0); //Fallback parent
            return 0; //Fallback parent

        }
        finally
        {
            sql.close();
        }
    }

    /**
     * Called with this year's in-period sum first and last year's second. When this year is zero
     * and last year is not, the result is -100: 0 / 120 is 0, times 100 is 0, minus 100.
     */
    private BigDecimal calculatePercentDifference(BigDecimal amount1, BigDecimal amount2)
    {
        if (amount1 != null && amount2 != null && amount2.compareTo(BigDecimal.ZERO) != 0)
        {
            // The literal 4 is the legacy BigDecimal rounding-mode constant for half-up, at four
            // decimals. Example: 150 / 120 = 1.2500, times 100 is 125.00, minus 100 gives 25.00
            // percent growth. A zero or null last-year amount yields 0 rather than a division
            // error.
            return amount1.divide(amount2, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).subtract(new BigDecimal("100"));
        }
        return BigDecimal.ZERO;
    }

    private GarrevexTable<BalanceReportRow> createTable(GarrevexTablePersistableRecipe garrevexTablePersistableRecipe,
            List<BalanceReportRow> createRowsForYear, final BalanceReportSelection selection, final String groupId)
    {
        // The factory receives the recipe and this table's rows: the group's own list, or the full
        // list in the ungrouped case.
        GarrevexTable<BalanceReportRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, createRowsForYear, new BalanceReportRow());
        // The selection text is computed once per table and becomes its export title.
        final String defaultSelectionText = createSelectionText(selection);

        // The anonymous builder captures selection and groupId, so each table's drill-down stays
        // limited to its own year, period range and grouping value.
        CmsTableHelper.AccountPostDrillDownQueryBuilder<BalanceReportRow> accountPostDrillDownQueryBuilder = new CmsTableHelper.AccountPostDrillDownQueryBuilder<BalanceReportRow>()
        {
            @Override
            public boolean showPreview(final GarrevexTableFunctionManagerSelectionData<BalanceReportRow> selectionData)
            {
                // No preview is offered for an empty selection.
                if (selectionData.getSelectedObjects().isEmpty())
                {
                    return false;
                }
                return true;
            }

            @Override
            public String getPreviewTitle(final GarrevexTableFunctionManagerSelectionData<BalanceReportRow> selectionData)
            {
                DBService<kontoposterObject> dbService = new DBService<kontoposterObject>(kontoposterObject.class);
                // The title query is restricted to the selected year and the year before.
                dbService.addPersistentWhere("(foringsaar=" + selection.getYear() + " or " + "foringsaar" + "=" + (selection.getYear() - 1) + ")");

                String title;

                // A single selected sum-footer row is titled by the most specific non-zero level
                // it represents: group before category before type.
                if (selectionData.getSelectedObjects().size() == 1 && selectionData.getSelectedObjects().get(0) instanceof GarrevexTableSumFooterModel.CustomizeableSumRow)
                {
                    BalanceReportRow sumRow = selectionData.getSelectedObjects().get(0);

                    int accountGroupId = sumRow.getAccountGroupId();
                    int accountCategoryId = sumRow.getAccountCategoryId();
                    int accountTypeId = sumRow.getAccountTypeId();

                    if (accountGroupId != 0)
                    {
                        title = "Kontoposter for kontogruppe " + sumRow.getAccountGroupIdAndName();
                    }
                    else if (accountCategoryId != 0)
                    {
                        title = "Kontoposter for kontokategori " + sumRow.getAccountCategoryIdAndName();
                    }
                    else if (accountTypeId != 0)
                    {
                        title = "Kontoposter for kontotype " + sumRow.getAccountTypeIdAndName();
                    }
                    else
                    {
                        //Everything
                        title = "Kontoposter for alle kontoer i året";
                    }
                }
                else
                {
                    // For several rows, or one ordinary row, the title lists the selected account
                    // ids, for example "[1500, 1920]". The set collapses repeats of the same
                    // account from grouped rows, and its order is not defined.
                    Set<Integer> accountsInSelection = new HashSet<Integer>();
                    for (BalanceReportRow r : selectionData.getSelectedObjects())
                    {
                        accountsInSelection.add(r.getAccountId());
                    }
                    String toString = Arrays.toString(accountsInSelection.toArray());
                    title = "Kontoposter for kontoer: " + toString;
                }

                return title;
            }

            @Override
            public String getWhere(final GarrevexTableFunctionManagerSelectionData<BalanceReportRow> selectionData)
            {
                // The drill-down covers only the selected year and period range, so earlier-year
                // postings behind the opening balance are not listed. Example: year 2020 with
                // periods 3 to 5 starts the clause with "kontoposter.AVVIKENDE_FORINGSAAR = 2020
                // and kontoposter.AVVIKENDE_FORINGSPERIODE between 3 and 5".
                StringBuilder where = new StringBuilder();
                //Add selected periode
                where.append("kontoposter.AVVIKENDE_FORINGSAAR = ").append(selection.getYear());
                where.append(" and kontoposter.AVVIKENDE_FORINGSPERIODE between ").append(selection.getFromPeriode()).append(" and ").append(selection.getToPeriode());

                //If single row selected and is sumrow, find all accounts that is part of the sum (type, category or groupid != 0):
                if (selectionData.getSelectedObjects().size() == 1 && selectionData.getSelectedObjects().get(0) instanceof GarrevexTableSumFooterModel.CustomizeableSumRow)
                {
                    BalanceReportRow sumRow = selectionData.getSelectedObjects().get(0);

                    int accountGroupId = sumRow.getAccountGroupId();
                    int accountCategoryId = sumRow.getAccountCategoryId();
                    int accountTypeId = sumRow.getAccountTypeId();

                    // Accounts are collected from all rows the selection data exposes, not only
                    // the selected one, since a sum row stands for every row at its level.
                    List<BalanceReportRow> allRows = selectionData.getAllRows();

                    Set<Integer> accountsToShow = new HashSet<Integer>();

                    // The level is chosen with the same priority as the title: group, then
                    // category, then type, otherwise every row.
                    if (accountGroupId != 0)
                    {
                        for (BalanceReportRow r : allRows)
                        {
                            if (r.getAccountGroupId() == accountGroupId)
                            {
                                accountsToShow.add(r.getAccountId());
                            }
                        }
                    }
                    else if (accountCategoryId != 0)
                    {
                        for (BalanceReportRow r : allRows)
                        {
                            if (r.getAccountCategoryId() == accountCategoryId)
                            {
                                accountsToShow.add(r.getAccountId());
                            }
                        }
                    }
                    else if (accountTypeId != 0)
                    {
                        for (BalanceReportRow r : allRows)
                        {
                            if (r.getAccountTypeId() == accountTypeId)
                            {
                                accountsToShow.add(r.getAccountId());
                            }
                        }
                    }
                    else
                    {
                        //Everything
                        for (BalanceReportRow r : allRows)
                        {
                            accountsToShow.add(r.getAccountId());
                        }
                    }
                    // Arrays.toString gives "[1, 2]"; the substring keeps "1, 2" for the SQL
                    // in-list.
                    String toString = Arrays.toString(accountsToShow.toArray());
                    //Remove leading [ and trailing ]
                    where.append(" and kontoposter.kontoid in (" + toString.substring(1, toString.length() - 1) + ")");
                }
                else
                {
                    // For plain selections, the account ids of the selected rows are used
                    // directly. The set removes repeats when one account appears in several rows.
                    Set<Integer> accountsInSelection = new HashSet<Integer>();
                    for (BalanceReportRow r : selectionData.getSelectedObjects())
                    {
                        accountsInSelection.add(r.getAccountId());
                    }
                    String toString = Arrays.toString(accountsInSelection.toArray());
                    //Remove leading [ and trailing ]
                    where.append(" and kontoposter.kontoid in (" + toString.substring(1, toString.length() - 1) + ")");
                }

                //If grouped:
                if (groupId != null)
                {
                    where.append(" and (").append(selection.getGroupingColumn().getActualName()).append("='").append(groupId.replace("'", "''")).append("'");
                    // The queries map blank or null grouping values to '0', so the "0" table
                    // drills into the empty and null source values as well.
                    if ("0".equals(groupId))
                    {
                        where.append(" or ").append(selection.getGroupingColumn().getActualName()).append("=''");
                        where.append(" or ").append(selection.getGroupingColumn().getActualName()).append(" is null");
                    }
                    where.append(")");

                }
                return where.toString();
            }
        };
        // The drill-down built from this query builder becomes the table's default open action.
        GarrevexTableDefaultActionFactory<BalanceReportRow> createDrilldownToKontoposterActionFactory = CmsTableHelper.createDrilldownToKontoposterActionFactory(createTable, accountPostDrillDownQueryBuilder);
        createTable.getFunctionManager().setDefaultOpenActionFactory(createDrilldownToKontoposterActionFactory);

        createTable.setExportTitle(defaultSelectionText);
        return createTable;
    }

    /**
     * Copies every BalanceReportRow field whose declared type equals clazzType exactly; subclasses
     * of that type are not matched. Access errors are printed and that field is left unchanged.
     */
    private void copyAllFieldsOfType(BalanceReportRow destination, BalanceReportRow source, Class clazzType)
    {
        // Only fields declared on BalanceReportRow are visited, not inherited ones.
        for (Field f : BalanceReportRow.class.getDeclaredFields())
        {
            //If field of the given type
            if (f.getType().equals(clazzType))
            {
                f.setAccessible(true);
                try
                {
                    // The field's reference is copied, so both rows then point at the same object.
                    // For an immutable type such as BigDecimal, that is the value itself.
                    f.set(destination, f.get(source));
                }
                catch (IllegalArgumentException ex)
                {
                    System.err.println(ex.toString());
                }
                catch (IllegalAccessException ex)
                {
                    System.err.println(ex.toString());
                }
            }
        }
    }

    /**
     * Assigns the group to each per-period field whose name ends with suffix, and to the five
     * total fields built from the same suffix.
     */
    private void setColumnGroup(Map<String, String> columnGroup, String suffix, String groupName)
    {
        //Period columns
        for (Field f : BalanceReportRow.class.getDeclaredFields())
        {
            String name = f.getName();
            // Example with suffix "": every field starting with amountPeriode matches, and the
            // totals get their plain names, such as totalAmount.
            if (name.startsWith("amountPeriode") && name.endsWith(suffix))
            {
                columnGroup.put(name, groupName);
            }
        }

        //Totals for period
        columnGroup.put("amountBeforeSelectedPeriode" + suffix, groupName);
        columnGroup.put("amountInSelectedPeriode" + suffix, groupName);
        columnGroup.put("amountBeforeAndIncludingSelectedPeriode" + suffix, groupName);
        columnGroup.put("amountOutsideOfSelectedPeriodeButInYear" + suffix, groupName);
        columnGroup.put("totalAmount" + suffix, groupName);
    }

    /**
     * Marks the same set of columns as setColumnGroup, with TRUE instead of a group name. The map
     * passed in holds the sum flags, whatever its parameter is called.
     */
    private void setColumnSum(Map<String, Boolean> columnGroup, String suffix)
    {
        //Period columns
        for (Field f : BalanceReportRow.class.getDeclaredFields())
        {
            String name = f.getName();
            if (name.startsWith("amountPeriode") && name.endsWith(suffix))
            {
                columnGroup.put(name, Boolean.TRUE);
            }
        }

        //Totals for period
        columnGroup.put("amountBeforeSelectedPeriode" + suffix, Boolean.TRUE);
        columnGroup.put("amountInSelectedPeriode" + suffix, Boolean.TRUE);
        columnGroup.put("amountBeforeAndIncludingSelectedPeriode" + suffix, Boolean.TRUE);
        columnGroup.put("amountOutsideOfSelectedPeriodeButInYear" + suffix, Boolean.TRUE);
        columnGroup.put("totalAmount" + suffix, Boolean.TRUE);
    }

    /**
     * Multiplies every non-null BigDecimal field, including derived totals, by the factor; null
     * fields stay null.
     */
    private void fixAmountsForCurrency(List<BalanceReportRow> rows, BigDecimal currencyFactor)
    {
        // Fields form the outer loop, so each field is fetched and made accessible once and then
        // applied to every row.
        for (Field f : BalanceReportRow.class.getDeclaredFields())
        {
            //If BigDecimal field
            if (f.getType().equals(BigDecimal.class) && !f.getName().toLowerCase().contains("percent"))
            {
                f.setAccessible(true);
                for (BalanceReportRow r : rows)
                {
                    try
                    {
                        BigDecimal get = (BigDecimal) f.get(r);
                        if (get != null)
                        {
                            // Example: 1200 with factor 0.1 becomes 120.0. The scale follows
                            // BigDecimal.multiply, so the result carries the sum of both scales
                            // until fixRounding runs.
                            get = get.multiply(currencyFactor);
                            f.set(r, get);
                        }
                    }
                    catch (IllegalArgumentException ex)
                    {
                        Logger.getLogger(BalanceReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    catch (IllegalAccessException ex)
                    {
                        Logger.getLogger(BalanceReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }

    /**
     * Rounds every non-null BigDecimal field with the selected rounding type, except the percent
     * fields.
     */
    private void fixRounding(List<BalanceReportRow> rows, RoundingTypes rounding)
    {
        for (Field f : BalanceReportRow.class.getDeclaredFields())
        {
            //If BigDecimal field
            if (f.getType().equals(BigDecimal.class) && !f.getName().toLowerCase().contains("percent"))
            {
                f.setAccessible(true);
                for (BalanceReportRow r : rows)
                {
                    try
                    {
                        BigDecimal get = (BigDecimal) f.get(r);
                        if (get != null)
                        {
                            // The rounding type decides the result. The skipped percent field
                            // keeps the scale of 4 it got from calculatePercentDifference.
                            get = RoundingTypes.round(rounding, get);
                            f.set(r, get);
                        }
                    }
                    catch (IllegalArgumentException ex)
                    {
                        Logger.getLogger(BalanceReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    catch (IllegalAccessException ex)
                    {
                        Logger.getLogger(BalanceReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }

    private void negateAllAmounts(List<BalanceReportRow> rows)
    {
        for (Field f : BalanceReportRow.class.getDeclaredFields())
        {
            //If BigDecimal field
            if (f.getType().equals(BigDecimal.class) && !f.getName().toLowerCase().contains("percent"))
            {
                f.setAccessible(true);
                for (BalanceReportRow r : rows)
                {
                    try
                    {
                        BigDecimal get = (BigDecimal) f.get(r);
                        if (get != null)
                        {
                            // Example: 1200 becomes -1200 and -50 becomes 50. Null fields stay
                            // null.
                            get = get.negate();
                            f.set(r, get);
                        }
                    }
                    catch (IllegalArgumentException ex)
                    {
                        Logger.getLogger(BalanceReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    catch (IllegalAccessException ex)
                    {
                        Logger.getLogger(BalanceReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }

    private String createSelectionText(BalanceReportSelection selection)
    {
        StringBuilder selectionTextBuilder = new StringBuilder();
        // Example: year 2020 with periods 1 to 12 starts the text with "Balanserapport for 2020
        // (1:12)".
        selectionTextBuilder.append("Balanserapport for ").append(selection.getYear()).append(" (").append(selection.getFromPeriode()).append(":").append(selection.getToPeriode()).append(")");
        // Currency text is appended only for a non-null, non-empty currency.
        if (selection.getCurrency() != null && !selection.getCurrency().isEmpty())
        {
            selectionTextBuilder.append(" Valuta: ").append(selection.getCurrency());
        }
        // The unit text is added only for roundings that scale amounts, not for plain decimal
        // removal or no rounding.
        if (selection.getRounding() != RoundingTypes.NO_DECIMALS && selection.getRounding() != RoundingTypes.NO_ROUNDING)
        {
            // The rounding value is written through its toString.
            selectionTextBuilder.append(" Beløp angitt i ").append(selection.getRounding());
        }
        return selectionTextBuilder.toString();
    }

    /**
     * Unlike the currency, rounding and negation passes, this covers every BigDecimal field, the
     * percent field included.
     */
    private void setColumnHideDecimalsForAllColumns(Map<String, Boolean> columnHideDecimal, Boolean value)
    {
        for (Field f : BalanceReportRow.class.getDeclaredFields())
        {
            if (f.getType().equals(BigDecimal.class))
            {
                columnHideDecimal.put(f.getName(), value);
            }
        }
    }

    /**
     * Used wherever a possibly null amount enters arithmetic or a comparison, so null counts as
     * zero.
     */
    private BigDecimal getBigDecimalNotNull(BigDecimal amount)
    {
        if (amount == null)
        {
            return BigDecimal.ZERO;
        }
        return amount;
    }

    /**
     * A row is kept if it has postings in the selected periods, or a non-zero opening balance this
     * year or last year.
     */
    private boolean isValid(BalanceReportRow createRowFromResultSet)
    {
        //If no postings present, check totals:
        if (createRowFromResultSet.getActivePostsInPeriode() > 0)
        {
            // The posting count decides here, not the amount. An account whose postings in the
            // range net to zero is still kept.
            return true;
        }

        // Example: with no postings in the range, an opening balance of 0 this year and 500 last
        // year keeps the row, while both at 0 drops it. The check runs before currency and
        // rounding, so a small opening balance keeps a row even if it later rounds to zero.
        return getBigDecimalNotNull(createRowFromResultSet.getAmountBeforeSelectedPeriode3()).compareTo(BigDecimal.ZERO) != 0
                || getBigDecimalNotNull(createRowFromResultSet.getAmountBeforeSelectedPeriodeLastYear3()).compareTo(BigDecimal.ZERO) != 0;
    }
}
