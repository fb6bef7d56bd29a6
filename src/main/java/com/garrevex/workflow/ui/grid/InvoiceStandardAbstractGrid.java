/*
 * Shows the documents of one workflow step as InvoiceRow rows in a table and keeps those rows,
 * their validation state and the document preview in line with the database and with global
 * events. The constructor builds the table and wires up the listeners, toolbar actions,
 * drag-and-drop and the F5 reload. refresh, setDocumentsInStep and addDocumentsToStep build rows
 * through getInvoiceRow on the calling thread and change the table later on the Swing event
 * thread. Each row added by those paths goes through validateRow, which checks the step's exit
 * rules, records warning and error columns and repaints the row. OCR status events and
 * document-added events update, reload or add single rows.
 */
package com.garrevex.workflow.ui.grid;

import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.eventqueue.GlobalEventListener;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.MimeTypes;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_job_portal_export_errorObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_att_user_resultObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_targetObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.modules.fakturaweb.modules.portal.PortalModule;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.services.fakturaweb.SyncInboundInvoice;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.ocr.OcrStatus;
import com.garrevex.olfi.tool.dnd.FileDrop;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.RuleEngine;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.core.step.StepUiComponent;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.DataAdder;
import com.garrevex.workflow.flow.DocumentAttachmentViewerWithApprovalData;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceFlowUtils;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flow.renderers.OcrFieldRenderer;
import com.garrevex.workflow.flow.renderers.StringAsNoteComponentRenderer;
import com.garrevex.workflow.flow.renderers.ValidationRenderer;
import com.garrevex.workflow.flows.incominginvoice.InvoiceWorkflowUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.DownloadAttachmentAction;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.FakturawebApprovalUtil;
import com.garrevex.workflow.flows.other.options.approval.ApprovalOptionsController;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.other.ui.InsertNewDocumentAction;
import com.garrevex.workflow.ui.WorkflowDocumentPreviewDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The overridden methods below (addData, getSwingComponent, setDocumentsInStep,
 * addDocumentsToStep, removeDocumentsFromStep, refreshDocument, globalEvent) are how the three
 * implemented interfaces reach this grid; subclasses add registerVoucherLinesForSelectedRow.
 */
public abstract class InvoiceStandardAbstractGrid implements StepUiComponent, GlobalEventListener, DataAdder {

    /**
     * Sender address which, together with NODE_INTERPRETED_COMMAND, marks an event that carries
     * updated wf_invoiceObject data; handleGlobalEvent then reloads and revalidates the matching
     * row.
     */
    public static final String OCR_STATUS_CHANGE_CATEGORY = "wf_invoice_ocr";
    /**
     * Both values must match for that branch; an event with this sender but another command falls
     * through to the later checks instead.
     */
    public static final String NODE_INTERPRETED_COMMAND = "interpreted";
    /**
     * Created once from the recipe with an empty row list; rows arrive later through
     * setDocumentsInStep or addDocumentsToStep, and all row reads and writes go through its row
     * manager.
     */
    private final GarrevexTable<InvoiceRow> table;
    /**
     * Given tableWrapper as its content pane in the constructor.
     */
    private final OverlayPanel overlayable = new OverlayPanel();
    /**
     * Component returned by getSwingComponent; the table view is added to it in the constructor.
     */
    private final JPanel tableWrapper = new JPanel(new BorderLayout());
    protected final Workflow workflow;
    protected final StepType stepType;
    protected final wf_stepObject step;
    /**
     * When true, getInvoiceRow also loads approval job ids, waiting users and approval comments
     * and builds rows with them, and getInvoiceRowFromDb passes it on to InvoiceRow.
     */
    private final boolean loadVoucherData;
    /**
     * True while one auto-resize is queued on the event thread, so a burst of table model events
     * queues only one resize; it is cleared in that task's finally block.
     */
    private boolean autoResizeColumnsScheduled = false;
    /**
     * Millisecond timestamp set from outside through setLastTimePreviewWasHidden; the preview
     * listener skips previewing until 500 ms have passed since this time.
     */
    private long lastTimePreviewWasHidden = 0;
    private boolean painted = false;

    /**
     * workflow, stepType, step and loadVoucherData are assigned only after the focus,
     * drag-and-drop and insert-action setup, so that setup reads the stepType parameter rather
     * than the field.
     */
    public InvoiceStandardAbstractGrid(Workflow workflow, StepType stepType, wf_stepObject step, boolean loadVoucherData, GarrevexTablePersistableRecipe recipe) {
        table = GarrevexTableFactory.createTable(recipe, new ArrayList<InvoiceRow>(), new InvoiceRow());
        table.getMainTable().addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // The check runs on a later event-thread pass. If nothing is selected and the
                // table has rows, the first row is selected, and that selection change also
                // reaches the preview listener added by initPreview.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        List<InvoiceRow> selectedRows = table.getRowManager().getSelectedRows();
                        if (selectedRows.isEmpty() && table.getMainTable().getRowCount() > 0) {
                            table.getMainTable().setRowSelectionInterval(0, 0);
                        }
                    }
                });
            }
        });
        // Drag-and-drop and the replacement insert action are set up only for step types that
        // allow them.
        if (stepType.isAllowDnd()) {

            // FileDrop is attached to the table view on a later event-thread pass, not directly in
            // the constructor.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    new FileDrop(InvoiceStandardAbstractGrid.this.table.getView(), new FileDrop.Listener() {
                        @Override
                        public void filesDropped(final File[] files, Object source) {
                            // Each drop runs as a progress action with a determinate bar that has
                            // one unit per file. For 3 dropped files the maximum is 3, and the bar
                            // advances once after each addFile call.
                            new AbstractSimpleProgressAction() {
                                @Override
                                public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                                    return new ProgressRunnable(dialog) {
                                        @Override
                                        public void run() {
                                            setIndeterminate(false);
                                            setMaximumProgress(files.length);
                                            for (final File f : files) {
                                                // Each file becomes a document with source "DnD". A
                                                // file that can't be read shows an error box inside
                                                // addFile, and the loop goes on with the next file.
                                                addFile(f, "DnD");
                                                addProgress();
                                            }
                                        }
                                    };
                                }
                            }.actionPerformed(null);
                        }
                    });
                }
            });

            // Replaces the table's default insert action with one that takes its display values
            // from an InsertNewDocumentAction and runs that action directly.
            table.getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {
                private Action template = new InsertNewDocumentAction(InvoiceStandardAbstractGrid.this, true);

                @Override
                public Object getValue(String key) {
                    return template.getValue(key);
                }

                @Override
                public boolean isWithProgress() {
                    return false;
                }

                @Override
                public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
                    // The template action does all the work here and false is returned;
                    // getRunnableForRows returns null and afterRunnable does nothing.
                    template.actionPerformed(null);
                    return false;
                }

                @Override
                public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, ProgressWorker worker) {
                    return null;
                }

                @Override
                public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, Runnable runnable) {

                }
            });
        }

        this.workflow = workflow;
        this.stepType = stepType;
        this.step = step;
        this.loadVoucherData = loadVoucherData;
        // The table view sits inside tableWrapper, which is itself the overlay's content pane.
        overlayable.setContentPane(tableWrapper);
        tableWrapper.add(table.getView());
        // Adds the selection listener that drives the document preview.
        initPreview();
        // From here on globalEvent may be called; the handling is in handleGlobalEvent.
        GlobalEventHandler.getInstance().addGlobalEventListener(this);

        // Renderers are applied once now, and again whenever the model reports a header-row change
        // (see the model listener below).
        setCustomRenderers(table);
        // F5 anywhere in the focused window reloads all documents of the step from the database
        // and replaces the rows, just like refresh.
        table.getView().registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateGrid();
            }

            private void updateGrid() {
                List<wf_documentObject> allDocuments = WorkflowDatabaseUtil.getAllDocuments(step, false);
                setDocumentsInStep(allDocuments);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
        table.getMainTable().setTableStyleProvider(new InboxTableStyleProvider(table));
        // Removes the main table's binding for the Enter keystroke.
        getTable().getMainTable().unregisterKeyboardAction(KeyStroke.getKeyStroke('\n'));
        table.getQuickTableFilterField().getTextField().requestFocusInWindow();
        // Keypad plus and minus, pressed without Ctrl, Alt or Shift and not yet consumed, move the
        // focus one row down or up; the event is consumed so no later handler acts on it.
        table.getMainTable().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (!e.isControlDown() && !e.isAltDown() && !e.isShiftDown() && !e.isConsumed()) {
                    if (e.getKeyCode() == KeyEvent.VK_ADD) {
                        e.consume();
                        GarrevexTableHelper.moveFocus(table.getMainTable(), 1, true);
                    } else if (e.getKeyCode() == KeyEvent.VK_SUBTRACT) {
                        e.consume();
                        GarrevexTableHelper.moveFocus(table.getMainTable(), -1, true);
                    }
                }
            }
        });

        // Only in developer mode does the popup menu get a download-attachment entry, placed after
        // a separator if one is needed.
        if (Workbench.isDeveloperMode()) {
            table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceRow>() {
                @Override
                public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData
                ) {
                    JideSwingUtilities.addSeparatorIfNecessary(menu);
                    menu.add(new DownloadAttachmentAction(InvoiceStandardAbstractGrid.this, true));

                }
            });
        }

        // A header-row event can mean the columns changed, so the renderers are applied again; any
        // other model change only queues a column auto-resize.
        table.getMainTable().getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                    setCustomRenderers(table);
                } else {
                    scheduleAutoResizeColumns();
                }
            }
        });
        // Module state is read once at construction; the toolbar button and its callback use these
        // captured values for the life of this grid.
        final boolean portalEnabled = FakturawebModuleManager.isModuleEnabled(PortalModule.getInstance());
        final boolean approvalEnabled = FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance());
        // The portal button is added only when the company id is non-zero and at least one of the
        // portal and approval modules is enabled.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0 && (portalEnabled || approvalEnabled)) {
            getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractAction("Garrevex Portal", GarrevexIcons.getIcon("images/16/garrevex_web_add.png")) {
                {
                    putValue(SHORT_DESCRIPTION, "Hent Bilag og Attestering fra Garrevex portal (ALT + H)");
                    putValue(MNEMONIC_KEY, KeyEvent.VK_H);
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // When there are changes neither locally nor on the remote side, only an
                    // information box is shown and no sync starts.
                    if (!FakturawebApprovalUtil.isAnyChangesLocally() && !FakturawebApprovalUtil.isAnyChangesOnFw()) {
                        MessageBox.createMessageBox("Ingen endringer", "Det er ingen endringer å synke i dokumentflyten").showDialog();
                        return;
                    }
                    // The sync action runs for the approval module, and the download from the
                    // portal happens inside its beforeReport callback under the progress dialog.
                    new SyncModuleAction(VoucherApprovalModule.getInstance(), new SyncModuleAction.SyncCompletedCallback() {
                        @Override
                        public void syncCompleted(SyncReceipt receipt) {
                        }

                        @Override
                        public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {
                            dialog.setIndeterminate(true);
                            // Approval takes precedence over portal-only. The third argument is
                            // true in the approval case and false in the portal-only case,
                            // matching the two progress texts. An exception is shown in an error
                            // box and does not stop the sync action.
                            if (approvalEnabled) {
                                dialog.setProgressText("Henter ned bilag og attestasjon");
                                try {
                                    SyncInboundInvoice.getUpdatesFromFakturaweb(getWorkflow(), true, true);
                                } catch (Exception ex) {
                                    MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex).showDialog();
                                }
                            } else if (portalEnabled) {
                                dialog.setProgressText("Henter ned bilag");
                                try {
                                    SyncInboundInvoice.getUpdatesFromFakturaweb(getWorkflow(), true, false);
                                } catch (Exception e) {
                                    MessageBox.createErrorMessageBox("Feil", e.getMessage(), e).showDialog();
                                }
                            }
                        }
                    }).actionPerformed(e);
                }
            });

        }

        // Toolbar refresh button; it does the same reload as F5.
        getTable().getToolbar(GarrevexTableToolbars.TopRight).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {
            {
                putValue(SHORT_DESCRIPTION, "Oppdater");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });

    }

    /**
     * Database reads and row building run on the calling thread; only the table update in
     * setDocumentsInStep is deferred to the event thread.
     */
    public void refresh() {
        List<wf_documentObject> allDocuments = WorkflowDatabaseUtil.getAllDocuments(step, false);
        setDocumentsInStep(allDocuments);
    }

    /**
     * Chooses a renderer from the real, untranslated column name, compared without regard to case;
     * columns with any other name keep their current renderer. The number given to
     * StringAsNoteComponentRenderer is 60 for reklamasjon_notat and 0 for the other two note
     * columns.
     */
    public static void setStaticCustomRenderer(GarrevexTable<InvoiceRow> table, TableColumn column, String title) {
        if (title.equalsIgnoreCase("OCR")) {
            column.setCellRenderer(new OcrFieldRenderer());
        }
        if (title.equalsIgnoreCase("NOTAT")) {
            column.setCellRenderer(new StringAsNoteComponentRenderer("Notat", 0));
        }
        if (title.equalsIgnoreCase("reklamasjon_notat")) {
            column.setCellRenderer(new StringAsNoteComponentRenderer("Reklamasjonsnotat", 60));
        }
        if (title.equalsIgnoreCase("approvalnote")) {
            column.setCellRenderer(new StringAsNoteComponentRenderer("Attestasjonsnotat", 0));
        }
        if (title.equalsIgnoreCase("ValidationErrorMessage")) {
            column.setCellRenderer(new ValidationRenderer(table));
        }
    }

    /**
     * Called for each column by setCustomRenderers; a subclass may override it to add its own
     * renderers and call this method for the shared ones.
     */
    protected void setCustomRenderer(TableColumn column, String title) {
        setStaticCustomRenderer(getTable(), column, title);
    }

    /**
     * Linear search over all rows by document id that returns the first match or null.
     * removeDocumentsFromStep calls it once per document, so removing n documents from m rows
     * costs up to n times m comparisons.
     */
    public InvoiceRow getInvoiceForDocument(wf_documentObject document) {
        List<InvoiceRow> allRows = getTable().getRowManager().getAllRows();
        for (InvoiceRow r : allRows) {
            if (r.getWf_document_id() == document.getWf_document_id()) {
                return r;
            }
        }
        return null;
    }

    /**
     * Same search as getInvoiceForDocument, but by a bare id, for events that carry only an id.
     */
    public InvoiceRow getInvoiceForDocumentId(int document) {
        List<InvoiceRow> allRows = getTable().getRowManager().getAllRows();
        for (InvoiceRow r : allRows) {
            if (r.getWf_document_id() == document) {
                return r;
            }
        }
        return null;
    }

    public GarrevexTable<InvoiceRow> getTable() {
        return table;
    }

    public long getLastTimePreviewWasHidden() {
        return lastTimePreviewWasHidden;
    }

    public void setLastTimePreviewWasHidden(long lastTimePreviewWasHidden) {
        this.lastTimePreviewWasHidden = lastTimePreviewWasHidden;
    }

    public wf_stepObject getStep() {
        return step;
    }

    public Workflow getWorkflow() {
        return workflow;
    }

    /**
     * Reads the whole file into memory and hands it to addData with no attachment note. If the
     * read fails, an error box is shown and nothing is added.
     */
    public void addFile(File f, String source) {
        byte[] readBytes;
        try {
            readBytes = FileUtil.readBytes(f);
        } catch (Exception ex) {
            MessageBox.createErrorMessageBox("Feil i lesning", "Kunne ikke legge til vedlegg grunnet feil: " + ex.getMessage(), ex).showDialog();
            return;
        }
        addData(f.getName(), readBytes, source, null);
    }

    /**
     * Returns the focused row, which can differ from the selected rows when several are selected;
     * previewSelectedDocument treats a null result as "no row".
     */
    public InvoiceRow getSelectedObject() {
        return table.getRowManager().getFocusedRow();
    }

    public List<InvoiceRow> getSelectedObjects() {
        return table.getRowManager().getSelectedRows();
    }

    @Override
    public wf_documentObject addData(String primaryAttachment, byte[] bytes, String source, String attachmentNote) {
        String extension = FileUtil.getFileExtension(primaryAttachment).toLowerCase();
        String mimeType = MimeTypes.getMimeType(extension);
        return InvoiceWorkflowUtil.addDocumentToWorkflow(bytes, primaryAttachment, extension, mimeType, attachmentNote, workflow, step, source);
    }

    @Override
    public JComponent getSwingComponent() {
        return tableWrapper;
    }

    /**
     * Replaces all rows. The rows are built on the calling thread; then, on the event thread, the
     * table is cleared, refilled and each row is validated. Validation comes after the rows are
     * added so that repaintRow finds them in the model.
     */
    @Override
    public void setDocumentsInStep(List<wf_documentObject> documents) {
        final Map<wf_documentObject, InvoiceRow> invoiceRow = getInvoiceRow(documents);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                InvoiceStandardAbstractGrid.this.table.getRowManager().removeAllRows();
                InvoiceStandardAbstractGrid.this.table.getRowManager().addRows(new ArrayList<>(invoiceRow.values()));
                for (InvoiceRow r : invoiceRow.values()) {
                    validateRow(r);
                }
            }
        });
    }

    /**
     * Builds one row per document that has invoice data. Rows are inserted in the key order of the
     * map returned by getInvoiceDataForDocuments. Job, user-result, user and export-error records
     * are fetched in bulk with IN lists, and the full lists are passed to every row.
     */
    public Map<wf_documentObject, InvoiceRow> getInvoiceRow(List<wf_documentObject> documents) {
        System.err.println("Kjører getInvoiceRow for  " + documents.size());
        Map<wf_documentObject, wf_invoiceObject> invoiceDataForDocument = InvoiceFlowDbUtil.getInvoiceDataForDocuments(documents, workflow);

        // keeps the rows in document order
        Map<wf_documentObject, InvoiceRow> documentToRowMapping = new LinkedHashMap<>();
        final Map<Integer, Integer> jobIdForDocuments;
        final SetMap<Integer, String> humanReadableWaitingUsers;
        SetMap<Integer, Pair<String, String>> humanReadableApprovalComments;
        // Approval lookups happen only when loadVoucherData is set; otherwise the three maps stay
        // null, and the row-building branch below on the same flag never reads them.
        if (loadVoucherData) {
            jobIdForDocuments = InvoiceApprovalDbUtil.getJobIdForDocuments(documents);
            humanReadableWaitingUsers = InvoiceApprovalDbUtil.getHumanReadableWaitingUsers(jobIdForDocuments.values());
            humanReadableApprovalComments = InvoiceApprovalDbUtil.getHumanReadableApprovalComments(jobIdForDocuments.values(), ApprovalOptionsController.isHidePassiveUsers());
        } else {
            jobIdForDocuments = null;
            humanReadableWaitingUsers = null;
            humanReadableApprovalComments = null;
        }

        // Joins the document ids with commas: ids 12, 15 and 40 give "12,15,40". With no documents
        // idlist stays null, the job query is skipped and result stays null.
        String idlist = null;
        for (wf_documentObject document : documents) {
            if (idlist == null) {
                idlist = Integer.toString(document.getWf_document_id());
            } else {
                idlist = idlist + "," + Integer.toString(document.getWf_document_id());
            }
        }

        // One query loads the approval jobs of all the documents.
        List<wf_att_jobObject> result = null;
        if (idlist != null) {
            DBService<wf_att_jobObject> s = new DBService<>(wf_att_jobObject.class);
            s.addPersistentWhere("wf_document_id in (" + idlist + ")");
            result = s.getResult();
        }

        // The job ids found are joined the same way. If there are no jobs, idlist2 stays null, the
        // three queries below are skipped and their lists stay null.
        String idlist2 = null;
        if (result != null) {
            for (wf_att_jobObject document : result) {
                if (idlist2 == null) {
                    idlist2 = Integer.toString(document.getWf_att_job_id());
                } else {
                    idlist2 = idlist2 + "," + Integer.toString(document.getWf_att_job_id());
                }
            }
        }

        List<wf_att_job_portal_export_errorObject> usererrorjob_result = null;
        if (idlist2 != null) {
            DBService<wf_att_job_portal_export_errorObject> s = new DBService<>(wf_att_job_portal_export_errorObject.class);
            s.addPersistentWhere("wf_att_job_id in (" + idlist2 + ")");
            usererrorjob_result = s.getResult();
        }

        List<wf_att_user_resultObject> user_result = null;
        if (idlist2 != null) {
            DBService<wf_att_user_resultObject> s = new DBService<>(wf_att_user_resultObject.class);
            s.addPersistentWhere("wf_att_job_id in (" + idlist2 + ")");
            user_result = s.getResult();
        }

        List<wf_att_userObject> userjob_result = null;
        if (idlist2 != null) {
            DBService<wf_att_userObject> s = new DBService<>(wf_att_userObject.class);
            s.addPersistentWhere("wf_att_job_id in (" + idlist2 + ")");
            userjob_result = s.getResult();
        }

        // Loops over the documents that came back with invoice data; a document missing from that
        // map gets no row.
        for (final wf_documentObject d : invoiceDataForDocument.keySet()) {
            wf_invoiceObject i = invoiceDataForDocument.get(d);
            // Invoice data not yet stored (null dbkey) is saved before its row is built.
            if (i.getDbkey() == null) {
                InvoiceFlowDbUtil.saveInvoiceDataForDocument(d, i);
            }

            InvoiceRow invoiceRow;
            if (loadVoucherData) {
                // The job id is looked up by the invoice's document id; job is null for a document
                // without an approval job.
                Integer job = jobIdForDocuments.get(i.getWf_document_id());
                invoiceRow = new InvoiceRow(i, d, humanReadableWaitingUsers.get(job), humanReadableApprovalComments.get(job), result, user_result, userjob_result, usererrorjob_result);
            } else {
                invoiceRow = new InvoiceRow(i, d, false, result, user_result, userjob_result, usererrorjob_result);
            }
            documentToRowMapping.put(d, invoiceRow);
        }
        return documentToRowMapping;
    }

    /**
     * Maps rows back to their documents, keeping the same order.
     */
    public List<wf_documentObject> getDocumentsForInvoiceRows(List<InvoiceRow> documents) {
        List<wf_documentObject> list = new ArrayList<>();
        for (InvoiceRow d : documents) {
            list.add(d.documentRow);
        }
        return list;
    }

    /**
     * Adds rows for new documents without clearing the existing ones. Rows are built on the
     * calling thread, then added and validated on the event thread. Nothing here checks for a row
     * that already exists for the same document.
     */
    @Override
    public void addDocumentsToStep(wf_documentObject... documents) {
        final Map<wf_documentObject, InvoiceRow> invoiceDataForObject = getInvoiceRow(Arrays.asList(documents));
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (table != null && table.getRowManager() != null && invoiceDataForObject != null && invoiceDataForObject.values() != null) {
                    table.getRowManager().addRows(new ArrayList<>(invoiceDataForObject.values()));
                    for (InvoiceRow r : invoiceDataForObject.values()) {
                        validateRow(r);
                    }
                }
            }
        });
    }

    /**
     * Removes the rows of the given documents on the event thread. If the focused row was among
     * them, the row now at the old selected index is selected, capped at the last row. Example:
     * with rows 0 to 4 and row 4 focused and removed, min(4, 3) = 3 is selected; if the table ends
     * up empty, i is -1 and nothing is selected.
     */
    @Override
    public void removeDocumentsFromStep(wf_documentObject... documents) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                InvoiceRow focusedRow = table.getRowManager().getFocusedRow();
                int selectedRow = table.getMainTable().getSelectedRow();

                for (wf_documentObject document : documents) {
                    InvoiceRow invoiceForDocument = getInvoiceForDocument(document);
                    if (invoiceForDocument != null) {
                        table.getRowManager().removeRow(invoiceForDocument);
                    }
                }
                List<InvoiceRow> allRows = table.getRowManager().getAllRows();
                if (!allRows.contains(focusedRow)) {
                    int i = Math.min(selectedRow, table.getMainTable().getRowCount() - 1);
                    if (i >= 0) {
                        table.getMainTable().getSelectionModel().setSelectionInterval(i, i);
                    }
                }
            }
        });
    }

    /**
     * Loads one document's invoice data from the database, saving it first if it has no dbkey, and
     * builds a row that is not added to the table or validated.
     */
    public InvoiceRow getInvoiceRowFromDb(wf_documentObject document) {
        wf_invoiceObject i = InvoiceFlowDbUtil.getInvoiceDataForDocument(document, workflow, true);
        if (i.getDbkey() == null) {
            InvoiceFlowDbUtil.saveInvoiceDataForDocument(document, i);
        }
        return new InvoiceRow(i, document, loadVoucherData);
    }

    /**
     * Only documents that already have a row are refreshed: the row is updated in place from the
     * database and then revalidated, which also repaints it.
     */
    @Override
    public void refreshDocument(wf_documentObject document) {
        InvoiceRow invoiceForDocument = getInvoiceForDocument(document);
        if (invoiceForDocument != null) {
            InvoiceFlowUtils.updateInvoiceRowFromDatabase(invoiceForDocument);
            validateRow(invoiceForDocument);
        }
    }

    /**
     * On the event thread, each column in the column model is mapped to its real name through the
     * translated model, setCustomRenderer picks a renderer for it, and the columns are then
     * resized.
     */
    public void setCustomRenderers(final GarrevexTable<InvoiceRow> table) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                TableColumnModel columnModel = table.getMainTable().getColumnModel();
                Enumeration<TableColumn> it = columnModel.getColumns();
                while (it.hasMoreElements()) {
                    TableColumn object = it.nextElement();
                    String realColumnName = table.getTranslatedModel().getRealColumnName(object.getModelIndex());
                    setCustomRenderer(object, realColumnName);
                }
                table.resizeColumns();
            }
        });
    }

    /**
     * Coalesces resize requests: while one is queued, further calls return at once. The flag is
     * reset in finally so a failed resize does not block later ones, and an empty table is not
     * resized.
     */
    private void scheduleAutoResizeColumns() {
        if (autoResizeColumnsScheduled) {
            return;
        }
        autoResizeColumnsScheduled = true;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    if (table.getMainTable().getRowCount() > 0) {
                        TableUtils.autoResizeAllColumns(table.getMainTable());
                    }
                } finally {
                    autoResizeColumnsScheduled = false;
                }
            }
        });
    }

    /**
     * Fetches the step's exit rules once and validates every row against them, whereas
     * validateRow(row) fetches them on each call.
     */
    public void validateRows() {
        List<wf_rule_targetObject> exitRules = workflow.getWorkflowModel().getExitRules(step);
        for (InvoiceRow row : table.getRowManager().getAllRows()) {
            validateRow(row, exitRules);
        }
    }

    public void validateRow(InvoiceRow row) {
        List<wf_rule_targetObject> exitRules = workflow.getWorkflowModel().getExitRules(step);

        validateRow(row, exitRules);
    }

    /**
     * Splits the rules into warnings (filterRules with false) and errors (with true) and checks
     * each set against the row's document, with different flag arguments for each. The warning and
     * error flags are set by whether any rule in that set failed.
     */
    public void validateRow(InvoiceRow row, List<wf_rule_targetObject> rules) {
        wf_documentObject documentForRow = row.documentRow;

        List<wf_rule_targetObject> warnings = RuleEngine.filterRules(rules, false);
        List<Pair<wf_rule_headObject, wf_rule_targetObject>> warningFails = RuleEngine.getRulesThatDoNotValidate(documentForRow, workflow, stepType, step, warnings, stepType.getFieldLookup(step), true, false, true, false);

        List<wf_rule_targetObject> errors = RuleEngine.filterRules(rules, true);
        List<Pair<wf_rule_headObject, wf_rule_targetObject>> errorFails = RuleEngine.getRulesThatDoNotValidate(documentForRow, workflow, stepType, step, errors, stepType.getFieldLookup(step), false, true, false, true);

        row.setWarning(!warningFails.isEmpty());
        row.setError(!errorFails.isEmpty());
        
        // A rule's indicator field is either one column name or a bracketed list. The set merges
        // duplicates and does not keep the order of the names in the resulting column list.
        Set<String> errorFields = new HashSet<>();
        for (Pair<wf_rule_headObject, wf_rule_targetObject> p : warningFails) {
            String rule_indicator_field = p.getFirst().getRule_indicator_field();
            if (rule_indicator_field != null && !rule_indicator_field.isEmpty()) {
                addFields(rule_indicator_field, errorFields);
            }
        }
        row.warningColumns = new ArrayList<>(errorFields);
        // A fresh set keeps the warning columns out of errorColumns.
        errorFields = new HashSet<>();
        for (Pair<wf_rule_headObject, wf_rule_targetObject> p : errorFails) {
            String rule_indicator_field = p.getFirst().getRule_indicator_field();
            if (rule_indicator_field != null && !rule_indicator_field.isEmpty()) {
                addFields(rule_indicator_field, errorFields);
            }
        }
        row.errorColumns = new ArrayList<>(errorFields);
        // The message lists error texts first and then, on a new line, warning texts. With only
        // warnings it holds just the warnings; with no failures it is an empty string.
        if (!errorFails.isEmpty()) {
            String errorMessageForRules = RuleEngine.getErrorMessageForRules(errorFails, workflow);
            if (!warningFails.isEmpty()) {
                errorMessageForRules = errorMessageForRules + "\n" + RuleEngine.getErrorMessageForRules(warningFails, workflow);
            }
            row.setValidationErrorMessage(errorMessageForRules);
        } else if (!warningFails.isEmpty()) {
            row.setValidationErrorMessage(RuleEngine.getErrorMessageForRules(warningFails, workflow));
        } else {
            row.setValidationErrorMessage("");
        }
        // Fires an update for the row so the renderers pick up the new flags, columns and message.
        repaintRow(row);
    }

    /**
     * Scans the unfiltered root model and fires a row update for each model row whose invoice id
     * equals that of a given row, so the cost is model rows times arguments. A row absent from the
     * model fires nothing.
     */
    public void repaintRow(InvoiceRow... row) {
        BasicTableModel<InvoiceRow> rootModel = table.getRootModel();
        int rowCount = rootModel.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            InvoiceRow object = rootModel.getObject(i);
            for (InvoiceRow r : row) {
                if ((r).getWf_invoice_id() == object.getWf_invoice_id()) {
                    rootModel.fireTableRowsUpdated(i, i);
                }

            }
        }
    }

    /**
     * Does nothing unless the user setting for the preview window is on. With a focused row, its
     * document goes to the shared preview dialog; steps whose type id is neither 1 nor 40 also get
     * an approval-data viewer built on this grid. With no focused row, the preview is cleared.
     */
    public void previewSelectedDocument() {

        InvoiceRow focusedRow = table.getRowManager().getFocusedRow();
        if (focusedRow != null) {
            if (UserGeneralSettingsController.isUsePreviewWindowCachedValue()) {
                if (step.getWf_type_id() != 1 && step.getWf_type_id() != 40) {
                    DocumentAttachmentViewerWithApprovalData documentAttachmentViewerWithApprovalData = new DocumentAttachmentViewerWithApprovalData(this);
                    WorkflowDocumentPreviewDialog.setDocumentToDisplay(focusedRow.documentRow, step, stepType, documentAttachmentViewerWithApprovalData);
                } else {
                    WorkflowDocumentPreviewDialog.setDocumentToDisplay(focusedRow.documentRow, step, stepType);
                }
            }
        } else if (UserGeneralSettingsController.isUsePreviewWindowCachedValue()) {
            WorkflowDocumentPreviewDialog.setNoDocument(step, stepType);
        }
    }

    /**
     * Same lookup as getInvoiceForDocumentId.
     */
    public InvoiceRow getRowByDocumentId(int documentId) {
        for (InvoiceRow row : table.getRowManager().getAllRows()) {
            if (row.getWf_document_id() == documentId) {
                return row;
            }
        }
        return null;
    }

    @Override
    public void globalEvent(GlobalEvent event) {
        // Delegates to a protected method so that subclasses can override the handling.
        handleGlobalEvent(event);
    }

    /**
     * Checks three kinds of event in order: interpreted invoice data, OCR progress from sender
     * "OCR", then newly added documents. Any exception is printed and not passed back to the
     * caller.
     */
    protected void handleGlobalEvent(GlobalEvent event) {
        try {
            // Data of any type other than wf_invoiceObject is ignored.
            if (OCR_STATUS_CHANGE_CATEGORY.equals(event.getSenderAddress()) && NODE_INTERPRETED_COMMAND.equals(event.getEventCommand())) {
                final Object data = event.getData();
                if (data != null && data instanceof wf_invoiceObject) {
                    final wf_invoiceObject updatedData = (wf_invoiceObject) data;
                    // The row of a document just added is put in the table on the event thread
                    // (addDocumentsToStep), so it is looked up there, after it.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            final InvoiceRow invoiceForDocumentId = getInvoiceForDocumentId(updatedData.getWf_document_id());
                            if (invoiceForDocumentId != null) {
                                InvoiceApprovalDbUtil.reloadRow(invoiceForDocumentId);
                                validateRow(invoiceForDocumentId);
                            }
                        }
                    });
                }
            } else if ("OCR".equals(event.getSenderAddress())) {
                // The event data is cast to String, so non-String data throws a ClassCastException
                // that the outer catch prints. The resolved id is compared with row document ids,
                // and 0 drops the event.
                final int documentIdForNode = InvoiceFlowDbUtil.getInvoiceIdForNode((String) event.getData());
                if (documentIdForNode != 0) {
                    List<InvoiceRow> rows = table.getRowManager().getAllRows();
                    if (rows != null) {
                        for (int i = 0; i < rows.size(); i++) {
                            final InvoiceRow row = rows.get(i);
                            if (row != null && row.getWf_document_id() == documentIdForNode) {
                                // OCR_STARTED marks the row as running and repaints it;
                                // OCR_SCHEDULED only sets the status, with no repaint. Only the
                                // first row with that id is handled, because of the break below.
                                if ("OCR_STARTED".equals(event.getEventCommand())) {
                                    row.setOcr(OcrStatus.OCR_RUNNING.getId());
                                    repaintRow(row);
                                } else if ("OCR_FINISHED".equals(event.getEventCommand())) {
                                    // On OCR_FINISHED the finish time is stored, the row is
                                    // reloaded and revalidated, and a second repaint is queued
                                    // about 200 ms later.
                                    row.setOcr(OcrStatus.OCR_FINISHED_SUCCESS.getId());
                                    row.interpretationFinished = System.currentTimeMillis();
                                    refreshDocument(row.documentRow);
                                    // The wait happens on a short-lived thread off the event
                                    // thread, and the repaint is sent back to the event thread.
                                    new Thread(new Runnable() {
                                        public void run() {
                                            try {
                                                Thread.sleep(200);
                                            } catch (InterruptedException ex) {
                                                // An interrupt is only logged, and the repaint is
                                                // still queued.
                                                Logger.getLogger(InvoiceStandardAbstractGrid.class.getName()).log(Level.SEVERE, null, ex);
                                            }
                                            SwingUtilities.invokeLater(new Runnable() {
                                                @Override
                                                public void run() {
                                                    repaintRow(row);
                                                }
                                            });
                                        }
                                    }).start();
                                } else if ("OCR_SCHEDULED".equals(event.getEventCommand())) {
                                    row.setOcr(OcrStatus.OCR_SCHEDULED.getId());
                                }
                                break;
                            }
                        }
                    }
                }
            } else if ("invoiceDocumentAdded".equals(event.getEventCommand())) {
                final Object data = event.getData();
                if ((data instanceof wf_documentObject)) {
                    wf_documentObject d = (wf_documentObject) data;
                    if (d.getWf_step_id() == step.getWf_step_id()) {
                        addDocumentsToStep(d);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selection changes are buffered by an AbstractMultipleEventStorer, which calls save. save
     * previews unless the preview was hidden less than 500 ms earlier. Example: hidden at 10000
     * ms, a save at 10400 is skipped because 10000 < 9900 is false, while a save at 10600
     * previews.
     */
    private void initPreview() {
        table.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            final AbstractMultipleEventStorer eventStorer = new AbstractMultipleEventStorer(300, 50) {
                @Override
                public void save() {
                    if (lastTimePreviewWasHidden < System.currentTimeMillis() - 500) {
                        previewSelectedDocument();
                    }
                }
            };

            @Override
            public void valueChanged(ListSelectionEvent e) {
                eventStorer.saveEventReceived();
            }
        });
    }

    /**
     * Turns "[amount, due_date]" into "amount" and "due_date", each trimmed; "[]" adds one empty
     * name. Any other value, including one with only a leading bracket, is added whole.
     */
    private static void addFields(String rule_indicator_field, Set<String> errorFields) {
        if (rule_indicator_field.startsWith("[") && rule_indicator_field.endsWith("]")) {
            String fieldsCommaSeparated = rule_indicator_field.substring(1, rule_indicator_field.length() - 1);
            for (String s : fieldsCommaSeparated.split(",")) {
                errorFields.add(s.trim());
            }
        } else {
            errorFields.add(rule_indicator_field);
        }
    }

    /**
     * Subclasses decide how voucher lines are registered for the selected row.
     */
    public abstract void registerVoucherLinesForSelectedRow();

}
