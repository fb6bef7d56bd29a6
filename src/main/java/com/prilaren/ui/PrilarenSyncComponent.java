/*
 * Builds a panel that shows one table row per supplied SyncInterface and side menus that run those
 * syncs and call server setup routines. The Synkroniser action runs through a progress dialog: it
 * refreshes the rows, collects those marked for execution, and calls doExport on each one. While
 * each call runs, a temporary property listener copies status and warning events into that row.
 * Afterwards the row gets its counts, final state and messages. The onlyChanged checkbox is shared
 * state: refresh passes it to every row's update, and the sync passes its inverse to doExport,
 * while the other menu entries call static V1/V2 helpers and report the result or exception in a
 * message box.
 */
package com.prilaren.ui;

import com.google.gson.Gson;
import com.jidesoft.swing.JideSwingUtilities;
import com.prilaren.model.Employee;
import com.prilaren.model.ResultModel;
import com.prilaren.sync.SyncLagerbeholdning;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenSyncState;
import com.prilaren.util.SyncInterface;
import com.prilaren.v1.PrilarenClientV1;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenClientV2;
import com.prilaren.v2.PrilarenUtilV2;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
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
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.workflow.flow.renderers.StringAsNoteComponentRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The table is built over the same rows list instance, so rows are filled first and later changed
 * in place; a repaint is enough to show new values.
 */
public class PrilarenSyncComponent extends VerticalMenusWrapper implements Refreshable {

    private final GarrevexTable<PrilarenSyncRow> table;
    /**
     * One row per syncer, in the order the syncers were passed to the constructor; never replaced
     * after construction.
     */
    private final List<PrilarenSyncRow> rows = new ArrayList<PrilarenSyncRow>();
    /**
     * Starts checked; refresh reads it for row counts, and the sync action passes its negation to
     * each syncer.
     */
    private final JCheckBox onlyChanged = new JCheckBox("Bare endringer", true);

    /**
     * With no syncers the table is empty and Synkroniser only reports that at least one table must
     * be chosen.
     */
    public PrilarenSyncComponent(SyncInterface... syncers) {

        for (SyncInterface r : syncers) {
            rows.add(new PrilarenSyncRow(r));
        }
        onlyChanged.setOpaque(false);
        onlyChanged.setFocusable(false);
        // Ticking or unticking re-runs refresh, so row counts follow the new mode at once.
        onlyChanged.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });

        // Column keys used below match the row's accessors (isExecute, getState, getRowsToExport
        // and so on) and are mapped to the Norwegian headers.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("prilarenSync");

        garrevexTablePersistableRecipe.getColumnTranslations().put("execute", "Utfør");
        garrevexTablePersistableRecipe.getColumnTranslations().put("state", "Status");
        garrevexTablePersistableRecipe.getColumnTranslations().put("rowsToExport", "Antall rader");
        garrevexTablePersistableRecipe.getColumnTranslations().put("rowsExported", "Rader eksportert");
        garrevexTablePersistableRecipe.getColumnTranslations().put("rowsImported", "Rader importert");
        garrevexTablePersistableRecipe.getColumnTranslations().put("errorMessage", "Feilmelding");

        // Only these seven columns are shown, in this order; "name" has no entry in the
        // translation map above.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("execute", "name", "state", "rowsToExport", "rowsExported","rowsImported", "errorMessage"));
        garrevexTablePersistableRecipe.setVisualizeZero(true);
        // Merking av hva man jobber med
        garrevexTablePersistableRecipe.getEditableColumns().add("execute");

        // Built after the recipe is complete and after rows is filled, since both are handed over
        // here.
        table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows);
        table.getQuickTableFilterField().setVisible(false);

        this.setContentWrapped(table.getView());
        // The renderers are attached later on the event thread, once the table's column model
        // exists.
        setCustomRenderers(table);

        CollapsibleMenu functionMenu = getRightMenu().createCollapsibleMenuAtIndex("routines", "Rutiner", GarrevexIcons.getIcon("images/32/gear.png"), -1);

        // Main sync entry; the work itself is in the ProgressRunnable returned below.
        functionMenu.addMenuAction(new AbstractSimpleProgressAction("Synkroniser", GarrevexIcons.getIcon("images/16/media_play_green.png")) {

            // The argument is ignored; the action is only ever enabled when the workbench runs as
            // Prilaren.
            @Override
            public void setEnabled(boolean newValue) {
                super.setEnabled(Workbench.isPrilaren());
            }

            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                // UI changes made from run() are queued with SwingUtilities.invokeLater rather
                // than made directly.
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {

                    @Override
                    public void run() {
                        // Refreshing first makes rowsToExport current, which the zero-export
                        // shortcut further down depends on.
                        refresh();

                        // Sync every row marked for execution
                        try {
                            // The selection is copied once, so ticking execute while the run is
                            // going does not change which rows are synced.
                            List<PrilarenSyncRow> rowsToSync = new ArrayList<PrilarenSyncRow>();
                            for (PrilarenSyncRow r : rows) {
                                if (r.isExecute()) {
                                    rowsToSync.add(r);
                                }
                            }
                            // We have none to export
                            if (rowsToSync.isEmpty()) {
                                // The return still runs the outer finally, so columns are resized
                                // even when nothing was chosen.
                                addErrorMessage("Du må velge minst en tabell som skal synkes");
                                return;
                            }
                            // With one row the bar stays indeterminate; with three rows the
                            // maximum is 3 and each addProgress below moves one step.
                            if (rowsToSync.size() > 1) {
                                setMaximumProgress(rowsToSync.size());
                                setIndeterminate(false);
                            }
                            for (final PrilarenSyncRow r : rowsToSync) {
                                // The counts shown are the row's values before this row's doExport
                                // stores new ones.
                                setProgressText("Synkroniserer " + r.getName() + "\nEksportert : " + r.getRowsExported() + "\nImportert : " + r.getRowsImported());
                                // Progress is advanced as each row starts, so with three rows the
                                // bar reaches 3 when the last row begins.
                                addProgress();

                                // Events may arrive on the sync thread; status events update the
                                // row and repaint the table on the event thread, WARNING events
                                // are kept on the row for the check after doExport.
                                PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
                                    public void propertyChange(PropertyChangeEvent evt) {
                                        setProgressText(r.getName() + " : " + evt.getPropertyName() + " " + evt.getOldValue() + " " + evt.getNewValue());
                                        System.out.println(evt.getPropertyName() + " " + evt.getOldValue() + " " + evt.getNewValue());

                                        if ("status".equals(evt.getPropertyName())) {
                                            // Assumes the status event carries a
                                            // PrilarenSyncState as its new value; any other
                                            // type fails the cast and ends up in the row's catch
                                            // block.
                                            PrilarenSyncState state = (PrilarenSyncState) evt.getNewValue();
                                            // The state is stored on the row right away; only the
                                            // repaint is handed to the event thread.
                                            r.setState(state);
                                            SwingUtilities.invokeLater(new Runnable() {
                                                public void run() {
                                                    // Redrawing the view makes the state column's
                                                    // renderer pick up the new state.
                                                    table.getView().updateUI();
                                                }
                                            });
                                        }
                                        if ("WARNING".equals(evt.getPropertyName())) {
                                            // Each WARNING event replaces the previous text; the
                                            // value is cast to String.
                                            String warning = (String) evt.getNewValue();
                                            r.setWarnings(warning);
                                        }
                                    }
                                };
                                // Registered before doExport so events raised during the call are
                                // seen, and removed in finally so no listener stays on the syncer
                                // after this row.
                                r.syncer.addPropertyChangeListener(propertyChangeListener);
                                try {
                                    // An export row whose counted rows are 0 is marked successful
                                    // without calling the server; import rows always go to
                                    // doExport.
                                    if (r.IsExport() && r.getRowsToExport() == 0 && r.IsExport()) {

                                        r.setState(PrilarenSyncState.FINISHED_SUCCESSFULLY);
                                    } else {
                                        // With "Bare endringer" checked the argument is false,
                                        // unchecked it is true; the returned number is stored as
                                        // exported or imported rows depending on the row's
                                        // direction.
                                        int doExport = r.syncer.doExport(!onlyChanged.isSelected());

                                        if (r.IsExport()) {
                                            addCompletionMessage("\tEksporterte " + doExport + " " + r.getName());
                                            r.setRowsExported(doExport);
                                        } else {
                                            addCompletionMessage("\tImporterte " + doExport + " " + r.getName());
                                            r.setRowsImported(doExport);
                                        }
                                        // A warning seen during the call turns an otherwise
                                        // completed row into FINISHED_WITH_ERROR and copies the
                                        // warning into the error column.
                                        if (r.getWarnings() == null) {
                                            r.setState(PrilarenSyncState.FINISHED_SUCCESSFULLY);
                                        } else {
                                            r.setState(PrilarenSyncState.FINISHED_WITH_ERROR);
                                            addCompletionMessage("\tAdvarsel: " + r.getWarnings());
                                            r.setErrorMessage(r.getWarnings());
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    r.setErrorMessage(ex.getMessage());
                                    r.setState(PrilarenSyncState.FINISHED_WITH_ERROR);
                                    addCompletionMessage("\tDet oppstod en feil under eksport av " + r.getName() + ": ");
                                    addCompletionMessage("\t\t" + ex.getMessage());
                                } finally {
                                    // Clean up
                                    r.syncer.removePropertyChangeListener(propertyChangeListener);
                                }
                            }
                        } finally {
                            // Runs after the last row, after the early return, or after any
                            // exception that escapes the per-row catch; widths are recalculated
                            // for the new counts and messages.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    table.resizeColumns();
                                    PrilarenSyncComponent.this.updateUI();
                                }
                            });
                        }
                    }
                };
            }
        });

        // Re-reads every row's counts using the current checkbox setting.
        functionMenu.addMenuAction(new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {

            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });

        //synkerLagerbeholdningTilPrilaRen

        functionMenu.addMenuAction(new AbstractAction("Sync lagerbeholdning", GarrevexIcons.getIcon("images/16/storage.png")) {

            public void actionPerformed(ActionEvent e) {
                try {
                    // Nothing is read or sent unless the user confirms; the question states that
                    // the server's stock will be overwritten.
                    if (QuestionDialogHelper.showQuestionMessageBox("Synce lagerbeholdning til PrilaRen", "NB! denne rutinen skriver over lagerbeholdningen som ligger i PrilaRen")) {
                        SyncLagerbeholdning syncLagerbeholdning = new SyncLagerbeholdning();
                        // Rows are read, converted to the server's form and sent in that order;
                        // the count in the final message is the size of this list.
                        List allUnsynced = syncLagerbeholdning.getAllUnsynced(true);
                        Object convertToPrilaren = syncLagerbeholdning.convertToPrilaren(allUnsynced);
                        syncLagerbeholdning.setValueInServer(convertToPrilaren, null);
                        MessageBox.createMessageBox("Lagerbeholding i PrilaRen er oppdatert", "Ant lager som er oppdatert: " + allUnsynced.size()).showDialog();
                    }
                } catch (Exception ex) {
                    // An exception from any of the three steps, or from the dialog, ends in this
                    // single error dialog.
                    MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                }

            }
        });

        functionMenu.addMenuAction(new AbstractAction("Tøm lagerbeholdning SC", GarrevexIcons.getIcon("images/16/garbage.png")) {

            public void actionPerformed(ActionEvent e) {
                try {
                    //Sletting av alle lagerbeholdninger krever Api V2
                    if (!PrilarenOptionsPage.isApiV2()) {
                        MessageBox.createErrorMessageBox("Prilaren", "Rutinen krever REST API V2.").showDialog();
                        return;
                    }

                    if (QuestionDialogHelper.showQuestionMessageBox("Slett lagerbeholdning i PrilaRen", "Er du sikker på at du vil slette lagerbeholdning i PrilaRen for alle lager som er valgt for synk?")) {
                        SyncLagerbeholdning syncLagerbeholdning = new SyncLagerbeholdning();
                        List allUnsynced = syncLagerbeholdning.getAllUnsynced(true);

                        int deletedStockCount = 0;
                        int touchedStorageCount = 0;
                        // Called once with a null storage argument and the V2 client; the number
                        // it returns is the only count the dialog reports.
                        deletedStockCount += PrilarenUtilV2.deleteAllStockForStorage(null, PrilarenOptionsPage.getPrilarenClientV2());
                        touchedStorageCount++;

                        MessageBox.createMessageBox("All lagerbeholdning slettet i PrilaRen", "Antall lagerbeholdningsrader slettet: " + deletedStockCount).showDialog();
                    }
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Sletting av lagerbeholdning i Prilaren feilet", ex).showDialog();
                }

            }
        });

        // Adds "Se JSON melding" to the row popup only when a row has focus and its syncer holds a
        // last message.
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<PrilarenSyncRow>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<PrilarenSyncRow> selectionData) {
                final PrilarenSyncRow focusedRow = selectionData.getFocusedRow();
                // Captured when the popup is built, so the dialog shows the message as it stood
                // when the menu was opened.
                final byte[] lastMessage = focusedRow != null ? focusedRow.syncer.getLastMessage() : null;
                if (focusedRow != null && lastMessage != null) {
                    menu.add(new AbstractAction("Se JSON melding", GarrevexIcons.getIcon("images/16/document_view.png")) {
                        public void actionPerformed(ActionEvent e) {
                            // The timestamp in the title is the moment the dialog opens, not when
                            // the message was recorded.
                            final String formatDateTimeHumanReadable = DateUtil.formatDateTimeHumanReadable(new Date());
                            final String title = "Prilaren " + focusedRow.getName() + "(" + formatDateTimeHumanReadable + ") log";

                            final StandardDialog standardDialog = new StandardDialog(table.getView(), title, null, GarrevexIcons.getIcon("images/32/document_view.png"), false);
                            // Window size and location are stored under this key and reused for
                            // later dialogs.
                            standardDialog.setRememberWindowPreferences("PrilarenJsonLog");
                            standardDialog.setRememberSize(true);
                            standardDialog.setRememberLocation(true);

                            final TabbedPane tabbedPane = new TabbedPane("PrilarenJsonLogTab");

                            // Both viewers get the same bytes and differ only in the document name
                            // passed, which gives the json and txt tabs.
                            ViewerController xmlViewer = ViewerFactory.createViewer("PrilarenJsonLog");
                            xmlViewer.viewDocument("melding.json", lastMessage);
                            ViewerController txtViewer = ViewerFactory.createViewer("PrilarenJsonLog");
                            txtViewer.viewDocument("melding.txt", lastMessage);

                            xmlViewer.addDefaultViewerCustomizers();
                            txtViewer.addDefaultViewerCustomizers();

                            tabbedPane.addTab("json", xmlViewer.getViewerComponent());
                            tabbedPane.addTab("txt", txtViewer.getViewerComponent());
                            // This preferred size is what pack uses below, so the dialog opens at
                            // about 640 by 480 plus its frame.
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

        CollapsibleMenu settingsMenu = getRightMenu().createCollapsibleMenuAtIndex("prefs", "Oppsett", GarrevexIcons.getIcon("images/32/preferences.png"), -1);

        settingsMenu.addMenuAction(new ShowOptionsAction(PrilarenOptionsPage.OPTIONS_CATEGORY, "Prilaren", false, true));
        // Both branches prove the connection with one real request and show its result; a thrown
        // exception lands in the error dialog.
        settingsMenu.addMenuAction(new AbstractAction("Test tilkobling", GarrevexIcons.getIcon("images/16/handshake.png")) {

            public void actionPerformed(ActionEvent e) {
                try {
                    boolean connectedToDatabase = true;
                    if (connectedToDatabase) {

                        if (PrilarenOptionsPage.isApiV2()) {
                            // V2 path: lists employees from /api/Employee with an empty third
                            // argument.
                            List<Employee> list = PrilarenUtilV2.getObject(Employee.class, "/api/Employee", "", PrilarenOptionsPage.getPrilarenClientV2());
                            String ee = "";
                            for (Employee emp : list) {
                                System.out.println(e);
                                // Each employee adds one line, so two employees give two
                                // "Employee{id=..., txt='...'}" lines in the message.
                                ee = ee + "Employee{id=" + emp.getEmployeeIDExt() + ", txt='" + emp.getEmployeeIDText() + "'}\n";
                            }

                            MessageBox.createMessageBox("V2 Tilkobling til Prilaren", "Tilkobling til Prilaren fungerer. Liste over Employee\n\n" + ee).showDialog();
                        } else {
                            // V1 path: fetches one seller and shows it through its string form.
                            Employee selger = PrilarenUtilV1.getSelger(null, PrilarenOptionsPage.getPrilarenClient());
                            MessageBox.createMessageBox("V1 @depricated/obsolete. Tilkobling til Prilaren", "Tilkobling til Prilaren fungerer\n\n" + selger).showDialog();
                        }
                    }
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                }
            }
        });

        // The same checkbox instance read by refresh and by the sync action.
        settingsMenu.addMenuComponent(onlyChanged);

        CollapsibleMenu divMenu = getRightMenu().createCollapsibleMenuAtIndex("Dim", "Dimmensjoner", GarrevexIcons.getIcon("images/16/prilaren.png"), -1);

        // Reads the server status named "UseDimension" with the V2 client, whatever isApiV2
        // returns.
        divMenu.addMenuAction(new AbstractAction("Sjekk dim. status", GarrevexIcons.getIcon("images/16/gears.png")) {

            public void actionPerformed(ActionEvent e) {
                try {

                    PrilarenClientV2 client = PrilarenOptionsPage.getPrilarenClientV2();
                    String status = PrilarenUtilV2.getStatus(client, "UseDimension");

                    MessageBox.createMessageBox("Status dimmensjon", status).showDialog();
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                }
            }
        });
        divMenu.addMenuAction(new AbstractAction("Bruk dimmensjoner i SC", GarrevexIcons.getIcon("images/16/check.png")) {

            public void actionPerformed(ActionEvent e) {
                try {
                    // The string returned by the options page is shown as is; the false branch
                    // below mirrors this one.
                    String setUseDimensions = PrilarenOptionsPage.setUseDimensions(true);
                    MessageBox.createMessageBox("Dimmensjoner aktiveres PrilaRen", "Bruke dimmensjoner på timer og materiell i PrilaRen : " + setUseDimensions).showDialog();
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                }
            }
        });
        divMenu.addMenuAction(new AbstractAction("Ikke bruk dimmensjoner i SC", GarrevexIcons.getIcon("images/16/check_red.png")) {

            public void actionPerformed(ActionEvent e) {
                try {
                    String setUseDimensions = PrilarenOptionsPage.setUseDimensions(false);
                    MessageBox.createMessageBox("Dimmensjoner dekativeres i PrilaRen", "Dimmensjoner på timer og materiell i PrilaRen deaktiveres: " + setUseDimensions).showDialog();
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                }
            }
        });

          CollapsibleMenu syncMenu = getRightMenu().createCollapsibleMenuAtIndex("Sync", "Sync", GarrevexIcons.getIcon("images/16/prilaren.png"), -1);

        syncMenu.addMenuAction(new AbstractAction("Sjekk sync status", GarrevexIcons.getIcon("images/16/gears.png")) {

            public void actionPerformed(ActionEvent e) {
                try {

                    PrilarenClientV2 client = PrilarenOptionsPage.getPrilarenClientV2();
                    // Reads the server status named "AssignmentUpdateInfoExtAddFromSubTables" with
                    // the V2 client.
                    String status = PrilarenUtilV2.getStatus(client, "AssignmentUpdateInfoExtAddFromSubTables");

                    MessageBox.createMessageBox("Status dimmensjon", status).showDialog();
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                }
            }
        });
        
        
        // The three entries differ only in the level passed: 0, 1 or 2; isApiV2 picks the V2 or V1
        // helper and client.
        syncMenu.addMenuAction(new AbstractAction("0.Importer ved endring:hode", GarrevexIcons.getIcon("images/16/check_yellow.png")) {

            public void actionPerformed(ActionEvent e) {
                try {
                    String msg = "NA";
                   
                    // msg stays "NA" only if the helper returns that text; otherwise it holds the
                    // helper's reply.
                    if(PrilarenOptionsPage.isApiV2()){
                        msg=PrilarenUtilV2.useTriggerAsignmentUpdateV2(PrilarenOptionsPage.getPrilarenClientV2(),0);
                    } else {
                        msg=PrilarenUtilV1.useTriggerAsignmentUpdateV1(PrilarenOptionsPage.getPrilarenClient(),0);                        
                    } 
                    MessageBox.createMessageBox("AssignmentUpdateInfoExtAddFromSubTables", "Kun import ved endring på hode : "+msg).showDialog();
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                }
            }
         
        });

        
        // Level 1; its label marks it as the default setting.
        syncMenu.addMenuAction(new AbstractAction("1.(Default)Importer ved endring:hode,timer,materiell,", GarrevexIcons.getIcon("images/16/check.png")) {

            public void actionPerformed(ActionEvent e) {
                try {
                    String msg = "NA";
                   
                    if(PrilarenOptionsPage.isApiV2()){
                        msg=PrilarenUtilV2.useTriggerAsignmentUpdateV2(PrilarenOptionsPage.getPrilarenClientV2(),1);
                    } else {
                        msg=PrilarenUtilV1.useTriggerAsignmentUpdateV1(PrilarenOptionsPage.getPrilarenClient(),1);
                    } 
                    MessageBox.createMessageBox("AssignmentUpdateInfoExtAddFromSubTables", "Parameter så ordre oppdateres om ordrelinjer, timer. "+msg).showDialog();
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                }
            }
         
        });
        
        
         // Level 2 is only added to the menu in developer mode, so other users see levels 0 and 1
         // only.
         if(Workbench.isDeveloperMode()){     
        syncMenu.addMenuAction(new AbstractAction("2.(Ikke anbefalt!)Importer ved endring:hode,timer,materiell,sjekkliste,notater", GarrevexIcons.getIcon("images/16/check_red.png")) {

            public void actionPerformed(ActionEvent e) {
                try {
                    String msg = "NA";
                   
                    if(PrilarenOptionsPage.isApiV2()){
                        msg=PrilarenUtilV2.useTriggerAsignmentUpdateV2(PrilarenOptionsPage.getPrilarenClientV2(),2);
                    } else {
                        msg=PrilarenUtilV1.useTriggerAsignmentUpdateV1(PrilarenOptionsPage.getPrilarenClient(),2);                        
                    } 
                    MessageBox.createMessageBox("AssignmentUpdateInfoExtAddFromSubTables", "Parameter så ordre oppdateres om ordrelinjer, timer, notater, deltagere eller sjekkliste endres. "+msg).showDialog();
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                }
            }
         
        });
       }
        
        try {
            // The dimension menu starts expanded; a veto is logged and construction carries on.
            divMenu.setCollapsed(false);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(PrilarenSyncComponent.class.getName()).log(Level.SEVERE, null, ex);
        }


    }

    /**
     * True when the server's usedimension value contains "Assignment":
     * "Assignment;AssignmentProduct" gives true, and so does "AssignmentProduct" alone, while null
     * gives false.
     */
    public static boolean isUseDimensionInSc(PrilarenClientV1 client) throws UnsupportedEncodingException, IOException {
        String useDimensionOnHourAndProduct = isUseDimensionOnHourAndProduct(client);

        String x = "Assignment;AssignmentProduct;AssignmentService";
        if (useDimensionOnHourAndProduct != null && useDimensionOnHourAndProduct.contains("Assignment")) {
            return true;
        }
        return false;

    }

    // Reads the usedimension setup value from the server, or null on failure
    private static String isUseDimensionOnHourAndProduct(PrilarenClientV1 client) throws UnsupportedEncodingException, IOException {
        Gson gson = new Gson();
        String path = "/api/setup/usedimension";

        String signatureUrl = path;

        // The signature is made over the path alone, without the host, and is sent in a header
        // together with the client id.
        String signature = PrilarenUtilV1.createSignature(signatureUrl, client);

        RequestBody body = RequestBody.create(PrilarenClientV2.JSON, "");
        String requestUrl = client.getHost() + path;
        // Plain GET carrying only the client and signature headers.
        Request request = new Request.Builder().url(requestUrl)
                .header("client", client.getApiKlientId())
                .header("signature", signature)
                .get()
                .build();

        // OkHttp's execute blocks the calling thread; IOException goes to the caller and is not
        // turned into null.
        Response response = client.getHttpClient().newCall(request).execute();
        System.out.println("responsecode : " + response.code());
        if (response.isSuccessful()) {
            // The body can be read only once, so it is kept in res for both logging and parsing.
            String res = response.body().string();
            System.out.println(res);

            // Gson throws a runtime exception if the text is not valid JSON for ResultModel.
            ResultModel resultModel = gson.fromJson(res, ResultModel.class);

            // Status is compared case-insensitively; concatenating with "" turns a null result
            // into the text "null", which does not contain "Assignment".
            if ("OK".equalsIgnoreCase(resultModel.getStatus())) {
                System.out.println("res :" + res);
                return resultModel.getResult() + "";
            } else {
                System.err.println("Save Failed : " + resultModel.getStatus());
                return null;
            }

        }
        // A non-2xx response gives null, the same as a non-OK status.
        return null;
    }

    /**
     * Chooses renderers for the error and state columns; other columns keep the table's defaults.
     */
    private void setCustomRenderers(final GarrevexTable<PrilarenSyncRow> table) {

        // Deferred to the event thread so the column model is complete before it is walked.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                TableColumnModel columnModel = table.getMainTable().getColumnModel();
                for (Enumeration<TableColumn> it = columnModel.getColumns(); it.hasMoreElements();) {
                    TableColumn object = it.nextElement();
                    // Matching uses the model column name, case-insensitively, so moved columns or
                    // translated headers still get the right renderer.
                    String realColumnName = table.getTranslatedModel().getRealColumnName(object.getModelIndex());
                    if (realColumnName.equalsIgnoreCase("errormessage")) {
                        object.setCellRenderer(new StringAsNoteComponentRenderer("Feilmelding"));

                    } else if (realColumnName.equalsIgnoreCase("state")) {
                        object.setCellRenderer(new PrilarenSyncStateRenderer());
                    }
                }
                // Widths are recalculated after the renderers change, since a new renderer can
                // change cell sizes.
                table.resizeColumns();
            }
        });
    }

    /**
     * Row updates run on the calling thread, which is the worker thread during a sync; only the
     * repaint is queued to the event thread.
     */
    public void refresh() {
        for (PrilarenSyncRow row : rows) {
            row.update(onlyChanged.isSelected());
        }
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                PrilarenSyncComponent.this.updateUI();
            }
        });
    }

    /**
     * Always true, so the host may call refresh at any time.
     */
    public boolean isRefreshable() {
        return true;
    }

    /**
     * One UPDATE sets synkes to 0 on heads of order type 20000 whose project is passive, then logs
     * how many heads changed.
     */
    private void fixGrunndata() {
        jData sql = new jData();
        try {
            System.out.println("Fix synkes = false på passive prosjekter");
            String q = "UPDATE hode,\n"
                    + "prosjekt\n"
                    + "SET hode.synkes = 0\n"
                    + "WHERE\n"
                    + "hode.prosjektid = prosjekt.PROSJEKTID\n"
                    + "AND HODE.ORDRETYPEID = 20000\n"
                    + "AND prosjekt.PASSIV =1";
            int ant = sql.queryUpdateInt(q);
            System.out.println(q + "\n## fixGrunndata hode.synkes = false på passive prosjekter. Ant hoder som synkes sette=0: " + ant);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are printed and swallowed; the finally block still closes the connection
            // after this return.
            return;
        } finally {
            sql.close();
        }
    }

}
