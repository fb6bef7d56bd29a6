/*
 * Builds a three-tab page for salary-run transactions: an inbox (history=0, deleted=0), a
 * paginated history tab (history=1, deleted=0) and a paginated deleted tab (deleted=1). Each
 * filter is a condition on the two lonn_trans flags. Rows move between tabs by flipping one flag,
 * saving the row through DBService, and moving it between the tables' row managers. Importing
 * pulls salary runs not yet synced from the payroll service, stores the new ones as inbox rows and
 * marks them synced. Bookkeeping turns each row's ledger details into journal entries and saves
 * them. It can also post them and show a journal report, then moves the rows to history.
 */
package com.garrevex.olfi.modules.regnskap.lonnmodule;

import com.garrevex.client.LonnClient;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.lonn_transObject;
import com.garrevex.db.DBService;
import com.garrevex.db.entityservicepagination.GarrevexTableFormatter;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.pagination.GarrevexTablePaginationImplementation;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.lonn.LedgerAccountLogDTO;
import com.garrevex.lonn.SalaryRunLogDTO;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;

public class LonnWelcomePage extends TabbedPane{


    /**
     * Paginated table of deleted rows, assigned by createDeletedHistory, which the constructor
     * calls last; delete() checks it and its table for null before adding rows to it.
     */
    private GarrevexTablePaginationImplementation<lonn_transObject> deleted;
    /**
     * Unpaginated inbox table. The restore actions in the history and deleted tabs add rows to it,
     * so it must be assigned before those actions can run.
     */
    private GarrevexTable<LonnRow> inboxTable;
    /**
     * Paginated history table; bookkeep checks it, its table and its row manager for null before
     * moving booked rows into it.
     */
    private GarrevexTablePaginationImplementation<lonn_transObject> history;
    /**
     * Tab order matters: createInbox assigns inboxTable before the history and deleted builders
     * register menu actions that refer to it.
     */
    public LonnWelcomePage()
    {
        enableOneNoteColors();
        addTab("Innboks", createInbox());
        addTab("Historikk",createHistory());
        addTab("Slettede",createDeletedHistory());
    }

    private Component createInbox()
    {
        // A row with both flags set fails this filter and the history filter, so it shows only in
        // the deleted tab.
        inboxTable = LonnTableBuilder.createTableTable("inbox","lonn_trans.history=0 and lonn_trans.deleted=0");
        VerticalMenusWrapper wrapper = new VerticalMenusWrapper(inboxTable.getView());
        CollapsibleMenu menu = wrapper.getRightMenu().createCollapsibleMenu("Rutiner", "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));
        // Runs bookkeep with posting enabled on every row in the inbox, not just the selected
        // ones, inside a progress dialog; failures are only printed.
        menu.addMenuAction(new AbstractSimpleProgressAction("Bokfør", GarrevexIcons.getIcon("images/16/address_book.png")) {
            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        List<LonnRow> allRows = inboxTable.getRowManager().getAllRows();
                        try {
                            bookkeep(allRows,inboxTable,true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
            }
        });
        // Same as the action above but with oppdater=false: journal entries are saved, rows go to
        // history, but nothing is posted and no report is shown.
        menu.addMenuAction(new AbstractSimpleProgressAction("Til dagbok", GarrevexIcons.getIcon("images/16/address_book.png")) {
            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        List<LonnRow> allRows = inboxTable.getRowManager().getAllRows();
                        try {
                            bookkeep(allRows,inboxTable,false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
            }
        });
        menu.addMenuAction(new AbstractAction("Importer", GarrevexIcons.getIcon("images/16/garrevex_web.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e) {
               importFromPortal(inboxTable);
            }

            // The remote calls and database saves run inside the progress task; only the table
            // update is queued to the event thread.
            private void importFromPortal(final GarrevexTable<LonnRow> table)
            {
                ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog})
                {
                    @Override
                    public void run()
                    {
                        // Holds only runs saved in this pass. If an exception ends the loop early,
                        // rows saved before it are still added to the table below.
                        List<lonn_transObject> createdRows = new ArrayList<>();
                        try {
                            LonnClient l = new LonnClient(SyncConUtils.getConnection());
                            List<SalaryRunLogDTO> n = l.getNonSyncSalaryRunLogs();
                            DBService<lonn_transObject> s = new DBService<>(lonn_transObject.class);
                            for (SalaryRunLogDTO n1 : n) {
                                System.out.println("Denne finnes fra før??");
                                // Runs already stored locally are skipped, keyed on the salary run
                                // log id, which also becomes the local lonn_trans_id.
                                if (!LonnUtil.doSalaryRunExist(n1.getSalaryRunLogId().intValue())) {
                                    // New rows start in the inbox with both flags false. Each
                                    // optional field below is copied only when its source is
                                    // non-null, so absent values keep the object's defaults.
                                    lonn_transObject b = new lonn_transObject();
                                    b.setDeleted(false);
                                    b.setHistory(false);
                                    b.setLonn_trans_id(n1.getSalaryRunLogId().intValue());
                                    b.setPeriod_text(n1.getPeriodText());
                                    b.setSalary_id(n1.getSalaryRunNo());
                                    if (n1.getMonth() != null) {
                                        b.setMaaned(n1.getMonth().intValue());
                                    }
                                    if (n1.getBankListLogDTOs() != null && n1.getBankListLogDTOs().getTotalAmount() != null) {
                                        b.setAmount(new BigDecimal(n1.getBankListLogDTOs().getTotalAmount().doubleValue()));
                                    }
                                    if (n1.getPaySlipLogsDTOs() != null) {
                                        // The employee count is the number of payslip logs in the
                                        // run, e.g. 12 payslips give 12.
                                        b.setAnsatte(n1.getPaySlipLogsDTOs().size());
                                    }

                                    if (n1.getBankListLogDTOs() != null && n1.getBankListLogDTOs().getTotalTax() != null) {
                                        b.setTaxamount(new BigDecimal(n1.getBankListLogDTOs().getTotalTax().doubleValue()));
                                    }
                                    if (n1.getBankListLogDTOs() != null && n1.getBankListLogDTOs().getTotalPayroll() != null) {
                                        b.setSalaryamount(new BigDecimal(n1.getBankListLogDTOs().getTotalPayroll().doubleValue()));
                                    }
                                    if (n1.getBankListLogDTOs() != null) {
                                        b.setUsername(n1.getBankListLogDTOs().getUserName());
                                    }
                                    if (n1.getPaymentDate() != null) {
                                        // The payment date is converted through a
                                        // GregorianCalendar into a Date for salary_date.
                                        b.setSalary_date(n1.getPaymentDate().toGregorianCalendar().getTime());
                                    }
                                    // The run is marked synced on the portal only after the local
                                    // save reports success; a run whose save fails stays unsynced
                                    // and is offered again on the next import.
                                    boolean lagre = s.lagre(b);
                                    if(lagre) {
                                        l.markSalaryRunAsSync(n1.getSalaryRunLogId());
                                        createdRows.add(b);
                                    }
                                }
                            }

                        }
                        catch(Exception es)
                        {    es.printStackTrace();

                        }
                        // Reached whether the loop finished or failed, so the table gets whatever
                        // was created before any failure.
                        final List<LonnRow> fromList = LonnRow.fromList(createdRows);
                        // Table model changes are made on the event thread: add rows, fire a data
                        // change, resize columns, refresh the view.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run()
                            {
                                table.getRowManager().addRows(fromList);
                                table.getRootModel().fireTableDataChanged();
                                table.resizeColumns();
                                table.getView().updateUI();
                            }
                        });
                    }
                });
                dialog.showDialog();
            }
        });
        inboxTable.getFunctionManager().setDefaultOpenAction(new AbstractSimpleProgressAction("Rapport", GarrevexIcons.getIcon("images/16/address_book.png")) {
            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {

                        inboxTable.getRowManager().getSelectedRows();

                    }
                };
            }
        });
        // Nothing happens when no row is selected. Otherwise the prompt shows the count, e.g.
        // three rows give "Ønsker du virkelig å slette 3 lønnstranser?", and rows are deleted only
        // if the user confirms.
        inboxTable.getFunctionManager().setDefaultDeleteAction(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                List<LonnRow> selectedRows = inboxTable.getRowManager().getSelectedRows();
                if(!selectedRows.isEmpty())
                    if(QuestionDialogHelper.showQuestionMessageBox(inboxTable.getView(),"Slett","Ønsker du virkelig å slette " + selectedRows.size() + " lønnstranser?"))
                        delete(selectedRows,inboxTable);

            }
        });
        // This popup entry works on the selected rows only. It calls bookkeep directly from the
        // menu action rather than in a progress dialog, and logs any exception.
        inboxTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<LonnRow>()
        {
            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<LonnRow> selectionData)
            {
                menu.add(new AbstractAction("Bokfør", GarrevexIcons.getIcon("images/16/address_book.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            bookkeep(selectionData.getSelectedObjects(),inboxTable,true);
                        } catch (Exception ex) {
                            Logger.getLogger(LonnWelcomePage.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });

            }

        });

        // Selection-based counterpart of "Til dagbok": entries are saved and rows moved to history
        // without posting.
        inboxTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<LonnRow>()
        {
            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<LonnRow> selectionData)
            {
                menu.add(new AbstractAction("Til dagbok", GarrevexIcons.getIcon("images/16/edit.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            bookkeep(selectionData.getSelectedObjects(),inboxTable,false);
                        } catch (Exception ex) {
                            Logger.getLogger(LonnWelcomePage.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });

            }

        });
        // The attachment menu is registered as a further popup customizer after the two
        // bookkeeping entries.
        GarrevexTableMenuCustomizer<LonnRow> attachmentMenu = CmsTableHelper.getAttachmentMenu(inboxTable);
        inboxTable.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);

        return wrapper;
    }
    /**
     * Works in phases. First it fetches ledger details for every row and converts them to journal
     * entries; any failure there shows an error and returns before anything is saved or moved. It
     * then saves all entries and, when oppdater is true, posts them and shows the report. Last, it
     * moves the rows to history. A failure while posting returns before the rows move, so they
     * stay in the inbox.
     */
    private void bookkeep(final List<LonnRow> rows, final GarrevexTable<LonnRow> table, boolean oppdater) throws Exception
    {
        // Entries from all rows are gathered into one list so they are saved, and optionally
        // posted, as a single batch.
        final List<dagbokObject> dagbokFromLonn = new ArrayList<>();
        try {
            LonnClient l = new LonnClient(SyncConUtils.getConnection());
            for (LonnRow row : rows) {
                int lonn_trans_id = row.getLonn_trans_id();
                LedgerAccountLogDTO sd = l.getSalaryLedgerAccountDetails(lonn_trans_id);
                List<dagbokObject> d = LonnDagbokFactory.getDagbokFromLonn(sd);
                // A row that yields no entries adds nothing here but is still moved to history at
                // the end.
                if(!d.isEmpty())
                {
                    // Voucher numbers are assigned to each row's entries before they are merged
                    // into the batch.
                    LonnDagbokFactory.setBilagsnrOnOcrDagbok(d);
                    dagbokFromLonn.addAll(d);
                }
            }
        }
        catch(Exception e)
        {
            MessageBox.createErrorMessageBox("Feil", "Gikk feil i oppdatering til regnskap " + e.getMessage(),e).showDialog();
            return;
        }
        // Saving happens before the oppdater check, so both modes store the entries.
        LonnDagbokFactory.lagreOcrDagbok(dagbokFromLonn);
        if(oppdater)
        {
            DagbokOppdatering d = new DagbokOppdatering();
            try {
                // Posts the whole batch under the current user's seller id with the source tag
                // "LONN_UPDATE".
                d.runSilent(dagbokFromLonn, Workbench.getUser().getSelgerid(), true, "LONN_UPDATE", 0, 0);
            } catch (Exception e) {
                DBService<dagbokObject> s = new DBService<>(dagbokObject.class);
                for (dagbokObject dagbokFromOcrTran : dagbokFromLonn) {
                }
                MessageBox.createErrorMessageBox("Feil", "Gikk feil i oppdatering til regnskap " + e.getMessage(),e).showDialog();
                return;
            }
            // The report is read only after a successful post and captured as final for the
            // event-thread runnable.
            final JasperPrint dagboksrapport = d.getDagboksrapport();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {

                    // The report opens in a viewer created under the "ocrImport" key and is shown
                    // as an overlay on the table, followed by a confirmation dialog.
                    ViewerController createViewer = ViewerFactory.createViewer("ocrImport");
                    createViewer.addDefaultViewerCustomizers();
                    createViewer.viewObject("Dagboksrapport.report", dagboksrapport);
                    table.getView().showOverlay(createViewer.getViewerComponent(), "Dagboksrapport");
                    MessageBox.createMessageBox("Lønn til regnskap", "Lønn er overført til regnskap").showDialog();

                }
            });
        }
        else
        {
            // Without posting there is no report, only the confirmation message.
            MessageBox.createMessageBox("Lønn til dagbok", "Lønn er overført historikk og til dagbok").showDialog();
        }


        // Rows reach this point only when every earlier step succeeded. They leave the inbox table
        // on the event thread while their history flag is saved here.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                table.getRowManager().removeRows(rows);
                // The history tab may not be built or may lack a row manager; in that case rows
                // leave the inbox but are not shown in history until it reloads.
                if(history != null && history.getTable() != null && history.getTable().getRowManager() != null) {
                    for (LonnRow row : rows) {
                        history.getTable().getRowManager().addRow(row);

                    }
                }
            }
        });
        // Each row is saved separately, so a failure partway leaves earlier rows flagged as
        // history and later ones not.
        DBService s = new DBService<>(lonn_transObject.class);
        for (LonnRow row : rows) {
            row.setHistory(true);
            s.lagre(row);
        }
    }
    /**
     * Sets the deleted flag and saves each row, adding it to the deleted tab when that tab exists,
     * then removes all rows from the source table in one call. The history flag is left as it is;
     * rows deleted from the inbox have history=0.
     */
    private void delete(List<LonnRow> rows, GarrevexTable<LonnRow> table)
    {
        DBService s = new DBService<>(lonn_transObject.class);
        for (LonnRow r : rows) {
            r.setDeleted(true);
            s.lagre(r);
            if(deleted != null)
                if(deleted.getTable() != null)
                    deleted.getTable().getRowManager().addRow(r);
        }
        table.getRowManager().removeRows(rows);
    }


    /**
     * The formatter adds an "Overfør til innboks" popup entry. It clears the history flag, saves
     * each selected row and removes it from this table, then adds the whole selection to the inbox
     * at once. The deleted flag is untouched, so the rows match the inbox filter.
     */
    private Component createHistory() {
        history = LonnTableBuilder.createPaginatedTableTable("history","lonn_trans.history=1 and lonn_trans.deleted=0", new GarrevexTableFormatter<LonnRow>() {
            @Override
            public void formatTable(GarrevexTable<LonnRow> table) {
                table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<LonnRow>() {
                    @Override
                    public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<LonnRow> selectionData) {
                        menu.add(new AbstractAction("Overfør til innboks", GarrevexIcons.getIcon("images/16/edit.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                try {
                                    DBService s = new DBService<>(lonn_transObject.class);
                                    List<LonnRow> selectedObjects = selectionData.getSelectedObjects();
                                    for (LonnRow selectedObject : selectedObjects) {
                                        selectedObject.setHistory(false);
                                        s.lagre(selectedObject);
                                        table.getRowManager().removeRow(selectedObject);
                                    }
                                    // If a save throws partway, this line is skipped, so rows
                                    // already flagged and removed from history show in the inbox
                                    // only after a reload.
                                    inboxTable.getRowManager().addRows(selectedObjects);
                                } catch (Exception ex) {
                                    Logger.getLogger(LonnWelcomePage.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        });
                    }
                });
            }
        });
        // The component returned is the paginated table's root view, which includes its paging
        // controls.
        return history.getViewRoot();
    }


    /**
     * The formatter adds a "Gjenopprett" popup entry. It clears the deleted flag, saves each
     * selected row and removes it from this table, then adds the selection to the inbox. Deletion
     * in the shown code starts from the inbox, where history is 0, so restored rows match the
     * inbox filter.
     */
    private Component createDeletedHistory()
    {
        deleted = LonnTableBuilder.createPaginatedTableTable("deleted","lonn_trans.deleted=1", new GarrevexTableFormatter<LonnRow>() {
            @Override
            public void formatTable(GarrevexTable<LonnRow> table) {
                table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<LonnRow>() {
                    @Override
                    public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<LonnRow> selectionData) {
                        menu.add(new AbstractAction("Gjenopprett", GarrevexIcons.getIcon("images/16/edit.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                try {
                                    DBService s = new DBService<>(lonn_transObject.class);
                                    List<LonnRow> selectedObjects = selectionData.getSelectedObjects();
                                    for (LonnRow selectedObject : selectedObjects) {
                                        selectedObject.setDeleted(false);
                                        s.lagre(selectedObject);
                                        deleted.getTable().getRowManager().removeRow(selectedObject);
                                    }
                                    // As with the history tab, an exception inside the loop skips
                                    // this line, leaving rows saved before it absent from both
                                    // tables until a reload.
                                    inboxTable.getRowManager().addRows(selectedObjects);
                                } catch (Exception ex) {
                                    Logger.getLogger(LonnWelcomePage.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        });
                    }
                });
            }
        });
        return deleted.getViewRoot();
    }

}
