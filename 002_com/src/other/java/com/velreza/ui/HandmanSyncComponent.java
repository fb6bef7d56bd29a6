/*
 * Shows one table row per syncer passed in, and lets the user tick rows and run them as a progress
 * action that calls each syncer's doExport in turn. Counts, state and errors are written back into
 * the shared rows list that backs the table. The onlyChanged checkbox is read both when rows are
 * refreshed, to choose which count to load, and when a sync runs, inverted, as the flag passed to
 * doExport. Property change events from a running syncer update that row's state and warnings. A
 * table popup shows a syncer's last message in XML and text viewers, and a settings menu opens the
 * options page and tests the connection.
 */
package com.velreza.ui;

import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.utils.HandmanSyncState;
import com.velreza.utils.HandymanException;
import com.velreza.utils.SyncInterface;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.handyman.wrapper.HandymanService;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.workflow.flow.renderers.StringAsNoteComponentRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class HandmanSyncComponent extends VerticalMenusWrapper implements Refreshable {
    private final GarrevexTable<HandmanSyncRow> table;
    /**
     * The same list is given to the table and is read by refresh and by the sync run, so rows are
     * changed in place and the view is repainted rather than rebuilt.
     */
    private final List<HandmanSyncRow> rows = new ArrayList<HandmanSyncRow>();
    /**
     * Starts selected, which matches the update(true) call in the row constructor. Toggling it
     * calls refresh, so the counts shown always follow its current state.
     */
    private final JCheckBox onlyChanged = new JCheckBox("Bare endringer", true);


    /**
     * Each syncer becomes one row, in the order given, and the row constructor loads its first
     * counts itself.
     */
    public HandmanSyncComponent(SyncInterface... syncers) {
        for (SyncInterface r : syncers) {
            rows.add(new HandmanSyncRow(r));
        }
        onlyChanged.setOpaque(false);
        onlyChanged.setFocusable(false);
        onlyChanged.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });

        // The recipe keyed handymanSync maps row property names to column headers, fixes the
        // visible column order and marks execute as editable, so the tick in that column is how a
        // row is chosen for syncing.
        final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("handymanSync");
        garrevexTablePersistableRecipe.getColumnTranslations().put("execute", "Utfør");
        garrevexTablePersistableRecipe.getColumnTranslations().put("state", "Status");
        garrevexTablePersistableRecipe.getColumnTranslations().put("rowsToExport","Antall rader");
        garrevexTablePersistableRecipe.getColumnTranslations().put("rowsExported", "Rader eksportert");
        garrevexTablePersistableRecipe.getColumnTranslations().put("rowsImported", "Rader importert");
        garrevexTablePersistableRecipe.getColumnTranslations().put("errorMessage", "Feilmelding");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("execute", "name", "state", "rowsToExport","rowsExported", "rowsImported", "errorMessage"));
        garrevexTablePersistableRecipe.setVisualizeZero(true);
        garrevexTablePersistableRecipe.getEditableColumns().add("execute");
        table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows);
        table.getQuickTableFilterField().setVisible(false);
        setContentWrapped(table.getView());

        // Renderers are set later on the event thread; see setCustomRenderers.
        setCustomRenderers(table);

        final CollapsibleMenu functionMenu = getRightMenu().createCollapsibleMenuAtIndex("routines", "Rutiner", GarrevexIcons.getIcon("images/32/gear.png"), -1);
        functionMenu.addMenuAction(new AbstractSimpleProgressAction("Synkroniser", GarrevexIcons.getIcon("images/16/media_play_green.png")) {
            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {

                    @Override
                    public void run() {
                        // refresh reloads every row first: it resets state to NOT_STARTED, zeroes
                        // the counts, clears errors and rereads the persisted execute flags. Each
                        // run therefore starts clean and uses the latest ticks.
                        refresh();
                        try {
                            final List<HandmanSyncRow> rowsToSync = new ArrayList<HandmanSyncRow>();
                            for (HandmanSyncRow r : rows) {
                                if (r.isExecute())
                                    rowsToSync.add(r);
                            }
                            // With no ticked rows the run reports an error and returns; the outer
                            // finally still resizes and repaints.
                            if (rowsToSync.isEmpty()) {
                                addErrorMessage("Du må velge minst en tabell som skal synkes");
                                return;
                            }
                            // Only with two or more rows does the dialog become a determinate bar
                            // with one step per row. For example, three ticked rows give a maximum
                            // of 3, with addProgress called once before each row syncs. A single
                            // row keeps the indeterminate display.
                            if (rowsToSync.size() > 1) {
                                setMaximumProgress(rowsToSync.size());
                                setIndeterminate(false);
                            }

                            // Connection data is read once and reused for every row in this run.
                            final HandymanConnection handymanConnection = HandymanOptionsPage.getHandymanConnectionData();

                            for (final HandmanSyncRow r : rowsToSync) {
                                setProgressText("Synkroniserer " + r.getName());
                                addProgress();
                                // The listener lives only while this row syncs and is removed in
                                // the finally below, so listeners do not pile up on a syncer
                                // across runs. A status event replaces the row state and repaints
                                // the table. A WARNING event stores text that decides the final
                                // state below.
                                final PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
                                    @Override
                                    public void propertyChange(PropertyChangeEvent evt) {
                                        System.out.println(evt.getPropertyName() + " " + evt.getOldValue() + " " + evt.getNewValue());
                                        if ("status".equals(evt.getPropertyName())) {
                                            HandmanSyncState state = (HandmanSyncState) evt.getNewValue();
                                            r.setState(state);
                                            table.getView().updateUI();
                                        }
                                        if ("WARNING".equals(evt.getPropertyName())) {
                                            String warning = (String) evt.getNewValue();
                                            r.setWarnings(warning);
                                        }
                                    }
                                };
                                r.syncer.addPropertyChangeListener(propertyChangeListener);
                                try {
                                    // An export row whose count is zero is marked finished without
                                    // calling the syncer. Import rows always call doExport.
                                    if (r.IsExport() && r.getRowsToExport() == 0 && r.IsExport()) {
                                        r.setState(HandmanSyncState.FINISHED_SUCCESSFULLY);
                                    } else {
                                        // The checkbox is negated, so selected means only changes
                                        // are sent. The return value becomes the exported or
                                        // imported count depending on direction; for example, 12
                                        // returned on an import row sets rowsImported to 12 and
                                        // logs that number.
                                        final int doExport = r.syncer.doExport(!onlyChanged.isSelected(), handymanConnection);
                                        if (r.IsExport()) {
                                            addCompletionMessage("\tEksporterte " + doExport + " " + r.getName());
                                            r.setRowsExported(doExport);
                                        } else {
                                            addCompletionMessage("\tImporterte " + doExport + " " + r.getName());
                                            r.setRowsImported(doExport);
                                        }
                                        // Any warning received during this row's sync turns the
                                        // result into FINISHED_WITH_ERROR and copies the warning
                                        // into the error column.
                                        if (r.getWarnings() == null) {
                                            r.setState(HandmanSyncState.FINISHED_SUCCESSFULLY);
                                        } else {
                                            r.setState(HandmanSyncState.FINISHED_WITH_ERROR);
                                            addCompletionMessage("\tAdvarsel: " + r.getWarnings());
                                            r.setErrorMessage(r.getWarnings());
                                        }
                                    }
                                } catch (HandymanException ex) {
                                    ex.printStackTrace();
                                    r.setErrorMessage(ex.getMessage());
                                    r.setState(HandmanSyncState.FINISHED_WITH_ERROR);
                                    addCompletionMessage("\tDet oppstod en feil under eksport av " + r.getName() + ": ");
                                    addCompletionMessage("\t\t" + ex.getMessage());
                                } finally {
                                    r.syncer.removePropertyChangeListener(propertyChangeListener);
                                }
                            }
                        } finally {
                            // The resize and repaint are posted to the event thread, and they sit
                            // in finally so they also happen after an early return or a failure.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    table.resizeColumns();
                                    updateUI();
                                }
                            });
                        }
                    }
                };
            }
        });
        // Manual refresh reloads the counts and resets the results shown.
        functionMenu.addMenuAction(new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });

        // The customizer runs each time the popup is built. The action is added only when the
        // focused row's syncer has a last message, and those bytes are captured then, so the
        // dialog shows the message as it was when the menu opened.
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<HandmanSyncRow>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<HandmanSyncRow> selectionData) {
                final HandmanSyncRow focusedRow = selectionData.getFocusedRow();
                final byte[] lastMessage = focusedRow == null ? null : focusedRow.syncer.getLastMessage();
                if (focusedRow != null && lastMessage != null) {
                    menu.add(new AbstractAction("Se XML melding", GarrevexIcons.getIcon("images/16/document_view.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The title carries the time the dialog is opened, not the time the
                            // message was produced.
                            final String formatDateTimeHumanReadable = DateUtil.formatDateTimeHumanReadable(new Date());
                            final String title = "Handyman " + focusedRow.getName() + "(" + formatDateTimeHumanReadable + ") log";
                            final StandardDialog standardDialog = new StandardDialog(table.getView(), title, null, GarrevexIcons.getIcon("images/32/document_view.png"), false);
                            // Size and location are remembered under handymanXMLLog across
                            // openings.
                            standardDialog.setRememberWindowPreferences("handymanXMLLog");
                            standardDialog.setRememberSize(true);
                            standardDialog.setRememberLocation(true);
                            // The same message bytes go to two viewers, one under a .xml name and
                            // one under a .txt name, each in its own tab.
                            final TabbedPane tabbedPane = new TabbedPane("handymanXMLLogTab");
                            final ViewerController xmlViewer = ViewerFactory.createViewer("handymanXMLLog");
                            xmlViewer.viewDocument("melding.xml", lastMessage);
                            final ViewerController txtViewer = ViewerFactory.createViewer("handymanXMLLog");
                            txtViewer.viewDocument("melding.txt", lastMessage);
                            xmlViewer.addDefaultViewerCustomizers();
                            txtViewer.addDefaultViewerCustomizers();
                            tabbedPane.addTab("xml", xmlViewer.getViewerComponent());
                            tabbedPane.addTab("txt", txtViewer.getViewerComponent());
                            tabbedPane.setPreferredSize(new Dimension(640, 480));
                            standardDialog.setButtonPanelVisible(false);
                            standardDialog.setView(tabbedPane);
                            standardDialog.pack();
                            JideSwingUtilities.centerWindow(standardDialog);
                            standardDialog.showDialog();
                        }
                    });
                }
            }
        });

        final CollapsibleMenu settingsMenu = getRightMenu().createCollapsibleMenuAtIndex("prefs", "Oppsett", GarrevexIcons.getIcon("images/32/preferences.png"), -1);
        settingsMenu.addMenuAction(new ShowOptionsAction(HandymanOptionsPage.OPTIONS_CATEGORY, "Handman", false, true));
        // Builds a bridge from the current option values. A success box appears only when the
        // check returns true; a false result shows nothing, and any exception shows an error box.
        settingsMenu.addMenuAction(new AbstractAction("Test tilkobling", GarrevexIcons.getIcon("images/16/handshake.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    final boolean connectedToDatabase = HandymanService.isConnectedToDatabase(HandymanService.getComBridge(HandymanOptionsPage.getHandymanConnectionData()));
                    if (connectedToDatabase) {
                        MessageBox.createMessageBox("Tilkobling til Handyman", "Tilkobling til Handyman fungerer").showDialog();
                    }
                } catch (Exception e1) {
                    MessageBox.createErrorMessageBox("Tilkobling til Handyman", "Tilkobling til Handyman feilet", e1).showDialog();
                }
            }
        });
        settingsMenu.addMenuComponent(onlyChanged);
    }

    /**
     * Columns are matched by their real model name, ignoring case, so translated headers do not
     * affect the match. The error column gets a note renderer, the state column gets the state
     * renderer, and the other columns keep their defaults. The work is posted to the event thread
     * and ends by resizing the columns.
     */
    private void setCustomRenderers(final GarrevexTable<HandmanSyncRow> table) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                final TableColumnModel columnModel = table.getMainTable().getColumnModel();
                final Enumeration<TableColumn> columns = columnModel.getColumns();
                for (Enumeration<TableColumn> it = columns; it.hasMoreElements(); ) {
                    final TableColumn object = it.nextElement();
                    final String realColumnName = table.getTranslatedModel().getRealColumnName(object.getModelIndex());
                    if (realColumnName.equalsIgnoreCase("errormessage")) {
                        object.setCellRenderer(new StringAsNoteComponentRenderer("Feilmelding"));
                    } else if (realColumnName.equalsIgnoreCase("state")) {
                        object.setCellRenderer(new HandymanSyncStateRenderer());
                    }
                }
                table.resizeColumns();
            }
        });
    }

    @Override
    public void refresh() {
        for (HandmanSyncRow row : rows) {
            row.update(this.onlyChanged.isSelected());
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateUI();
            }
        });
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }
}
