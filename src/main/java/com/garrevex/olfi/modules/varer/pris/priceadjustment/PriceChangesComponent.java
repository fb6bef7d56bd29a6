/*
 * Shows all stored price-change headers in two tabs, split by their active flag, and lets the user
 * create, open, activate, deactivate and delete them. The constructor loads every header and sorts
 * each into the active or passive table. One EditRow and one DeleteRows factory are shared by both
 * tables, and the side menus call the tables' default functions. A new header goes through two
 * modal dialogs: first the header editor, then an item selection whose progress task writes one
 * fastpris record per item and opens the line editor as an overlay. Table rows are moved on the
 * event thread.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.prisendringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.lines.MerchandisePriceChangeRow;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.lines.MerchandisePriceChangeRowFactory;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.lines.PrisendringsComponent;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The tabbed pane becomes the content of this overlay panel, and showOverlay, inherited from
 * OverlayPanel, places the line editor over both tables.
 */
public class PriceChangesComponent extends OverlayPanel
{
    /**
     * Starts with headers whose aktiv flag was true at load; afterwards rows are moved between the
     * two tables in memory rather than reloaded from the database.
     */
    private final GarrevexTable<prisendringObject> activeTable;
    private final GarrevexTable<prisendringObject> passiveTable;
    private final TabbedPane pane;
    public PriceChangesComponent()
    {
        pane = new TabbedPane("priceChangeTab");
        DBService<prisendringObject> dbService = new DBService<>(prisendringObject.class);
        // Every header is fetched in one query and lands in exactly one of the two lists, decided
        // by isActive.
        List<prisendringObject> result = dbService.getResult();
        List<prisendringObject> active = new ArrayList<>();
        List<prisendringObject> passive = new ArrayList<>();
        for (prisendringObject e : result)
        {
            if (!isActive(e))
            {
                passive.add(e);
            }
            else
            {
                active.add(e);
            }
        }

        // A single instance of each factory serves both tables, so EditRow's editingRow and
        // cachedActive fields are shared across the two tabs.
        EditRow editRow = new EditRow();
        DeleteRows deleteRows = new DeleteRows();

        activeTable = createTable(active, "PriceChangesActive");
        activeTable.getFunctionManager().setDefaultOpenActionFactory(editRow);
        activeTable.getFunctionManager().setDefaultDeleteActionFactory(deleteRows);
        // Only the active table gets an insert factory. All of the work happens in beforeRunnable
        // through createNewPriceChange, getRunnableForRows supplies no runnable, and
        // isWithProgress is false.
        activeTable.getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactory<prisendringObject>() {
            // This action is read only through getValue, which gives the insert function its name
            // and icon; its empty actionPerformed is not the code that creates the header.
            Action template = new AbstractNewAction() {
                @Override
                public void actionPerformed(ActionEvent e) {

                }
            };
            @Override
            public Object getValue(String key) {
                return template.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<prisendringObject> selectionData) {
                createNewPriceChange();
                return true;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<prisendringObject> selectionData, ProgressWorker progressWorker) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<prisendringObject> selectionData, Runnable runnable) {

            }
        });

        // Each menu entry runs the table's own default open, insert or delete function, so the
        // menu and the table reach the same factories.
        VerticalMenusWrapper activeTabWrapper = new VerticalMenusWrapper(activeTable.getView());
        CollapsibleMenu activeMenu = activeTabWrapper.getRightMenu().getCollapsibleMenu("routines", "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));
        activeMenu.setEmphasized(true);
        activeMenu.addMenuAction(new AbstractNewAction("Ny prisendring") {
            @Override
            public void actionPerformed(ActionEvent e) {
                activeTable.getFunctionManager().runDefaultInsert();
            }
        });
        activeMenu.addMenuAction(new AbstractEditAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                activeTable.getFunctionManager().runDefaultOpen();
            }
        });
        // Calls setPriceChangePassive with true. That clears aktiv on each selected header and on
        // its fastpris rows, and moves the rows to the passive table.
        activeMenu.addMenuAction(new AbstractAction("Sett passiv", GarrevexIcons.getIcon("images/16/cancel_gray.png")) {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                List<prisendringObject> selectedRows = activeTable.getRowManager().getSelectedRows();
                setPriceChangePassive(selectedRows, true);
            }
        });

        activeMenu.addMenuAction(new AbstractDeleteAction("Slett prisendring") {
            @Override
            public void actionPerformed(ActionEvent e) {
                activeTable.getFunctionManager().runDefaultDelete();
            }
        });

        // The passive table gets no insert factory; a header only arrives here when it is saved
        // inactive, deactivated, or edited to inactive.
        passiveTable = createTable(passive, "PriceChangesPassive");
        passiveTable.getFunctionManager().setDefaultOpenActionFactory(editRow);
        passiveTable.getFunctionManager().setDefaultDeleteActionFactory(deleteRows);

        VerticalMenusWrapper passiveTabWrapper = new VerticalMenusWrapper(passiveTable.getView());
        CollapsibleMenu passiveMenu = passiveTabWrapper.getRightMenu().getCollapsibleMenu("routines", "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));
        passiveMenu.setEmphasized(true);
        passiveMenu.addMenuAction(new AbstractEditAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                passiveTable.getFunctionManager().runDefaultOpen();
            }
        });
        passiveMenu.addMenuAction(new AbstractAction("Sett aktiv", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                List<prisendringObject> selectedRows = passiveTable.getRowManager().getSelectedRows();
                // Here false means the rows are made active again, so they move to the active
                // table.
                setPriceChangePassive(selectedRows, false);
            }
        });
        passiveMenu.addMenuAction(new AbstractDeleteAction("Slett prisendring") {
            @Override
            public void actionPerformed(ActionEvent e) {
                passiveTable.getFunctionManager().runDefaultDelete();
            }
        });

        // Tab order matters: index 1 is Passive, which createNewPriceChange selects after saving
        // an inactive header.
        pane.addTab("Aktive", activeTabWrapper);
        pane.addTab("Passive", passiveTabWrapper);

        setContentPane(pane);
    }

    /**
     * The first dialog edits a fresh header and saves it. A second dialog then picks the items it
     * covers, writes fastpris records for them in a progress task, and opens the line editor as an
     * overlay named after the header.
     */
    private void createNewPriceChange()
    {
        final PriceChangeEditor priceChangeEditor = new PriceChangeEditor();
        final prisendringObject priceChange = new prisendringObject();
        // The defaults are active and an end date one calendar year after midnight today. A header
        // created at any time today therefore ends at midnight on the same calendar day next year;
        // no start date is set here.
        Date startDate = DateUtil.getStartOfDay(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.YEAR, 1);
        Date endDate = calendar.getTime();
        priceChange.setAktiv(true);
        priceChange.setTil_dato(endDate);
        priceChangeEditor.setModel(priceChange);
        StandardDialog standardDialog = new StandardDialog(this, "Ny prisendring", null, GarrevexIcons.getIcon("images/32/document_new.png"), true);
        standardDialog.setView(priceChangeEditor);
        standardDialog.addAffirmativeButton(new AbstractSaveAndCloseAction("Lagre") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The flag is read from the model after editing, because the user may have cleared
                // it in the editor.
                boolean active = isActive(priceChange);
                // If the user declines the question, the method returns before saving and the
                // header dialog stays open.
                if (!active && !QuestionDialogHelper.showQuestionMessageBox("Ikke aktiv", "Ønsker du virkelig å opprette en ny prisendring som ikke er aktiv?" ) ) {
                    return;
                }
                new DBService<>(prisendringObject.class).lagre(priceChange);
                standardDialog.dispose();
                // The saved header is added to the table that matches its flag, on the event
                // thread.
                if (active) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            activeTable.getRowManager().addRow(priceChange);
                        }
                    });
                }
                else {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            passiveTable.getRowManager().addRow(priceChange);
                        }
                    });
                    pane.setSelectedIndex(1);
                }

                standardDialog.dispose();

                // The selection component is built around the saved header, so the records written
                // below can use the header's ids and dates.
                final StandardDialog selectionDialog = new StandardDialog(PriceChangesComponent.this, "Prisjustering", null, GarrevexIcons.getIcon("images/32/money_envelope.png"), true);
                final PriceAdjustmentSelectionComponent priceAdjustmentSelectionComponent = new PriceAdjustmentSelectionComponent(priceChange);
                selectionDialog.setView(priceAdjustmentSelectionComponent);

                // Ok runs the runnable below as a progress task; the mnemonic binds the Ok button
                // to the O key.
                selectionDialog.addAffirmativeButton(new AbstractSimpleProgressAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {
                    {
                        putValue(MNEMONIC_KEY, KeyEvent.VK_O);
                    }
                    @Override
                    public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                        return new ProgressRunnable() {
                            @Override
                            public void run() {
                                setProgressText("Henter data");
                                PriceAdjustmentSelectionModel editedModel = priceAdjustmentSelectionComponent.getEditedModel();
                                // The factory turns the edited selection into one row per item.
                                // Each row becomes one fastpris record tied to the header by the
                                // prisendringid the header has after the save above.
                                List<MerchandisePriceChangeRow> merchandise = MerchandisePriceChangeRowFactory.createRows(editedModel);
                                DBService<fastprisObject> dbService = new DBService<>(fastprisObject.class);
                                for (MerchandisePriceChangeRow p : merchandise)
                                {
                                    setProgressText("Lagerer ned ny endring av " + p.getMerchandiseId());
                                    fastprisObject o = new fastprisObject();
                                    // Each fixed price row starts from the item's old price
                                    // without VAT and copies the active flag, the agreement id,
                                    // price change id and date range from the header that was just
                                    // saved.
                                    o.setPris(p.getOldPriceWithoutVAT());
                                    o.setVareid(p.getMerchandiseId());
                                    o.setAktiv(isActive(priceChange));
                                    o.setFastprisavtaleid(priceChange.getFastprisavtaleid());
                                    o.setPrisendringid(priceChange.getPrisendringid());
                                    o.setFra_dato(priceChange.getFra_dato());
                                    o.setTil_dato(priceChange.getTil_dato());
                                    dbService.lagre(o);
                                }
                                setProgressText("Klargjør editeringsbilde");
                                // The line editor is built inside the task and handed to
                                // afterRunnable through the runnable's properties map under the
                                // key view.
                                PrisendringsComponent view = new PrisendringsComponent();
                                view.setHeader(priceChange);
                                getProperties().put("view", view);
                            }
                        };
                    }

                    @Override
                    protected void afterRunnable(ActionEvent e, Runnable[] runnables) {
                        super.afterRunnable(e, runnables);
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                selectionDialog.dispose();
                                showOverlay((PrisendringsComponent) ((ProgressRunnable)runnables[0]).getProperties().get("view"), "Prisendring " + priceChange.getNavn());
                            }
                        });
                    }
                });
                selectionDialog.addDefaultAbortButton();
                selectionDialog.showDialogInCenter();
            }
        });

        standardDialog.addDefaultAbortButton();

        standardDialog.showDialogInCenter();
    }

    /**
     * When passive is true, aktiv is cleared; when false, it is set. Each header is saved, all of
     * its fastpris rows get the same flag in one update keyed by PRISENDRINGID, and the row is
     * moved to the other table on the event thread.
     */
    private void setPriceChangePassive(List<prisendringObject> selectedRows, final boolean passive)
    {
        // One jData connection serves every update and is closed in finally. If a save or update
        // throws, the rows not yet reached keep their old state.
        jData sql = new jData();
        final DBService<prisendringObject> dbService = new DBService<>(prisendringObject.class);
        try {
            for (final prisendringObject s : selectedRows)
            {
                s.setAktiv(!passive);
                dbService.lagre(s);
                // For a header with prisendringid 42 and passive true, this runs update fastpris
                // set aktiv = 0 where PRISENDRINGID = 42.
                sql.queryUpdateInt("update fastpris set aktiv = " + (passive ? "0" : "1") + " where PRISENDRINGID = " + s.getPrisendringid());
                if (passive)
                {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            activeTable.getRowManager().removeRow(s);
                            passiveTable.getRowManager().addRow(s);
                        }
                    });
                }
                else
                {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            passiveTable.getRowManager().removeRow(s);
                            activeTable.getRowManager().addRow(s);
                        }
                    });
                }
            }
        }
        finally
        {
            sql.close();
            activeTable.resizeColumns();
            passiveTable.resizeColumns();
        }
    }

    /**
     * Opens a header in the line editor as an overlay, and moves the row between tables if the
     * editor changed the header's active flag.
     */
    private class EditRow implements GarrevexTableDefaultActionFactory<prisendringObject>, OverlayListener
    {
        Action template = new AbstractEditAction() {
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
            }
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };
        /**
         * These fields hold the header being edited and its flag when the editor opened.
         * overlayClosed compares against them, and only one edit is tracked at a time.
         */
        prisendringObject editingRow;
        boolean cachedActive;
        @Override
        public Object getValue(String key) {
            return template.getValue(key);
        }

        @Override
        public boolean isWithProgress() {
            return true;
        }

        @Override
        public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<prisendringObject> selectionData) {
            // With no focused row, nothing is opened.
            return selectionData.getFocusedRow() != null;
        }

        @Override
        public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<prisendringObject> selectionData, ProgressWorker progressWorker) {
            return new ProgressRunnable(progressWorker) {
                @Override
                public void run() {
                    setProgressText("Henter opp data");
                    final PrisendringsComponent view = new PrisendringsComponent();
                    view.setHeader(selectionData.getFocusedRow());
                    selectionData.getValueMap().put("view", view);
                    // The row and its flag are recorded before the overlay shows, so the close
                    // handler compares against the state at opening. The listener registers itself
                    // for that one close.
                    editingRow = selectionData.getFocusedRow();
                    cachedActive = isActive(editingRow);
                    addOverlayListener(EditRow.this);
                }
            };
        }

        @Override
        public void afterRunnable(final GarrevexTableFunctionManagerSelectionData<prisendringObject> selectionData, Runnable runnable)
        {
            final PrisendringsComponent view = (PrisendringsComponent) selectionData.getValueMap().get("view");
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    showOverlay(view, "Prisendring " + selectionData.getFocusedRow().getNavn());
                }
            });
        }

        @Override
        public void overlayClosed(JComponent closedComponent)
        {
            // The flag is read again from the same object the editor changed. If it differs from
            // the cached value, the row moves; if not, both tables are left alone.
            boolean active = isActive(editingRow);
            if (cachedActive != active)
            {
                if (active)
                {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            passiveTable.getRowManager().removeRow(editingRow);
                            activeTable.getRowManager().addRow(editingRow);
                        }
                    });
                }
                else
                {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            activeTable.getRowManager().removeRow(editingRow);
                            passiveTable.getRowManager().addRow(editingRow);
                        }
                    });
                }
            }
            // The listener removes itself, so a later overlay close is not handled against this
            // edit's row.
            removeOverlayListener(this);
        }

        @Override
        public void overlayOpened(JComponent openedComponent) {

        }
    }

    /**
     * Builds a table over the given rows with a fixed column set and a filter pane on agreement
     * name and campaign.
     */
    private GarrevexTable<prisendringObject> createTable(List<prisendringObject> rows, String id)
    {
        // The id names the stored table settings, so the active and passive tables keep separate
        // settings.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(id);
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("navn", "beskrivelse", "fastprisavtaleid", "fastprisavtalenavn", "kampanje", "fra_dato", "til_dato"));
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("fastprisavtalenavn", "kampanje"));
        return GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new prisendringObject());
    }

    /**
     * This is the single place where active or passive is decided. The split at load, the save
     * question, the fastpris copy and the close check all read it.
     */
    private boolean isActive(prisendringObject e) {
        return e.getAktiv();
    }

    /**
     * Deletes the selected headers from whichever table invoked it, together with their fastpris
     * records, in a progress task.
     */
    private class DeleteRows implements GarrevexTableDefaultActionFactory<prisendringObject>
    {

        Action template = new AbstractDeleteAction() {
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
            }
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };
        @Override
        public Object getValue(String key) {
            return template.getValue(key);
        }

        @Override
        public boolean isWithProgress() {
            return true;
        }

        @Override
        public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<prisendringObject> selectionData) {
            // An empty selection returns false without asking. Otherwise the question shows the
            // count, so three selected rows give "Ønsker du å slette 3 prisendringer?", and
            // declining stops the delete.
            return !selectionData.getSelectedObjects().isEmpty() && QuestionDialogHelper.showQuestionMessageBox("Slette", "Ønsker du å slette " + selectionData.getSelectedObjects().size() + " prisendringer?");
        }

        @Override
        public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<prisendringObject> selectionData, ProgressWorker progressWorker) {
            return new ProgressRunnable(progressWorker) {
                @Override
                public void run() {
                    for (final prisendringObject e : selectionData.getSelectedObjects())
                    {
                        setProgressText("Sletter " + e.getNavn());
                        jData sql = new jData();
                        try {
                            // A header's fastpris rows are deleted before the header itself. Each
                            // header uses its own connection, closed in finally, so a failure
                            // stops the loop with earlier headers already deleted.
                            sql.queryUpdateInt("DELETE FROM `fastpris` WHERE (`PRISENDRINGID`=" + e.getPrisendringid() + ")");
                            sql.queryUpdateInt("DELETE FROM `prisendring` WHERE (`PRISENDRINGID`=" + e.getPrisendringid() + ")");
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    // The row is removed from the table in the selection data, so
                                    // the same factory works for both tabs.
                                    selectionData.getTable().getRowManager().removeRow(e);
                                }
                            });
                        }
                        finally {
                            sql.close();
                        }
                    }
                }
            };
        }

        @Override
        public void afterRunnable(final GarrevexTableFunctionManagerSelectionData<prisendringObject> selectionData, Runnable runnable) {
            // The resize is queued on the event thread after the removals that run queued, so the
            // column widths reflect the remaining rows.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    selectionData.getTable().resizeColumns();
                }
            });
        }
    }
}
