/*
 * Builds the rows of a project balance report as ProjectBalanceBean objects: income rows for
 * contract, additions and sub projects, cost rows for the project, each section and each activity,
 * rows that sum other rows, and the DB/DG result rows. Each row's raw figures come from SQL
 * queries over ledger entries, invoices, purchase orders, timesheets and wf_ workflow tables.
 * Ledger, invoice, timesheet and workflow amounts are cut off at the posting month given to the
 * constructor. After the raw amounts are set, most rows get a calculation listener and load a
 * saved percentage and budget difference, and calcCalcFields then derives forecast, produced
 * value, not-invoiced and remaining amounts. Sum, expense-total and DB/DG rows listen to the rows
 * they aggregate, so callers build the detail rows first and pass them in.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.NotNull;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An instance holds per-project state: the cut-off dates and a section-name cache. A separate
 * builder is therefore needed for each project, and getExpensesSubProjectRow creates one for every
 * sub project.
 */
public class ProjectBalanceBuilder {

    /**
     * Copied from the project at construction. It is the key in every query and the prefix of row
     * ids such as projectId + ":IncomeContractRow".
     */
    private final String projectId;
    private final prosjektObject project;
    /**
     * Category given to the project, section and activity cost rows built here.
     */
    public static final String COST_CATEGORY = "Prosjektkostnader";
    /**
     * The constructor always replaces this with "<prosjektid> - <navn>". That value becomes the
     * category of the income, expense-total and DB/DG rows.
     */
    private String totalCategory = "DB/DG";
    /**
     * Last calendar day of the cut-off month in yyyy-MM-dd form, e.g. "2024-02-29" for foringTo
     * "202402". Used as the upper bound for invoice, timesheet and workflow dates.
     */
    private final String toSqldate;
    /**
     * Cut-off as a yyyyMM string. It is compared directly against kontoposter.FORING and handed on
     * to sub project builders, and it is never null after construction.
     */
    private String foringTo = null;
    /**
     * When true, section and activity rows whose key amounts are all null or zero are left out
     * (see isRowNullRow).
     */
    private final boolean hideNullRows;
    /**
     * Cache from section id to section name, filled by section rows in getExpensesRow and by
     * getSectionName. Repeated lookups of a section that was found do not go to the database
     * again.
     */
    private Map<String, String> sectionNameMapping = new HashMap<String, String>();

    /**
     * project must not be null. A null foringToInit selects "209912", which makes the date cut-off
     * 2099-12-31. The total-row category is derived from the project id and name after the dates
     * are set.
     */
    public ProjectBalanceBuilder(prosjektObject project, String foringToInit, boolean hideNullRows) {
        this.projectId = project.getProsjektid();
        this.project = project;
        if (foringToInit != null) {
            this.foringTo = foringToInit;
            toSqldate = getForingAsDateWithLastInMonthString(this.foringTo);

        } else {
            this.foringTo = "209912";
            toSqldate = getForingAsDateWithLastInMonthString(this.foringTo);

        }
        this.hideNullRows = hideNullRows;

        totalCategory = project.getProsjektid() + " - " + project.getNavn();
    }

    /**
     * Creates a row labelled from the template's category and type and wires it to beansToSum
     * through installSumListener. useSumBean picks the ProjectBalanceSumBean subclass. The sum-row
     * flag also keeps isRowNullRow from ever treating this row as empty.
     */
    public ProjectBalanceBean getTypeSumRow(ProjectBalanceBean templateForSumRow, List<ProjectBalanceBean> beansToSum, boolean useSumBean) {
        ProjectBalanceBean p = (useSumBean ? new ProjectBalanceSumBean() : new ProjectBalanceBean());
        p.setId("sum");
        p.setProjectId(projectId);
        p.setCategory(templateForSumRow.getCategory());
        p.setType(templateForSumRow.getType());
        p.setName("\rSUM " + templateForSumRow.getType());
        p.setSumRow(true);
        installSumListener(p, beansToSum);
        calcCalcFields(p);
        return p;
    }

    /**
     * Contract income row. The budget is prosjekt.prosjektbelop, and incurred is ledger income
     * minus invoiced additions, e.g. ledger income 1000 and additions 200 give 800. The
     * calculation listener is attached before any value is set, and percentage saving is switched
     * on only after the saved percentage has been loaded.
     */
    public ProjectBalanceBean getIncomeContractRow() {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        p.setId(projectId + ":IncomeContractRow");
        ProjectBalanceBeanCalculationListener installCalcualation = installCalcualation(p);
        p.setCategory(this.totalCategory);
        p.setType("Inntekter");
        p.setName("Kontrakt");
        p.setBudgetedAmount(getIncomeContractBudgetedAmount());
        // The additions amount is the incurred value of getIncomeAdditionsRow, so subtracting it
        // here keeps the two rows from counting it twice.
        p.setIncurredAmount(getIncomeContractIncurredAmount().subtract(getIncomeAdditonalContractIncurredAmount()));
        p.setProducedPercentage(getSavedProducedPercentage(p));
        installPercentageSaver(installCalcualation);
        calcCalcFields(p);
        return p;
    }

    /**
     * Additions income row. The budget is prosjekt.prosjektbelop_tillegg, and incurred is the net
     * amount of stathode entries with prosjektordre=0 up to the cut-off. Unlike the contract row
     * it also loads a saved budget difference, which calcCalcFields adds to the budget to form the
     * forecast.
     */
    public ProjectBalanceBean getIncomeAdditionsRow() {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        p.setId(projectId + ":IncomeAdditionRow");
        ProjectBalanceBeanCalculationListener installCalcualation = installCalcualation(p);
        p.setCategory(this.totalCategory);
        p.setType("Inntekter");
        p.setName("Tillegg");
        p.setBudgetedAmount(getIncomeAdditonalContractBudgetedAmount());
        p.setIncurredAmount(getIncomeAdditonalContractIncurredAmount());
        p.setProducedPercentage(getSavedProducedPercentage(p));
        installPercentageSaver(installCalcualation);
        p.setProducedValueCalced(NotNull.notNull(p.getIncurredAmount()).add(NotNull.notNull(p.getInPurchase())));
        p.setDiffToBudgetAmount(ProjectBalanceBeanDiffToBudgetAmountSaver.getSavedAmount(p));
        calcCalcFields(p);
        return p;
    }

    /**
     * Income from sub projects. The budget is the sum of contract plus addition amounts of every
     * sub project, and incurred is what those sub projects invoiced through stathode and through
     * hode orders of type 900. With no sub projects both amounts are zero.
     */
    public ProjectBalanceBean getIncomeSubProjectRow() {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        p.setId(projectId + ":IncomeSubProjectAdditionsRow");
        ProjectBalanceBeanCalculationListener installCalcualation = installCalcualation(p);
        p.setCategory(this.totalCategory);
        p.setType("Inntekter");
        p.setName("Underprosjekter m/tillegg");
        p.setBudgetedAmount(getIncomeApprovedAdditionBudgetedAmount());
        p.setIncurredAmount(getIncomeApprovedAdditionIncurredAmount());
        p.setProducedPercentage(getSavedProducedPercentage(p));
        installPercentageSaver(installCalcualation);
        System.err.println(p.getId() + "-Income sub row DiffToBudgetAmount : " + p.getDiffToBudgetAmount());

        // calcCalcFields reads this difference to build the forecast, so it is set first.
        p.setDiffToBudgetAmount(ProjectBalanceBeanDiffToBudgetAmountSaver.getSavedAmount(p));

        calcCalcFields(p);
        return p;
    }

    /**
     * Total of the contract cost rows. Budget amount, budget hours, man hours and budget
     * differences are summed from expensesRow, so those fields must be non-null in every input
     * bean; only incurred is null-guarded. Purchase orders cover the whole project whatever the
     * section (sectionLimitation false). An expenses listener then follows later changes in any
     * input row, and calc() runs once so the row is right before any change occurs.
     */
    public ProjectBalanceBean getExpensesContractRow(List<ProjectBalanceBean> expensesRow) {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        p.setId(projectId + ":ExpensesContractRow");

        p.setCategory(this.totalCategory);
        p.setType("Kostnader");
        p.setName("Kontrakt");

        BigDecimal budgetedRows = BigDecimal.ZERO;
        BigDecimal budgetedHours = BigDecimal.ZERO;
        for (ProjectBalanceBean b : expensesRow) {
            budgetedHours = budgetedHours.add(b.getBudgetedHours());
            budgetedRows = budgetedRows.add(b.getBudgetedAmount());
        }
        p.setBudgetedAmount(budgetedRows);
        p.setBudgetedHours(budgetedHours);

        BigDecimal manHours = BigDecimal.ZERO;
        for (ProjectBalanceBean b : expensesRow) {
            manHours = manHours.add(b.getManHours());
        }
        p.setManHours(manHours);

        BigDecimal inuccredAmount = BigDecimal.ZERO;
        for (ProjectBalanceBean b : expensesRow) {
            inuccredAmount = inuccredAmount.add(NotNull.notNull(b.getIncurredAmount()));
        }
        p.setIncurredAmount(inuccredAmount);
        p.setDbDgRow(true);
        p.setInPurchase(ProjectBalanceBuilder.getInPurchase(projectId, null, null, null, null, false));
        BigDecimal diffToBudgetSum = BigDecimal.ZERO;
        for (ProjectBalanceBean x : expensesRow) {
            diffToBudgetSum = diffToBudgetSum.add(x.getDiffToBudgetAmount());
        }
        p.setDiffToBudgetAmount(diffToBudgetSum);
        ProjectBalanceBeanExpensesListener expensesListener = new ProjectBalanceBeanExpensesListener(p, expensesRow);
        for (ProjectBalanceBean p2 : expensesRow) {
            p2.addPropertyChangeListener(expensesListener);
        }
        expensesListener.calc();

        calcCalcFields(p);

        return p;
    }

    /**
     * Same aggregation as getExpensesContractRow, applied to the addition cost rows, but without a
     * purchase-order amount and with the row marked as an addition row. Incurred amounts are
     * summed without a null guard here, so every input bean needs one set.
     */
    public ProjectBalanceBean getExpensesAdditionsRow(List<ProjectBalanceBean> expensesRow) {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        p.setId(projectId + ":ExpensesAdditionRow");
        p.setCategory(this.totalCategory);
        p.setType("Kostnader");
        p.setName("Tillegg");
        BigDecimal budgetedRows = BigDecimal.ZERO;
        BigDecimal budgetedHours = BigDecimal.ZERO;
        for (ProjectBalanceBean b : expensesRow) {
            budgetedHours = budgetedHours.add(b.getBudgetedHours());
            budgetedRows = budgetedRows.add(b.getBudgetedAmount());
        }

        BigDecimal inuccredAmount = BigDecimal.ZERO;
        for (ProjectBalanceBean b : expensesRow) {
            inuccredAmount = inuccredAmount.add(b.getIncurredAmount());
        }

        p.setBudgetedAmount(budgetedRows);
        p.setBudgetedHours(budgetedHours);

        BigDecimal manHours = BigDecimal.ZERO;
        for (ProjectBalanceBean b : expensesRow) {
            manHours = manHours.add(b.getManHours());
        }
        p.setManHours(manHours);

        BigDecimal diffToBudgetSum = BigDecimal.ZERO;
        for (ProjectBalanceBean x : expensesRow) {
            diffToBudgetSum = diffToBudgetSum.add(x.getDiffToBudgetAmount());
        }
        p.setDiffToBudgetAmount(diffToBudgetSum);

        p.setIncurredAmount(inuccredAmount);
        ProjectBalanceBeanExpensesListener expensesListener = new ProjectBalanceBeanExpensesListener(p, expensesRow);
        for (ProjectBalanceBean p2 : expensesRow) {
            p2.addPropertyChangeListener(expensesListener);
        }
        expensesListener.calc();
        p.setDbDgRow(true);
        p.setAdditionRow(true);
        calcCalcFields(p);

        return p;
    }

    /**
     * Cost side of the sub projects. For each sub project, a separate builder with the same
     * cut-off and hideNullRows builds its section and activity rows and its project-level row.
     * Their budget, incurred, produced, not-invoiced and not-posted amounts are added up. Man
     * hours and budget hours come only from the project-level rows.
     */
    public ProjectBalanceBean getExpensesSubProjectRow(boolean includeBalaceAccounts) {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        p.setId(projectId + ":ExpensesSubProjectAdditionsRow");
        p.setCategory(this.totalCategory);
        p.setType("Kostnader");
        p.setName("Underprosjekter m/tillegg");

        List<String> underProsjekter = ProjectUtil.getSubProjects(project.getProsjektid());
        DBService<prosjektObject> db = new DBService<prosjektObject>(prosjektObject.class);

        BigDecimal budgetedAmount = BigDecimal.ZERO;
        BigDecimal budgetedHours = BigDecimal.ZERO;
        BigDecimal incurredAmount = BigDecimal.ZERO;
        BigDecimal produced = BigDecimal.ZERO;
        BigDecimal notInvoiced = BigDecimal.ZERO;
        BigDecimal manHours = BigDecimal.ZERO;
        BigDecimal notPosted = BigDecimal.ZERO;

        // This loop variable shadows the projectId field and holds a sub project id.
        for (String projectId : underProsjekter) {
            prosjektObject subProjectId = db.getObjectbyId(projectId);

            ProjectBalanceBuilder projectBalanceBuilder = new ProjectBalanceBuilder(subProjectId, foringTo, hideNullRows);
            List<ProjectBalanceBean> sectionActivityCostRows = projectBalanceBuilder.getSectionActivityCostRows(includeBalaceAccounts);
            for (ProjectBalanceBean pActivity : sectionActivityCostRows) {
                budgetedAmount = budgetedAmount.add(pActivity.getBudgetedAmount());
                incurredAmount = incurredAmount.add(pActivity.getIncurredAmount());
                produced = produced.add(pActivity.getProducedValue());
                notInvoiced = notInvoiced.add(pActivity.getNotInvoiced());
                notPosted = notPosted.add(pActivity.getNotPosted());
            }

            // isSubProject true selects getProjectManHoursSubProjects, which counts hours on any
            // section or activity. Without it, hours booked on sections would be missing, since
            // section and activity rows add no man hours in this loop.
            ProjectBalanceBean pExpenses = projectBalanceBuilder.getExpensesProjectRow(true, includeBalaceAccounts);
            budgetedAmount = budgetedAmount.add(pExpenses.getBudgetedAmount());
            budgetedHours = budgetedHours.add(pExpenses.getBudgetedHours());
            incurredAmount = incurredAmount.add(pExpenses.getIncurredAmount());
            produced = produced.add(pExpenses.getProducedValue());
            notInvoiced = notInvoiced.add(pExpenses.getNotInvoiced());
            notPosted = notPosted.add(pExpenses.getNotPosted());
            manHours = manHours.add(pExpenses.getManHours());
        }

        p.setBudgetedAmount(budgetedAmount);
        p.setBudgetedHours(budgetedHours);
        p.setIncurredAmount(incurredAmount);
        p.setProducedValue(produced);
        p.setNotInvoiced(notInvoiced);
        p.setManHours(manHours);
        p.setNotPosted(notPosted);

        // Reverts any change of the produced percentage on this row
        p.addPropertyChangeListener(new PropertyChangeListener() {

            // If the reset below raises its own producedPercentage event, this flag makes the
            // listener ignore it instead of reverting again in a loop.
            boolean pause = false;

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (pause) {
                    return;
                }
                if ("producedPercentage".equals(evt.getPropertyName())) {
                    pause = true;
                    p.setProducedPercentage((BigDecimal) evt.getOldValue());
                    pause = false;
                }

            }
        });

        calcCalcFields(p);
        p.setDbDgRow(true);

        return p;
    }

    /**
     * Builds the four total rows in this order: income sum, cost sum, Dekningsbidrag and
     * Dekningsgrad. The cost sum covers both contract and addition cost rows. The first two are
     * type sum rows, but setSumRow(false) afterwards removes the sum-row flag that getTypeSumRow
     * sets. Invoiced amount on each row is zeroed after calcCalcFields, so that write is the one
     * that stays.
     */
    public List<ProjectBalanceBean> createDBRows(List<ProjectBalanceBean> incomeRows, List<ProjectBalanceBean> expensesRows, List<ProjectBalanceBean> expensesRowsAddition) {
        List<ProjectBalanceBean> beans = new ArrayList<ProjectBalanceBean>();
        ProjectBalanceBean sumTemplate = new ProjectBalanceBean();
        sumTemplate.setCategory(this.totalCategory);
        sumTemplate.setType("Totaler");

        // Contract and addition cost rows together. This is the expense input of the DB/DG
        // listener.
        List<ProjectBalanceBean> allExpensesRows = new ArrayList<ProjectBalanceBean>(expensesRows);
        allExpensesRows.addAll(expensesRowsAddition);

        ProjectBalanceBean typeSumRow = getTypeSumRow(sumTemplate, incomeRows, false);
        typeSumRow.setName("Inntekter");
        typeSumRow.setSumRow(false);
        typeSumRow.setDbDgRow(true);

        calcCalcFields(typeSumRow);
        typeSumRow.setInvoicedAmount(BigDecimal.ZERO);
        beans.add(typeSumRow);

        ArrayList allExpenses = new ArrayList<ProjectBalanceBean>(expensesRows);
        allExpenses.addAll(expensesRowsAddition);
        typeSumRow = getTypeSumRow(sumTemplate, allExpenses, false);
        typeSumRow.setName("Kostnader");
        typeSumRow.setSumRow(false);
        typeSumRow.setDbDgRow(true);
        calcCalcFields(typeSumRow);
        typeSumRow.setInvoicedAmount(BigDecimal.ZERO);
        beans.add(typeSumRow);

        // db and dg start without figures; ProjectBalanceBeanDBDGListener below supplies them.
        final ProjectBalanceBean db = new ProjectBalanceBean();
        db.setCategory(this.totalCategory);
        db.setType("Totaler");
        db.setName("Dekningsbidrag");
        db.setDbDgRow(true);
        calcCalcFields(db);
        db.setInvoicedAmount(BigDecimal.ZERO);
        beans.add(db);

        final ProjectBalanceBean dg = new ProjectBalanceBean();
        dg.setCategory(this.totalCategory);
        dg.setType("Totaler");
        dg.setName("Dekningsgrad");
        dg.setDbDgRow(true);
        calcCalcFields(dg);
        dg.setInvoicedAmount(BigDecimal.ZERO);
        beans.add(dg);

        // One listener serves both result rows. calcAll fills them once before the listener is
        // attached to the income and cost rows; after that, a change in any of those rows reaches
        // it.
        ProjectBalanceBeanDBDGListener projectBalanceBeanDBDGListener = new ProjectBalanceBeanDBDGListener(db, dg, incomeRows, allExpensesRows);
        db.addPropertyChangeListener(projectBalanceBeanDBDGListener);
        dg.addPropertyChangeListener(projectBalanceBeanDBDGListener);
        projectBalanceBeanDBDGListener.calcAll();
        for (ProjectBalanceBean p : incomeRows) {
            p.addPropertyChangeListener(projectBalanceBeanDBDGListener);
        }
        for (ProjectBalanceBean p : allExpensesRows) {
            p.addPropertyChangeListener(projectBalanceBeanDBDGListener);
        }
        // These zeroes are written after calcAll, so they are the values the result rows hold on
        // return.
        dg.setRemainingAmount(BigDecimal.ZERO);
        dg.setBudgetedHours(BigDecimal.ZERO);
        db.setBudgetedHours(BigDecimal.ZERO);
        db.setManHours(BigDecimal.ZERO);
        return beans;
    }

    /**
     * Section rows come first, then activity rows. With hideNullRows, empty ones are dropped.
     */
    public List<ProjectBalanceBean> getSectionActivityCostRows(boolean includeBalaceAccounts) {
        List<ProjectBalanceBean> rows = new ArrayList<ProjectBalanceBean>();
        addSectionRows(rows, includeBalaceAccounts);
        addActivityRows(rows, includeBalaceAccounts);

        return rows;
    }

    /**
     * Cost row for amounts booked on the project itself rather than on a section or activity.
     * Incurred ledger costs, purchase orders, invoiced lines and not-posted amounts all use the
     * no-section, no-activity filter. The budget is the sum of three project budget fields, and
     * budget hours come from the project object. isSubProject selects man hours across all
     * sections instead of only unassigned ones.
     */
    public ProjectBalanceBean getExpensesProjectRow(boolean isSubProject, boolean includeBalaceAccounts) {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        p.setId(projectId + ":IncomedAdditionsRow");
        ProjectBalanceBeanCalculationListener installCalcualation = installCalcualation(p);
        p.setCategory(COST_CATEGORY);
        p.setType(" Prosjekt");
        p.setName(project.getProsjektid() + " - " + project.getNavn());
        p.setBudgetedAmount(getExpensesProjectBudgetedAmount());
        p.setBudgetedHours(getProjectBudgetedHours());
        p.setNotPosted(getProjectNotPosted());
        if (isSubProject) {
            p.setManHours(getProjectManHoursSubProjects());
        } else {
            p.setManHours(getProjectManHours());
        }
        p.setIncurredAmount(getExpensesIncurredAmount(null, null, includeBalaceAccounts));
        p.setProducedPercentage(getSavedProducedPercentage(p));
        p.setInPurchase(getInPurchase(projectId, null, null));
        p.setInvoicedAmount(getInvoicedAmount(projectId, null, null, true));

        installPercentageSaver(installCalcualation);

        p.setDiffToBudgetAmount(ProjectBalanceBeanDiffToBudgetAmountSaver.getSavedAmount(p));
        calcCalcFields(p);
        return p;
    }

    /**
     * One query lists every section of the project, and each becomes a row through getExpensesRow.
     * That method returns null for hidden empty rows, so only non-null rows are added. The cursor
     * is closed in finally even when building a row throws.
     */
    private void addSectionRows(List<ProjectBalanceBean> rows, boolean includeBalaceAccounts) {
        List<ProjectBalanceBean> listToSort = new ArrayList<ProjectBalanceBean>();
        final jData sql = new jData();
        try {
            sql.query(("select avsnittid from avsnitt where prosjektid = '" + escapeSqlString(projectId) + "'"));
            if (sql.gotoFirst()) {

                do {
                    ProjectBalanceBean expensesRow = getExpensesRow(sql.getPropertyString("avsnittid"), null, includeBalaceAccounts);
                    if (expensesRow != null) {
                        listToSort.add(expensesRow);
                    }
                } while (sql.gotoNext());

            }
        } finally {
            sql.close();
        }

        rows.addAll(listToSort);
    }

    /**
     * Adds a row for each activity of the project, keyed by its section and activity id. With
     * hideNullRows set, it first removes every row isRowNullRow counts as empty from rows, which
     * already holds the section rows. Activity rows were already filtered inside getExpensesRow.
     */
    private void addActivityRows(List<ProjectBalanceBean> rows, boolean includeBalaceAccounts) {
        List<ProjectBalanceBean> listToSort = new ArrayList<ProjectBalanceBean>();
        final jData sql = new jData();
        try {
            sql.query(("select avsnittid,aktivitetid from aktivitet where prosjektid = '" + escapeSqlString(projectId) + "'"));
            if (sql.gotoFirst()) {

                do {
                    ProjectBalanceBean expensesRow = getExpensesRow(sql.getPropertyString("avsnittid"), sql.getPropertyString("aktivitetid"), includeBalaceAccounts);
                    if (expensesRow != null) {
                        listToSort.add(expensesRow);
                    }
                } while (sql.gotoNext());

            }
        } finally {
            sql.close();
        }

        if (hideNullRows) {
            // An Iterator is used because removing from the list inside a for-each loop would
            // throw ConcurrentModificationException.
            Iterator<ProjectBalanceBean> it = rows.iterator();
            while (it.hasNext()) {
                ProjectBalanceBean b = it.next();
                if (isRowNullRow(b)) {
                    it.remove();
                }
            }
        }

        rows.addAll(listToSort);
    }

    /**
     * A row is empty only when incurred amount, budget amount, budget hours, purchase-order
     * amount, not-posted amount and man hours are all null or zero; checking stops at the first
     * non-zero field. Sum rows are never empty. Produced value and invoiced amount are not
     * checked, so a row with only invoices still counts as empty.
     */
    public boolean isRowNullRow(ProjectBalanceBean row) {
        if (row.isSumRow()) {
            return false;
        }

        boolean nullRow = true;
        if (nullRow) {
            nullRow = isNullOrZero(row.getIncurredAmount());
        }
        if (nullRow) {
            nullRow = isNullOrZero(row.getBudgetedAmount());
        }
        if (nullRow) {
            nullRow = isNullOrZero(row.getBudgetedHours());
        }
        if (nullRow) {
            nullRow = isNullOrZero(row.getInPurchase());
        }
        if (nullRow) {
            nullRow = isNullOrZero(row.getNotPosted());
        }
        if (nullRow) {
            nullRow = isNullOrZero(row.getManHours());
        }
        return nullRow;
    }

    /**
     * compareTo is used rather than equals, so 0.00 counts as zero too. BigDecimal.equals treats 0
     * and 0.00 as different because their scales differ.
     */
    private boolean isNullOrZero(BigDecimal input) {
        return input == null || input.compareTo(BigDecimal.ZERO) == 0;
    }

    /**
     * Doubles backslashes and single quotes so the value can sit inside a quoted SQL literal, e.g.
     * a'b\c becomes a''b\\c. A null value comes back as null.
     */
    private static String escapeSqlString(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Builds one cost row for a section (activityId null) or for an activity. Name, id and budget
     * come from the avsnitt or aktivitet record, which must exist, because get(0) on an empty
     * result throws. Incurred costs, purchase orders, invoiced lines, man hours and not-posted
     * amounts are then looked up for exactly that section or activity. When hideNullRows is set
     * and the row is empty, null is returned before percentage saving and the budget difference
     * are set up.
     */
    private ProjectBalanceBean getExpensesRow(String sectionId, String activityId, boolean includeBalaceAccounts) {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        // The id has the form project:section:activity, and a missing activity appears as the text
        // "null", e.g. "P1:10:null" for a section row.
        p.setId(projectId + ":" + sectionId + ":" + activityId);
        ProjectBalanceBeanCalculationListener installCalcualation = installCalcualation(p);
        p.setCategory(COST_CATEGORY);
        p.setSectionId(sectionId);
        p.setActivityId(activityId);

        // A row with a section and no activity is a section row. Every other combination,
        // including an activity without a section, takes the activity branch.
        if ((sectionId != null) && (activityId == null)) {
            final DBService<avsnittObject> dbService = new DBService<avsnittObject>(avsnittObject.class);
            dbService.addPersistentWhere("prosjektid = '" + escapeSqlString(projectId) + "' and avsnittid = '" + escapeSqlString(sectionId) + "'");
            avsnittObject objectbyId = dbService.getResult().get(0);
            // Cached here so getSectionName below needs no extra query for this section.
            sectionNameMapping.put(sectionId, objectbyId.getNavn());
            p.setName(objectbyId.getAvsnittid() + " - " + objectbyId.getNavn());
            p.setSectionOrActivityId(objectbyId.getAvsnittid());

            // For addition sections the budget is the total cost budget less
            // bud_salg_sub_level_tillegg; otherwise it is less bud_kost_sub_level. For example, a
            // total of 500 and a sub level of 200 give 300.
            if (objectbyId.getTillegg()) {
                p.setBudgetedAmount(objectbyId.getBud_kost_total().subtract(objectbyId.getBud_salg_sub_level_tillegg()));
                p.setBudgetedHours(objectbyId.getBud_timer_antall());
            } else {
                p.setBudgetedAmount(objectbyId.getBud_kost_total().subtract(objectbyId.getBud_kost_sub_level()));
                p.setBudgetedHours(objectbyId.getBud_timer_antall());
            }

            p.setManHours(getProjectSectionAndActivityManHours(sectionId, activityId));
            p.setNotPosted(getProjectSectionAndActivityNotPosted(sectionId, activityId));
            p.setAdditionRow(objectbyId.getTillegg());
            p.setInternalNote(ProjectBalanceBeanPercentageInternalNoteSaver.getNote(p));
            // Each row gets its own listener instance, attached after the stored note has been
            // loaded into the bean.
            p.addPropertyChangeListener(new ProjectBalanceBeanPercentageInternalNoteSaver());
            p.setSectionRow(true);
        } else {
            DBService<aktivitetObject> dbService = new DBService<aktivitetObject>(aktivitetObject.class);
            dbService.addPersistentWhere("prosjektid = '" + escapeSqlString(projectId) + "' and avsnittid = '" + escapeSqlString(sectionId) + "' and aktivitetid = '" + escapeSqlString(activityId) + "'");
            aktivitetObject objectbyId = dbService.getResult().get(0);
            p.setName(objectbyId.getAktivitetid() + " - " + objectbyId.getNavn());
            p.setSectionOrActivityId(objectbyId.getAktivitetid());
            p.setBudgetedAmount(objectbyId.getBud_kost_total());
            p.setBudgetedHours(objectbyId.getBud_timer_antall());
            p.setManHours(getProjectSectionAndActivityManHours(sectionId, activityId));

            p.setNotPosted(getProjectSectionAndActivityNotPosted(sectionId, activityId));
            p.setAdditionRow(objectbyId.getTillegg());
            p.setInternalNote(ProjectBalanceBeanPercentageInternalNoteSaver.getNote(p));
            p.addPropertyChangeListener(new ProjectBalanceBeanPercentageInternalNoteSaver());
            p.setActivityRow(true);
        }
        // Activity rows take the type of their parent section, so section and activity rows of one
        // section share one type value.
        p.setType("Avsnitt: " + p.getSectionId() + " - " + getSectionName(p.getSectionId()));
        p.setIncurredAmount(getExpensesIncurredAmount(sectionId, activityId, includeBalaceAccounts));
        p.setProducedPercentage(getSavedProducedPercentage(p));
        p.setInPurchase(getInPurchase(projectId, sectionId, activityId));
        p.setInvoicedAmount(getInvoicedAmount(projectId, sectionId, activityId, true));

        // The emptiness test runs only after every amount that isRowNullRow inspects has been set.
        if (hideNullRows && isRowNullRow(p)) {
            return null;
        }
        installPercentageSaver(installCalcualation);
        p.setDiffToBudgetAmount(ProjectBalanceBeanDiffToBudgetAmountSaver.getSavedAmount(p));
        calcCalcFields(p);
        return p;
    }

    /**
     * Returns a "field <= 'date'" clause, with " and " in front when withAnd is set, or "" when
     * maxDate is null. With an empty field name it yields just " <= '2099-12-31'", which callers
     * append directly after a column such as kontoposter.FORING.
     */
    public static String getDateString(boolean withAnd, String dateFieldName, String maxDate) {
        if (maxDate != null) {
            String raw = dateFieldName + " <= '" + escapeSqlString(maxDate) + "'";
            if (withAnd) {
                return " and " + raw;
            } else {
                return raw;
            }
        }

        return "";
    }

    /**
     * Turns a yyyyMM string into the last day of that month as yyyy-MM-dd, e.g. "202402" gives
     * "2024-02-29" and "202304" gives "2023-04-30". The input needs at least six leading digits;
     * shorter or non-numeric input throws.
     */
    public static String getForingAsDateWithLastInMonthString(String foringTo) {
        String ret = foringTo.substring(0, 4);
        Calendar cal = Calendar.getInstance();
        // The day is set to 1 before the month changes. Otherwise a current day such as the 31st
        // would roll the lenient calendar into the next month.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int year = Integer.parseInt(foringTo.substring(0, 4));
        cal.set(Calendar.YEAR, year);
        int month = Integer.parseInt(foringTo.substring(4, 6));
        cal.set(Calendar.MONTH, month - 1);
        // getActualMaximum accounts for month length and leap years, so February gives 28 or 29.
        int lastdayinmonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, lastdayinmonth);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(cal.getTime());
    }

    /**
     * Gives the same month-end day as getForingAsDateWithLastInMonthString, but as a Date. Hour,
     * minute and second are those of the current time, because the Calendar starts from now and
     * only year, month and day are changed.
     */
    public static java.util.Date getForingAsDateWithLastInMonthStringAsDate(String foringTo) {
        String ret = foringTo.substring(0, 4);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int year = Integer.parseInt(foringTo.substring(0, 4));
        cal.set(Calendar.YEAR, year);
        int month = Integer.parseInt(foringTo.substring(4, 6));
        cal.set(Calendar.MONTH, month - 1);
        int lastdayinmonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, lastdayinmonth);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(cal.getTime());
        return cal.getTime();
    }

    /**
     * Combines the month-end conversion with getDateString's clause format, e.g. (true, "f",
     * "202312") gives " and f <= '2023-12-31'".
     */
    public static String getForingAsDateWithLastInMonthString(boolean withAnd, String dateFieldName, String foringTo) {
        String ret = foringTo.substring(0, 4);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int year = Integer.parseInt(foringTo.substring(0, 4));
        cal.set(Calendar.YEAR, year);
        int month = Integer.parseInt(foringTo.substring(4, 6));
        cal.set(Calendar.MONTH, month - 1);
        int lastdayinmonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, lastdayinmonth);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(cal.getTime());
        if (foringTo != null) {
            String raw = dateFieldName + " <= '" + dateString + "'";
            if (withAnd) {
                return " and " + raw;
            } else {
                return raw;
            }
        }

        return "";
    }

    /**
     * toSqldate is set on both constructor paths, so the clause is added in practice, e.g. "...
     * and fakturadato <= '2099-12-31'".
     */
    private String appendDate(String query, String dateFieldName) {
        if (this.toSqldate != null) {
            return query + getDateString(true, dateFieldName, this.toSqldate);
        } else {
            return query;
        }

    }

    /**
     * Reads the contract amount from the project row, or zero when no project row is found.
     */
    private BigDecimal getIncomeContractBudgetedAmount() {
        final jData sql = new jData();
        try {
            sql.query("select prosjektbelop from prosjekt where prosjektid = '" + escapeSqlString(projectId) + "'");
            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("prosjektbelop");
            }
        } finally {
            sql.close();
        }

        return BigDecimal.ZERO;
    }

    /**
     * Same lookup for the addition amount prosjektbelop_tillegg.
     */
    private BigDecimal getIncomeAdditonalContractBudgetedAmount() {
        final jData sql = new jData();
        try {
            sql.query("select prosjektbelop_tillegg from prosjekt where prosjektid = '" + escapeSqlString(projectId) + "'");
            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("prosjektbelop_tillegg");
            }
        } finally {
            sql.close();
        }

        return BigDecimal.ZERO;
    }

    /**
     * Every row reads its stored percentage through ProjectBalanceBeanPercentageSaver, keyed on
     * the bean.
     */
    private BigDecimal getSavedProducedPercentage(ProjectBalanceBean bean) {
        return ProjectBalanceBeanPercentageSaver.getSavedPercentage(bean);
    }

    /**
     * Income posted in the ledger for the project, from accounts whose report group has a parent
     * in 300–399 and a posting month up to foringTo. The sum is negated, so a ledger total of
     * -1500 is reported as 1500 income.
     */
    private BigDecimal getIncomeContractIncurredAmount() {
        final jData sql = new jData();
        try {
            sql.query("select sum(kontoposter.belop) as tot from kontoposter, konto,kontosort  "
                    + "  where kontoposter.PROSJEKT='" + escapeSqlString(projectId) + "'"
                    + " and kontoposter.KONTOID = konto.kontoid and  "
                    + "konto.RAPPORTGRUPPEID=kontosort.KONTOSORTID   and kontosort.PARENT between 300 and 399  "
                    + "and kontoposter.FORING" + ProjectBalanceBuilder.getDateString(false, "", foringTo));
            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("tot").negate();
            }

            return BigDecimal.ZERO;
        } finally {
            sql.close();
        }
    }

    /**
     * Additions invoiced on the project: the net amount (belopeks) of stathode entries with
     * prosjektordre=0 and an invoice date up to toSqldate.
     */
    private BigDecimal getIncomeAdditonalContractIncurredAmount() {
        final jData sql = new jData();
        try {
            sql.query(appendDate("select sum(belopeks) as belopeks from stathode where prosjektid = '" + escapeSqlString(projectId) + "' and prosjektordre=0", "fakturadato"));

            if (sql.gotoFirst()) {

                return sql.getPropertyBigDecimalNotNull("belopeks");
            }
        } finally {
            sql.close();
        }

        return BigDecimal.ZERO;
    }

    /**
     * Attaches a calculation listener to the row and returns it, so the caller can later switch on
     * percentage saving with installPercentageSaver.
     */
    private ProjectBalanceBeanCalculationListener installCalcualation(ProjectBalanceBean p) {
        ProjectBalanceBeanCalculationListener projectBalanceBeanCalculationListener = new ProjectBalanceBeanCalculationListener(p);
        p.addPropertyChangeListener(projectBalanceBeanCalculationListener);
        return projectBalanceBeanCalculationListener;
    }

    /**
     * Invoiced income of all sub projects up to the cut-off. Net amounts from stathode and from
     * hode orders of type 900 are added from two separate queries on the same jData. With no sub
     * projects, no query runs and zero is returned.
     */
    private BigDecimal getIncomeApprovedAdditionIncurredAmount() {
        BigDecimal incurred = BigDecimal.ZERO;
        final jData sql = new jData();
        try {
            List<String> underProsjekter = ProjectUtil.getSubProjects(projectId);
            StringBuilder projects = new StringBuilder();

            for (String s : underProsjekter) {
                projects.append("'").append(escapeSqlString(s)).append("',");
            }

            if (projects.length() > 0) {
                // Turns "'A','B'," into "('A','B')": the opening bracket is inserted first,
                // setLength then cuts the trailing comma, and the closing bracket is appended.
                projects.insert(0, "(");
                projects.setLength(projects.length() - 1);
                projects.append(")");

                sql.query(appendDate("select sum(stathode.BELOPEKS) as incurredAmount from stathode where stathode.prosjektid in " + projects.toString(), "stathode.fakturadato"));

                if (sql.gotoFirst()) {
                    incurred = incurred.add(sql.getPropertyBigDecimalNotNull("incurredAmount"));
                }

                sql.query(appendDate("select sum(hode.BELOPEKS)  as incurredAmount from hode where  hode.ORDRETYPEID=900 and prosjektid in " + projects.toString(), "hode.fakturadato"));

                if (sql.gotoFirst()) {
                    incurred = incurred.add(sql.getPropertyBigDecimalNotNull("incurredAmount"));
                }
            }

        } finally {
            sql.close();
        }

        return incurred;
    }

    /**
     * Budget of all sub projects, summed as contract plus addition amounts from their prosjekt
     * rows; zero with no sub projects. In SQL, prosjektbelop+prosjektbelop_tillegg is null for a
     * row where either column is null, so such a row adds nothing to the sum.
     */
    private BigDecimal getIncomeApprovedAdditionBudgetedAmount() {
        final jData sql = new jData();
        try {
            List<String> underProsjekter = ProjectUtil.getSubProjects(projectId);
            StringBuilder projects = new StringBuilder();

            for (String s : underProsjekter) {
                projects.append("'").append(escapeSqlString(s)).append("',");
            }

            if (projects.length() > 0) {
                projects.insert(0, "prosjektid in (");
                projects.setLength(projects.length() - 1);
                projects.append(")");

                sql.query("select sum(prosjektbelop+prosjektbelop_tillegg) as budgetedAmount from prosjekt where " + projects.toString());
                if (sql.gotoFirst()) {
                    return sql.getPropertyBigDecimalNotNull("budgetedAmount");
                }
            }

        } finally {
            sql.close();
        }

        return BigDecimal.ZERO;
    }

    /**
     * Project-level cost budget as the sum of three budget fields of the loaded project object.
     * Each field must be non-null.
     */
    private BigDecimal getExpensesProjectBudgetedAmount() {
        return project.getBud_kost_materiell().add(project.getBud_kost_div_materiell()).add(project.getBud_kost_div_timer());
    }

    private BigDecimal getProjectBudgetedHours() {
        return project.getBud_timer_antall();
    }

    /**
     * Counts approved hours (GODKJENT=1) with wage types of unit 0 or 4, registered up to
     * toSqldate and booked on the project with no section and no activity.
     */
    private BigDecimal getProjectManHours() {
        BigDecimal manHours = BigDecimal.ZERO;
        List<timerObject> all = EntityService.getAll(timerObject.class, "lonnsart.ENHET in (0,4) and lonnsart.LONNSARTID=timer.LONNSARTID and timer.GODKJENT=1 and  timer.PROSJEKTID='" + escapeSqlString(project.getProsjektid()) + "' and (timer.AVSNITTID='' OR timer.AVSNITTID is null)  and (timer.AKTIVITETID='' OR timer.AKTIVITETID is null) and timer.REGDATO" + getDateString(false, "", toSqldate));
        for (timerObject t : all) {
            manHours = manHours.add(t.getAntall());
        }
        return manHours;
    }

    /**
     * Same as getProjectManHours but without the section and activity filter, so every approved
     * hour of the project counts.
     */
    private BigDecimal getProjectManHoursSubProjects() {
        BigDecimal manHours = BigDecimal.ZERO;

        List<timerObject> all = EntityService.getAll(timerObject.class, "lonnsart.ENHET in (0,4) and lonnsart.LONNSARTID=timer.LONNSARTID and timer.GODKJENT=1 and  timer.PROSJEKTID='" + escapeSqlString(project.getProsjektid()) + "'  and timer.REGDATO" + getDateString(false, "", toSqldate));
        for (timerObject t : all) {
            manHours = manHours.add(t.getAntall());
        }
        return manHours;
    }

    /**
     * Hours on the given section that have no activity.
     */
    private BigDecimal getProjectSectionManHours(String sectionId) {
        BigDecimal manHours = BigDecimal.ZERO;
        List<timerObject> all = EntityService.getAll(timerObject.class, "lonnsart.ENHET in (0,4) and lonnsart.LONNSARTID=timer.LONNSARTID and timer.GODKJENT=1 and  timer.PROSJEKTID='" + escapeSqlString(project.getProsjektid()) + "' and  timer.AVSNITTID ='" + escapeSqlString(sectionId) + "' and (timer.AKTIVITETID='' OR timer.AKTIVITETID is null) and timer.REGDATO" + getDateString(false, "", toSqldate));
        for (timerObject t : all) {
            manHours = manHours.add(t.getAntall());
        }
        return manHours;
    }

    /**
     * A section row (activity null) delegates to getProjectSectionManHours. With both ids set,
     * only hours on that exact section and activity count. A null section gives zero.
     */
    private BigDecimal getProjectSectionAndActivityManHours(String sectionId, String activityId) {
        BigDecimal manHours = BigDecimal.ZERO;

        if ((sectionId != null) && (activityId == null)) {
            return getProjectSectionManHours(sectionId);
        } else if ((sectionId != null) && (activityId != null)) {
            List<timerObject> all = EntityService.getAll(timerObject.class, "lonnsart.ENHET in (0,4) and lonnsart.LONNSARTID=timer.LONNSARTID and timer.GODKJENT=1 and  timer.PROSJEKTID='" + escapeSqlString(project.getProsjektid()) + "' and timer.AKTIVITETID ='" + escapeSqlString(activityId) + "' and timer.AVSNITTID ='" + escapeSqlString(sectionId) + "' and timer.REGDATO" + getDateString(false, "", toSqldate));
            for (timerObject t : all) {
                manHours = manHours.add(t.getAntall());
            }
        }

        return manHours;
    }

    /**
     * Counts amounts on wf_ documents that are not archived (ARKIVERT=0), have FINALIZED=1 and an
     * invoice date up to toSqldate, and are assigned to the project but to no section or activity.
     * Only the highest RESULT_INDEX of each job counts, so earlier results of the same job are not
     * added again. The query groups per user and document, and the group sums of BELOP are added
     * up in Java.
     */
    private BigDecimal getProjectNotPosted() {

        BigDecimal notPosted = BigDecimal.ZERO;

        final jData sql = new jData();
        try {

            String query = "select distinct "
                    + "wf_document.WF_DOCUMENT_ID as documentId, "
                    + "wf_att_user.FINALIZED, "
                    + "sum(wf_att_user_data.BELOP) as totalProjectAmountBeforeVat,  "
                    + "wf_att_user_result.RESULT_INDEX, "
                    + "wf_att_user_data.PROSJEKTID, "
                    + "wf_invoice.MVA_GRL_SUM as totalBeforeVat, "
                    + "wf_invoice.ORGNR as organizationNumber, "
                    + "wf_invoice.LEVERANDORID as supplierId, "
                    + "wf_invoice.LEVERANDORNAVN as supplierName, "
                    + "wf_invoice.VALUTAID as currency, "
                    + "wf_invoice.FAKTURANR as invoiceId, "
                    + "wf_invoice.FORFALLSDATO as dueDate, "
                    + "wf_invoice.FAKTURADATO as bilagsdato, "
                    + "wf_step.NAVN as flowStepName, "
                    + "wf_att_job.WF_ATT_JOB_ID "
                    + "from "
                    + " wf_att_user_data,  "
                    + "wf_att_user_result,  wf_att_user,  wf_att_job, wf_document, wf_invoice, wf_step"
                    + "  where  wf_att_user_data.WF_ATT_USER_RESULT_ID = wf_att_user_result.WF_ATT_USER_RESULT_ID and wf_att_job.WF_ATT_JOB_ID = wf_att_user_result.WF_ATT_JOB_ID AND wf_document.WF_DOCUMENT_ID=wf_att_job.WF_DOCUMENT_ID and wf_document.ARKIVERT=0 and wf_att_user.FINALIZED=1 and wf_att_user.WF_ATT_JOB_ID=wf_att_job.WF_ATT_JOB_ID and wf_invoice.WF_DOCUMENT_ID = wf_document.WF_DOCUMENT_ID and  wf_invoice.FAKTURADATO" + getDateString(false, "", toSqldate) + " and "
                    + "wf_step.WF_STEP_ID = wf_document.WF_STEP_ID and "
                    + "wf_att_user_data.PROSJEKTID='" + escapeSqlString(project.getProsjektid()) + "' and ((wf_att_user_data.AVSNITTID='' OR wf_att_user_data.AVSNITTID is null)  and (wf_att_user_data.AKTIVITETID='' OR wf_att_user_data.AKTIVITETID is null)) "
                    + " and wf_att_user_result.RESULT_INDEX = (select max(wf_att_user_result.RESULT_INDEX) from wf_att_user_result where wf_att_user_result.WF_ATT_JOB_ID=wf_att_job.WF_ATT_JOB_ID) "
                    + " "
                    + "group by "
                    + "wf_att_user.WF_ATT_USER_ID, "
                    + "wf_document.WF_DOCUMENT_ID ";

            sql.query(query);

            if (sql.gotoFirst()) {
                do {
                    BigDecimal getPropertyBigDecimalNotNull = sql.getPropertyBigDecimalNotNull("totalProjectAmountBeforeVat");
                    notPosted = notPosted.add(getPropertyBigDecimalNotNull);
                } while (sql.gotoNext());

            }
        } finally {
            sql.close();
        }

        return notPosted;
    }

    private BigDecimal getProjectSectionNotPosted_xxxx(String sectionId) {
        BigDecimal notPosted = BigDecimal.ZERO;

        final jData sql = new jData();
        try {
            String query
                    = "SELECT "
                    + " IFNULL(sum( belop ),0) "
                    + " AS sum FROM  "
                    + "	wf_att_user_data , wf_att_user_result, wf_att_job, wf_document WHERE   "
                    + "	wf_att_user_data.PROSJEKTID = '" + escapeSqlString(project.getProsjektid()) + "' "
                    + " 	and wf_att_user_result.WF_ATT_USER_RESULT_ID=wf_att_user_data.WF_ATT_USER_RESULT_ID "
                    + "	and wf_att_job.WF_ATT_JOB_ID = wf_att_user_result.WF_ATT_JOB_ID  "
                    + "	and wf_document.WF_DOCUMENT_ID= wf_att_job.WF_DOCUMENT_ID  "
                    + "	and wf_document.ARKIVERT=0 "
                    + " and  wf_att_user_data.AVSNITTID ='" + escapeSqlString(sectionId) + "' and (wf_att_user_data.AKTIVITETID='' OR wf_att_user_data.AKTIVITETID is null)";

            sql.query(query);
            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("sum");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sql.close();
        }

        return notPosted;
    }

    /**
     * Not-posted total for one section and activity, where null or empty ids mean unassigned. It
     * has no FINALIZED filter, and IFNULL makes the sum 0 instead of null. On any exception it
     * prints the trace and returns zero.
     */
    private BigDecimal getProjectSectionAndActivityNotPosted(String sectionId, String activityId) {
        BigDecimal notPosted = BigDecimal.ZERO;

        final jData sql = new jData();
        try {
            String avsnittWhere = " and (wf_att_user_data.AVSNITTID is null or wf_att_user_data.AVSNITTID = '') ";
            if (sectionId != null && !sectionId.isEmpty()) {
                avsnittWhere = " and wf_att_user_data.AVSNITTID ='" + escapeSqlString(sectionId) + "' ";
            }

            String aktivitetWhere = " and (wf_att_user_data.AKTIVITETID is null or wf_att_user_data.AKTIVITETID = '') ";
            if (activityId != null && !activityId.isEmpty()) {
                aktivitetWhere = " and wf_att_user_data.AKTIVITETID ='" + escapeSqlString(activityId) + "' ";
            } else {
                aktivitetWhere = " and (wf_att_user_data.AKTIVITETID is null or wf_att_user_data.AKTIVITETID = '')";
            }

            String query
                    = "SELECT IFNULL(sum( belop ),0)  AS sum  "
                    + "FROM 	wf_att_user_data , wf_att_user_result, wf_att_job, wf_document, wf_invoice  "
                    + "WHERE 	wf_att_user_data.PROSJEKTID = '" + escapeSqlString(project.getProsjektid()) + "'  "
                    + "	and wf_att_user_result.WF_ATT_USER_RESULT_ID=wf_att_user_data.WF_ATT_USER_RESULT_ID "
                    + "	and wf_att_job.WF_ATT_JOB_ID = wf_att_user_result.WF_ATT_JOB_ID  "
                    + "	and wf_document.WF_DOCUMENT_ID= wf_att_job.WF_DOCUMENT_ID  "
                    + "	and wf_document.ARKIVERT=0 "
                    + " and wf_att_user_result.RESULT_INDEX = (select max(wf_att_user_result.RESULT_INDEX) from wf_att_user_result where wf_att_user_result.WF_ATT_JOB_ID=wf_att_job.WF_ATT_JOB_ID) "
                    + " and wf_invoice.WF_DOCUMENT_ID = wf_document.WF_DOCUMENT_ID "
                    + " and wf_invoice.FAKTURADATO <= '" + toSqldate + "' "
                    + avsnittWhere + aktivitetWhere;

            sql.query(query);
            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("sum");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sql.close();
        }

        return notPosted;
    }

    /**
     * Appends a where fragment matching one project, section and activity in the given table; a
     * null or empty section or activity matches rows with an empty or null column. For example,
     * table "k", field "prosjekt", project "P1", section null and activity "A" give k.prosjekt =
     * 'P1' and (k.avsnittid = '' or k.avsnittid is null) and k.aktivitetid = 'A'. No leading " and
     * " is written; the caller supplies it.
     */
    public static void appendExpensesIncurredAmountCustomWhere(StringBuilder sqlBuilder, String table, final String field, String project, String section, String activity) {
        sqlBuilder.append(table).append(".").append(field).append(" = '").append(escapeSqlString(project)).append("' and ");

        if (section != null && !section.isEmpty()) {
            sqlBuilder.append(table).append(".avsnittid = '").append(escapeSqlString(section)).append("'");
        } else {
            sqlBuilder.append("(").append(table).append(".avsnittid = '' or ").append(table).append(".avsnittid is null)");
        }

        sqlBuilder.append(" and ");

        if (activity != null && !activity.isEmpty()) {
            sqlBuilder.append(table).append(".aktivitetid = '").append(escapeSqlString(activity)).append("'");
        } else {
            sqlBuilder.append("(").append(table).append(".aktivitetid = '' or ").append(table).append(".aktivitetid is null)");
        }
    }

    /**
     * Costs posted in the ledger, from report groups with a parent in 400–999 and also 100–199
     * when includeBalaceAccounts is set. The posting month runs up to foringTo, and the sum is not
     * negated. A null section or activity selects entries without one.
     */
    private BigDecimal getExpensesIncurredAmount(String section, String activity, boolean includeBalaceAccounts) {
        final jData sql = new jData();
        try {
            String sectionSql = "";
            String activitySql = "";

            if (activity != null) {
                activitySql = " and kontoposter.aktivitetid = '" + escapeSqlString(activity) + "'";
            } else {
                activitySql = " and (kontoposter.aktivitetid is null or kontoposter.aktivitetid = '')";
            }

            if (section != null) {
                sectionSql = " and  kontoposter.AVSNITTID ='" + escapeSqlString(section) + "'  ";
            } else {
                sectionSql = " and  (kontoposter.AVSNITTID is null or kontoposter.AVSNITTID = '')";
            }

            String balanceWhere = "";
            if (includeBalaceAccounts) {
                // This is ORed inside the parentheses of the account range below, so it widens
                // only the account filter and not the project, section or activity conditions.
                balanceWhere = " or kontosort.PARENT between 100 and 199";
            }

            String q = ("select sum(kontoposter.belop) as tot from kontoposter, konto,kontosort " + "  where kontoposter.PROSJEKT='" + escapeSqlString(projectId) + "'"
                    + sectionSql
                    + activitySql
                    + " and kontoposter.KONTOID = konto.kontoid and  "
                    + "konto.RAPPORTGRUPPEID=kontosort.KONTOSORTID   and (kontosort.PARENT between 400 and 999 " + balanceWhere + ")  "
                    + "and kontoposter.FORING" + ProjectBalanceBuilder.getDateString(false, "", foringTo));
            sql.query(q);

            if (Workbench.isDeveloperMode()) {
            }

            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("tot");
            }
            return BigDecimal.ZERO;
        } finally {
            sql.close();
        }
    }

    /**
     * The list is copied, so rows added to the caller's list afterwards are not summed.
     * installListener does the wiring.
     */
    private void installSumListener(ProjectBalanceBean p, List<ProjectBalanceBean> beansToSum) {
        ProjectBalanceBeanSumListener projectBalanceBeanSumListener = new ProjectBalanceBeanSumListener(p, new ArrayList<ProjectBalanceBean>(beansToSum));
        projectBalanceBeanSumListener.installListener();
    }

    /**
     * Every builder method calls this only after the saved percentage has been set on the bean.
     */
    private void installPercentageSaver(ProjectBalanceBeanCalculationListener p) {
        p.setSavePercentage(true);
    }

    private BigDecimal getIncomeRemainingAmount() {

        final jData sql = new jData();
        try {
            sql.query(appendDate("select sum(statlinje.BELOP) AS innestaaende from statlinje "
                    + "INNER JOIN firma ON firma.FIRMAID='1' inner join stathode on stathode.stathodeid = statlinje.stathodeid "
                    + "AND firma.INNESTAAENDEVARENR=statlinje.VAREID where statlinje.PROSJEKTID='" + escapeSqlString(projectId) + "'", "fakturadato"));
            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("innestaaende").negate();
            }

        } finally {
            sql.close();
        }

        return BigDecimal.ZERO;
    }

    /**
     * Looks up a section name with caching, and returns null when the section does not exist. Such
     * misses are not cached, so they are queried again.
     */
    private String getSectionName(String sectionId) {
        if (!sectionNameMapping.containsKey(sectionId)) {
            final jData sql = new jData();
            try {
                sql.query(("select navn from avsnitt where prosjektid = '" + escapeSqlString(projectId) + "' " + "and avsnittid = '" + escapeSqlString(sectionId) + "'"));
                if (sql.gotoFirst()) {
                    sectionNameMapping.put(sectionId, sql.getPropertyString("navn"));
                }
            } finally {
                sql.close();
            }
        }

        return sectionNameMapping.get(sectionId);
    }

    /**
     * Invoiced amounts of the project and all its sub projects up to toSqldate. They come from
     * stathode/statlinje lines, joined on both stathodeid and journalnr, plus hode/linje orders of
     * type 900. With sectionLimitation only lines of the given section and activity count, where
     * null or empty means lines without one; without it, every line of those projects counts.
     */
    public BigDecimal getInvoicedAmount(String projectId, String avsnittId, String aktivitetId, boolean sectionLimitation) {

        String sectionWhere;
        if (avsnittId != null && !avsnittId.isEmpty()) {
            sectionWhere = "(linje.avsnittid = '" + escapeSqlString(avsnittId) + "')";
        } else {
            sectionWhere = "(linje.avsnittid is null or linje.avsnittid = '')";
        }

        String activityWere;
        if (aktivitetId != null && !aktivitetId.isEmpty()) {
            activityWere = "(linje.aktivitetid = '" + escapeSqlString(aktivitetId) + "')";
        } else {
            activityWere = "(linje.aktivitetid is null or linje.aktivitetid = '')";
        }

        String queryWhere = "";
        if (sectionLimitation) {
            queryWhere += " and " + sectionWhere + " ";
            queryWhere += " and " + activityWere;
        }

        BigDecimal incurred = BigDecimal.ZERO;
        final jData sql = new jData();
        try {
            List<String> underProsjekter = ProjectUtil.getSubProjects(projectId);
            StringBuilder projects = new StringBuilder();
            projects.append("'").append(escapeSqlString(projectId)).append("',");

            for (String s : underProsjekter) {
                projects.append("'").append(escapeSqlString(s)).append("',");
            }

            // The project id is added first, so the list is never empty at this point.
            if (projects.length() > 0) {
                projects.insert(0, "(");
                projects.setLength(projects.length() - 1);
                projects.append(")");

                String appendDate = appendDate("select sum(linje.BELOP) as incurredAmount from stathode  hode, statlinje linje where hode.stathodeid = linje.stathodeid and hode.journalnr=linje.journalnr and linje.prosjektid in " + projects.toString() + queryWhere, "hode.fakturadato");
                sql.query(appendDate);

                if (sql.gotoFirst()) {
                    incurred = incurred.add(sql.getPropertyBigDecimalNotNull("incurredAmount"));
                }

                String appendDate1 = appendDate("select sum(linje.BELOP) as incurredAmount from hode  hode, linje linje where  hode.ORDRETYPEID=900 and hode.hodeid = linje.hodeid and linje.prosjektid in " + projects.toString() + queryWhere, "hode.fakturadato");
                sql.query(appendDate1);
                if (sql.gotoFirst()) {
                    incurred = incurred.add(sql.getPropertyBigDecimalNotNull("incurredAmount"));
                }
            }

        } finally {
            sql.close();
        }

        return incurred;
    }

    /**
     * Sums belop of order lines for one project on orders whose type lies between 10000 and 11000.
     * Values are bound as ? parameters in the order project, section, activity. With an empty
     * section or activity the parameter is bound to "", so "is null or = ?" matches both null and
     * empty columns.
     */
    public static BigDecimal getInPurchase(String projectId, String avsnittId, String aktivitetId, Date from, String dateTo,boolean sectionLimitation) {

        String sectionWhere;
        if (avsnittId != null && !avsnittId.isEmpty()) {
            sectionWhere = "(linje.avsnittid = ?)";
        } else {
            avsnittId = "";
            sectionWhere = "(linje.avsnittid is null or linje.avsnittid = ?)";
        }

        String activityWere;
        if (aktivitetId != null && !aktivitetId.isEmpty()) {
            activityWere = "(linje.aktivitetid = ?)";
        } else {
            aktivitetId = "";
            activityWere = "(linje.aktivitetid is null or linje.aktivitetid = ?)";
        }

        String query
                = "select sum(belop)\n"
                + "from\n"
                + "linje,\n"
                + "hode\n"
                + "where\n"
                + "linje.hodeid = hode.hodeid\n"
                + "and hode.ordretypeid between 10000 and 11000\n"
                + "and linje.prosjektid = ?\n";

        List<Object> params = new ArrayList<Object>();
        params.add(projectId);
        if (sectionLimitation) {
            query += "and " + sectionWhere + "\n";
            query += "and " + activityWere;

            // These are added only together with their clauses, keeping the parameter count equal
            // to the number of ? markers: one without section limitation, three with it.
            params.add(avsnittId);
            params.add(aktivitetId);
        }

        BigDecimal bigDecimalFromFirstColumn = SqlUtil.getBigDecimalFromFirstColumn(query, params.toArray());
        return bigDecimalFromFirstColumn;

    }
    
    
    /**
     * Section-limited form used by the project, section and activity rows.
     */
    private BigDecimal getInPurchase(String projectId, String avsnittId, String aktivitetId) {
        
        return getInPurchase(projectId, avsnittId, aktivitetId, null,foringTo, true);

    }

    /**
     * Derives the calculated fields in a fixed order: saved percentage, producedValueCalced =
     * incurred + in purchase + not posted, and forecast = budget + difference to budget. Next come
     * produced value from the percentage when none is set, not invoiced = produced value −
     * producedValueCalced, the calculated percentage, and remaining = forecast − incurred. Last, a
     * percentage is derived from produced value. Each step reads fields written earlier, and
     * difference to budget, incurred and produced value must be non-null.
     */
    private void calcCalcFields(ProjectBalanceBean p) {
        p.setProducedPercentage(getSavedProducedPercentage(p));
        p.setProducedValueCalced(NotNull.notNull(p.getIncurredAmount()).add(NotNull.notNull(p.getInPurchase())).add(NotNull.notNull(p.getNotPosted())));
        // For example, a budget of 1000 and a saved difference of 200 give a forecast of 1200.
        BigDecimal forecastCalced = NotNull.notNull(p.getBudgetedAmount()).add(p.getDiffToBudgetAmount());
        p.setForecastAmountCalced(forecastCalced);
        
        // Runs before the not-invoiced figure, so a value derived from a stored percentage is
        // included in it.
        initializeProducedValueFromPercentage(p);
        

        p.setNotInvoicedCalced(NotNull.notNull(p.getProducedValue()).subtract(p.getProducedValueCalced()));
        if (p.getForecastAmountCalced() != null && p.getForecastAmountCalced().compareTo(BigDecimal.ZERO) != 0) {
            // The quotient is rounded to two decimals before multiplying by 100, e.g. 750 / 1200 =
            // 0.63 gives 63.00. With a zero or null forecast the field keeps its previous value.
            p.setProducedPercentageCalced(p.getProducedValueCalced().divide(p.getForecastAmountCalced(), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")));
        }

        p.setRemainingAmount(p.getForecastAmountCalced().subtract(p.getIncurredAmount()));
      

        BigDecimal producedValue = NotNull.notNull(p.getProducedValue());
        BigDecimal producedPercentage = NotNull.notNull(p.getProducedPercentage());
        BigDecimal forecastAmount = NotNull.notNull(p.getForecastAmountCalced());
        
       
        // Fills in a percentage when a positive produced value exists but none was stored, e.g.
        // 300 of a 1200 forecast gives 0.2500 × 100 = 25.00.
        if (producedValue.signum() > 0 && producedPercentage.signum() == 0 && forecastAmount.signum() != 0) {
       
            BigDecimal percentage = producedValue.divide(forecastAmount, 4, RoundingMode.HALF_UP)
                . multiply(BigDecimal.valueOf(100))
                .   setScale(2, RoundingMode.HALF_UP);
            p.setProducedPercentage(percentage);
        }
    }
    
    
    /**
     * Reverse of the last step of calcCalcFields. With no produced value yet, a non-zero
     * percentage and a non-zero forecast, it sets produced value = forecast × percentage / 100.
     * For example, 40 % of 1200 gives 480.00000000, carrying the scale of the eight-decimal
     * factor. getProducedValue must not be null here.
     */
    private void initializeProducedValueFromPercentage(ProjectBalanceBean p) {
        if (p.getProducedValue().compareTo(BigDecimal.ZERO) != 0) {
            return;
        }
        
        BigDecimal producedPercentage = p.getProducedPercentage();
        if (producedPercentage == null || producedPercentage.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        
        
        BigDecimal forecastAmountCalced = p.getForecastAmountCalced();
        if (forecastAmountCalced == null || forecastAmountCalced.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        
              
        BigDecimal percentageFactor = producedPercentage.divide(new BigDecimal("100"), 8, BigDecimal.ROUND_HALF_UP);
        p.setProducedValue(forecastAmountCalced.multiply(percentageFactor));
    }

}
