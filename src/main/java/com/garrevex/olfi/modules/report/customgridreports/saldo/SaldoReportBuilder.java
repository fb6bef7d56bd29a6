/*
 * Builds a period balance report for one account as a table, either with one row per accounting
 * period or with one row per value of a chosen grouping column. Both public builders follow the
 * same path. They choose a settings recipe, ask the konto table whether opening and closing
 * balances apply, and load rows with aggregate SQL over kontoposter, adding budsjettkontoposter
 * when a budget is chosen. They then scale for currency, round and optionally negate every
 * BigDecimal field by reflection, in that order. The finished table gets a drill-down that turns
 * the focused row back into a kontoposter WHERE clause, and an export title built from the
 * selection.
 */
package com.garrevex.olfi.modules.report.customgridreports.saldo;

import com.garrevex.core.patterns.RoundingTypes;
import com.garrevex.db.jData;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.report.customgridreports.result.ResultReportBuilder;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stateless holder of static builders and helpers. Each database read opens its own jData and
 * closes it in a finally block, so no connection state is kept between calls.
 */
public class SaldoReportBuilder {

    /**
     * Returns the per-period table: one IB row, an optional period 0 row, periods 1 to 12, a
     * whole-year row and a UB row. It adds last-year and, with a budget, budget comparison
     * columns. The ratio columns are filled only after currency, rounding and negation have been
     * applied to the amounts.
     */
    public static GarrevexTable<SaldoRow> createNonGroupedReport(final SaldoReportSelection selection) {
        // The recipe id keeps saved column settings apart for budget and non-budget layouts, since
        // their visible columns differ. For example, budget 5 with profile "std" gives
        // "pbr_b_std", and budget 0 gives "pbr__std".
        GarrevexTablePersistableRecipe init = new GarrevexTablePersistableRecipe("pbr_" + (selection.getBudgetId() != 0 ? "b_" : "_") + selection.getProfile());
        init.getVisibleColumnsInOrder().add("name");
        init.getVisibleColumnsInOrder().add("amount");
        // A budget id of 0 means no budget, and then the three budget columns are not shown by
        // default.
        if (selection.getBudgetId() != 0) {
            init.getVisibleColumnsInOrder().add("budgetAmount");
            init.getVisibleColumnsInOrder().add("budgetDiff");
            init.getVisibleColumnsInOrder().add("budgetDiffPercent");
        }
        init.getVisibleColumnsInOrder().add("amountLastYear");
        init.getVisibleColumnsInOrder().add("amountLastYearDiff");
        init.getVisibleColumnsInOrder().add("amountLastYearDiffPercent");

        // Every BigDecimal column of SaldoRow is shown without decimals. The stored values keep
        // whatever scale the rounding step leaves.
        for (String fieldName : GarrevexTableHelper.listAllBigDecimalFields(SaldoRow.class)) {
            init.getColumnHideDecimal().put(fieldName, Boolean.TRUE);
        }
        init.getColumnBoldness().put("amount", Boolean.TRUE);
        init.getColumnBoldnessNegativeAmount().put("amount", Boolean.TRUE);

        init.setTranslationTableId("PeriodeBalanceReport");

        // find out if we should not show ib / ub fields. For account results == 2 
        boolean ignoreIBUB = false;
        jData sql = new jData();
        try {
            // The query returns a row only when the account has RESULTATBALANSE=2. gotoFirst is
            // then true, and the IB and UB rows are built without amounts.
            sql.query("SELECT 1 from konto where KONTOID=" + selection.getAccount() + " and RESULTATBALANSE=2");
            ignoreIBUB = sql.gotoFirst();
        } finally {
            sql.close();
        }

        // Period rows are built from the actual postings and, when getBudgetId is not 0, from the
        // budget postings. They arrive already ordered by period key from -1 to 14.
        List<SaldoRow> createPeriodeBalanceRows = createPeriodeBalanceRows(selection.getYear(), selection.getAccount(), selection.getBudgetId(), ignoreIBUB);

        // Scaling is skipped for a null factor or a factor numerically equal to one, so that an
        // unconverted report does not loop over every field. compareTo is used so that 1.00 also
        // counts as one.
        BigDecimal currencyFactor = selection.getCurrencyFactor();
        if (currencyFactor != null && currencyFactor.compareTo(BigDecimal.ONE) != 0) {
            fixAmountsForCurrency(createPeriodeBalanceRows, SaldoRow.class, currencyFactor);
        }

        // Rounding runs after currency scaling, so it acts on the converted values. For example,
        // 1234.56 with factor 0.1 becomes 123.456, and that value is what gets rounded.
        fixRounding(createPeriodeBalanceRows, SaldoRow.class, selection.getRounding());

        // Negation flips every non-null BigDecimal field of every row, IB, UB and the year row
        // included. It runs after rounding, which for symmetric rounding gives the same numbers as
        // negating first.
        if (selection.isNegateAmounts()) {
            negateAllAmounts(createPeriodeBalanceRows, SaldoRow.class);
        }

        for (SaldoRow row : createPeriodeBalanceRows) {
            if (row == null) {
                continue;
            }
            // Rows with a null or zero amount keep their ratio fields unset. This also passes over
            // the IB and UB rows whose amounts were left unset when ignoreIBUB is true.
            if (row.getAmount() == null || row.getAmount().signum() == 0) {
                continue;
            }

            {
                BigDecimal amountLastYear = row.getAmountLastYear();
                // amountLastYearDiffPercent
                if (amountLastYear != null && amountLastYear.signum() != 0) {
                    // The ratio is amount divided by last year's amount, kept to 4 decimals with
                    // half-up rounding and then multiplied by 100. For example, 150 against 120
                    // gives 1.2500, stored as 125.0000. Because negation flips both operands, the
                    // sign of the ratio does not depend on isNegateAmounts.
                    row.setAmountLastYearDiffPercent(row.getAmount().divide(amountLastYear, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")));
                }
            }
            {
                BigDecimal budgetAmount = row.getBudgetAmount();
                // budgetDiffPercent
                if (budgetAmount != null && budgetAmount.signum() != 0) {
                    // Same calculation against the budget. For example, amount 90 against budget
                    // 120 gives 0.7500, stored as 75.0000. A zero or missing budget amount leaves
                    // the field unset, so there is no division by zero.
                    row.setBudgetDiffPercent(row.getAmount().divide(budgetAmount, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")));
                }
            }
        }

        GarrevexTable<SaldoRow> createTable = GarrevexTableFactory.createTable(init, createPeriodeBalanceRows);
        createTable.getQuickTableFilterField().setVisible(false);

        // The drill-down opens the kontoposter rows behind the focused row. The anonymous builder
        // turns the row's period key into a WHERE clause that fits how that row's amount was
        // summed.
        createTable.getFunctionManager().setDefaultOpenActionFactory(CmsTableHelper.createDrilldownToKontoposterActionFactory(createTable, new CmsTableHelper.AccountPostDrillDownQueryBuilder<SaldoRow>() {
            public String getPreviewTitle(SaldoRow row) {
                return "Poster for " + selection.getYear() + " - " + row.getName() + " Konto: " + selection.getAccount();
            }

            public String getWhere(SaldoRow focusedRow) {
                // Key -1 is the IB row, which sums all years before the selected one, so the
                // clause uses "<" on the year.
                if (focusedRow.getPeriode() == -1) {
                    return "AVVIKENDE_FORINGSAAR < " + selection.getYear() + " and kontoposter.kontoid =" + selection.getAccount();
                } else if (focusedRow.getPeriode() == 13) { // hele året
                    return "AVVIKENDE_FORINGSAAR = " + selection.getYear() + " and kontoposter.kontoid =" + selection.getAccount();
                } else if (focusedRow.getPeriode() == 14) { // UB
                    // The UB row sums the selected year and all earlier years, hence "<=".
                    return "AVVIKENDE_FORINGSAAR <= " + selection.getYear() + " and kontoposter.kontoid =" + selection.getAccount();
                } else {
                    // Period rows filter on both year and period number. The period 0 row passes 0
                    // as the period value here.
                    return "AVVIKENDE_FORINGSAAR = " + selection.getYear() + " and AVVIKENDE_FORINGSPERIODE = " + focusedRow.getPeriode() + " and kontoposter.kontoid =" + selection.getAccount();
                }
            }

            @Override
            public boolean showPreview(GarrevexTableFunctionManagerSelectionData<SaldoRow> rows) {
                // No preview is offered without a focused row, so the single-row overloads above
                // are not reached with null from the paths shown here.
                return rows.getFocusedRow() != null;
            }

            @Override
            public String getPreviewTitle(GarrevexTableFunctionManagerSelectionData<SaldoRow> rows) {
                return getPreviewTitle(rows.getFocusedRow());
            }

            @Override
            public String getWhere(GarrevexTableFunctionManagerSelectionData<SaldoRow> rows) {
                return getWhere(rows.getFocusedRow());
            }

        }));

        String defaultSelectionText = createSelectionText(selection);
        createTable.setExportTitle(defaultSelectionText);

        return createTable;
    }

    /**
     * Builds the export title from the year, the account name and number, the grouping when one is
     * chosen, the currency when it is non-empty, and the rounding unless it is NO_DECIMALS or
     * NO_ROUNDING. For account 3000 in EUR with no grouping and no rounding, the text reads
     * "Balanserapport for <year> Konto: <name> (3000) Valuta: EUR".
     */
    private static String createSelectionText(SaldoReportSelection selection) {
        StringBuilder selectionTextBuilder = new StringBuilder();
        selectionTextBuilder.append("Balanserapport for ").append(selection.getYear());
        selectionTextBuilder.append(" Konto: ").append(RecordNameUtil.getKontoNavn(selection.getAccount())).append(" (").append(selection.getAccount()).append(")");
        if (selection.getGrouping() != SaldoReportUiHelper.ReportGrouping.NONE) {
            selectionTextBuilder.append(" Gruppering: ").append(selection.getGrouping().getTranslatedName());
        }
        if (selection.getCurrency() != null && !selection.getCurrency().isEmpty()) {
            selectionTextBuilder.append(" Valuta: ").append(selection.getCurrency());
        }
        if (selection.getRounding() != RoundingTypes.NO_DECIMALS && selection.getRounding() != RoundingTypes.NO_ROUNDING) {
            selectionTextBuilder.append(" Beløp angitt i ").append(selection.getRounding());
        }
        return selectionTextBuilder.toString();
    }

    /**
     * Returns one row per distinct value of the grouping column, with IB, periods 1 to 12 and UB
     * as default columns and a sum for every BigDecimal column. Budget and last-year figures are
     * not loaded for this layout.
     */
    public static GarrevexTable<SaldoGroupedRow> createGroupedReport(final SaldoReportSelection selection) {
        // The "G" keeps grouped settings apart from the non-grouped ones. For example, budget 5
        // with profile "std" gives "pbr_Gb_std".
        GarrevexTablePersistableRecipe init = new GarrevexTablePersistableRecipe("pbr_G" + (selection.getBudgetId() != 0 ? "b_" : "_") + selection.getProfile());

        // amountPeriode00 is loaded but not among the default visible columns.
        init.getVisibleColumnsInOrder().addAll(Arrays.asList(
                new String[]{"name", "ib", "amountPeriode01", "amountPeriode02", "amountPeriode03", "amountPeriode04", "amountPeriode05", "amountPeriode06", "amountPeriode07", "amountPeriode08", "amountPeriode09", "amountPeriode10", "amountPeriode11", "amountPeriode12", "ub"}
        ));

        // Summing every BigDecimal column gives per-column totals across all groups.
        for (String bigDecimalFieldname : GarrevexTableHelper.listAllBigDecimalFields(SaldoGroupedRow.class)) {
            init.getColumnSum().put(bigDecimalFieldname, Boolean.TRUE);
        }

        init.getColumnBoldness().put("name", Boolean.TRUE);

        init.getColumnItalicness().put("ib", Boolean.TRUE);
        init.getColumnItalicness().put("ub", Boolean.TRUE);

        init.getColumnItalicnessNegativeAmount().put("ib", Boolean.TRUE);
        init.getColumnItalicnessNegativeAmount().put("ub", Boolean.TRUE);

        init.setTranslationTableId("PeriodeBalanceReport");

        // find out if we should not show ib / ub fields. For account results == 2 
        boolean ignoreIBUB = false;
        jData sql = new jData();
        try {
            sql.query("SELECT 1 from konto where KONTOID=" + selection.getAccount() + " and RESULTATBALANSE=2");
            ignoreIBUB = sql.gotoFirst();
        } finally {
            sql.close();
        }

        // Only the year, the account, the grouping and ignoreIBUB are passed on. The budget id
        // affects only the recipe id in this layout.
        List<SaldoGroupedRow> createPeriodeBalanceRows = createPeriodeBalanceGroupedRows(selection.getYear(), selection.getAccount(), selection.getGrouping(), ignoreIBUB);

        BigDecimal currencyFactor = selection.getCurrencyFactor();
        if (currencyFactor != null && currencyFactor.compareTo(BigDecimal.ONE) != 0) {
            fixAmountsForCurrency(createPeriodeBalanceRows, SaldoGroupedRow.class, currencyFactor);
        }
        // Same order as the non-grouped report: currency scaling, then rounding, then optional
        // negation.
        fixRounding(createPeriodeBalanceRows, SaldoGroupedRow.class, selection.getRounding());

        if (selection.isNegateAmounts()) {
            negateAllAmounts(createPeriodeBalanceRows, SaldoGroupedRow.class);
        }

        GarrevexTable<SaldoGroupedRow> createTable = GarrevexTableFactory.createTable(init, createPeriodeBalanceRows, new SaldoGroupedRow());
        createTable.getQuickTableFilterField().setVisible(false);

        createTable.getFunctionManager().setDefaultOpenActionFactory(CmsTableHelper.createDrilldownToKontoposterActionFactory(createTable, new CmsTableHelper.AccountPostDrillDownQueryBuilder<SaldoGroupedRow>() {
            public String getPreviewTitle(SaldoGroupedRow row) {
                return "Poster for " + selection.getYear() + " - " + row.getName() + " Konto: " + selection.getAccount();
            }

            // The group's id, which is its trimmed grouping value or "0", is handed to the
            // grouping so it can add its own condition on the postings. The clause is always
            // limited to the selected year.
            public String getWhere(SaldoGroupedRow row) {
                return "AVVIKENDE_FORINGSAAR = " + selection.getYear() + " and kontoposter.kontoid =" + selection.getAccount() + " and " + selection.getGrouping().getKontoposterWhere(row.getId());
            }

            @Override
            public boolean showPreview(GarrevexTableFunctionManagerSelectionData<SaldoGroupedRow> rows) {
                return rows.getFocusedRow() != null;
            }

            @Override
            public String getPreviewTitle(GarrevexTableFunctionManagerSelectionData<SaldoGroupedRow> rows) {
                return getPreviewTitle(rows.getFocusedRow());
            }

            @Override
            public String getWhere(GarrevexTableFunctionManagerSelectionData<SaldoGroupedRow> rows) {
                return getWhere(rows.getFocusedRow());
            }

        }));

        String defaultSelectionText = createSelectionText(selection);
        createTable.setExportTitle(defaultSelectionText);

        return createTable;
    }

    /**
     * Multiplies every non-null BigDecimal field declared directly on clazz by the factor.
     * getDeclaredFields does not return inherited fields, so passing SaldoRow.class covers
     * SaldoRow's own fields, and those fields can still be read on SaldoSumRow instances.
     */
    private static void fixAmountsForCurrency(List rows, Class clazz, BigDecimal currencyFactor) {
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field f : declaredFields) {
            if (f.getType().equals(BigDecimal.class)) {
                // The check is case-sensitive and matches only field names that contain the
                // lowercase text "percent".
                if (f.getName().contains("percent")) {
                    continue;
                }
                // setAccessible allows private fields to be read and written directly, without
                // going through getters or setters.
                f.setAccessible(true);

                // A failure on one row is logged and the loop goes on with the next row, so one
                // bad row does not stop the conversion of the others.
                for (Object r : rows) {
                    try {
                        BigDecimal value = (BigDecimal) f.get(r);
                        if (value != null) {
                            value = value.multiply(currencyFactor);
                            f.set(r, value);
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
     * Applies RoundingTypes.round with the selected mode to every non-null BigDecimal field
     * declared on clazz. Null fields stay null, and no field is skipped by name here.
     */
    private static void fixRounding(List rows, Class clazz, RoundingTypes rounding) {
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field f : declaredFields) {
            if (f.getType().equals(BigDecimal.class)) {
                f.setAccessible(true);

                for (Object r : rows) {
                    try {
                        BigDecimal value = (BigDecimal) f.get(r);
                        if (value != null) {
                            value = RoundingTypes.round(rounding, value);
                            f.set(r, value);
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
     * Replaces every non-null BigDecimal field declared on clazz with its negation. Null fields
     * stay null, so unset IB or UB amounts remain empty rather than becoming zero.
     */
    private static void negateAllAmounts(List rows, Class clazz) {
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field f : declaredFields) {
            if (f.getType().equals(BigDecimal.class)) {
                f.setAccessible(true);

                for (Object r : rows) {
                    try {
                        BigDecimal value = (BigDecimal) f.get(r);
                        if (value != null) {
                            value = value.negate();
                            f.set(r, value);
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
     * Runs one aggregate query without GROUP BY over all postings of the account, which returns a
     * single result row. Each CASE column sums only the postings of one year and period. Period 00
     * collects the postings of the year whose period is outside 1 to 12. For year Y, ib sums years
     * below Y and ub sums years up to Y, while ibLastYear and ubLastYear do the same for Y-1. The
     * two count columns count postings of the year in total and outside periods 1 to 12.
     */
    private static List<SaldoRow> createPeriodeBalanceRows(int year, int account, int budget, boolean ignoreIBUB) {
        String query = "select \n"
                + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE not between 1 and 12) then kontoposter.BELOP else null end)) AS amountPeriode00, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=1) then kontoposter.BELOP else null end)) AS amountPeriode01, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=2) then kontoposter.BELOP else null end)) AS amountPeriode02, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=3) then kontoposter.BELOP else null end)) AS amountPeriode03, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=4) then kontoposter.BELOP else null end)) AS amountPeriode04, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=5) then kontoposter.BELOP else null end)) AS amountPeriode05, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=6) then kontoposter.BELOP else null end)) AS amountPeriode06, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=7) then kontoposter.BELOP else null end)) AS amountPeriode07, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=8) then kontoposter.BELOP else null end)) AS amountPeriode08, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=9) then kontoposter.BELOP else null end)) AS amountPeriode09, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=10) then kontoposter.BELOP else null end)) AS amountPeriode10, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=11) then kontoposter.BELOP else null end)) AS amountPeriode11, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=12) then kontoposter.BELOP else null end)) AS amountPeriode12, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE not between 1 and 12) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear00, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=1) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear01, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=2) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear02, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=3) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear03, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=4) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear04, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=5) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear05, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=6) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear06, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=7) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear07, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=8) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear08, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=9) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear09, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=10) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear10, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=11) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear11, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + (year - 1) + " and kontoposter.AVVIKENDE_FORINGSPERIODE=12) then kontoposter.BELOP else null end)) AS amountPeriodeLastYear12, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR<" + year + ") then kontoposter.BELOP else null end)) AS ib, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR<=" + year + ") then kontoposter.BELOP else null end)) AS ub, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR<" + (year - 1) + ") then kontoposter.BELOP else null end)) AS ibLastYear, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR<=" + (year - 1) + ") then kontoposter.BELOP else null end)) AS ubLastYear, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + ") " + " then 1 else 0 end)) as activePosts, " +
                "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE not between 1 and 12) " + " then 1 else 0 end)) as activePostsPeriode0" +
                "\n" + " " +
                "\n" + "from " +
                "\n" + "kontoposter " +
                "\n" + " " +
                "\n" + "where " +
                "\n" + "kontoposter.kontoid =" + account;

        List<SaldoRow> rows = new ArrayList<>();
        jData sql = new jData();
        try {
            sql.query(query);

            if (sql.gotoFirst()) {
                // Turns the single result row into a map keyed by period, with -1 for IB, 0 to 12
                // for periods, 13 for the whole year and 14 for UB.
                Map<Integer, SaldoRow> createRowsFromResultSet = createRowsFromResultSet(sql, ignoreIBUB);

                if (budget != 0) {
                    // Same period layout, read from budsjettkontoposter for this account and
                    // budget id. No last-year or balance columns are selected, because only the
                    // current-year budget is compared.
                    String budgetQuery = "select \n"
                            + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE not between 1 and 12) then budsjettkontoposter.BELOP else null end)) AS amountPeriode00, "
                            + "\n" + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=1) then budsjettkontoposter.BELOP else null end)) AS amountPeriode01, "
                            + "\n" + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=2) then budsjettkontoposter.BELOP else null end)) AS amountPeriode02, "
                            + "\n" + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=3) then budsjettkontoposter.BELOP else null end)) AS amountPeriode03, "
                            + "\n" + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=4) then budsjettkontoposter.BELOP else null end)) AS amountPeriode04, "
                            + "\n" + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=5) then budsjettkontoposter.BELOP else null end)) AS amountPeriode05, "
                            + "\n" + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=6) then budsjettkontoposter.BELOP else null end)) AS amountPeriode06, "
                            + "\n" + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=7) then budsjettkontoposter.BELOP else null end)) AS amountPeriode07, "
                            + "\n" + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=8) then budsjettkontoposter.BELOP else null end)) AS amountPeriode08, "
                            + "\n" + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=9) then budsjettkontoposter.BELOP else null end)) AS amountPeriode09, "
                            + "\n" + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=10) then budsjettkontoposter.BELOP else null end)) AS amountPeriode10, "
                            + "\n" + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=11) then budsjettkontoposter.BELOP else null end)) AS amountPeriode11, "
                            + "\n" + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE=12) then budsjettkontoposter.BELOP else null end)) AS amountPeriode12, "
                            + "\n" + "sum((case when(budsjettkontoposter.FORINGSAAR=" + year + " and budsjettkontoposter.FORINGSPERIODE not between 1 and 12) " + " then 1 else 0 end)) as activePostsPeriode0"
                            + "\n" + " " +
                            "\n" + "from " +
                            "\n" + "budsjettkontoposter " +
                            "\n" + " " +
                            "\n" + "where " +
                            "\n" + "budsjettkontoposter.kontoid =" + account + " and budsjettid = " + budget;

                    // The same jData is reused, so the first result is replaced. The actual-figure
                    // map must already be built before this call.
                    sql.query(budgetQuery);
                    if (sql.gotoFirst()) {
                        populateWithBudgetNumbers(createRowsFromResultSet, sql);
                    }
                }

                // Collecting keys from -1 to 14 fixes the display order: IB, optional period 0,
                // periods 1 to 12, the whole year, then UB. Keys that are absent, such as a
                // skipped period 0, are simply left out.
                for (int i = -1; i < 15; i++) {
                    SaldoRow row = createRowsFromResultSet.get(i);
                    if (row != null) {
                        rows.add(row);
                    }
                }

            }
        } finally {
            sql.close();
        }

        return rows;
    }

    /**
     * Reads the current result row into SaldoRow objects. Each period row gets its amount, last
     * year's amount and their difference. For example, 100 this year against 80 last year gives a
     * difference of 20. The same amounts are added into the totals of the whole-year row.
     */
    private static Map<Integer, SaldoRow> createRowsFromResultSet(jData sql, boolean ignoreIBUB) {
        Map<Integer, SaldoRow> rows = new HashMap<>();

        int activePosts = sql.getPropertyint("activePostsPeriode0");
        BigDecimal periodeSum = BigDecimal.ZERO;
        BigDecimal periodeSumLastYear = BigDecimal.ZERO;
        BigDecimal totalDiff = BigDecimal.ZERO;
        for (int i = 0; i < 13; i++) {
            SaldoRow row = new SaldoRow();
            String thisYearPeriodeFieldName = "amountPeriode" + (i < 10 ? "0" : "") + i;
            String lastYearPeriodeFieldName = "amountPeriodeLastYear" + (i < 10 ? "0" : "") + i;

            row.setPeriode(i);
            // The period 0 row is created only when the year has postings outside periods 1 to 12.
            // Periods 1 to 12 are always created, even when they hold no postings.
            if (activePosts != 0 || i != 0) {
                row.setAmount(sql.getPropertyBigDecimalNotNull(thisYearPeriodeFieldName));
                row.setAmountLastYear(sql.getPropertyBigDecimalNotNull(lastYearPeriodeFieldName));
                row.setAmountLastYearDiff(row.getAmount().subtract(row.getAmountLastYear()));
                totalDiff = totalDiff.add(row.getAmountLastYearDiff());
                row.setName("Periode " + i);
                rows.put(i, row);
                periodeSum = periodeSum.add(row.getAmount());
                periodeSumLastYear = periodeSumLastYear.add(row.getAmountLastYear());
            }
        }

        // The IB and UB rows are SaldoSumRow instances. When ignoreIBUB is true, their amounts are
        // never set, so they stay as the row class leaves them.
        SaldoRow ibRow = new SaldoSumRow();
        if (!ignoreIBUB) {
            ibRow.setAmount(sql.getPropertyBigDecimalNotNull("ib"));
            ibRow.setAmountLastYear(sql.getPropertyBigDecimalNotNull("ibLastYear"));
        }
        ibRow.setName("IB");
        ibRow.setPeriode(-1);
        rows.put(-1, ibRow);

        // The whole-year row is built from the period totals and not from the database. It
        // includes period 0 when that row exists. Its budget figures are added later by
        // populateWithBudgetNumbers, which expects key 13 to be present.
        SaldoRow jallaLMM = new SaldoSumRow();
        jallaLMM.setName("Hele Året");
        jallaLMM.setPeriode(13);
        jallaLMM.setAmount(periodeSum);
        jallaLMM.setAmountLastYear(periodeSumLastYear);
        jallaLMM.setAmountLastYearDiff(totalDiff);
        rows.put(13, jallaLMM);

        SaldoRow ubRow = new SaldoSumRow();
        if (!ignoreIBUB) {
            ubRow.setAmount(sql.getPropertyBigDecimalNotNull("UB"));
            ubRow.setAmountLastYear(sql.getPropertyBigDecimalNotNull("ubLastYear"));
        }
        ubRow.setName("UB");
        ubRow.setPeriode(14);
        rows.put(14, ubRow);

        return rows;
    }

    /**
     * Runs one aggregate query grouped on the trimmed value of the grouping's post field, with the
     * grouping's join added, and turns each result row into a SaldoGroupedRow. The period, ib and
     * ub columns follow the same CASE rules as the non-grouped query, but without last-year
     * columns.
     */
    private static List<SaldoGroupedRow> createPeriodeBalanceGroupedRows(int year, int account, SaldoReportUiHelper.ReportGrouping groupingColumn, boolean ignoreIBUB) {
        // An empty or null grouping value, after trimming, is mapped to '0'. For example, " A ",
        // "A", "" and NULL give the two groups "A" and "0".
        String groupQuery = "\nif (LTRIM(RTRIM(" + groupingColumn.getPostField() + ")) ='' ,'0',COALESCE((LTRIM(RTRIM(" + groupingColumn.getPostField() + "))),'0')) as customGroupingValue, ";

        String query = "select\n" + groupQuery
                + "\n" + groupingColumn.getSelectName() + " as groupingName, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE not between 1 and 12) then kontoposter.BELOP else null end)) AS amountPeriode00, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=1) then kontoposter.BELOP else null end)) AS amountPeriode01, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=2) then kontoposter.BELOP else null end)) AS amountPeriode02, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=3) then kontoposter.BELOP else null end)) AS amountPeriode03, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=4) then kontoposter.BELOP else null end)) AS amountPeriode04, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=5) then kontoposter.BELOP else null end)) AS amountPeriode05, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=6) then kontoposter.BELOP else null end)) AS amountPeriode06, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=7) then kontoposter.BELOP else null end)) AS amountPeriode07, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=8) then kontoposter.BELOP else null end)) AS amountPeriode08, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=9) then kontoposter.BELOP else null end)) AS amountPeriode09, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=10) then kontoposter.BELOP else null end)) AS amountPeriode10, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=11) then kontoposter.BELOP else null end)) AS amountPeriode11, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR=" + year + " and kontoposter.AVVIKENDE_FORINGSPERIODE=12) then kontoposter.BELOP else null end)) AS amountPeriode12, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR<" + year + ") then kontoposter.BELOP else null end)) AS ib, "
                + "\n" + "sum((case when(kontoposter.AVVIKENDE_FORINGSAAR<=" + year + ") then kontoposter.BELOP else null end)) AS ub "
                + "\n" + " " +
                "\n" + "from " +
                "\n" + "kontoposter " +
                "\n" + " " +
                "\n" + groupingColumn.getJoinQuery() +
                "\n" + " " +
                "\n" + "where " +
                "\n" + "kontoposter.kontoid =" + account + "\n" +
                "\n" + "group by " +
                "\n" + "customGroupingValue";

        System.err.println("query: \n" + query);
        List<SaldoGroupedRow> rows = new ArrayList<>();

        jData sql = new jData();
        try {
            sql.query(query);

            // gotoFirst returns false when the account has no postings, and an empty list is
            // returned in that case.
            if (sql.gotoFirst()) {
                do {
                    SaldoGroupedRow row = createRowFromResultSet(sql);
                    rows.add(row);
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }

        return rows;
    }

    /**
     * Adds budget figures for periods 0 to 12 to the actual-figure map and puts the budget totals
     * on the whole-year row. A period with budget but no actual row gets a new SaldoRow with
     * amount zero, so the difference can still be computed.
     */
    private static void populateWithBudgetNumbers(Map<Integer, SaldoRow> rows, jData sql) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal totalDiff = BigDecimal.ZERO;

        for (int i = 0; i < 13; i++) {
            SaldoRow row = rows.get(i);
            if (row == null) {
                int activePosts = sql.getPropertyint("activePosts");
                // Period 0 is not created from budget data when the count read here is 0. In that
                // case, the whole-year budget total does not include period 0.
                if (activePosts == 0 && i == 0) {
                    continue;
                }

                row = new SaldoRow();
                row.setAmount(BigDecimal.ZERO);
                row.setName("Periode " + i);
                row.setPeriode(i);

                rows.put(i, row);

            }
            String thisYearPeriodeFieldName = "amountPeriode" + (i < 10 ? "0" : "") + i;

            BigDecimal valuePeriode = sql.getPropertyBigDecimalNotNull(thisYearPeriodeFieldName);
            row.setBudgetAmount(valuePeriode);
            // The difference is actual minus budget. For example, actual 100 against budget 120
            // gives -20.
            row.setBudgetDiff(row.getAmount().subtract(valuePeriode));

            total = total.add(row.getBudgetAmount());
            totalDiff = totalDiff.add(row.getBudgetDiff());
        }

        {
            // Key 13 is always put by createRowsFromResultSet, so it is present whenever this
            // method runs.
            SaldoRow yearRow = rows.get(13);
            yearRow.setBudgetAmount(total);
            yearRow.setBudgetDiff(totalDiff);
        }

    }

    /**
     * Builds one grouped row from the current result row. Its id is the grouping value, and its
     * name joins that value and groupingName with " - ".
     */
    private static SaldoGroupedRow createRowFromResultSet(jData sql) {
        SaldoGroupedRow row = new SaldoGroupedRow();
        Class<? extends SaldoGroupedRow> aClass = row.getClass();

        System.err.println("setter id: ");

        row.setId(sql.getPropertyNotNull("customGroupingValue"));
        row.setName(sql.getPropertyNotNull("customGroupingValue") + " - " + sql.getPropertyNotNull("groupingName"));

        // Period fields are set by reflection under the same names as the SQL aliases
        // amountPeriode00 to amountPeriode12. If a field name does not match, that period is
        // logged and left unset, and the remaining periods are still read.
        for (int i = 0; i < 13; i++) {
            try {
                String thisYearPeriodeFieldName = "amountPeriode" + (i < 10 ? "0" : "") + i;
                Field thisYearPeriodeField = aClass.getDeclaredField(thisYearPeriodeFieldName);
                thisYearPeriodeField.setAccessible(true);
                BigDecimal valuePeriode = sql.getPropertyBigDecimalNotNull(thisYearPeriodeFieldName);
                thisYearPeriodeField.set(row, valuePeriode);
            } catch (Exception ex) {
                Logger.getLogger(ResultReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        row.setIb(sql.getPropertyBigDecimalNotNull("ib"));
        row.setUb(sql.getPropertyBigDecimalNotNull("ub"));

        return row;
    }

}
