/*
 * Builds the rows of a project balance report for one project: income rows, expense rows per
 * section and activity, a project-level expense row, a sub-project summary and the contribution
 * totals. Budget figures come from the project, section and activity objects. Incurred, invoiced,
 * purchase, hour and not-posted figures come from SQL sums limited by an optional cut-off date.
 * Each row is a ProjectBalanceBean that gets property change listeners (calculation, percentage
 * saver, sum, expenses or DB/DG), so dependent rows follow later edits, and calcCalcFields then
 * fills its calced fields. Section names found while building are cached in the builder and reused
 * in the row types.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import com.garrevex.core.Workbench;
import static com.garrevex.core.util.NotNull.notNull;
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
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One builder serves one project and one cut-off date. getExpensesSubProjectRow makes a separate
 * builder for each sub-project, so each builder keeps its own section name map.
 */
public class ProjectBalanceBuilder {

    /**
     * Taken from the project in the constructor and used in the queries and row ids built here.
     */
    private final String projectId;
    private final prosjektObject project;
    /**
     * Category given to the section, activity and project-level expense rows; income, summary and
     * total rows use totalCategory instead.
     */
    public static final String COST_CATEGORY = "Prosjektkostnader";
    /**
     * The constructor replaces this initial value with the project id and name, for example "P100
     * - Main". That text becomes the category of the income, expense summary and total rows.
     */
    private String totalCategory = "DB/DG";
    /**
     * Cut-off date for the figures, or null when no date was given. appendDate adds the filter
     * only when it is set, while the man-hour and not-posted queries insert it into their SQL text
     * directly.
     */
    private final Date toSqlDate;
    /**
     * When true, rows whose figures are all null or zero are left out, both in getExpensesRow and
     * when addActivityRows prunes the list it is given.
     */
    private final boolean hideNullRows;
    /**
     * Cache from section id to section name. It is filled while building section rows and on
     * demand by getSectionName, so activity rows of a known section need no extra query.
     */
    private Map<String,String> sectionNameMapping = new HashMap<>();

    public ProjectBalanceBuilder(prosjektObject project, java.util.Date toDate, boolean hideNullRows) {
        // The project must not be null, because its id is read first.
        this.projectId = project.getProsjektid();
        this.project = project;
        
        // Converts to java.sql.Date through the millisecond value, because its toString gives the
        // yyyy-mm-dd text that the queries put between quotes.
        if (toDate != null) {
            toSqlDate = new Date(toDate.getTime());
        }
        else {
            toSqlDate = null;
        }
        this.hideNullRows = hideNullRows;
        totalCategory = project.getProsjektid() + " - " + project.getNavn();
    }


    /**
     * 
     * @param templateForSumRow Template for the sum row. This beans category and type will be copied to the created sum row.
     * @param beansToSum The beans to use when summing
     * @param useSumBean Set to true to create a ProjectBalanceSumBean instead of a plain ProjectBalanceBean.
     */
    public ProjectBalanceBean getTypeSumRow(ProjectBalanceBean templateForSumRow, List<ProjectBalanceBean> beansToSum, boolean useSumBean) {
        // useSumBean only chooses the class. Both kinds get the id "sum", this project's id, and
        // the category and type of the template.
        ProjectBalanceBean p = useSumBean ? new ProjectBalanceSumBean() : new ProjectBalanceBean();
        p.setId("sum");
        p.setProjectId(projectId);
        p.setCategory(templateForSumRow.getCategory());
        p.setType(templateForSumRow.getType());
        // For a template of type "Kostnader" the name becomes "\rSUM Kostnader", a carriage return
        // followed by the text.
        p.setName("\rSUM " + templateForSumRow.getType());
        p.setSumRow(true);
        // The sum listener fills every summed field from the rows before it starts listening, so
        // the calcCalcFields call below already sees the totals of incurred amount, purchase,
        // not-posted and budget.
        installSumListener(p, beansToSum);
        calcCalcFields(p);
        return p;


    }

    public ProjectBalanceBean getIncomeContractRow() {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        p.setId(projectId + ":IncomeContractRow");
        // The calculation listener is attached before the amounts are set, so the setters below
        // already reach it. Percentage saving on it is switched on only after the saved percentage
        // has been loaded into the row.
        ProjectBalanceBeanCalculationListener installCalcualation = installCalcualation(p);
        p.setCategory(totalCategory);
        p.setType("Inntekter");
        p.setName("Kontrakt");
        p.setBudgetedAmount(getIncomeContractBudgetedAmount());
        // Contract incurred is the ledger income less what is invoiced outside project orders.
        // With 500 from the ledger and 120 on those invoices, the row shows 380.
        p.setIncurredAmount(getIncomeContractIncurredAmount().subtract(getIncomeAdditonalContractIncurredAmount()));
        // The produced percentage is the value that ProjectBalanceBeanPercentageSaver holds for
        // this row, looked up through the row itself.
        p.setProducedPercentage(getProducedPercentage(p));
        installPercentageSaver(installCalcualation);
        // Calced fields are computed last, once budget and incurred amount are in place.
        calcCalcFields(p);
        return p;
    }

    /**
     * Denne raden skal vise beløpet her som er knyttet til tilleggskontrakt/tilleggsavtale/tilleggsbestilling. 
     */
    public ProjectBalanceBean getIncomeAdditionsRow() {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        p.setId(projectId + ":IncomeAdditionRow");
        ProjectBalanceBeanCalculationListener installCalcualation = installCalcualation(p);
        p.setCategory(totalCategory);
        p.setType("Inntekter");
        p.setName("Tillegg");
        // Budget is the project's additional contract amount. Incurred comes from invoice headers
        // with project order 0, dated up to the cut-off.
        p.setBudgetedAmount(getIncomeAdditonalContractBudgetedAmount());
        p.setIncurredAmount(getIncomeAdditonalContractIncurredAmount());
        p.setProducedPercentage(getProducedPercentage(p));
        
        installPercentageSaver(installCalcualation);
        
        p.setProducedValueCalced(notNull(p.getIncurredAmount())
            .add(notNull(p.getInPurchase()))
        );
        // The zero check keeps divide from throwing ArithmeticException. For 50 produced on a
        // budget of 200 this stores 0.25, a ratio with two decimals.
        if (p.getBudgetedAmount().compareTo(BigDecimal.ZERO) != 0) {
            p.setProducedPercentageCalced(p.getProducedValueCalced().divide(p.getBudgetedAmount(), 2, BigDecimal.ROUND_HALF_UP));
        }
        
        // Recomputes produced value calced with not-posted added. When the budget is non-zero it
        // also replaces the percentage set above with one scaled to 100 and given four decimals,
        // so 0.25 becomes 25.0000.
        calcCalcFields(p);
        return p;
    }

    /**
     * Denne raden viser beløpet som er knyttet til underprosjektene.
     */
    public ProjectBalanceBean getIncomeSubProjectRow() {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        p.setId(projectId + ":IncomeSubProjectAdditionsRow");
        ProjectBalanceBeanCalculationListener installCalcualation = installCalcualation(p);
        p.setCategory(totalCategory);
        p.setType("Inntekter");
        p.setName("Underprosjekter m/tillegg");

        // Both figures cover the sub-projects only, not this project. The budget adds the contract
        // and additional amounts of each sub-project, and incurred adds their amounts from two
        // invoice tables.
        p.setBudgetedAmount(getIncomeApprovedAdditionBudgetedAmount());
        p.setIncurredAmount(getIncomeApprovedAdditionIncurredAmount());
        p.setProducedPercentage(getProducedPercentage(p));

        installPercentageSaver(installCalcualation);

        calcCalcFields(p);
        return p;
    }

    /**
     * Denne raden summerer budsjett, timer og forbruk fra de gitte
     * kostnadsradene for kontrakten.
     *
     * @return new row
     */
    public ProjectBalanceBean getExpensesContractRow(List<ProjectBalanceBean> expensesRow) {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        p.setId(projectId + ":ExpensesContractRow");
        p.setCategory(totalCategory);
        p.setType("Kostnader");
        p.setName("Kontrakt");

        // Somming av kostnader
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
            inuccredAmount = inuccredAmount.add(notNull(b.getIncurredAmount()));
        }
        p.setIncurredAmount(inuccredAmount);

        p.setDbDgRow(true);

        // Purchases are taken for the whole project without section or activity limits, because
        // sectionLimitation is false.
        p.setInPurchase(getInPurchase(projectId, null, null, null, null, false));

        // In this listener all the fields a row in the expenses section is listening to
        ProjectBalanceBeanExpensesListener expensesListener = new ProjectBalanceBeanExpensesListener(p,expensesRow);
        for (ProjectBalanceBean row : expensesRow) {
            row.addPropertyChangeListener(expensesListener);
        }
        expensesListener.calc();

        // Calced fields are computed from whatever the listener's first calc left on the row.
        calcCalcFields(p);
        return p;
    }

    /**
     * Denne raden summerer budsjett, timer og forbruk fra de gitte
     * tilleggsradene og markeres som tilleggsrad.
     *
     * @return new row
     */
    public ProjectBalanceBean getExpensesAdditionsRow(List<ProjectBalanceBean> expensesRow) {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        p.setId(projectId + ":ExpensesAdditionRow");
        p.setCategory(totalCategory);
        p.setType("Kostnader");
        p.setName("Tillegg");

        // Somming av Budsjetert beløp og timer
        BigDecimal budgetedRows = BigDecimal.ZERO;
        BigDecimal budgetedHours = BigDecimal.ZERO;
        for (ProjectBalanceBean b : expensesRow) {
            budgetedHours = budgetedHours.add(b.getBudgetedHours());
            budgetedRows = budgetedRows.add(b.getBudgetedAmount());
        }

        // Summering av forball
        BigDecimal inuccredAmount = BigDecimal.ZERO;
        // Unlike the contract row, incurred amounts here are added without notNull. Each addition
        // row must therefore carry incurred amount as well as budgeted hours, budgeted amount and
        // man hours.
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
        p.setIncurredAmount(inuccredAmount);
        // Remaining starts as budget minus incurred, for example 1000 - 400 = 600. calcCalcFields
        // later replaces it with budget minus produced value calced whenever the budget is
        // non-zero.
        p.setRemainingAmount(budgetedRows.subtract(inuccredAmount));

        ProjectBalanceBeanExpensesListener expensesListener = new ProjectBalanceBeanExpensesListener(p,expensesRow);
        for (ProjectBalanceBean row : expensesRow) {
            row.addPropertyChangeListener(expensesListener);
        }
        expensesListener.calc();

        p.setDbDgRow(true);
        // The row is marked as a DB/DG row and an addition row after the listener's first calc has
        // run.
        p.setAdditionRow(true);

        calcCalcFields(p);

        return p;
    }

    /**
     * Denne raden summerer kostnadene til alle underprosjektene, både
     * avsnitt/aktiviteter og prosjektraden. Produsert prosent kan ikke endres.
     */
    public ProjectBalanceBean getExpensesSubProjectRow() {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        p.setId(projectId + ":ExpensesSubProjectAdditionsRow");

        p.setCategory(totalCategory);
        p.setType("Kostnader");
        p.setName("Underprosjekter m/tillegg");

        // Each sub-project id from ProjectUtil is loaded and summed with a builder of its own,
        // which uses this builder's cut-off date and hide setting.
        List<String> underProsjekter = ProjectUtil.getSubProjects(project.getProsjektid());
        DBService<prosjektObject> db = new DBService<>(prosjektObject.class);
        
        // Running totals over all sub-projects. They start at zero, so a project without
        // sub-projects gets a row of zeros and no produced percentage.
        BigDecimal budgetedAmount = BigDecimal.ZERO;
        BigDecimal budgetedHours = BigDecimal.ZERO;
        BigDecimal incurredAmount = BigDecimal.ZERO;
        BigDecimal produced = BigDecimal.ZERO;
        BigDecimal notInvoiced = BigDecimal.ZERO;
        BigDecimal manHours = BigDecimal.ZERO;
        BigDecimal notPosted = BigDecimal.ZERO;
        
        for (String projectId : underProsjekter) {
            prosjektObject subProjectId = db.getObjectbyId(projectId);
            ProjectBalanceBuilder projectBalanceBuilder = new ProjectBalanceBuilder(subProjectId, toSqlDate,hideNullRows);
            
            List<ProjectBalanceBean> sectionActivityCostRows = projectBalanceBuilder.getSectionActivityCostRows();
            // Section and activity rows add budget, incurred, produced, not-invoiced and
            // not-posted amounts but no hours. Each of these must be non-null for add to succeed.
            for (ProjectBalanceBean pActivity : sectionActivityCostRows) {
                budgetedAmount = budgetedAmount.add(pActivity.getBudgetedAmount());
                incurredAmount = incurredAmount.add(pActivity.getIncurredAmount());
                produced = produced.add(pActivity.getProducedValue());
                notInvoiced = notInvoiced.add(pActivity.getNotInvoiced());
                System.err.println("pActivity.getNotPosted() : " + pActivity.getNotPosted());
                notPosted = notPosted.add(pActivity.getNotPosted());
            }
            
            // The sub-project's project-level row also supplies the hours. Passing true makes its
            // man hours cover every approved hour on the sub-project, not only those without
            // section and activity.
            ProjectBalanceBean pExpenses = projectBalanceBuilder.getExpensesProjectRow(true);
            budgetedAmount = budgetedAmount.add(pExpenses.getBudgetedAmount());
            budgetedHours = budgetedHours.add(pExpenses.getBudgetedHours());
            incurredAmount = incurredAmount.add(pExpenses.getIncurredAmount());
            produced = produced.add(pExpenses.getProducedValue());
            notInvoiced = notInvoiced.add(pExpenses.getNotInvoiced());
            System.err.println("pExpenses.getNotPosted() : " + pExpenses.getNotPosted());
            notPosted = notPosted.add(pExpenses.getNotPosted());
            manHours = manHours.add(pExpenses.getManHours());

        }
        
        p.setBudgetedAmount(budgetedAmount);
        p.setBudgetedHours(budgetedHours);
        p.setIncurredAmount(incurredAmount);
        // Remaining here is budget minus incurred. The calcCalcFields call below replaces it with
        // budget minus produced value calced when the budget is non-zero.
        p.setRemainingAmount(p.getBudgetedAmount().subtract(p.getIncurredAmount()));
        p.setProducedValue(produced);
        p.setNotInvoiced(notInvoiced);
        p.setManHours(manHours);
        System.err.println("======notPosted  :" + notPosted);
        p.setNotPosted(notPosted);
        
        // Produced percentage is produced value over budget with ten decimals, times 100. For
        // example, 250 produced on 1000 budgeted gives 0.2500000000 and then 25.
        if (p.getBudgetedAmount().compareTo(BigDecimal.ZERO) != 0) {
            p.setProducedPercentage(
                    (produced.divide(p.getBudgetedAmount(), 10, BigDecimal.ROUND_HALF_UP))
                    .multiply(new BigDecimal("100"))
            );
        }

        // Any later change of produced percentage on this row is undone by writing the old value
        // back. The pause flag makes the listener ignore any event fired by its own write.
        p.addPropertyChangeListener(new PropertyChangeListener() {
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
     * Builds four total rows in this order: income, expenses, contribution amount and contribution
     * ratio. The first two are sums over incomeRows and over expensesRows plus
     * expensesRowsAddition. One DB/DG listener fills the last two.
     */
    public List<ProjectBalanceBean> createDBRows(List<ProjectBalanceBean> incomeRows, List<ProjectBalanceBean> expensesRows, List<ProjectBalanceBean> expensesRowsAddition) {

        List<ProjectBalanceBean> beans = new ArrayList<>();

        ProjectBalanceBean sumTemplate = new ProjectBalanceBean();
        sumTemplate.setCategory(totalCategory);
        sumTemplate.setType("Totaler");

        List<ProjectBalanceBean> allExpensesRows = new ArrayList<>(expensesRows);
        allExpensesRows.addAll(expensesRowsAddition);

        // The income total is a plain bean summed by a sum listener. It is then renamed, its
        // sum-row flag is cleared and its DB/DG flag is set, and its calced fields are computed
        // again from the summed values.
        ProjectBalanceBean typeSumRow = getTypeSumRow(sumTemplate, incomeRows, false);
        typeSumRow.setName("Inntekter");
        typeSumRow.setSumRow(false);
        typeSumRow.setDbDgRow(true);
        calcCalcFields(typeSumRow);
        typeSumRow.setInvoicedAmount(BigDecimal.ZERO);
        beans.add(typeSumRow);

        // A second copy of the same two expense lists feeds the expense total's sum listener; the
        // DB/DG listener gets allExpensesRows.
        ArrayList allExpenses = new ArrayList(expensesRows);
        allExpenses.addAll(expensesRowsAddition);
        typeSumRow = getTypeSumRow(sumTemplate, allExpenses, false);
        typeSumRow.setName("Kostnader");
        typeSumRow.setSumRow(false);
        typeSumRow.setDbDgRow(true);
        calcCalcFields(typeSumRow);
        typeSumRow.setInvoicedAmount(BigDecimal.ZERO);
        beans.add(typeSumRow);

        // The contribution rows start empty; their values come from the DB/DG listener's calcAll
        // below.
        ProjectBalanceBean db = new ProjectBalanceBean();
        db.setCategory(totalCategory);
        db.setType("Totaler");
        db.setName("Dekningsbidrag");
        db.setDbDgRow(true);
        calcCalcFields(db);
        db.setInvoicedAmount(BigDecimal.ZERO);
        beans.add(db);

        ProjectBalanceBean dg = new ProjectBalanceBean();
        dg.setCategory(totalCategory);
        dg.setType("Totaler");
        dg.setName("Dekningsgrad");
        dg.setDbDgRow(true);
        calcCalcFields(dg);
        dg.setInvoicedAmount(BigDecimal.ZERO);
        beans.add(dg);
        
        // The listener knows both result rows and both source lists. calcAll runs once before the
        // listener is added to the source rows, and after that a change on any income or expense
        // row reaches it.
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
        // These fields are set after the listener is attached to db and dg, so each of these
        // setters also reaches the listener.
        dg.setRemainingAmount(BigDecimal.ZERO);
        dg.setBudgetedHours(BigDecimal.ZERO);
        
        db.setBudgetedHours(BigDecimal.ZERO);

        db.setManHours(BigDecimal.ZERO);

        return beans;

    }

    /**
     * Section rows come first, then activity rows. With hideNullRows set, rows that are all null
     * or zero are dropped.
     */
    public List<ProjectBalanceBean> getSectionActivityCostRows() {
        List<ProjectBalanceBean> rows = new ArrayList<>();
        addSectionRows(rows);
        // addActivityRows first prunes null rows from the list it receives, which by then holds
        // the section rows, and then appends the activity rows.
        addActivityRows(rows);
        return rows;
    }

    /**
     * Expense row for figures booked on the project without a section or activity. The exception
     * is man hours for a sub-project, which cover all approved hours.
     */
    public ProjectBalanceBean getExpensesProjectRow(boolean isSubProject) {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        p.setId(projectId + ":IncomedAdditionsRow");
        ProjectBalanceBeanCalculationListener installCalcualation = installCalcualation(p);

        p.setCategory(COST_CATEGORY);
        p.setType(" Prosjekt");
        p.setName(project.getProsjektid() + " - " + project.getNavn());
        // Budget is the sum of three budget fields of the project object, and budgeted hours is
        // the project's hour budget.
        p.setBudgetedAmount(getExpensesProjectBudgetedAmount());
        p.setBudgetedHours(getProjectBudgetedHours());
        p.setNotPosted(getProjectNotPosted());
        if (isSubProject) {
            p.setManHours(getProjectManHoursSubProjects());
        }
        else {
            p.setManHours(getProjectManHours());
        }
        // With null section and activity, only ledger lines that have neither a section nor an
        // activity are counted.
        p.setIncurredAmount(getExpensesIncurredAmount(null, null));
        p.setProducedPercentage(getProducedPercentage(p));
        p.setInPurchase(getInPurchase(projectId, null, null));
        // Invoiced amount covers this project and its sub-projects, limited to lines with no
        // section and no activity.
        p.setInvoicedAmount(getInvoicedAmount(projectId, null, null, true));

        installPercentageSaver(installCalcualation);
        calcCalcFields(p);
        return p;
    }

    /**
     * Each section id found for the project becomes an expense row. getExpensesRow returns null
     * for hidden null rows, and those are skipped.
     */
    private void addSectionRows(List<ProjectBalanceBean> rows) {
        List<ProjectBalanceBean> listToSort = new ArrayList<>();

        // The jData handle is closed in the finally block even if getExpensesRow throws while the
        // result set is open.
        jData sql = new jData();
        try {
            sql.query("select avsnittid from avsnitt where prosjektid = '" + projectId + "'");
            if (sql.gotoFirst()) {
                do {
                    ProjectBalanceBean expensesRow = getExpensesRow(sql.getPropertyString("avsnittid"), null);
                    if (expensesRow != null)
                        listToSort.add(expensesRow);
                }
                while (sql.gotoNext());
            }
        }
        finally {
            sql.close();
        }

        rows.addAll(listToSort);
    }

    private void addActivityRows(List<ProjectBalanceBean> rows) {
        List<ProjectBalanceBean> listToSort = new ArrayList<>();
        jData sql = new jData();
        try {
            // Each activity of the project gives a row keyed by its section and activity ids.
            sql.query("select avsnittid,aktivitetid from aktivitet where prosjektid = '" + projectId + "'");
            if (sql.gotoFirst()) {
                do {
                    ProjectBalanceBean expensesRow = getExpensesRow(sql.getPropertyString("avsnittid"), sql.getPropertyString("aktivitetid"));
                    if (expensesRow != null)
                        listToSort.add(expensesRow);
                }
                while (sql.gotoNext());
            }
        }
        finally {
            sql.close();
        }
        // The pruning runs over the rows passed in, not over the new activity rows, which
        // getExpensesRow has already filtered.
        if (hideNullRows) {
            for (Iterator<ProjectBalanceBean> it = rows.iterator(); it.hasNext(); ) {
                ProjectBalanceBean b = it.next();
                if (isRowNullRow(b)) {
                    it.remove();
                }
            }
        }
        
        rows.addAll(listToSort);
    }

    /**
     * Returns true if the row has values that are zero or null
     */
    public boolean isRowNullRow(ProjectBalanceBean row) {
        // Sum rows are never treated as null rows.
        if (row.isSumRow())
            return false;
        // A row counts as a null row only when incurred, budgeted amount, budgeted hours,
        // in-purchase, not-posted and man hours are all null or zero, and the checks stop at the
        // first non-zero value. Produced value, invoiced and remaining are not checked, so a row
        // with only 500 invoiced still counts as null.
        boolean nullRow = true;
        
        if (nullRow) {
            nullRow = isNullOrZero(row.getIncurredAmount());
        }
        if (nullRow) nullRow = isNullOrZero(row.getBudgetedAmount());
        if (nullRow) nullRow = isNullOrZero(row.getBudgetedHours());
        if (nullRow) nullRow = isNullOrZero(row.getInPurchase());
        if (nullRow) nullRow = isNullOrZero(row.getNotPosted());
        if (nullRow) nullRow = isNullOrZero(row.getManHours());
        
        return nullRow;
    }

    private boolean isNullOrZero(BigDecimal input) {
        // compareTo ignores scale, so 0.00 counts as zero, where equals would tell 0.00 and 0
        // apart.
        return input == null || input.compareTo(BigDecimal.ZERO) == 0;
    }
    
    private ProjectBalanceBean getExpensesRow(String sectionId, String activityId) {
        ProjectBalanceBean p = new ProjectBalanceBean();
        p.setProjectId(projectId);
        // The id joins project, section and activity with colons. For a section row the activity
        // is null, and string concatenation writes it as "null", giving for example "P1:A:null".
        p.setId(projectId + ":" + sectionId + ":" + activityId);
        ProjectBalanceBeanCalculationListener installCalcualation = installCalcualation(p);

        p.setCategory(COST_CATEGORY);
        p.setSectionId(sectionId);
        p.setActivityId(activityId);
        System.err.println("XXXXXXXXXXXXXXXXX getExpensesRow : prosjektid = '" + projectId + "' and avsnittid = '" + sectionId + "'   activityId : " + activityId);

        // A section id without an activity id gives a section row; every other call takes the
        // activity branch.
        if (sectionId != null && activityId == null) {
            DBService<avsnittObject> dbService = new DBService<>(avsnittObject.class);
            dbService.addPersistentWhere("prosjektid = '" + projectId + "' and avsnittid = '" + sectionId + "'");
            // The section must exist, because get(0) on an empty result throws
            // IndexOutOfBoundsException.
            avsnittObject objectbyId = (avsnittObject) dbService.getResult().get(0);
            System.err.println(" skal hente utgifter prosjektid = '" + projectId + "' and avsnittid = '" + sectionId + "'");
            // Caching the name here lets the row type below avoid a query for this section.
            sectionNameMapping.put(sectionId, objectbyId.getNavn());
            p.setName(objectbyId.getAvsnittid() + " - " + objectbyId.getNavn());
            p.setSectionOrActivityId(objectbyId.getAvsnittid());
            
            // If section is addition, this clause will set budgeted hours and amount 
            if (objectbyId.getTillegg()) {
                p.setBudgetedAmount(objectbyId.getBud_kost_total().subtract(objectbyId.getBud_salg_sub_level_tillegg()));
                p.setBudgetedHours(objectbyId.getBud_timer_antall());
            }
            else {
                p.setBudgetedAmount(objectbyId.getBud_kost_total().subtract(objectbyId.getBud_kost_sub_level()));
                p.setBudgetedHours(objectbyId.getBud_timer_antall());
            }

            p.setManHours(getProjectSectionAndActivityManHours(sectionId,activityId));
            p.setNotPosted(getProjectSectionAndActivityNotPosted(sectionId,activityId));
            p.setAdditionRow(objectbyId.getTillegg());
            
            // The saved internal note is loaded before the note saver listener is attached, so
            // loading it does not reach that listener.
            p.setInternalNote(ProjectBalanceBeanPercentageInternalNoteSaver.getNote(p));
            p.addPropertyChangeListener(new ProjectBalanceBeanPercentageInternalNoteSaver());
            p.setSectionRow(true);
        }
        else {
            DBService<aktivitetObject> dbService = new DBService<>(aktivitetObject.class);
            dbService.addPersistentWhere("prosjektid = '" + projectId + "' and avsnittid = '" + sectionId + "' and aktivitetid = '" + activityId + "'");
            // The activity must exist for get(0) to succeed, and its budget is taken whole with
            // nothing subtracted.
            aktivitetObject objectbyId = (aktivitetObject) dbService.getResult().get(0);
            p.setName(objectbyId.getAktivitetid() + " - " + objectbyId.getNavn());
            p.setSectionOrActivityId(objectbyId.getAktivitetid());
            p.setBudgetedAmount(objectbyId.getBud_kost_total());
            p.setBudgetedHours(objectbyId.getBud_timer_antall());

            p.setManHours(getProjectSectionAndActivityManHours(sectionId,activityId));
            p.setNotPosted(getProjectSectionAndActivityNotPosted(sectionId,activityId));
            p.setAdditionRow(objectbyId.getTillegg());

            p.setInternalNote(ProjectBalanceBeanPercentageInternalNoteSaver.getNote(p));
            p.addPropertyChangeListener(new ProjectBalanceBeanPercentageInternalNoteSaver());
            p.setActivityRow(true);

        }

        // The type groups rows by section, as in "Avsnitt: A - Ground". For activity rows the name
        // comes from the cache or from getSectionName's own query.
        p.setType("Avsnitt: " + p.getSectionId() + " - " + getSectionName(p.getSectionId()));
        // Incurred, purchase and invoiced amounts are read for exactly this section and activity;
        // a null activity id limits them to lines without an activity.
        p.setIncurredAmount(getExpensesIncurredAmount(sectionId, activityId));
        p.setProducedPercentage(getProducedPercentage(p));
        p.setInPurchase(getInPurchase(projectId, sectionId, activityId));
        p.setInvoicedAmount(getInvoicedAmount(projectId, sectionId, activityId, true));

        // Return null if this is a null row and nullrows are supposed to be hidden
        if (hideNullRows) {
            if (isRowNullRow(p))
                return null;
        }

        
        installPercentageSaver(installCalcualation);
        calcCalcFields(p);
        return p;
    }

    /**
     * Builds a "<field> <= '<date>'" condition, with " and " in front when withAnd is true. With
     * no date it returns the empty string, so callers can append the result in every case.
     */
    public static String getDateString(boolean withAnd, String dateFieldName, Date maxDate) {
        if (maxDate != null) {
            String raw = dateFieldName + " <= '" + maxDate + "'";
            if (withAnd)
                return " and " + raw;
            return raw;
        }
        return "";
    }

    /**
     * The condition is appended with " and ", so the query must already end inside a where clause.
     */
    private String appendDate(String query, String dateFieldName) {
        if (toSqlDate != null) {
            return query + getDateString(true, dateFieldName, toSqlDate);
        }
        return query;
    }

    /**
     * Reads the project's contract amount; a missing project row gives zero.
     */
    private BigDecimal getIncomeContractBudgetedAmount() {
        jData sql = new jData();
        try {
            sql.query("select prosjektbelop from prosjekt where prosjektid = '" + projectId + "'");
            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("prosjektbelop");
            }
        }
        finally {
            sql.close();
        }
        return BigDecimal.ZERO;
    }

    /**
     * Reads the additional contract amount in the same way, with zero when no row is found.
     */
    private BigDecimal getIncomeAdditonalContractBudgetedAmount() {
        jData sql = new jData();
        try {
            sql.query("select prosjektbelop_tillegg from prosjekt where prosjektid = '" + projectId + "'");
            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("prosjektbelop_tillegg");
            }
        }
        finally {
            sql.close();
        }
        return BigDecimal.ZERO;
    }

    private BigDecimal getProducedPercentage(ProjectBalanceBean bean) {
        return ProjectBalanceBeanPercentageSaver.getSavedPercentage(bean);
    }

    private BigDecimal getIncomeContractIncurredAmount() {
        jData sql = new jData();
        try {
            // Sums ledger amounts on accounts whose report group parent lies between 300 and 399,
            // booked up to the cut-off. The sum is negated, so a ledger sum of -500 gives 500.
            sql.query(appendDate("select sum(kontoposter.belop) as tot from kontoposter, konto,kontosort    where kontoposter.PROSJEKT='"
                    + projectId + "'"
                    + " and kontoposter.KONTOID = konto.kontoid and  konto.RAPPORTGRUPPEID=kontosort.KONTOSORTID   and kontosort.PARENT between 300 and 399 ",
                    "kontoposter.FORINGSDATO"));
            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("tot").negate();
            }
            return BigDecimal.ZERO;
        }
        finally {
            sql.close();
        }
    }

    private BigDecimal getIncomeAdditonalContractIncurredAmount() {
        jData sql = new jData();
        try {
            // Sums the invoice headers of this project that have project order 0, invoiced up to
            // the cut-off.
            sql.query(appendDate("select sum(belopeks) as belopeks from stathode where prosjektid = '" + projectId + "' and prosjektordre=0", "fakturadato"));
            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("belopeks");
            }
        }
        finally {
            sql.close();
        }
        return BigDecimal.ZERO;
    }

    
    /**
     * Returns the listener so the caller can switch on percentage saving once the row is filled.
     */
    private ProjectBalanceBeanCalculationListener installCalcualation(ProjectBalanceBean p) {
        ProjectBalanceBeanCalculationListener projectBalanceBeanCalculationListener = new ProjectBalanceBeanCalculationListener(p);
        p.addPropertyChangeListener(projectBalanceBeanCalculationListener);
        return projectBalanceBeanCalculationListener;
    }

    private BigDecimal getIncomeApprovedAdditionIncurredAmount() {
        BigDecimal incurred = BigDecimal.ZERO;
        jData sql = new jData();
        try {

            // Builds a quoted id list such as "('S1','S2')": each id is followed by a comma, and
            // setLength drops the last one. With no sub-projects nothing is queried and zero is
            // returned.
            List<String> underProsjekter = ProjectUtil.getSubProjects(projectId);
            StringBuilder projects = new StringBuilder();
            for (String s : underProsjekter) {
                projects.append("'").append(s).append("',");
            }
            if (projects.length() > 0) {
                // Add pharentesis
                projects.insert(0, "(");
                projects.setLength(projects.length() - 1);
                projects.append(")");

                // The two sums come from invoice headers and from order headers of type 900, both
                // dated up to the cut-off, and are added together.
                sql.query(
                        appendDate(
                                "select sum(stathode.BELOPEKS) as incurredAmount from stathode where stathode.prosjektid in " + projects,
                                "stathode.fakturadato")
                );
                if (sql.gotoFirst()) {
                    incurred = incurred.add(sql.getPropertyBigDecimalNotNull("incurredAmount"));
                }

                sql.query(
                        appendDate(
                                "select sum(hode.BELOPEKS)  as incurredAmount from hode where  hode.ORDRETYPEID=900 and prosjektid in " + projects,
                                "hode.fakturadato")
                );
                if (sql.gotoFirst()) {
                    incurred = incurred.add(sql.getPropertyBigDecimalNotNull("incurredAmount"));
                }

            }

        }
        finally {
            sql.close();
        }
        return incurred;
    }

    private BigDecimal getIncomeApprovedAdditionBudgetedAmount() {

        jData sql = new jData();
        try {
            List<String> underProsjekter = ProjectUtil.getSubProjects(projectId);
            StringBuilder projects = new StringBuilder();
            for (String s : underProsjekter) {
                projects.append("'").append(s).append("',");
            }
            if (projects.length() > 0) {
                // Add pharentesis
                projects.insert(0, "prosjektid in (");
                projects.setLength(projects.length() - 1);
                projects.append(")");
                // Adds contract and additional amounts for all sub-projects in one query. Here the
                // list is prefixed with "prosjektid in (" instead of a bare parenthesis.
                sql.query("select sum(prosjektbelop+prosjektbelop_tillegg) as budgetedAmount from prosjekt where " + projects);
                if (sql.gotoFirst()) {
                    return sql.getPropertyBigDecimalNotNull("budgetedAmount");
                }
            }

        }
        finally {
            sql.close();
        }
        return BigDecimal.ZERO;
    }

    private BigDecimal getExpensesProjectBudgetedAmount() {
        // Sum of three project budget fields, each of which must be non-null for add.
        return project.getBud_kost_materiell().add(project.getBud_kost_div_materiell()).add(project.getBud_kost_div_timer());
    }

    private BigDecimal getProjectBudgetedHours() {
        return project.getBud_timer_antall();
    }

    /**
     * Adds the hours of approved time entries with unit 0 or 4 on the project that have neither
     * section nor activity, registered up to the cut-off.
     */
    private BigDecimal getProjectManHours() {
        BigDecimal manHours = BigDecimal.ZERO;
        List<timerObject> all = EntityService.getAll(
                    timerObject.class,
                    new StringBuilder()
                            .append("lonnsart.ENHET in (0,4) and lonnsart.LONNSARTID=timer.LONNSARTID and timer.GODKJENT=1 and ")
                            .append(" timer.PROSJEKTID='").append(project.getProsjektid())
                            .append("' and (timer.AVSNITTID='' OR timer.AVSNITTID is null)  and (timer.AKTIVITETID='' OR timer.AKTIVITETID is null) and ")
                            .append("timer.REGDATO").append(" <= '")
                            .append(toSqlDate).append("'")
                            .toString()
            );
        for (timerObject t : all) {
            manHours = manHours.add(t.getAntall());
        }
        return manHours;
    }

    /**
     * Same hour sum without the section and activity condition, so entries on every section and
     * activity of the project are included.
     */
    private BigDecimal getProjectManHoursSubProjects() {
        BigDecimal manHours = BigDecimal.ZERO;
        List<timerObject> all = EntityService.getAll(
                    timerObject.class,
                    new StringBuilder()
                            .append("lonnsart.ENHET in (0,4) and lonnsart.LONNSARTID=timer.LONNSARTID and timer.GODKJENT=1 and ")
                            .append(" timer.PROSJEKTID='").append(project.getProsjektid())
                            .append("'  and ")
                            .append("timer.REGDATO").append(" <= '")
                            .append(toSqlDate).append("'")
                            .toString()
            );
        for (timerObject t : all) {
            manHours = manHours.add(t.getAntall());
        }
        return manHours;
    }

    /**
     * Adds the hours on the given section that have no activity, with the same approval, unit and
     * date rules.
     */
    private BigDecimal getProjectSectionManHours(String sectionId) {
        BigDecimal manHours = BigDecimal.ZERO;
        List<timerObject> all = EntityService.getAll(
                    timerObject.class,
                    new StringBuilder()
                            .append("lonnsart.ENHET in (0,4) and lonnsart.LONNSARTID=timer.LONNSARTID and timer.GODKJENT=1 and ")
                            .append(" timer.PROSJEKTID='").append(project.getProsjektid())
                            .append("' and  timer.AVSNITTID ='").append(sectionId)
                            .append("' and (timer.AKTIVITETID='' OR timer.AKTIVITETID is null) and ")
                            .append("timer.REGDATO").append(" <= '").append(toSqlDate)
                            .append("'")
                            .toString()
            );
        for (timerObject t : all) {
            manHours = manHours.add(t.getAntall());
        }

        return manHours;
    }

    private BigDecimal getProjectSectionAndActivityManHours(String sectionId,String activityId) {
        BigDecimal manHours = BigDecimal.ZERO;
        // A section without an activity uses the section query, and a section with an activity
        // matches both ids. A null section returns zero.
        if (sectionId != null && activityId == null) 
            return getProjectSectionManHours(sectionId);
        else if (sectionId != null && activityId != null) {
            List<timerObject> all = EntityService.getAll(
                        timerObject.class,
                        new StringBuilder()
                                .append("lonnsart.ENHET in (0,4) and lonnsart.LONNSARTID=timer.LONNSARTID and timer.GODKJENT=1 and ")
                                .append(" timer.PROSJEKTID='").append(project.getProsjektid())
                                .append("' and timer.AKTIVITETID ='").append(activityId)
                                .append("' and timer.AVSNITTID ='").append(sectionId)
                                .append("' and ")
                                .append("timer.REGDATO").append(" <= '")
                                .append(toSqlDate).append("'")
                                .toString()
                );
            for (timerObject t : all) {
                manHours = manHours.add(t.getAntall());
            }

        }
        return manHours;
    }

    /**
     * Sums not-posted amounts from invoice approval data: finalized, not archived documents with
     * an invoice date up to the cut-off, on this project with neither section nor activity,
     * counting only each job's highest result index.
     */
    private BigDecimal getProjectNotPosted() {
        BigDecimal notPosted = BigDecimal.ZERO;
        jData sql = new jData();
        try {
            // Grouping by user and document makes each result row one user's total for one
            // document, and the loop adds all of them.
            String query = (new StringBuilder())
                    .append("select distinct wf_document.WF_DOCUMENT_ID as documentId, wf_att_user.FINALIZED, sum(wf_att_user_data.BELOP) as totalProjectAmountBeforeVat,  ").append("wf_att_user_result.RESULT_INDEX, wf_att_user_data.PROSJEKTID, wf_invoice.MVA_GRL_SUM as totalBeforeVat, ").append("wf_invoice.ORGNR as organizationNumber, wf_invoice.LEVERANDORID as supplierId, wf_invoice.LEVERANDORNAVN as supplierName, ").append("wf_invoice.VALUTAID as currency, wf_invoice.FAKTURANR as invoiceId, wf_invoice.FORFALLSDATO as dueDate, wf_invoice.FAKTURADATO as bilagsdato, ").append("wf_step.NAVN as flowStepName, wf_att_job.WF_ATT_JOB_ID ").append("from ").append(" wf_att_user_data,  ").append("wf_att_user_result,  ").append("wf_att_user,  ").append("wf_att_job, wf_document, wf_invoice, wf_step ").append(" where  ").append("wf_att_user_data.WF_ATT_USER_RESULT_ID = wf_att_user_result.WF_ATT_USER_RESULT_ID ").append("and wf_att_job.WF_ATT_JOB_ID = wf_att_user_result.WF_ATT_JOB_ID ").append("AND wf_document.WF_DOCUMENT_ID=wf_att_job.WF_DOCUMENT_ID ").append("and wf_document.ARKIVERT=0 ").append("and wf_att_user.FINALIZED=1 and wf_att_user.WF_ATT_JOB_ID=wf_att_job.WF_ATT_JOB_ID ").append("and wf_invoice.WF_DOCUMENT_ID = wf_document.WF_DOCUMENT_ID ").append("and  wf_invoice.FAKTURADATO <= '").append(toSqlDate).append("' and ").append("wf_step.WF_STEP_ID = wf_document.WF_STEP_ID and ").append("wf_att_user_data.PROSJEKTID='").append(project.getProsjektid()).append("' and ").append("((wf_att_user_data.AVSNITTID='' OR wf_att_user_data.AVSNITTID is null)  and (wf_att_user_data.AKTIVITETID='' OR wf_att_user_data.AKTIVITETID is null)) ")
                            .append(" and wf_att_user_result.RESULT_INDEX = (select max(wf_att_user_result.RESULT_INDEX) from wf_att_user_result where wf_att_user_result.WF_ATT_JOB_ID=wf_att_job.WF_ATT_JOB_ID) ")
                            .append(" ")
                            .append("group by ").append("wf_att_user.WF_ATT_USER_ID, ")
                            .append("wf_document.WF_DOCUMENT_ID ").toString();
            System.err.println("\n\n-----111-----------\n\n" + query);
            
            sql.query(query);
            if (sql.gotoFirst()) {
                do {
                    notPosted = notPosted.add(sql.getPropertyBigDecimalNotNull("totalProjectAmountBeforeVat"));
                }
                while (sql.gotoNext());
            }
            
        }
        finally {
            sql.close();
        }
        return notPosted;
    }
    
    private BigDecimal getProjectSectionNotPosted_xxxx(String sectionId) {
        BigDecimal notPosted = BigDecimal.ZERO;
        jData sql = new jData();
        try {
            String query = "SELECT  IFNULL(sum( belop ),0)  AS sum " +
"FROM \twf_att_user_data , wf_att_user_result, wf_att_job, wf_document " +
"WHERE \twf_att_user_data.PROSJEKTID = '" + project.getProsjektid() + "'  " +
"\tand wf_att_user_result.WF_ATT_USER_RESULT_ID=wf_att_user_data.WF_ATT_USER_RESULT_ID " +
"\tand wf_att_job.WF_ATT_JOB_ID = wf_att_user_result.WF_ATT_JOB_ID " +
"\tand wf_document.WF_DOCUMENT_ID= wf_att_job.WF_DOCUMENT_ID " +
"\tand wf_document.ARKIVERT=0" +
" and  wf_att_user_data.AVSNITTID ='" + sectionId + "' " +
"and (wf_att_user_data.AKTIVITETID='' OR wf_att_user_data.AKTIVITETID is null)";
            System.out.println(query);
            sql.query(query );
            if (!sql.gotoFirst())
                return notPosted;

            return sql.getPropertyBigDecimalNotNull("sum");
        }
        catch (Exception e) {
            e.printStackTrace();
            return notPosted;
        }
        finally {
            sql.close();
        }
    }


    private BigDecimal getProjectSectionAndActivityNotPosted(String sectionId,String activityId) {
        BigDecimal notPosted = BigDecimal.ZERO;
        jData sql = new jData();
        try {
            // Null or empty ids match lines whose section or activity is null or empty, while
            // given ids must match exactly.
            String avsnittWhere = " and (wf_att_user_data.AVSNITTID is null or wf_att_user_data.AVSNITTID = '') ";
            if (sectionId != null && !sectionId.isEmpty())
                avsnittWhere = " and wf_att_user_data.AVSNITTID ='" + sectionId + "' ";
            String aktivitetWhere = " and (wf_att_user_data.AKTIVITETID is null or wf_att_user_data.AKTIVITETID = '') ";

            if (activityId != null && !activityId.isEmpty())
                aktivitetWhere = " and wf_att_user_data.AKTIVITETID ='" + activityId + "' ";
            else
                aktivitetWhere = " and (wf_att_user_data.AKTIVITETID is null or wf_att_user_data.AKTIVITETID = '')";
            // IFNULL turns an empty match into 0. Only each job's highest result index is counted,
            // with the invoice date up to the cut-off.
            String query = "SELECT  IFNULL(sum( belop ),0)  AS sum "
                    + " FROM \twf_att_user_data , wf_att_user_result, wf_att_job, wf_document, wf_invoice "
                    + " WHERE \twf_att_user_data.PROSJEKTID = '" + project.getProsjektid() + "'  "
                    + "\tand wf_att_user_result.WF_ATT_USER_RESULT_ID=wf_att_user_data.WF_ATT_USER_RESULT_ID "
                    + "\tand wf_att_job.WF_ATT_JOB_ID = wf_att_user_result.WF_ATT_JOB_ID "
                    + "\tand wf_document.WF_DOCUMENT_ID= wf_att_job.WF_DOCUMENT_ID "
                    + "\tand wf_document.ARKIVERT=0 "
                    + " and wf_att_user_result.RESULT_INDEX = (select max(wf_att_user_result.RESULT_INDEX) from wf_att_user_result where wf_att_user_result.WF_ATT_JOB_ID=wf_att_job.WF_ATT_JOB_ID) " +
                    " and wf_invoice.WF_DOCUMENT_ID = wf_document.WF_DOCUMENT_ID  " +
                    " and wf_invoice.FAKTURADATO <= '" + toSqlDate + "' " + avsnittWhere + aktivitetWhere;

            sql.query(query);
            if (!sql.gotoFirst())
                return notPosted;
            System.err.println("getProjectSectionAndActivityNotPosted : " + sql.getPropertyBigDecimalNotNull("sum"));
            
            return sql.getPropertyBigDecimalNotNull("sum");
        }
        catch (Exception e) {
            // Any exception is printed and zero is returned, so a failed query shows as no
            // not-posted amount.
            e.printStackTrace();
            return notPosted;
        }
        finally {
            sql.close();
        }
    }

    /**
     * Appends a project, section and activity condition for any table. For example, table "l",
     * field "prosjektid", project "P1", no section and activity "7" give "l.prosjektid = 'P1' and
     * (l.avsnittid = '' or l.avsnittid is null) and l.aktivitetid = '7'". It adds no leading
     * "and", so callers place one themselves.
     */
    public static void appendExpensesIncurredAmountCustomWhere(StringBuilder sqlBuilder, String table, String field, String project, String section, String activity) {
        sqlBuilder
            .append(table).append(".").append(field).append(" = '").append(project).append("' and ");
        if (section != null && !section.isEmpty())
            sqlBuilder.append(table).append(".avsnittid = '").append(section).append("'");
        else
            sqlBuilder.append("(").append(table).append(".avsnittid = '' or ").append(table).append(".avsnittid is null)");
        sqlBuilder.append(" and ");
        if (activity != null && !activity.isEmpty())
            sqlBuilder.append(table).append(".aktivitetid = '").append(activity).append("'");
        else
            sqlBuilder.append("(").append(table).append(".aktivitetid = '' or ").append(table).append(".aktivitetid is null)");
    }

    private BigDecimal getExpensesIncurredAmount(String section, String activity) {
        jData sql = new jData();
        try {
            String sectionSql = "";
            String activitySql = "";
            // Only null counts as missing here. An empty string is compared as it is and matches
            // lines whose id is the empty string.
            if (activity != null)
                activitySql = " and kontoposter.aktivitetid = '" + activity + "'";
            else
                activitySql = " and (kontoposter.aktivitetid is null or kontoposter.aktivitetid = '')";
            
            if (section != null)
                sectionSql = " and  kontoposter.AVSNITTID ='" + section + "'  ";
            else
                sectionSql = " and  (kontoposter.AVSNITTID is null or kontoposter.AVSNITTID = '')";
            
            
            // Counts ledger lines on accounts whose report group parent is between 400 and 999,
            // booked up to the cut-off, without negating the sum.
            String q = appendDate("select sum(kontoposter.belop) as tot from kontoposter, konto,kontosort "
                    + "   where kontoposter.PROSJEKT='" + projectId + "'" + sectionSql + activitySql
                    + " and kontoposter.KONTOID = konto.kontoid and  konto.RAPPORTGRUPPEID=kontosort.KONTOSORTID   and kontosort.PARENT between 400 and 999",
                    "kontoposter.FORINGSDATO");


            sql.query(q);
            if (Workbench.isDeveloperMode()) {
            }


            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("tot");
            }
            
            return BigDecimal.ZERO;
        }
        finally {
            sql.close();
        }
    }

    private void installSumListener(ProjectBalanceBean p, List<ProjectBalanceBean> beansToSum) {
        // The list is copied, so rows added to or removed from the caller's list later do not
        // change what the sum listener adds up.
        ProjectBalanceBeanSumListener projectBalanceBeanSumListener = new ProjectBalanceBeanSumListener(p,new ArrayList<>(beansToSum));
        projectBalanceBeanSumListener.installListener();
    }

    private void installPercentageSaver(ProjectBalanceBeanCalculationListener p) {
        // Called only after the row's saved percentage has been loaded into it.
        p.setSavePercentage(true);
    }

    private BigDecimal getIncomeRemainingAmount() {
        jData sql = new jData();
        try {
            sql.query(appendDate("select sum(statlinje.BELOP) AS innestaaende from statlinje INNER JOIN firma ON firma.FIRMAID='1' "
                    + "inner join stathode on stathode.stathodeid = statlinje.stathodeid AND firma.INNESTAAENDEVARENR=statlinje.VAREID "
                    + "where statlinje.PROSJEKTID='" + projectId + "'", "fakturadato"));
            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("innestaaende").negate();
            }

        }
        finally {
            sql.close();
        }
        return BigDecimal.ZERO;
    }

    /**
     * The name is cached only when found. A missing section returns null and is queried again on
     * the next call.
     */
    private String getSectionName(String sectionId) {
        if (!sectionNameMapping.containsKey(sectionId)) {
            jData sql = new jData();
            try {
                sql.query("select navn from avsnitt where prosjektid = '" + this.projectId  + "' and avsnittid = '" + sectionId + "'");
                if (sql.gotoFirst()) {
                    sectionNameMapping.put(sectionId,sql.getPropertyString("navn"));
                }
            }
            finally {
                sql.close();
            }
        }
        return sectionNameMapping.get(sectionId);
    }
    
    /**
     * Sums invoiced line amounts for the given project and its sub-projects, from invoice lines
     * and from order lines of type 900, dated up to this builder's cut-off.
     */
    public BigDecimal getInvoicedAmount(String projectId,String avsnittId, String aktivitetId, boolean sectionLimitation) {

        String sectionWhere;
        // Null or empty ids match lines without a section or activity. These conditions apply only
        // when sectionLimitation is true.
        if (avsnittId != null && !avsnittId.isEmpty())
            sectionWhere = "(linje.avsnittid = '"  + avsnittId + "')";
        else
            sectionWhere = "(linje.avsnittid is null or linje.avsnittid = '')";
        String activityWere;
        if (aktivitetId != null&& !aktivitetId.isEmpty())
            activityWere = "(linje.aktivitetid = '"  + aktivitetId + "')";
        else
            activityWere = "(linje.aktivitetid is null or linje.aktivitetid = '')";
        
        String queryWhere = "";
        if (sectionLimitation) {
            queryWhere = queryWhere + " and " + sectionWhere + " ";
            queryWhere = queryWhere + " and " + activityWere;
        }
        
        BigDecimal incurred = BigDecimal.ZERO;

        jData sql = new jData();
        try {

            List<String> underProsjekter = ProjectUtil.getSubProjects(projectId);
            StringBuilder projects = new StringBuilder();

            // We also want to add thisprojects incurred amount
            projects.append("'").append(projectId).append("',");
            for (String s : underProsjekter) {
                projects.append("'").append(s).append("',");
            }
            if (projects.length() > 0) {
                // Add parenthesis
                projects.insert(0, "(");
                projects.setLength(projects.length() - 1);
                projects.append(")");

                String appendDate = appendDate("select sum(linje.BELOP) as incurredAmount from stathode "
                                + " hode, statlinje linje where hode.stathodeid = linje.stathodeid and hode.journalnr=linje.journalnr and linje.prosjektid in " + projects + queryWhere,
                        "hode.fakturadato");
                sql.query(
                        appendDate
                );
                if (sql.gotoFirst()) {
                    incurred = incurred.add(sql.getPropertyBigDecimalNotNull("incurredAmount"));
                }

                String appendDate1 = appendDate("select sum(linje.BELOP) as incurredAmount from hode "
                        + " hode, linje linje where "
                        + " hode.ORDRETYPEID=900 and hode.hodeid = linje.hodeid and linje.prosjektid in " + projects + queryWhere,
                        "hode.fakturadato");
                sql.query(
                        appendDate1
                );
                if (sql.gotoFirst()) {
                    incurred = incurred.add(sql.getPropertyBigDecimalNotNull("incurredAmount"));
                }

            }
        }
        finally {
            sql.close();
        }

        return incurred;
    }

    
    /**
     * Retrieves the sum of the order lines with order type between 10000 and 11000 registered on the project,
     * optionally limited to the given section and activity.
     */
    public static BigDecimal getInPurchase(String projectId,String avsnittId, String aktivitetId, java.util.Date from, java.util.Date dateTo, boolean sectionLimitation) {
        // Uses bind parameters. A missing section or activity is replaced by "", so the
        // placeholder in "is null or = ?" matches empty ids.
        String sectionWhere;
        if (avsnittId != null && !avsnittId.isEmpty())
            sectionWhere = "(linje.avsnittid = ?)";
        else {
            avsnittId = "";
            sectionWhere = "(linje.avsnittid is null or linje.avsnittid = ?)";
        }
        String activityWere;
        if (aktivitetId != null&& !aktivitetId.isEmpty())
            activityWere = "(linje.aktivitetid = ?)";
        else {
            aktivitetId = "";
            activityWere = "(linje.aktivitetid is null or linje.aktivitetid = ?)";
        }

        // between is inclusive, so order types 10000 and 11000 are both counted.
        String query = "select sum(belop)\n"+
                "from\n"+
                "linje,\n"+
                "hode\n"+
                "where\n"+
                "linje.hodeid = hode.hodeid\n"+
                "and hode.ordretypeid between 10000 and 11000\n"+
                "and linje.prosjektid = ?\n";
        List<Object> params = new ArrayList<>();
        params.add(projectId);
        
        // Parameters follow the placeholders: the project, then section and activity only when
        // sectionLimitation adds their conditions. Without it the whole project is summed.
        if (sectionLimitation) {
            query = query + "and " + sectionWhere + "\n";
            query = query + "and " + activityWere ;
            params.add(avsnittId);
            params.add(aktivitetId);
        }
        
        System.err.println(query);
        BigDecimal bigDecimalFromFirstColumn = SqlUtil.getBigDecimalFromFirstColumn(query, params.toArray());
        return bigDecimalFromFirstColumn;
    }

    private BigDecimal getInPurchase(String projectId,String avsnittId, String aktivitetId) {
        // Always limits the sum to the given section and activity, where null means lines without
        // them.
        return getInPurchase(projectId, avsnittId, aktivitetId, null, toSqlDate, true);
    }
    
    /**
     * Produced value calced is incurred plus in-purchase plus not-posted, each passed through
     * notNull; for example 400 + 100 + 50 = 550.
     */
    private void calcCalcFields(ProjectBalanceBean p) {
//        produced     incurred      inPurchase    notPosted (produced)
        p.setProducedValueCalced(
            notNull(p.getIncurredAmount())
                .add(notNull(p.getInPurchase()))
                .add(notNull(p.getNotPosted()))
        );
        // With a budget of 1000 and a produced value calced of 550, the percentage is 0.5500 times
        // 100 = 55.0000 and remaining becomes 450. A null or zero budget leaves percentage and
        // remaining untouched.
        if (p.getBudgetedAmount() != null)
        if (p.getBudgetedAmount().compareTo(BigDecimal.ZERO) != 0) {
            p.setProducedPercentageCalced(
                p.getProducedValueCalced()
                    .divide(p.getBudgetedAmount(), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100"))
            );
            p.setRemainingAmount(
                p.getBudgetedAmount()
                    .subtract(p.getProducedValueCalced())
            );
        }
        
        // Not invoiced calced is produced value minus produced value calced, for example 600 - 550
        // = 50.
        p.setNotInvoicedCalced(
            notNull(p.getProducedValue()).subtract(p.getProducedValueCalced())
        );
        
        
    }

    
}
