/*
 * Builds the cash flow table and chart from database sums. Twelve consecutive periods of the
 * selected length are generated from the start date. For each period, plus an open-ended before
 * column and after column, it queries reskontro sums of type 0 and 1 by due date and, optionally,
 * the negated sum of unarchived workflow invoices. A difference row adds income to every outflow
 * row column by column, and a balance row accumulates those differences on top of the opening
 * cash. That accumulation walks the BigDecimal fields in the chronological order fixed by the
 * static initializer. The rows are then rounded and wrapped in a table whose recipe labels the
 * interval columns with their dates, and only the balance row is plotted.
 */
package com.garrevex.olfi.modules.report.customgridreports.cashflow;

import com.garrevex.core.patterns.RoundingTypes;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.Pair;
import com.garrevex.db.jData;
import com.garrevex.gui.javafx.chart.ChartComponent;
import com.garrevex.gui.javafx.chart.ChartDataPoint;
import com.garrevex.gui.javafx.chart.ChartDataPointTrimmed;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Lager rapport for cashflow
 * Henter inn data fra database og bruker datoer gitt i utvalg
 */
public class CashFlowReportBuilder {

    private static final String INCOME_TITLE = "Innbetalinger";
    private static final String EXPENSES_TITLE = "Utbetalinger";
    private static final String NOT_BOOKKEEPED_YET_TITLE = "Ikke bokført";
    private static final String DIFF_TITLE = "Intervalldifferanse";
    public static final String BALANCE_TITLE = "Beholdning";

    /**
     * BigDecimal fields of CashFlowReportRow in column order: beforeInterval, interval00 to
     * interval11, afterInterval.
     */
    private static final Field[] bigDecimalFieldsInOrder;

    static {
        // getDeclaredFields promises no particular order, so the order is rebuilt below by sorting
        // on field names.
        Field[] declaredFields = CashFlowReportRow.class.getDeclaredFields();

        //cloning for compatibility
        // The ".asList" list does not support adding or removing
        List<Field> fields = new ArrayList<>(Arrays.asList(declaredFields));

        // Keeps only BigDecimal fields, which drops title.
        for (Iterator<Field> itr = fields.iterator(); itr.hasNext();) {
            Field f = itr.next();
            if (!f.getType().equals(BigDecimal.class)) {
                itr.remove();
            }
        }
        Collections.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(final Field o1, final Field o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        // The alphabetical sort puts afterInterval first, ahead of beforeInterval and the interval
        // fields; moving it to the end gives chronological order, which the running balance in
        // getSumRows depends on. Renaming a field changes this order.
        final Field move = fields.get(0);
        fields.remove(0);
        fields.add(move);
        bigDecimalFieldsInOrder = fields.toArray(new Field[fields.size()]);
    }

    /**
     * creates everything needed for a garrevexTable, including definition of the
     * look and columns, but no data.
     */
    public static GarrevexTablePersistableRecipe buildRecipe(final List<Pair<Date, Date>> periods, final boolean wasOnedayPeriod) {
        // The anonymous recipe overrides translateColumnName so each intervalNN column is headed
        // by the dates of period NN.
        GarrevexTablePersistableRecipe cashFlowRecipe = new GarrevexTablePersistableRecipe("CashFlowReport") {

            final SimpleDateFormat df = FormatHelper.getDefaultDateFormatter();

            @Override
            public String translateColumnName(final String columnName) {
                if (columnName.toLowerCase().startsWith("interval")) {
                    // The index comes from the two-digit suffix: "interval07" parses to 7 and
                    // selects periods.get(7).
                    final int index = Integer.parseInt(columnName.substring("interval".length()));

                    Pair<Date, Date> pair = periods.get(index);
                    if (!wasOnedayPeriod) {
                        // Period ends are exclusive, because the queries use a strict less-than.
                        // One day is subtracted to show an inclusive range, so a 7-day period from
                        // day D to D+7 is labelled D to D+6.
                        Calendar c = Calendar.getInstance();
                        c.setTime(pair.getSecond());
                        c.add(Calendar.DATE, -1);

                        return df.format(pair.getFirst()) + " - \r\n" + df.format(c.getTime());
                    } else {
                        // For one-day periods, start and end would show the same date, so only the
                        // start is shown.
                        return df.format(pair.getFirst());
                    }
                }
                return super.translateColumnName(columnName);
            }
        };
        // The twelve interval columns listed here match the twelve periods requested in
        // buildReport and the twelve interval fields of the row class; changing the count means
        // changing all three.
        cashFlowRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("title", "beforeInterval",
                "interval00", "interval01", "interval02", "interval03", "interval04", "interval05",
                "interval06", "interval07", "interval08", "interval09", "interval10", "interval11",
                "afterInterval"));

        cashFlowRecipe.getColumnBoldness().put("afterInterval", true);
        cashFlowRecipe.getColumnBoldness().put("title", true);
        cashFlowRecipe.getColumnItalicness().put("beforeInterval", true);
        // TODO: headercolors on different intervals?
        return cashFlowRecipe;
    }

    /**
     * Builds a new cashflow report based on submitted SelectionModel
     */
    public static GarrevexTable<CashFlowReportRow> buildReport(final CashFlowSelectionModel selection) {
        // Twelve periods, each selection.getInterval() days long, starting at fromDate.
        final List<Pair<Date, Date>> periods = getDateIntervalPairs(selection.getFromDate(), selection.getInterval(), 12);
        final List<CashFlowReportRow> rows = getCashFlowRows(selection, periods); // uses data from database

        // An interval of exactly 1 day switches the column headers to a single date.
        final GarrevexTablePersistableRecipe cashFlowTableRecipe = buildRecipe(periods, selection.getInterval() == 1);

        final GarrevexTable<CashFlowReportRow> garrevexTable = GarrevexTableFactory.createTable(cashFlowTableRecipe, rows);
        garrevexTable.setExportTitle("Kontantstrøm");
        garrevexTable.setExportSelectionDescriptions(getSelectionDescription(selection));
        return garrevexTable;
    }

    //<editor-fold defaultstate="collapsed" desc="CashFlow graf">
    public static ChartComponent buildGraph(final GarrevexTable<CashFlowReportRow> table) {
        List<ChartDataPoint> dataPoints = new ArrayList<>();

        //This loop is in case we want to add more series then balance.
        //we also want the diff series in bars, while balance should be in line
        //and additional series would most likely also want bars
        for (final CashFlowReportRow row : table.getRowManager().getAllRows()) {
            // Only the balance row produces chart points; the difference row and all other rows
            // contribute nothing.
            if (BALANCE_TITLE.equals(row.getTitle())) { //Writes out balance-data
                dataPoints.addAll(createChartPoints(BALANCE_TITLE, table, row));
            } else if (DIFF_TITLE.equals(row.getTitle())) {
                // Nothing for diff
            }
        }

        //Draws the diagram based on the data from all the rows and using the two other parameters to label it.
        return new ChartComponent("CashFlowGraph", "Kontantstrøm", "Nøkkel", "Beløp", dataPoints, false);
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Alle rows">
    /**
     * Used in exports
     */
    public static List<String> getSelectionDescription(final CashFlowSelectionModel selection) {
        // Four lines: opening cash, start date, interval in days and rounding. The table keeps
        // them for export, and the view reads them back to fill its banner.
        return Arrays.asList("Inngående beholdning: " + FormatHelper.formatDecimal(selection.getCash()), "Startdato: " + FormatHelper.formatDateAsDefault(selection.getFromDate()), "Intervall: " + selection.getInterval() + " dager", "Avrunding: " + selection.getRounding());
    }

    /**
     * Returns List<CashFlowReportRow>, involves database calls
     */
    public static List<CashFlowReportRow> getCashFlowRows(final CashFlowSelectionModel selection, final List<Pair<Date, Date>> periods) {
        // The final order is income, expenses, the optional not-booked row, then the difference
        // and balance rows.
        final List<CashFlowReportRow> rows = new ArrayList<>();
        final List<CashFlowReportRow> expenseRows = new ArrayList<>(); // Combination of rows that make up totalexpenses

        //innbetalinger
        rows.add(getRow(INCOME_TITLE, periods, 0));
        //utgifter
        rows.add(getRow(EXPENSES_TITLE, periods, 1));
        // Outflow rows are collected separately so getSumRows can add all of them to income.
        expenseRows.add(rows.get(1));

        // Unbooked workflow invoices are counted as an extra outflow row only when the selection
        // asks for them.
        if (selection.isIncludeDocumentFlow()) {
            rows.add(getWFRow(periods));
            expenseRows.add(rows.get(2));
        }

        //sumrows
        rows.addAll(getSumRows(rows.get(0), expenseRows, selection.getCash()));

        // Rounding runs after the sum rows are built, so differences and balances come from
        // unrounded amounts and need not equal the sum of the rounded cells above them.
        for (CashFlowReportRow r : rows) {
            RoundingTypes.roundAllBigDecimalsWithInheritance(selection.getRounding(), r);
        }

        return rows;
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Rows og database">
    public static List<Pair<Date, Date>> getDateIntervalPairs(final java.util.Date from, final int days, final int numberOfPeriods) {
        // Periods are contiguous, with each end equal to the next start. From day D with days 30,
        // this gives [D, D+30), [D+30, D+60), and so on; Calendar.add on DATE carries across month
        // and year boundaries.
        final List<Pair<Date, Date>> periods = new ArrayList<>();

        final Calendar c = Calendar.getInstance();
        c.setTime(from);

        for (int i = 0; i < numberOfPeriods; i++) {
            final java.util.Date start = c.getTime();
            c.add(Calendar.DATE, days);
            final java.util.Date end = c.getTime();

            // Converted to java.sql.Date so they can be passed as query parameters.
            periods.add(new Pair<Date, Date>(new Date(start.getTime()), new Date(end.getTime())));
        }
        return periods;
    }

    /**
     * i is the RESKONTROTYPE passed to the query; callers use 0 for income and 1 for expenses.
     */
    private static CashFlowReportRow getRow(final String title, final List<Pair<Date, Date>> periods, final int i) {
        CashFlowReportRow node = new CashFlowReportRow();
        node.setTitle(title);
        // The before column covers everything due from Date(0), the epoch, up to the start of the
        // first period.
        node.setBeforeInterval(getReskontroSum(new Pair<>(new Date(0), periods.get(0).getFirst()), i));

        final Class<? extends CashFlowReportRow> aClass = node.getClass();

        for (int j = 0; j < periods.size(); j++) {
            try {
                // Field names are zero-padded, so j=3 gives interval03 and j=11 gives interval11.
                // A period index with no matching field throws NoSuchFieldException, which is
                // logged, and that field stays null.
                Field f = aClass.getDeclaredField("interval" + (j < 10 ? "0" + j : j));
                f.setAccessible(true);
                f.set(node, getReskontroSum(periods.get(j), i));
            } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex) {
                Logger.getLogger(CashFlowReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The after column runs from the end of the last period to Date(8000, 1, 1). The
        // deprecated constructor adds 1900 to the year, making this a date in 9900 that covers all
        // later due dates.
        node.setAfterInterval(getReskontroSum(new Pair<>(periods.get(periods.size() - 1).getSecond(), new Date(8000, 1, 1)), i));
        return node;
    }

    /**
     * Sums belop for one reskontro type with a due date in [first, second). A new jData is opened
     * for each call and closed in finally. Returns zero when SUM yields NULL because no rows
     * match, and also when the query throws, after logging.
     */
    public static BigDecimal getReskontroSum(final Pair<Date, Date> period, final int type) {
        final jData sql = new jData();
        try {
            final String sqlSelect = "SELECT sum(belop) as sum FROM `reskontroposter` where forfallsdato >= ? and forfallsdato < ? and RESKONTROTYPE = ?";
            final Object[] params = {period.getFirst(), period.getSecond(), type};

            ResultSet rs = sql.queryPreparedStatment(sqlSelect, params);
            // An empty result makes first() false, so control falls through to the final zero.
            if (rs.first()) {
                BigDecimal bd = rs.getBigDecimal("sum");
                if (bd != null) {
                    return bd;
                } else {
                    return BigDecimal.ZERO;
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        } finally {
            sql.close();
        }
        return BigDecimal.ZERO;
    }

    private static List<CashFlowReportSumRow> getSumRows(final CashFlowReportRow income, final List<CashFlowReportRow> cashflows, final BigDecimal cash) {
        // The running total starts at the opening cash, so each balance cell is cash plus every
        // difference up to and including that column.
        BigDecimal sum = cash;

        final CashFlowReportSumRow diffRow = new CashFlowReportSumRow();
        diffRow.setTitle(DIFF_TITLE);

        final CashFlowReportSumRow beholdning = new CashFlowReportSumRow();
        beholdning.setTitle(BALANCE_TITLE);

        // Does the field-shenanigans
        for (final Field f : bigDecimalFieldsInOrder) {
            //TODO: move to a new MyFieldClass
            try {
                f.setAccessible(true);
                final BigDecimal currentInc = (BigDecimal) f.get(income);
                // Null cells in outflow rows are skipped, and a null income cell counts as zero,
                // so missing values never reach BigDecimal.add.
                BigDecimal currentExp = BigDecimal.ZERO;
                for (CashFlowReportRow row : cashflows) {
                    BigDecimal temp = (BigDecimal) f.get(row);
                    if (temp != null) {
                        currentExp = currentExp.add(temp);
                    }
                }
                // cash + diffs:
                BigDecimal currentDiff = getNonNull(currentInc).add(getNonNull(currentExp));
                f.set(diffRow, currentDiff);

                sum = sum.add(currentDiff);
                // Set after adding, so each column shows the balance at the end of that column.
                f.set(beholdning, sum);
            } catch (IllegalArgumentException | IllegalAccessException ex) {
                // On a reflection failure, this column stays null in both sum rows, and the
                // running total carries over unchanged.
                Logger.getLogger(CashFlowReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return Arrays.asList(diffRow, beholdning);
    }

    /**
     * Uses the same due-date window over workflow invoices, joined to their documents by
     * wf_document_id and filtered on arkivert = 0 and wf_step_id <> 4.
     */
    public static BigDecimal getWfSum(final Pair<Date, Date> period) {
        final jData sql = new jData();
        try {
            final String sqlSelect = "SELECT sum(FAKTURABELOP) as sum FROM `wf_document`, wf_invoice where arkivert = 0 and wf_step_id <> 4 and wf_document.wf_document_id = wf_invoice.wf_document_id and forfallsdato >= ? and forfallsdato < ?";
            final Object[] params = {period.getFirst(), period.getSecond()};

            ResultSet rs = sql.queryPreparedStatment(sqlSelect, params);
            if (rs.first()) {
                BigDecimal bd = rs.getBigDecimal("sum");
                if (bd == null) {
                    bd = BigDecimal.ZERO;
                }
                // Negated so that, when getSumRows adds it, these invoices lower the difference
                // and the balance.
                return bd.negate();
            }
        } catch (SQLException ex) {
            Logger.getLogger(CashFlowReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            sql.close();
        }
        // Reached when the query returns no row or throws SQLException, which is logged.
        return BigDecimal.ZERO;
    }

    private static CashFlowReportRow getWFRow(final List<Pair<Date, Date>> periods) {
        final CashFlowReportRow row = new CashFlowReportRow();
        row.setTitle(NOT_BOOKKEEPED_YET_TITLE);
        final Class<? extends CashFlowReportRow> aClass = row.getClass();

        row.setBeforeInterval(getWfSum(new Pair<>(new Date(0), periods.get(0).getFirst())));
        // The try encloses the whole loop, so an exception leaves the failing field and every
        // later interval field null; afterInterval is still set below.
        try {
            for (int i = 0; i < periods.size(); i++) {
                Pair<Date, Date> period = periods.get(i);
                final Field field = aClass.getDeclaredField("interval" + (i < 10 ? "0" + i : i));

                field.setAccessible(true);
                field.set(row, getWfSum(period));
            }
        } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException ex) {
            Logger.getLogger(CashFlowReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Uses the same far-future upper bound as getRow.
        row.setAfterInterval(getWfSum(new Pair<>(periods.get(periods.size() - 1).getSecond(), new Date(8000, 1, 1))));

        return row;
    }
    //</editor-fold>

    private static List<ChartDataPoint> createChartPoints(final String title, final GarrevexTable<CashFlowReportRow> table, final CashFlowReportRow row) {

        // Fourteen points in column order, each labelled with the recipe's header for that column,
        // so interval points carry their period dates.
        final List<ChartDataPoint> dataPoints = new ArrayList<>();

        dataPoints.add(new ChartDataPointTrimmed(title, table.getTableRecipe().translateColumnName("beforeInterval"), getNonNull(row.getBeforeInterval())));
        dataPoints.add(new ChartDataPointTrimmed(title, table.getTableRecipe().translateColumnName("interval00"), getNonNull(row.getInterval00())));
        dataPoints.add(new ChartDataPointTrimmed(title, table.getTableRecipe().translateColumnName("interval01"), getNonNull(row.getInterval01())));
        dataPoints.add(new ChartDataPointTrimmed(title, table.getTableRecipe().translateColumnName("interval02"), getNonNull(row.getInterval02())));
        dataPoints.add(new ChartDataPointTrimmed(title, table.getTableRecipe().translateColumnName("interval03"), getNonNull(row.getInterval03())));
        dataPoints.add(new ChartDataPointTrimmed(title, table.getTableRecipe().translateColumnName("interval04"), getNonNull(row.getInterval04())));
        dataPoints.add(new ChartDataPointTrimmed(title, table.getTableRecipe().translateColumnName("interval05"), getNonNull(row.getInterval05())));
        dataPoints.add(new ChartDataPointTrimmed(title, table.getTableRecipe().translateColumnName("interval06"), getNonNull(row.getInterval06())));
        dataPoints.add(new ChartDataPointTrimmed(title, table.getTableRecipe().translateColumnName("interval07"), getNonNull(row.getInterval07())));
        dataPoints.add(new ChartDataPointTrimmed(title, table.getTableRecipe().translateColumnName("interval08"), getNonNull(row.getInterval08())));
        dataPoints.add(new ChartDataPointTrimmed(title, table.getTableRecipe().translateColumnName("interval09"), getNonNull(row.getInterval09())));
        dataPoints.add(new ChartDataPointTrimmed(title, table.getTableRecipe().translateColumnName("interval10"), getNonNull(row.getInterval10())));
        dataPoints.add(new ChartDataPointTrimmed(title, table.getTableRecipe().translateColumnName("interval11"), getNonNull(row.getInterval11())));
        dataPoints.add(new ChartDataPointTrimmed(title, table.getTableRecipe().translateColumnName("afterInterval"), getNonNull(row.getAfterInterval())));

        return dataPoints;
    }

    //This method returns 0 if value is null, otherwise it returns the value
    private static BigDecimal getNonNull(final BigDecimal value) {
        if (value == null) {
            return BigDecimal.ZERO;
        } else {
            return value;
        }
    }
}
