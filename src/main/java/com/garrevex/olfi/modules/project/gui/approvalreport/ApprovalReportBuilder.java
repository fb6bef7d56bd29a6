/*
 * Builds a per-project report of finalized invoice approvals and shows it as a table.
 * createReportRowsForProject runs one SQL query for a project id and maps each result row to an
 * ApprovalReportRow through createRowFromResultSet, which also makes one lookup per row for the
 * users still waiting. Those rows are then passed to createApprovalReport, which sets column
 * order, grouping, sums and styling. The table's default open action shows the focused row's
 * document in a non-modal dialog, which stays open and is reused while the user moves between
 * rows.
 */
package com.garrevex.olfi.modules.project.gui.approvalreport;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.ui.DocumentAttachmentViewerDefaultImplementation;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Creates the approval report for a project.
 */
public class ApprovalReportBuilder {

    /**
     * The column keys listed here are the same as the property names of ApprovalReportRow, and
     * their order is the order the columns are shown in.
     */
    public static GarrevexTable<ApprovalReportRow> createApprovalReport(List<ApprovalReportRow> rows) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ProjectApprovalReportTable");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("documentId");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("organizationNumber");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("supplierName");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("bilagsdato");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("dueDate");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("currency");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("totalProjectAmountBeforeVat");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("totalBeforeVat");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("flowStepName");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("waitingUserList");

        // Only the project amount gets a column sum, and rows are grouped by flow step name. The
        // project amount is shown in bold and the whole-invoice total in italics, in both cases
        // also when the value is negative.
        garrevexTablePersistableRecipe.getColumnSum().put("totalProjectAmountBeforeVat", true);
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("flowStepName");
        garrevexTablePersistableRecipe.getColumnBoldness().put("totalProjectAmountBeforeVat", true);
        garrevexTablePersistableRecipe.getColumnBoldnessNegativeAmount().put("totalProjectAmountBeforeVat", true);

        garrevexTablePersistableRecipe.getColumnItalicness().put("totalBeforeVat", true);
        garrevexTablePersistableRecipe.getColumnItalicnessNegativeAmount().put("totalBeforeVat", true);

        GarrevexTable<ApprovalReportRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new ApprovalReportRow());
        // This factory's fields and the dialog it holds belong to this one table, so each call to
        // createApprovalReport gets its own dialog.
        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<ApprovalReportRow>() {

            // The action supplies its name and icon to the table through getValue below.
            final AbstractAction template = new AbstractAction("Vis bilag", GarrevexIcons.getIcon("images/16/document_view.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };

            public Object getValue(String key) {
                return template.getValue(key);
            }

            public boolean isWithProgress() {
                return false;
            }

            // The viewer is opened here, inside the selection callback, and the method returns
            // false in every case, including when no row has focus.
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ApprovalReportRow> selectionData) {
                final ApprovalReportRow focusedRow = selectionData.getFocusedRow();
                if (focusedRow != null) {
                    final DocumentAttachmentViewerDefaultImplementation documentAttachmentViewer = new DocumentAttachmentViewerDefaultImplementation();
                    // The document is loaded again from the database by the row's id each time the
                    // action runs.
                    documentAttachmentViewer.setDocumentToView(new DBService<wf_documentObject>(wf_documentObject.class).getObjectbyId(focusedRow.getDocumentId()));
                    // A new dialog is built only when none exists yet or the last one has been
                    // closed. While it is still visible, the else branch puts the new document
                    // into the same window.
                    if (standardDialog == null || !standardDialog.isVisible()) {
                        this.standardDialog = new StandardDialog("Visning av dokumnet: " + focusedRow.getDocumentId() + " (" + focusedRow.getSupplierName() + ")", null, GarrevexIcons.getIcon("images/32/document_view.png"));
                        this.standardDialog.getBanner().setVisible(false);
                        this.standardDialog.setView(documentAttachmentViewer);
                        this.standardDialog.setRememberWindowPreferences("ProjectApprovalReportDialog");
                        this.standardDialog.setRememberLocation(true);
                        this.standardDialog.setRememberSize(true);
                        this.standardDialog.setPreferredSize(new Dimension(640, 480));
                        // Being non-modal, the dialog lets the user keep clicking rows in the
                        // table while it stays open, and each click goes through the else branch.
                        this.standardDialog.setModal(false);
                        this.standardDialog.addDefaultAbortButton("Lukk");
                        this.standardDialog.showDialog();
                    } else {
                        this.standardDialog.setTitle("Visning av dokumnet: " + focusedRow.getDocumentId() + " (" + focusedRow.getSupplierName() + ")");
                        this.standardDialog.setView(documentAttachmentViewer);
                        // updateUI refreshes the wrapper so that the swapped-in viewer is shown in
                        // place of the old one.
                        this.standardDialog.getViewWrapper().updateUI();
                    }
                }
                return false;
            }

            // Holds the last dialog opened by this factory and stays null until the first open.
            StandardDialog standardDialog;

            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData selectionData, ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData selectionData, Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

        });
        return createTable;
    }

    /**
     * Creates a list of @{ApprovalReportRow}s for the given project. Use
     * {@link ApprovalReportBuilder#createApprovalReport(java.util.List)}
     */
    public static List<ApprovalReportRow> createReportRowsForProject(String projectId) {
        // If the query finds nothing, the method returns this empty list.
        List<ApprovalReportRow> list = new ArrayList<>();
        jData sql = new jData();
        try {
            // Quotes are doubled so the project id cannot end the SQL string literal
            String escapedProjectId = projectId == null ? null : projectId.replace("'", "''");
            // Joins the approval data to its job, document, invoice and flow step. It keeps only
            // non-archived documents, finalized users, lines for this project and the highest
            // RESULT_INDEX of each job, so with indexes 1 and 2 only index 2's lines count. Each
            // user-and-document group sums BELOP, and distinct then merges groups whose selected
            // values are all equal.
            String statement = "select distinct wf_document.WF_DOCUMENT_ID as documentId, "
                    + "wf_att_user.FINALIZED, "
                    + "sum(wf_att_user_data.BELOP) as totalProjectAmountBeforeVat, "
                    + " wf_att_user_result.RESULT_INDEX, wf_att_user_data.PROSJEKTID, "
                    + "wf_invoice.MVA_GRL_SUM as totalBeforeVat, wf_invoice.ORGNR as organizationNumber,"
                    + " wf_invoice.LEVERANDORID as supplierId, wf_invoice.LEVERANDORNAVN as supplierName,"
                    + " wf_invoice.VALUTAID as currency, wf_invoice.FAKTURANR as invoiceId, "
                    + "wf_invoice.FORFALLSDATO as dueDate, wf_invoice.FAKTURADATO as bilagsdato, "
                    + "wf_step.NAVN as flowStepName, "
                    + "wf_att_job.WF_ATT_JOB_ID "
                    + "from "
                    + " wf_att_user_data, "
                    + " wf_att_user_result, "
                    + " wf_att_user, "
                    + " wf_att_job, "
                    + "wf_document, wf_invoice, wf_step "
                    + " where "
                    + " wf_att_user_data.WF_ATT_USER_RESULT_ID = wf_att_user_result.WF_ATT_USER_RESULT_ID "
                    + "and wf_att_job.WF_ATT_JOB_ID = wf_att_user_result.WF_ATT_JOB_ID "
                    + "AND wf_document.WF_DOCUMENT_ID=wf_att_job.WF_DOCUMENT_ID "
                    + "and wf_document.ARKIVERT=0"
                    + " and wf_att_user.FINALIZED=1 "
                    + "and wf_att_user.WF_ATT_JOB_ID=wf_att_job.WF_ATT_JOB_ID "
                    + "and wf_invoice.WF_DOCUMENT_ID = wf_document.WF_DOCUMENT_ID and  wf_step.WF_STEP_ID = wf_document.WF_STEP_ID "
                    + "and wf_att_user_data.PROSJEKTID='" + escapedProjectId + "' and "
                    + "wf_att_user_result.RESULT_INDEX = (select max(wf_att_user_result.RESULT_INDEX) from wf_att_user_result where wf_att_user_result.WF_ATT_JOB_ID=wf_att_job.WF_ATT_JOB_ID) "
                    + " "
                    + "group by "
                    + "wf_att_user.WF_ATT_USER_ID, "
                    + "wf_document.WF_DOCUMENT_ID ";
            System.out.println(statement);
            sql.query(statement);
            // gotoFirst is false on an empty result, so the loop body never runs in that case.
            if (sql.gotoFirst()) {
                do {
                    list.add(createRowFromResultSet(sql));
                } while (sql.gotoNext());
            }
        } finally {
            // The finally block closes the data handle even when the query or the row mapping
            // throws.
            sql.close();
        }
        return list;
    }

    /**
     * Creates an {@link  ApprovalReportRow} for a current position of the
     * result set.
     */
    private static ApprovalReportRow createRowFromResultSet(jData sql) {
        // Values are read by the column aliases in the query, so renaming an alias there means
        // changing the matching getter call here.
        ApprovalReportRow approvalReportRow = new ApprovalReportRow();
        approvalReportRow.setDocumentId(sql.getPropertyint("documentId"));
        approvalReportRow.setCurrency(sql.getPropertyString("currency"));
        approvalReportRow.setDueDate(sql.getPropertyDate("dueDate"));
        approvalReportRow.setBilagsdato(sql.getPropertyDate("bilagsdato"));
        approvalReportRow.setFlowStepName(sql.getPropertyString("flowStepName"));
        approvalReportRow.setInvoiceId(sql.getPropertyString("invoiceId"));
        approvalReportRow.setOrganizationNumber(sql.getPropertyString("organizationNumber"));
        approvalReportRow.setSupplierId(sql.getPropertyint("supplierId"));
        approvalReportRow.setSupplierName(sql.getPropertyString("supplierName"));
        // Both amounts use the NotNull getter, while the dates and strings are passed on exactly
        // as read.
        approvalReportRow.setTotalBeforeVat(sql.getPropertyBigDecimalNotNull("totalBeforeVat"));
        approvalReportRow.setTotalProjectAmountBeforeVat(sql.getPropertyBigDecimalNotNull("totalProjectAmountBeforeVat"));
        // Each row makes one more database call, keyed by the job id selected in the query.
        List<String> humanReadableWaitingUsers = InvoiceApprovalDbUtil.getHumanReadableWaitingUsers(sql.getPropertyint("WF_ATT_JOB_ID"));

        // The names are joined with ", ". For example, A and B give "A, B", one name gives just
        // that name, and no names give an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (String wu : humanReadableWaitingUsers) {
            if (stringBuilder.length() != 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(wu);
        }
        approvalReportRow.setWaitingUserList(stringBuilder.toString());
        return approvalReportRow;
    }
}
