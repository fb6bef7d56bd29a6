/*
 * Builds the table view for invoices that are waiting on approval, wiring open, delete, toolbar
 * and right-click actions around the selected invoice rows. The constructor registers action
 * factories, toolbar buttons and popup menu customizers on the table's function manager, and a
 * cell styler that colors each row by the state of its approval job. That styler reads from a
 * per-row cache of active approval jobs, which refresh empties so the next paint reloads from the
 * database. Popup actions work on the rows selected when the menu is built; the note editor claims
 * a document lock before saving and always releases it.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_job_portal_export_errorObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.api.style.GarrevexTableCellStyler;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.services.cache.AbstractCache;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepActionGroup;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepDocumentActionFactory;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.ApprovalJobCreationException;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.actions.MoveDocumentsAndSetAllUsersPassiveAction;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.ApprovalErrorLogService;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.FakturawebApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingObject;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog.PreviewDialog;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.DeleteRowsAction;
import com.garrevex.workflow.flows.incominginvoice.steps.uicustomizers.ExportDocumentPopupCustomizer;
import com.garrevex.workflow.ui.grid.InboxTableStyleProvider;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * Grid for one approval step; everything it shows or offers is set up in the constructor, and
 * rowToJobMap is the only state the styler and refresh share.
 */
public class WaitingForApprovalUIComponent extends InvoiceStandardAbstractGrid {

    public WaitingForApprovalUIComponent(final Workflow handler, final StepType stepType, final wf_stepObject step, GarrevexTablePersistableRecipe r) {
        super(handler, stepType, step, true, r);

        // The open action is done entirely in beforeRunnable; getRunnableForRows returns null and
        // afterRunnable does nothing.
        getTable().getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {
            // One dialog action is created per factory and reused for every open; getValue
            // forwards property lookups to it so the factory reports that action's properties.
            ShowVoucherAnswerViewerDialog v = new ShowVoucherAnswerViewerDialog(WaitingForApprovalUIComponent.this, true, step, stepType, workflow);

            @Override
            public Object getValue(String string) {
                return v.getValue(string);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> data) {
                // The action is fired with a null event, and the selection data passed to this
                // method is not handed to it.
                v.actionPerformed(null);

                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> data, ProgressWorker worker) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> data, Runnable runnable) {

            }
        });

        // A separate instance of the viewer action, built with false instead of true, is placed on
        // the top-left toolbar.
        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new ShowVoucherAnswerViewerDialog(this, false, step, stepType, workflow));
        // Delete follows the same pattern as open: a single DeleteRowsAction is fired from
        // beforeRunnable, with no runnable and no after-step.
        getTable().getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {
            DeleteRowsAction v = new DeleteRowsAction(WaitingForApprovalUIComponent.this, true);

            @Override
            public Object getValue(String string) {
                return v.getValue(string);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> data) {
                v.actionPerformed(null);

                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> data, ProgressWorker worker) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> data, Runnable runnable) {

            }
        });

        // The module check runs each time the popup is built, so the admin answer entry follows
        // the current module state; the toolbar button below is decided once, at construction.
        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceRow>() {
            @Override
            public void populatePopupMenu(final JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
                if (!FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
                    menu.add(new ShowAdminVoucherApprovalAnswerDialogAction(WaitingForApprovalUIComponent.this, true, step, stepType, workflow));
                }
            }

        });

        if (!FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
            getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new ShowAdminVoucherApprovalAnswerDialogAction(this, false, step, stepType, workflow));
        }
        // Builds the main popup menu anew on each right-click, in order: accounting preview, step
        // actions, cancel-approval submenu, developer send, reminder, note editing.
        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceRow>() {

            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {

                // Accounting preview uses the focused row, not the whole selection: it loads the
                // document's approval job, that job's last result, and builds the accounting
                // object from both. Any exception along this chain ends in an error box instead of
                // the dialog.
                menu.add(new AbstractAction("Bokføring forhåndsvisning", GarrevexIcons.getIcon("images/16/document_view.png")) {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            InvoiceRow focusedRow = selectionData.getFocusedRow();
                            wf_att_jobObject job = InvoiceApprovalDbUtil.getWf_att_jobForWfDocument(focusedRow.getWf_document_id());
                            List<wf_att_user_dataObject> lastResult = InvoiceApprovalDbUtil.getLastResult(job);
                            AccountingObject accountingObject = AccountingUtil.getAccountingObject(focusedRow, lastResult);
                            PreviewDialog d = new PreviewDialog(null, getTable().getView(), accountingObject);
                            d.showDialogInCenter();

                        } catch (Exception ex) {
                            MessageBox.createErrorMessageBox("Feil", "Kan ikke forhåndsvise bokføring grunnet feil: " + ex.getMessage(), ex, false).showDialog();
                        }
                    }
                });

                // The selection is captured when the menu is built; the actions below work on this
                // list, not on whatever is selected when they are clicked.
                final List<InvoiceRow> selectedObjects = selectionData.getSelectedObjects();
                final List<wf_documentObject> documentsForInboxObjects = getDocumentsForInvoiceRows(selectionData.getSelectedObjects());

                // Adds a separator only when earlier entries exist, so the menu never starts with
                // one.
                if (menu.getComponentCount() > 0) {
                    JideSwingUtilities.addSeparatorIfNecessary(menu);
                }
                List<WorkflowStepActionGroup> actionsForDocument = WorkflowStepDocumentActionFactory.getTaskActionsForDocument(documentsForInboxObjects, workflow, step);

                // Groups with no actions are skipped; the default group's actions go straight into
                // the menu, and every other group becomes a submenu with its own title, tooltip
                // and icon.
                for (WorkflowStepActionGroup wsag : actionsForDocument) {
                    if (!wsag.getActions().isEmpty()) {
                        if (wsag.isDefaultGroup()) {
                            for (Action a : wsag.getActions()) {
                                menu.add(a);

                            }
                        } else {
                            JMenu jMenu = new JMenu();
                            jMenu.setText(wsag.getTitle());
                            jMenu.setToolTipText(wsag.getDescription());
                            jMenu.setIcon(wsag.getSmallIcon());
                            for (Action a : wsag.getActions()) {
                                jMenu.add(a);
                            }
                            menu.add(jMenu);
                        }
                    }
                }
                // The cancel-approval submenu gets one entry per step of step type 1, each moving
                // the selected documents to that step.
                List<wf_stepObject> stepsInStepType = workflow.getWorkflowModel().getStepsInStepType(1);
                JMenu jMenu = new JMenu("Avbryt attestasjon");
                jMenu.setIcon(GarrevexIcons.getIcon("images/16/cancel.png"));

                // This loop variable shadows the constructor's step parameter: here step is the
                // target, while getStep() gives the step this grid shows.
                for (final wf_stepObject step : stepsInStepType) {
                    // Each action gets its own copy of the document list, so the entries never
                    // share one list.
                    final List<wf_documentObject> arrayList = new ArrayList<wf_documentObject>(documentsForInboxObjects);
                    jMenu.add(new MoveDocumentsAndSetAllUsersPassiveAction(arrayList, getStep(), workflow, step));
                }
                menu.add(jMenu);

                // Developer-only manual send, guarded by a confirmation dialog.
                if (Workbench.isDeveloperMode()) {
                    menu.addSeparator();
                    menu.add(new AbstractAction("Send nå", GarrevexIcons.getIcon("images/16/garrevex_web.png")) {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            if (!QuestionDialogHelper.showQuestionMessageBox("Advarsel", "Denne rutinen er ment for feilsøking, ikke vanlig utsending av dokumenter. Dokumenter blir sendt ut automatisk i bakgrunnen mens dokumentflyten er åpen. Ønsker du å fortsette manuell utsending? ")) {
                                return;
                            }

                            // Loads every pending portal approval job together with its users; if
                            // there are none, nothing happens and no message is shown.
                            SetMap<wf_att_jobObject, wf_att_userObject> approvalJobByApprovalType = FakturawebApprovalUtil.getFakturawebApprovalJobs();

                            if (approvalJobByApprovalType.isEmpty()) {
                                return;
                            }

                            // For each selected row, the first job whose document id matches is
                            // started with a copy of its user set, and the break stops after it,
                            // so at most one job starts per row. A failure shows an error box and
                            // the loop goes on with the next row.
                            for (InvoiceRow r : selectedObjects) {

                                wf_documentObject documentForRow = r.documentRow;

                                for (Map.Entry<wf_att_jobObject, Set<wf_att_userObject>> entrySet : approvalJobByApprovalType.entrySet()) {
                                    wf_att_jobObject key = entrySet.getKey();
                                    Set<wf_att_userObject> value = entrySet.getValue();

                                    if (key.getWf_document_id() == documentForRow.getWf_document_id()) {

                                        try {
                                            FakturawebApprovalUtil.startFakturawebJob(workflow, documentForRow, key, new ArrayList<>(value));
                                        } catch (ApprovalJobCreationException ex) {
                                            MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under sending til fakturaweb: " + ex.getMessage(), ex, false).showDialog();
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    });
                }
                // The reminder entry is only offered when the voucher approval module is not
                // enabled.
                if (!FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
                    menu.addSeparator();
                    menu.add(new AbstractAction("Send påminnelse") {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Linked sets drop duplicate addresses and users while keeping
                            // first-seen order, so each address goes into the To field once.
                            Set<String> addresses = new LinkedHashSet<>();
                            Set<String> invalidUser = new LinkedHashSet<>();
                            List<Integer> documentIds = new ArrayList<>(selectedObjects.size());
                            for (InvoiceRow r : selectedObjects) {
                                documentIds.add(r.getWf_document_id());
                            }
                            // Job ids are looked up per document id; the waiting users of each job
                            // decide who gets reminded.
                            Map<Integer, Integer> jobIdForDocumentIds = InvoiceApprovalDbUtil.getJobIdForDocumentIds(documentIds);
                            SetMap<String, String> userDocumentMap = new SetMap<>();

                            for (Map.Entry<Integer, Integer> entrySet : jobIdForDocumentIds.entrySet()) {
                                Integer doc = entrySet.getKey();
                                Integer value = entrySet.getValue();

                                wf_att_jobObject get = EntityService.get(wf_att_jobObject.class, value);
                                List<wf_att_userObject> waitingUsersForJob = InvoiceApprovalDbUtil.getWaitingUsersForJob(get);

                                // An email on the user record wins and keys the body by that
                                // address. Otherwise the address comes from the selger table and
                                // the body is keyed by the selger's name. With neither, the user
                                // is listed as invalid but still keyed by name, so their documents
                                // appear in the body without them being a recipient.
                                for (wf_att_userObject w : waitingUsersForJob) {
                                    String email = w.getEmail();
                                    if (email == null || email.isEmpty()) {
                                        String stringFromFirstColumn = SqlUtil.getStringFromFirstColumn("select email from selger where selgerid = ?", w.getSelgerid());
                                        if (stringFromFirstColumn == null || stringFromFirstColumn.isEmpty()) {
                                            invalidUser.add(w.getSelgerid());
                                            userDocumentMap.add(EntityService.getName(selgerObject.class, w.getSelgerid()), Integer.toString(doc));
                                        }else{
                                            email = stringFromFirstColumn;
                                            addresses.add(email);
                                            userDocumentMap.add(EntityService.getName(selgerObject.class, w.getSelgerid()), Integer.toString(doc));
                                        }
                                    } else {
                                        addresses.add(email);
                                        userDocumentMap.add(email, Integer.toString(doc));
                                    }
                                }
                            }

                            // The missing-email warning is informational; the composer still opens
                            // afterwards with whatever addresses were found.
                            if (!invalidUser.isEmpty()) {
                                MessageBox.createMessageBox(getTable().getView(), "Mangler epost", "Vi har ikke epost på følgende brukere i systemet: " + Arrays.toString(invalidUser.toArray())).showDialog();
                            }
                            EmailComposerController c = new EmailComposerController("reminder");

                            for (String s : addresses) {
                                c.getEmailMessageController().addToAddress(s);
                            }

                            c.addDNDFileDrop();
                            c.addDefaultAttachmentAdders();
                            c.getEmailMessageController().setSubject("Attestasjon av bilag fra Garrevex");
                            // The body is a greeting followed by one block per key. For example, a
                            // key with documents 12 and 15 adds "\n\n<key>\n Dokument Id: [12,
                            // 15]".
                            StringBuilder b = new StringBuilder();
                            b.append("Hei,\n"
                                    + "\n"
                                    + "Dere har dokument som venter på attestasjon. Vennligst attester bilagene deres snarest");

                            for (Map.Entry<String, Set<String>> entrySet : userDocumentMap.entrySet()) {
                                String key = entrySet.getKey();
                                Set<String> value = entrySet.getValue();
                                b.append("\n\n")
                                        .append(key)
                                        .append("\n Dokument Id: ").append(Arrays.toString(value.toArray()));
                            }
                            c.getEmailMessageController().setMessage(b.toString(), true);
                            c.showComposer();
                        }
                    });

                }
                menu.addSeparator();
                // Note editing is offered only when exactly one row is selected.
                if (selectedObjects.size() == 1) {
                    final InvoiceRow get = selectedObjects.get(0);
                    menu.add(new AbstractAction("Endre dokumentnotat", GarrevexIcons.getIcon("images/16/document.png")) {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Losing the lock unexpectedly only prints to standard error; a
                            // graceful loss is ignored.
                            ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {

                                @Override

                                public void lockLostUnexpectedly() {
                                    System.err.println("mista lock!");
                                }

                                @Override
                                public void lockLostGracefully() {
                                }
                            };
                            String lockId;

                            wf_documentObject documentForRow = get.documentRow;
                            try {
                                // If the document is no longer available, the exception is logged
                                // and lockId stays null, which leads to the locked-document
                                // message below.
                                lockId = InvoiceDocumentLockerUtil.claimDocument(documentForRow, get, lockMaintainer);
                            } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                                Logger.getLogger(WaitingForApprovalUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                                lockId = null;
                            }
                            try {
                                if (lockId != null) {
                                    // The input box is prefilled with the current note; a null
                                    // result leaves the note unchanged. The note is set on both
                                    // the original row, which is what gets saved, and the
                                    // displayed row.
                                    String showTextInputBox = InputBox.showTextInputBox(Workbench.getMainFrame(), "Endre notat", "Skriv notat for dokument " + get.getWf_document_id(), "", get.getNotat());
                                    if (showTextInputBox != null) {
                                        get.orignalRow.setNotat(showTextInputBox);
                                        get.setNotat(showTextInputBox);
                                        InvoiceFlowDbUtil.saveInvoiceDataForDocument(get.orignalRow);
                                    }
                                } else {
                                    InvoiceDocumentLockerUtil.createLockedErrorMessage(new int[]{get.getWf_document_id()}).showDialog();
                                }
                            } finally {
                                if (lockId != null) {
                                    lockMaintainer.setDocumentActive(false);
                                    InvoiceDocumentLockerUtil.releaseDocument(lockId, get.getWf_document_id());
                                }
                            }
                        }
                    });
                    menu.addSeparator();

                }
            }
        });
        // Added after the main customizer, so the export entries follow the menu built above.
        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new ExportDocumentPopupCustomizer(this, true));

        // The cast requires the main table's style provider to be an InboxTableStyleProvider; any
        // other provider throws ClassCastException here.
        InboxTableStyleProvider t = (InboxTableStyleProvider) getTable().getMainTable().getTableStyleProvider();
        // Colors each row from its cached active approval job. With no job or an exported job, the
        // current style is kept. An unexported job with no logged errors gets a tinted background
        // and a not-yet-sent tooltip. With errors, the row gets a different tint and an HTML
        // tooltip listing each error's summary and stack trace.
        t.addCellStyleModifier(new GarrevexTableCellStyler.CellStyleModifier<InvoiceRow>() {
            @Override
            public CellStyle modifyCellStyle(GarrevexTable<InvoiceRow> garrevexTable, GarrevexTableCellStyler<InvoiceRow> garrevexTableCellStyler, CellStyle currentStyle, JTable jtable, int row, int column, boolean paintRowStripe, InvoiceRow rowObject, GarrevexTableLook recipe, int actualRowIndex) {
                if (rowObject != null) {
                    wf_att_jobObject get = rowToJobMap.get(rowObject);
                    if (get == null || get.getExported()) {
                        CellStyle cellStyle = new CellStyle(currentStyle);
                        cellStyle.setBackground(Color.WHITE);
                        cellStyle.setToolTipText("Venter på Garrevex Portal");
                        return currentStyle;
                    }
                    // The error log is queried on every call, that is once per painted cell of a
                    // row with an unexported job; only the job lookup is cached.
                    List<wf_att_job_portal_export_errorObject> errorsForJob = ApprovalErrorLogService.getErrorsForJob(get.getWf_att_job_id());
                    if (errorsForJob.isEmpty()) {

                        CellStyle cellStyle = new CellStyle(currentStyle);
                        cellStyle.setBackground(new Color(239, 228, 176));
                        cellStyle.setToolTipText("Ikke sent til Garrevex Portal enda");
                        return cellStyle;
                    } else {
                        CellStyle cellStyle = new CellStyle(currentStyle);
                        cellStyle.setBackground(new Color(240, 160, 160));
                        StringBuilder builder = new StringBuilder();
                        builder.append("<html>");
                        for (wf_att_job_portal_export_errorObject w : errorsForJob) {
                            builder.append(w.getSummary()).append("<br>");
                            builder.append(toHtml(w.getStacktrace()));
                        }

                        cellStyle.setToolTipText(builder.toString());
                        return cellStyle;
                    }
                }
                return currentStyle;
            }
        });
    }

    /**
     * Turns plain text into tooltip HTML: each tab becomes two non-breaking spaces and each
     * newline becomes a line break, so "a\tb\nc" becomes "a&nbsp;&nbsp;b<br>c". The input must not
     * be null, since replaceAll is called on it directly.
     */
    private String toHtml(String summary) {
        return summary.replaceAll("\t", "&nbsp;&nbsp;").replaceAll("\n", "<br>");
    }

    /**
     * Maps a row to its approval job, but only while that job still has active users; otherwise
     * the row maps to null. Entries are loaded on demand by loadObject and stay until refresh
     * clears the cache.
     */
    private final AbstractCache<InvoiceRow, wf_att_jobObject> rowToJobMap = new AbstractCache<InvoiceRow, wf_att_jobObject>() {

        @Override
        protected wf_att_jobObject loadObject(InvoiceRow key) {
            // Selects the jobs of the row's document by putting the numeric document id directly
            // into the filter.
            List<wf_att_jobObject> all = EntityService.getAll(wf_att_jobObject.class, "wf_att_job.WF_DOCUMENT_ID=" + key.getWf_document_id());
            if (all.isEmpty()) {
                return null;
            }
            // With more than one job for a document, the ids are printed and the first in the
            // returned order is used.
            if (all.size() > 1) {
                System.err.println("Duplikat jobb på : " + key.getWf_document_id());
                for (wf_att_jobObject w : all) {
                    System.out.println("jobs: " + w.getWf_att_job_id());
                }
            }
            wf_att_jobObject get = all.get(0);

            if (get != null) {
                try (jData sql = new jData()) {
                    // The job only counts if at least one of its user rows is non-passive, not
                    // finalized and has approval type 1, 2 or 3.
                    String query = "select 1 from wf_att_user where wf_att_job_id = ? and passiv=0 and finalized = 0 and approvalType in (?,?,?)";
                    Object[] params = new Object[]{get.getWf_att_job_id(), 2, 3, 1};
                    ResultSet rs = sql.queryPreparedStatment(query, params);
                    // first() returns true when the result has at least one row, so a single
                    // matching user is enough.
                    if (rs.first()) {
                        // if the number of active users are more than 0.
                        return get;
                    } else {
                        return null;
                    }
                } catch (Exception ex) {
                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                    return null;
                }
            }
            return null;
        }
    };

    @Override
    public void registerVoucherLinesForSelectedRow() {

    }

    @Override
    public void refresh() {
        rowToJobMap.clearCache();
    }
}
