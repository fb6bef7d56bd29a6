/*
 * Builds one report row per project by reading the project record and its linked head record, then
 * filling name fields, customer fields and amounts. The amounts are SQL sums over invoices, order
 * lines, hour entries, ledger postings and invoice-approval data. Every amount query takes
 * optional inclusive from/to dates, and the cost queries also take approved/not-approved flags.
 * Once all rows are built, fixParentProjectIdForRows works across the whole list, resolving each
 * row's topmost parent and relabelling groups that hold only one row. setDBDG runs last because it
 * reads totals that bindAmounts has already set.
 */
package com.garrevex.olfi.modules.project.reports.projectoverview;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.reports.projectbalance.ProjectBalanceBuilder;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProjectOverviewRowBuilder {

    /**
     * Label used at once as parent id, parent name and combined text for a row that is the only
     * member of its parent group.
     */
    public static final String PARENT_PROJECT_ID_FOR_PROJECTS_WITH_NO_CHILDREN_AND_NO_PARENTS = "Uten underprosjekt";


    /**
     * Returns the ids of projects with passiv=0 and tilbud=0 in query order, or an empty list if
     * there are none. The query is closed in finally even when reading fails.
     */
    public static List<String> getProjectsInReport() {
        jData sql = new jData();
        List<String> projectList = new ArrayList<>();
        try {
            sql.query("select prosjektid from prosjekt where passiv=0 and tilbud = 0");
            if (sql.gotoFirst()) {
                do {
                    projectList.add(sql.getPropertyString("prosjektid"));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        return projectList;
    }

    /**
     * The head record is found through ProjectUtil from the project id. bindAmounts needs it as
     * well, because material cost is summed by head id rather than by project id.
     */
    public static ProjectOverviewRow getProjectOverViewRowForProject(prosjektObject projectObject, Date fromDate, Date toDate, boolean approved, boolean notApproved) {
        ProjectOverviewRow row = new ProjectOverviewRow();
        hodeObject h = new DBService<hodeObject>(hodeObject.class).getObjectbyId(ProjectUtil.getHodeidForProject(projectObject.getProsjektid()));

        bindProjectNameFields(row, projectObject);
        bindHeadFields(row, h);
        bindAmounts(row, projectObject, h, fromDate, toDate, approved, notApproved);

        return row;
    }

    /**
     * Loads the project by id and delegates to the object overload.
     */
    public static ProjectOverviewRow getProjectOverViewRowForProject(String projectId, Date fromDate, Date toDate, boolean approved, boolean notApproved) {
        return getProjectOverViewRowForProject(new DBService<>(prosjektObject.class).getObjectbyId(projectId), fromDate, toDate, approved, notApproved);
    }


    private static void bindProjectNameFields(ProjectOverviewRow row, prosjektObject p) {
        row.setProjectId(p.getProsjektid());
        row.setProjectName(p.getNavn());
        row.setProjectIdAndName(row.getProjectId() + " - " + row.getProjectName());

        // The parent id is copied into two fields. fixParentProjectIdForRows later overwrites only
        // parentProjectId with the topmost parent, so parentId keeps the direct parent.
        row.setParentProjectId(p.getParentprosjektid());
        row.setParentId(p.getParentprosjektid());

        row.setProjectLeaderId(p.getProsjektleder());
        row.setProjectLeaderName(p.getProsjektledernavn());
        row.setProjectLeaderIdAndName(row.getProjectLeaderId() + " - " + row.getProjectLeaderName());

        row.setProjectGroupId(p.getProsjektgruppeid());
        row.setProjectGroupName(RecordNameUtil.getProsjektgruppeNavn(p.getProsjektgruppeid()));
        row.setProjectGroupIdAndName(row.getProjectGroupId() + " - " + row.getProjectGroupName());

        row.setProjectTypeId(p.getProsjekttypeid());
        row.setProjectTypeName(RecordNameUtil.getProsjektTypeNavn(p.getProsjekttypeid()));
        row.setProjectTypeIdAndName(row.getProjectTypeId() + " - " + row.getProjectTypeName());

        row.setContractTypeId(p.getKontraktstype());
        // The contract type title is worked out from the whole project object, not only from the
        // id stored on the line above.
        row.setContractTypeName(ContractType.getContractType(p).getTitle());
        row.setContractTypeIdAndName(row.getContractTypeId() + " - " + row.getContractTypeName());

        row.setPassiv(p.getPassiv());
        row.setOffer(p.getTilbud());
    }

    /**
     * Customer id and name are taken from the head record, not from the project.
     */
    private static void bindHeadFields(ProjectOverviewRow row, hodeObject h) {
        row.setCustomerId(h.getKundeid());
        row.setCustomerName(h.getNavn());
        row.setCustomerIdAndName(row.getCustomerId() + " - " + row.getCustomerName());

    }

    private static void bindAmounts(ProjectOverviewRow row, prosjektObject p, hodeObject h, Date fromDate, Date toDate, boolean approved, boolean notApproved) {
        row.setBudgetIncomeContract(p.getProsjektbelop());
        row.setBudgetIncomeAddition(p.getProsjektbelop_tillegg());
        // add is called on both budget getters, so they must be non-null. Example: 100000 contract
        // plus 20000 addition gives 120000.
        row.setBudgetIncomeTotal(row.getBudgetIncomeContract().add(row.getBudgetIncomeAddition()));

        // Offer totals can be null and are read as zero. Example: a 120000 budget against a 110000
        // offer gives a diff of 10000.
        row.setBudgetIncomeOfferTotal(notNull(p.getOrg_bud_salg_total()));
        row.setBudgetIncomeOfferTotalDiff(row.getBudgetIncomeTotal().subtract(row.getBudgetIncomeOfferTotal()));

        // Contract income comes from invoices with prosjektordre=1, and the addition comes from
        // invoices with prosjektordre=0, over the same dates.
        row.setIncomeContract(getIncomeContractAmount(p.getProsjektid(), fromDate, toDate));
        row.setIncomeAddition(getIncomeRemainingAmount(p.getProsjektid(), fromDate, toDate));
        row.setIncomeTotal(row.getIncomeContract().add(row.getIncomeAddition()));


        row.setBudgetCostContract(p.getBud_kost_total());
        row.setBudgetCostAddition(p.getBud_kost_sub_level_tillegg());
        row.setBudgetCostTotal(row.getBudgetCostContract().add(row.getBudgetCostAddition()));

        row.setBudgetCostOfferTotal(notNull(p.getOrg_bud_kost_total()));
        row.setBudgetCostOfferTotalDiff(row.getBudgetCostTotal().subtract(row.getBudgetCostOfferTotal()));

        // Material cost is queried by head id. Hour cost and other cost are queried by project id.
        row.setCostMaterial(getMaterialCostForProject(h.getHodeid(), fromDate, toDate, approved, notApproved));
        row.setCostHours(getHourCostForProject(p.getProsjektid(), fromDate, toDate, approved, notApproved));
        row.setCostOther(getOtherCostForProject(p.getProsjektid(), fromDate, toDate, approved, notApproved));

        // Total cost is hours + material + other. This is the value setDBDG subtracts from total
        // income.
        row.setCostTotal(row.getCostHours().add(row.getCostMaterial().add(row.getCostOther())));

        // In-purchase is fetched with no date bounds, so it ignores the chosen period.
        row.setInPurchase(ProjectBalanceBuilder.getInPurchase(p.getProsjektid(), null, null, null, null, false));

        // Must run after every total above is set, since it reads them.
        setDBDG(row);
    }

    /**
     * First sums belopeks on stathode for this project where prosjektordre=1. It then subtracts
     * the sum of statlinje lines whose item is firm 1's INNESTAAENDEVARENR. Example: 50000
     * invoiced with 5000 on such lines gives 45000.
     */
    private static BigDecimal getIncomeContractAmount(String projectId, Date fromDate, Date toDate) {
        BigDecimal income = BigDecimal.ZERO;
        StringBuilder where = new StringBuilder();
        where.append("select sum(belopeks) as belopeks from stathode where  prosjektid = '").append(escape(projectId)).append("' and prosjektordre = 1");
        // Each bound is inclusive and is skipped when null. java.sql.Date prints as yyyy-mm-dd
        // inside the literal.
        if (fromDate != null) {
            where.append(" and FAKTURADATO >= '").append(new java.sql.Date(fromDate.getTime())).append("'");
        }

        if (toDate != null) {
            where.append(" and FAKTURADATO <= '").append(new java.sql.Date(toDate.getTime())).append("'");
        }
        jData sql = new jData();
        try {
            // The builder is cleared and reused for the second query on the same jData after this
            // result is read.
            sql.query(where.toString());
            if (sql.gotoFirst()) {
                income = income.add(sql.getPropertyBigDecimalNotNull("belopeks"));
            }

            where.setLength(0);
            where.append("select sum(statlinje.BELOP) AS innestaaende from statlinje INNER JOIN firma " +
                    "ON firma.FIRMAID='" + 1 + "' " +
                    "inner join stathode on stathode.STATHODEID=statlinje.STATHODEID " +
                    "AND firma.INNESTAAENDEVARENR=statlinje.VAREID " +
                    "where statlinje.PROSJEKTID='")
                    .append(escape(projectId)).append("'");
            // The second query filters on the invoice date of the joined stathode, matching the
            // first query's period.
            if (fromDate != null) {
                where.append(" and stathode.FAKTURADATO >= '").append(new java.sql.Date(fromDate.getTime())).append("'");
            }
            if (toDate != null) {
                where.append(" and stathode.FAKTURADATO <= '").append(new java.sql.Date(toDate.getTime())).append("'");
            }
            sql.query(where.toString());
            if (sql.gotoFirst()) {
                // Negated so the matching line amounts reduce income.
                income = income.add(sql.getPropertyBigDecimalNotNull("innestaaende").negate());
            }
        } finally {
            sql.close();
        }


        return income;
    }


    /**
     * Same invoice sum as the contract query but with prosjektordre=0 and no line deduction.
     * Returns zero when no row comes back.
     */
    private static BigDecimal getIncomeRemainingAmount(String projectId, Date fromDate, Date toDate) {
        StringBuilder where = new StringBuilder();
        where.append("select sum(belopeks) as belopeks from stathode where  prosjektid = '").append(escape(projectId)).append("' and prosjektordre = 0");
        if (fromDate != null) {
            where.append(" and FAKTURADATO >= '").append(new java.sql.Date(fromDate.getTime())).append("'");
        }

        if (toDate != null) {
            where.append(" and FAKTURADATO <= '").append(new java.sql.Date(toDate.getTime())).append("'");
        }
        jData sql = new jData();
        try {
            sql.query(where.toString());

            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("belopeks");
            }
        } finally {
            sql.close();
        }

        return BigDecimal.ZERO;
    }


    /**
     * Sums kostpris*antall over the head's lines with PROSJEKTRES=0, leaving out the firm's hour
     * item, which getHourCostForProject counts. Flags: with both true there is no accepted filter,
     * approved alone adds accepted=1, and notApproved alone adds accepted=0. With both false both
     * conditions apply, and no row can meet them together.
     */
    private static BigDecimal getMaterialCostForProject(int orderId, Date fromDate, Date toDate, boolean approved, boolean notApproved) {
        jData sql = new jData();
        StringBuilder where = new StringBuilder();
        where.append("select sum(kostpris*antall) as cost from linje where hodeid = ").append(orderId).append(" and vareid <> '" + Workbench.getFirma().getTimevarenr() + "'");
        if (!notApproved) {
            where.append(" and accepted = 1");
        }
        if (!approved) {
            where.append(" and accepted = 0");
        }
        where.append(" and PROSJEKTRES = 0");

        // The period applies to LEVERINGSDATO, inclusive at both ends.
        if (fromDate != null) {
            where.append(" and LEVERINGSDATO >= '").append(new java.sql.Date(fromDate.getTime())).append("'");
        }
        if (toDate != null) {
            where.append(" and LEVERINGSDATO <= '").append(new java.sql.Date(toDate.getTime())).append("'");
        }
        try {
            sql.query(where.toString());
            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("cost");
            }
        } finally {
            sql.close();
        }
        return BigDecimal.ZERO;
    }


    /**
     * Uses the same flag logic as the material query but on godkjent in timer. Dates filter
     * REGDATO.
     */
    private static BigDecimal getHourCostForProject(String prosjektid, Date fromDate, Date toDate, boolean approved, boolean notApproved) {
        jData sql = new jData();
        StringBuilder where = new StringBuilder();
        where.append("select sum(kostpris*antall) as cost from timer where prosjektid='").append(escape(prosjektid)).append("'");
        if (!notApproved) {
            where.append(" and godkjent = 1");
        }
        if (!approved) {
            where.append(" and godkjent = 0");
        }
        if (fromDate != null) {
            where.append(" and REGDATO >= '").append(new java.sql.Date(fromDate.getTime())).append("'");
        }
        if (toDate != null) {
            where.append(" and REGDATO <= '").append(new java.sql.Date(toDate.getTime())).append("'");
        }
        try {
            sql.query(where.toString());
            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("cost");
            }
        } finally {
            sql.close();
        }

        return BigDecimal.ZERO;
    }

    /**
     * Two independent parts may both add to the sum. approved adds ledger postings, and
     * notApproved adds amounts from invoices still in the workflow. With both flags false the
     * result is zero.
     */
    private static BigDecimal getOtherCostForProject(String project, Date fromDate, Date toDate, boolean approved, boolean notApproved) {
        BigDecimal sum = BigDecimal.ZERO;


        // Sums kontoposter.belop for the project, leaving out art 99, 21 and 22. Dates filter
        // FORINGSDATO.
        if (approved) {
            jData sql = new jData();
            StringBuilder where = new StringBuilder();
            where.append("select sum(belop) as amount from kontoposter where art <> 99 and art <> 21 and art <> 22 and prosjekt='").append(escape(project)).append("'");
            if (fromDate != null) {
                where.append(" and FORINGSDATO >= '").append(new java.sql.Date(fromDate.getTime())).append("'");
            }
            if (toDate != null) {
                where.append(" and FORINGSDATO <= '").append(new java.sql.Date(toDate.getTime())).append("'");
            }
            try {
                sql.query(where.toString());
                if (sql.gotoFirst()) {
                    sum = sum.add(sql.getPropertyBigDecimalNotNull("amount"));
                }
            } finally {
                sql.close();
            }
        }

        // Walks a chain of sets. It starts from documents with arkivert=0 and wf_step_id other
        // than 4 whose invoice date is in range. From those it finds their attestation jobs, then
        // the finalized users of those jobs, then each job's latest result, and finally the
        // amounts on this project. Documents with no job fall back to the invoice's MVA_GRL_SUM.
        if (notApproved) {
            Set<Integer> documentsToInvestigate = new HashSet<>();
            Set<Integer> documentsWithLines = new HashSet<>();

            Set<Integer> attJobsToInvestigate = new HashSet<>();

            Set<Integer> usersToInvestigate = new HashSet<>();

            Set<Integer> usersResultsToInvestigate = new HashSet<>();

            jData sql = new jData();
            try {
                // The date filter is built once and applied to wf_invoice.FAKTURADATO in the first
                // query only.
                StringBuilder dateQuery = new StringBuilder();
                if (fromDate != null) {
                    dateQuery.append(" and wf_invoice.FAKTURADATO  >= '").append(new java.sql.Date(fromDate.getTime())).append("'");
                }
                if (toDate != null) {
                    dateQuery.append(" and wf_invoice.FAKTURADATO <= '").append(new java.sql.Date(toDate.getTime())).append("'");
                }

                sql.query("select wf_document.wf_document_id from wf_document, wf_invoice " +
                        "where arkivert = 0 " +
                        "and wf_step_id <> 4 " +
                        "and wf_document.wf_document_id = wf_invoice.wf_document_id" + dateQuery.toString());
                if (sql.gotoFirst()) {
                    do {
                        documentsToInvestigate.add(sql.getPropertyint("wf_document_id"));
                    } while (sql.gotoNext());
                }

                // Each step runs only when the previous set is non-empty, so an empty IN list is
                // never sent.
                if (!documentsToInvestigate.isEmpty()) {
                    // Arrays.toString gives text like "[3, 7, 9]". Dropping the first and last
                    // character leaves "3, 7, 9" for the IN clause.
                    String documentsAsSqlIn = Arrays.toString(documentsToInvestigate.toArray());
                    documentsAsSqlIn = documentsAsSqlIn.substring(1, documentsAsSqlIn.length() - 1);
                    sql.query("select wf_document_id,wf_att_job_id from wf_att_job where wf_document_id in (" + documentsAsSqlIn + ")");

                    if (sql.gotoFirst()) {
                        do {
                            // Documents that have at least one job are remembered so they can be
                            // removed from the fallback path later.
                            documentsWithLines.add(sql.getPropertyint("wf_document_id"));
                            attJobsToInvestigate.add(sql.getPropertyint("wf_att_job_id"));
                        } while (sql.gotoNext());
                    }
                }

                if (!attJobsToInvestigate.isEmpty()) {
                    String jobsToInvestigateAsSqlIn = Arrays.toString(attJobsToInvestigate.toArray());
                    jobsToInvestigateAsSqlIn = jobsToInvestigateAsSqlIn.substring(1, jobsToInvestigateAsSqlIn.length() - 1);
                    // Only users with finalized=1 are kept.
                    sql.query("select wf_att_user_id from wf_att_user where wf_att_job_id in ( " + jobsToInvestigateAsSqlIn + ") and finalized = 1");
                    if (sql.gotoFirst()) {
                        do {
                            usersToInvestigate.add(sql.getPropertyint("wf_att_user_id"));
                        } while (sql.gotoNext());
                    }
                }

                if (!usersToInvestigate.isEmpty()) {
                    String usersToInvestigateAsSqlIn = Arrays.toString(usersToInvestigate.toArray());
                    usersToInvestigateAsSqlIn = usersToInvestigateAsSqlIn.substring(1, usersToInvestigateAsSqlIn.length() - 1);
                    // The self-join keeps a result only when no other result of the same job has a
                    // higher result_index. It then keeps only results belonging to the finalized
                    // users.
                    sql.query("" +
                            "select table1.wf_att_user_result_id from wf_att_user_result table1\n" +
                            "left outer join wf_att_user_result table2\n" +
                            "on (table1.WF_ATT_JOB_ID = table2.WF_ATT_JOB_ID and table1.result_index < table2.result_index)\n" +
                            "where  table2.WF_ATT_USER_RESULT_ID is null and table1.wf_att_user_id in (" + usersToInvestigateAsSqlIn + ")"
                    );
                    if (sql.gotoFirst()) {
                        do {
                            usersResultsToInvestigate.add(sql.getPropertyint("wf_att_user_result_id"));
                        } while (sql.gotoNext());
                    }
                }

                if (!usersResultsToInvestigate.isEmpty()) {
                    String resultsToInvestigateAsSqlIn = Arrays.toString(usersResultsToInvestigate.toArray());
                    resultsToInvestigateAsSqlIn = resultsToInvestigateAsSqlIn.substring(1, resultsToInvestigateAsSqlIn.length() - 1);
                    // Only data lines tagged with this project are added, one row at a time.
                    sql.query("select belop from wf_att_user_data where wf_att_user_result_id in (" + resultsToInvestigateAsSqlIn + ") and prosjektid = '" + escape(project) + "'");
                    if (sql.gotoFirst()) {
                        do {
                            sum = sum.add(sql.getPropertyBigDecimalNotNull("belop"));
                        } while (sql.gotoNext());
                    }
                }

                // Removing documents that had jobs ensures each document is counted through only
                // one of the two paths.
                documentsToInvestigate.removeAll(documentsWithLines);

                if (!documentsToInvestigate.isEmpty()) {
                    String documentsToInvestigateAsSqlIn = Arrays.toString(documentsToInvestigate.toArray());
                    documentsToInvestigateAsSqlIn = documentsToInvestigateAsSqlIn.substring(1, documentsToInvestigateAsSqlIn.length() - 1);
                    // The invoice's MVA_GRL_SUM is added only when the invoice itself names this
                    // project.
                    sql.query("select MVA_GRL_SUM from wf_invoice where wf_document_id in (" + documentsToInvestigateAsSqlIn + ") and prosjektid = '" + escape(project) + "'");
                    if (sql.gotoFirst()) {
                        do {
                            sum = sum.add(sql.getPropertyBigDecimalNotNull("MVA_GRL_SUM"));
                        } while (sql.gotoNext());
                    }
                }

            } finally {
                sql.close();
            }
        }

        return sum;
    }


    /**
     * Note: this function has side effects, as it will change the values of the parentProjectId field of certain rows
     */
    static void fixParentProjectIdForRows(List<ProjectOverviewRow> rows) {
        // The child-to-parent map is filled from every row before any resolution, so lookups do
        // not depend on row order.
        Map<String, String> childToParentMapping = new HashMap<>();
        Map<String, Integer> parentProjectIdCountMapping = new HashMap<>();

        for (ProjectOverviewRow r : rows) {
            childToParentMapping.put(r.getProjectId(), r.getParentProjectId());
        }

        for (ProjectOverviewRow r : rows) {

            String parentProjectId = r.getParentProjectId();
            // A row with a null or empty parent becomes its own parent, with its own name.
            if (parentProjectId == null || parentProjectId.isEmpty()) {
                r.setParentProjectId(r.getProjectId());
                r.setParentProjectName(r.getProjectName());
                continue;
            }

            // Climbs while the current parent is in the list and has a non-empty parent of its
            // own. Example: C→B, B→A, A→"" leaves C with A. A parent that is not in the list ends
            // the climb at that parent.
            String branchParent = childToParentMapping.get(parentProjectId);
            while (branchParent != null && !branchParent.isEmpty()) {
                parentProjectId = branchParent;
                branchParent = childToParentMapping.get(parentProjectId);
            }
            r.setParentProjectId(parentProjectId);
            // The name comes from the rows when the parent is present there, otherwise from the
            // record lookup.
            r.setParentProjectName(getProjectName(rows, parentProjectId));
        }


        // Builds the combined parent text, then counts rows per resolved parent id.
        for (ProjectOverviewRow r : rows) {
            r.setParentProjectIdAndName(r.getParentProjectId() + " - " + r.getParentProjectName());
            Integer get = parentProjectIdCountMapping.get(r.getParentProjectId());
            if (get == null) {
                get = 0;
            }
            parentProjectIdCountMapping.put(r.getParentProjectId(), get + 1);
        }

        // A parent id shared by exactly one row is replaced by the shared label. This covers a
        // lone project without children, or the only listed child of an unlisted parent. break is
        // enough because the count is one.
        for (String s : parentProjectIdCountMapping.keySet()) {
            int get = parentProjectIdCountMapping.get(s);
            if (get == 1) {
                for (ProjectOverviewRow r : rows) {
                    if (r.getParentProjectId().equals(s)) {
                        r.setParentProjectId(PARENT_PROJECT_ID_FOR_PROJECTS_WITH_NO_CHILDREN_AND_NO_PARENTS);
                        r.setParentProjectIdAndName(PARENT_PROJECT_ID_FOR_PROJECTS_WITH_NO_CHILDREN_AND_NO_PARENTS);
                        r.setParentProjectName(PARENT_PROJECT_ID_FOR_PROJECTS_WITH_NO_CHILDREN_AND_NO_PARENTS);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Linear search through the rows. When the id is not among them, RecordNameUtil is asked for
     * the name.
     */
    private static String getProjectName(List<ProjectOverviewRow> rows, String projectId) {
        for (ProjectOverviewRow r : rows) {
            if (r.getProjectId().equals(projectId)) {
                return r.getProjectName();
            }
        }
        return RecordNameUtil.getProsjektNavn(projectId);
    }


    /**
     * The difference is income minus cost. The percentage divides it by income, rounds half-up to
     * 2 decimals, then multiplies by 100. Example: 120000 income and 90000 cost give 30000 and
     * 0.25, which becomes 25.00. When income is zero the percentage is left unset.
     */
    private static void setDBDG(ProjectOverviewRow row) {
        row.setDbBudget(row.getBudgetIncomeTotal().subtract(row.getBudgetCostTotal()));
        if (row.getBudgetIncomeTotal() != null && row.getBudgetIncomeTotal().compareTo(BigDecimal.ZERO) != 0) {
            row.setDgBudget((row.getDbBudget().divide(row.getBudgetIncomeTotal(), 2, BigDecimal.ROUND_HALF_UP)).multiply(new BigDecimal("100")));
        }

        row.setDbIncurred(row.getIncomeTotal().subtract(row.getCostTotal()));
        if (row.getIncomeTotal() != null && row.getIncomeTotal().compareTo(BigDecimal.ZERO) != 0) {
            row.setDgIncurred((row.getDbIncurred().divide(row.getIncomeTotal(), 2, BigDecimal.ROUND_HALF_UP)).multiply(new BigDecimal("100")));
        }
    }

    /**
     * Treats a null amount as zero so later add/subtract calls get a value.
     */
    private static BigDecimal notNull(BigDecimal input) {
        if (input == null) {
            return BigDecimal.ZERO;
        }
        return input;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }


}
