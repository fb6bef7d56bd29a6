/*
 * Swing panel that lists one row per syncer in a table and offers side menus to run the sync,
 * recount rows, push stock levels, test the connection and change server setup values. The sync
 * action runs as a progress job. It refreshes the rows, takes the ticked ones and calls each
 * syncer's doExport with one client from the options page. A property listener on the syncer
 * updates the row's state and warnings while doExport runs. The "onlyChanged" checkbox is shared
 * state: refresh passes its value to each row's update, and the sync passes its negation to
 * doExport. The static helpers send signed HTTP requests to the server's setup API and read the
 * status from a ResultModel.
 */
package com.prilaren.ui;

import com.google.gson.Gson;
import com.jidesoft.swing.JideSwingUtilities;
import com.prilaren.sync.SyncLagerbeholdning;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenSyncState;
import com.prilaren.util.SyncInterface;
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
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Employee;
import com.garrevex.prilaren.model.ResultModel;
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
 * Implements Refreshable, so the host can call refresh to recount the rows from outside this
 * panel.
 */
public class PrilarenSyncComponent extends VerticalMenusWrapper implements Refreshable {

    /**
     * Built over the rows list itself, so changes to row objects show up in the table once the
     * view is repainted.
     */
    private final GarrevexTable<PrilarenSyncRow> table;
    /**
     * One row per syncer passed to the constructor, in that order; the code here never adds or
     * removes rows after construction.
     */
    private final List<PrilarenSyncRow> rows = new ArrayList<PrilarenSyncRow>();
    /**
     * Starts selected. Read by refresh, which passes its value to each row's update, and by the
     * sync, which passes its negation to doExport.
     */
    private final JCheckBox onlyChanged = new JCheckBox("Bare endringer", true);

    /**
     * With no syncers the table is empty, and running the sync only reports that no table was
     * chosen.
     */
    public PrilarenSyncComponent(SyncInterface... syncers) {
        for (SyncInterface r : syncers) {
            rows.add(new PrilarenSyncRow(r));
        }
        onlyChanged.setOpaque(false);
        onlyChanged.setFocusable(false);
        // Toggling the checkbox recounts at once, so the row counts always match the current mode.
        onlyChanged.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("prilarenSync");
        garrevexTablePersistableRecipe.getColumnTranslations().put("execute", "Utfør");
        garrevexTablePersistableRecipe.getColumnTranslations().put("state", "Status");
        garrevexTablePersistableRecipe.getColumnTranslations().put("rowsToExport", "Antall rader");
        garrevexTablePersistableRecipe.getColumnTranslations().put("rowsExported", "Rader eksportert");
        garrevexTablePersistableRecipe.getColumnTranslations().put("rowsImported", "Rader importert");
        garrevexTablePersistableRecipe.getColumnTranslations().put("errorMessage", "Feilmelding");

        // The "name" column is shown but has no translation entry, unlike the other columns.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("execute", "name","state", "rowsToExport", "rowsExported", "rowsImported","errorMessage"));
        garrevexTablePersistableRecipe.setVisualizeZero(true);
        // Only the "execute" column can be edited; the sync reads it through isExecute to decide
        // which rows to run.
        garrevexTablePersistableRecipe.getEditableColumns().add("execute");
        table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows);
        table.getQuickTableFilterField().setVisible(false);

        setContentWrapped(table.getView());
        // The renderers are attached later on the event thread, after the table view has been
        // placed in the panel.
        setCustomRenderers(table);

        CollapsibleMenu functionMenu = this.getRightMenu().createCollapsibleMenuAtIndex("routines", "Rutiner", GarrevexIcons.getIcon("images/32/gear.png"), -1);
        {
            functionMenu.addMenuAction(new AbstractSimpleProgressAction("Synkroniser", GarrevexIcons.getIcon("images/16/media_play_green.png")) {

                @Override
                public void setEnabled(boolean newValue) {
                    // The passed value is ignored. The action is enabled only while
                    // Workbench.isPrilaren() is true, whoever calls setEnabled.
                    super.setEnabled(Workbench.isPrilaren());
                }

                @Override
                public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                    // The dialog is the only progress worker. The finally block below posts its UI
                    // work through invokeLater rather than touching the table directly.
                    return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                        @Override
                        public void run() {
                            // Recounts first, so that getRowsToExport is current when the
                            // zero-rows check below decides whether to skip a row.
                            refresh();
                            try {

                                List<PrilarenSyncRow> rowsToSync = new ArrayList<PrilarenSyncRow>();
                                for (PrilarenSyncRow r : rows) {
                                    if (r.isExecute()) {
                                        rowsToSync.add(r);
                                    }
                                }
                                // With nothing ticked, the job reports an error and returns; the
                                // outer finally still schedules the resize and repaint.
                                if (rowsToSync.isEmpty()) {
                                    addErrorMessage("Du må velge minst en tabell som skal synkes");
                                    return;
                                }
                                // Only with more than one row does the bar become determinate. For
                                // example, three ticked rows give a maximum of 3, and each loop
                                // pass adds one step.
                                if (rowsToSync.size() > 1) {
                                    setMaximumProgress(rowsToSync.size());
                                    setIndeterminate(false);
                                }
                                // One client is fetched once and shared by every row in this run.
                                PrilarenClient client = PrilarenOptionsPage.getPrilarenClient();

                                for (final PrilarenSyncRow r : rowsToSync) {
                                    // The counts shown here are the row's values before this row
                                    // is synced, so on a repeat run they are the previous run's
                                    // numbers.
                                    setProgressText("Synkroniserer " + r.getName()
                                            + "\nEksportert : " + r.getRowsExported()
                                            + "\nImportert : " + r.getRowsImported()
                                    );
                                    // Progress is added before the sync, so the bar reaches step n
                                    // when row n starts, not when it ends.
                                    addProgress();
                                    // A new listener is made for each row and removed in the
                                    // finally below, so listeners do not pile up on a syncer
                                    // across runs.
                                    PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {

                                        @Override
                                        public void propertyChange(PropertyChangeEvent evt) {
                                            // Every event, whatever its name, is shown in the
                                            // progress text and printed.
                                            setProgressText(r.getName() + " : " + evt.getPropertyName() + " " + evt.getOldValue() + " " + evt.getNewValue());
                                            System.out.println(evt.getPropertyName() + " " + evt.getOldValue() + " " + evt.getNewValue());
                                            // Only the "status" and "WARNING" property names
                                            // change the row. The "status" value is cast to
                                            // PrilarenSyncState and the "WARNING" value to
                                            // String, so a syncer firing other value types under
                                            // those names fails here.
                                            if ("status".equals(evt.getPropertyName())) {
                                                PrilarenSyncState state = (PrilarenSyncState) evt.getNewValue();
                                                r.setState(state);
                                                // Repaints after each state change so the status
                                                // column follows the sync live.
                                                table.getView().updateUI();
                                            }
                                            if ("WARNING".equals(evt.getPropertyName())) {
                                                String warning = (String) evt.getNewValue();
                                                // The warning is stored on the row and checked after
                                                // doExport to choose between the success and error
                                                // states.
                                                r.setWarnings(warning);
                                            }
                                        }
                                    };
                                    r.syncer.addPropertyChangeListener(propertyChangeListener);
                                    try {
                                        // An export row with nothing to export is marked
                                        // successful without calling doExport at all.
                                        if (r.IsExport() && r.getRowsToExport() == 0 && r.IsExport()) {
                                            r.setState(PrilarenSyncState.FINISHED_SUCCESSFULLY);
                                        } else {
                                            // The checkbox is negated: when "Bare endringer" is
                                            // selected, doExport receives false. The returned
                                            // count goes to the exported or imported column
                                            // depending on IsExport.
                                            int doExport = r.syncer.doExport(!onlyChanged.isSelected(), client);
                                            if (r.IsExport()) {
                                                this.addCompletionMessage("\tEksporterte " + doExport + " " + r.getName());
                                                r.setRowsExported(doExport);;
                                            } else {
                                                this.addCompletionMessage("\tImporterte " + doExport + " " + r.getName());
                                                r.setRowsImported(doExport);
                                            }
                                            // Warnings set by the listener during doExport turn an
                                            // otherwise completed run into FINISHED_WITH_ERROR and
                                            // are copied into the error message column.
                                            if( r.getWarnings()== null ){
                                                r.setState(PrilarenSyncState.FINISHED_SUCCESSFULLY);
                                            }
                                            else
                                            {
                                                r.setState(PrilarenSyncState.FINISHED_WITH_ERROR);
                                                this.addCompletionMessage("\tAdvarsel: " + r.getWarnings());
                                                r.setErrorMessage(r.getWarnings());
                                            }
                                        }

                                    } catch (Exception ex) {
                                        // Any exception marks only this row as failed and records
                                        // its message; the loop then continues with the next row.
                                        ex.printStackTrace();
                                        r.setErrorMessage(ex.getMessage());
                                        r.setState(PrilarenSyncState.FINISHED_WITH_ERROR);
                                        this.addCompletionMessage("\tDet oppstod en feil under eksport av " + r.getName() + ": ");
                                        this.addCompletionMessage("\t\t" + ex.getMessage());
                                    } finally {
                                        r.syncer.removePropertyChangeListener(propertyChangeListener);
                                    }
                                }
                            } finally {
                                // Runs after the loop, after the early return and after an
                                // exception leaves run, so the table is resized and repainted on
                                // the event thread in every case.
                                SwingUtilities.invokeLater(new Runnable() {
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
            functionMenu.addMenuAction(new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {

                public void actionPerformed(ActionEvent e) {
                    // Recounts the rows with the current checkbox mode without running any sync.
                    refresh();

                }
            });
            // Sends stock levels in one step: it fetches everything unsynced (with true), converts
            // it and posts it with the client. The dialog reports the size of the unsynced list;
            // any exception is shown as a connection error.
            functionMenu.addMenuAction(new AbstractAction("Sync lagerbeholdning", GarrevexIcons.getIcon("images/16/storage.png")) {

                public void actionPerformed(ActionEvent e) {
                    try {
                        PrilarenClient client = PrilarenOptionsPage.getPrilarenClient();
                        SyncLagerbeholdning syncLagerbeholdning = new SyncLagerbeholdning();
                        List allUnsynced = syncLagerbeholdning.getAllUnsynced(true);                        
                        Object convertToPrilaren = syncLagerbeholdning.convertToPrilaren(allUnsynced);
                        syncLagerbeholdning.setValueInServer(client,convertToPrilaren,null );
                        MessageBox.createMessageBox("Lagerbeholding i PrilaRen er oppdatert","Ant lager som er oppdatert: "+allUnsynced.size()).showDialog();

                    } catch (Exception ex) {
                        MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                    }
                }
            });
            // Adds a popup item to the table's context menu for viewing the focused row's last
            // message.
            table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<PrilarenSyncRow>() {

                @Override
                public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<PrilarenSyncRow> selectionData) {

                    PrilarenSyncRow focusedRow = selectionData.getFocusedRow();
                    // The message bytes are read when the menu is built, so the dialog shows the
                    // message as it was at the right-click, even if a later sync replaces it.
                    byte[] lastMessage = focusedRow != null ? focusedRow.syncer.getLastMessage() : null;

                    // The item appears only when a row has focus and its syncer has a last
                    // message.
                    if (focusedRow != null && lastMessage != null) {
                        menu.add(new AbstractAction("Se JSON melding", GarrevexIcons.getIcon("images/16/document_view.png")) {

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // The timestamp in the title is the time the dialog was opened,
                                // not the time the message was sent.
                                String formatDateTimeHumanReadable = DateUtil.formatDateTimeHumanReadable(new Date());
                                String title = "Prilaren " + focusedRow.getName() + "(" + formatDateTimeHumanReadable + ") log";
                                final StandardDialog standardDialog = new StandardDialog(table.getView(), title, null, GarrevexIcons.getIcon("images/32/document_view.png"), false);

                                // The window's size and location are remembered under this key
                                // across openings.
                                standardDialog.setRememberWindowPreferences("PrilarenJsonLog");
                                standardDialog.setRememberSize(true);
                                standardDialog.setRememberLocation(true);

                                //Create viewer
                                TabbedPane tabbedPane = new TabbedPane("PrilarenJsonLogTab");
                                // Both viewers get the same bytes and differ only in the document
                                // name passed to viewDocument ("melding.json" or "melding.txt").
                                ViewerController xmlViewer = ViewerFactory.createViewer("PrilarenJsonLog");
                                xmlViewer.viewDocument("melding.json", lastMessage);
                                ViewerController txtViewer = ViewerFactory.createViewer("PrilarenJsonLog");
                                txtViewer.viewDocument("melding.txt", lastMessage);
                                xmlViewer.addDefaultViewerCustomizers();
                                txtViewer.addDefaultViewerCustomizers();
                                tabbedPane.addTab("json", xmlViewer.getViewerComponent());
                                tabbedPane.addTab("txt", txtViewer.getViewerComponent());
                                tabbedPane.setPreferredSize(new Dimension(640, 480));
                                // The dialog has no buttons; it is closed through the window
                                // itself.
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

        }
        final CollapsibleMenu settingsMenu = this.getRightMenu().createCollapsibleMenuAtIndex("prefs", "Oppsett", GarrevexIcons.getIcon("images/32/preferences.png"), -1);
        {
            // Opens the options page for the Prilaren category, where the client that every action
            // here fetches is configured.
            settingsMenu.addMenuAction(new ShowOptionsAction(
                    PrilarenOptionsPage.OPTIONS_CATEGORY, //Category key
                    "Prilaren", //Page key (leaf)
                    false, //Show tab if many categories
                    true //Have enter action
                    ));
            // Checks the connection by asking for the seller with a null argument and showing the
            // result; any exception is shown as a failed connection.
            settingsMenu.addMenuAction(new AbstractAction("Test tilkobling", GarrevexIcons.getIcon("images/16/handshake.png")) {
                public void actionPerformed(ActionEvent e) {
                    try {
                        PrilarenClient client = PrilarenOptionsPage.getPrilarenClient();
                        boolean connectedToDatabase = true;
                        if (connectedToDatabase) {
                            Employee selger = PrilarenUtil.getSelger(null, client);
                            MessageBox.createMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren fungerer\n\n"+selger).showDialog();
                        }
                    } catch (Exception ex) {
                        MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                    }

                }
            });
            // The checkbox lives in the settings menu but affects both refresh and sync.
            settingsMenu.addMenuComponent(onlyChanged);
        }

        final CollapsibleMenu divMenu = this.getRightMenu().createCollapsibleMenuAtIndex("div", "Diverse", GarrevexIcons.getIcon("images/32/wrench.png"), -1);
        {
            
            // Changes the setting through PrilarenOptionsPage.setUseDimensions and only shows a
            // message; no request is sent from this action.
            divMenu.addMenuAction(new AbstractAction("Bruk dimmensjoner i SC", GarrevexIcons.getIcon("images/16/check.png")) {
                public void actionPerformed(ActionEvent e) {
                    try {
                        
                         PrilarenOptionsPage.setUseDimensions(true);
                        MessageBox.createMessageBox("Dimmensjoner aktiveres PrilaRen", "Bruke dimmensjoner på timer og materiell i PrilaRen : " ).showDialog();

                    } catch (Exception ex) {
                        MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                    }

                }
            });
            divMenu.addMenuAction(new AbstractAction("Ikke bruk dimmensjoner i SC", GarrevexIcons.getIcon("images/16/check_red.png")) {
                public void actionPerformed(ActionEvent e) {
                    try {
                       
                         PrilarenOptionsPage.setUseDimensions(false);
                        MessageBox.createMessageBox("Dimmensjoner dekativeres i PrilaRen", "Dimmensjoner på timer og materiell i PrilaRen deaktiveres: " ).showDialog();

                    } catch (Exception ex) {
                        MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                    }

                }
            });
           
            // Posts setup value 0 for AssignmentUpdateInfoExtAddFromSubTables and appends the
            // helper's result ("OK", "Save Failed : ..." or "ERROR") to the message.
            divMenu.addMenuAction(new AbstractAction("Importer ved endring:hode", GarrevexIcons.getIcon("images/16/import.png")) {
                public void actionPerformed(ActionEvent e) {
                    try {
                        PrilarenClient client = PrilarenOptionsPage.getPrilarenClient();
                        
                        String msg = useTriggerAsignmentUpdate(client,0);
                        MessageBox.createMessageBox("AssignmentUpdateInfoExtAddFromSubTables", "Skrur av Parameter så ordre oppdateres om ordrelinjer, timer, notater, deltagere eller sjekkliste endres. "+ msg).showDialog();

                    } catch (Exception ex) {
                        MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                    }

                }
            });
            
            // Same request as the action above, with setup value 1.
            divMenu.addMenuAction(new AbstractAction("Importer ved endring:hode,timer,materiell,", GarrevexIcons.getIcon("images/16/import.png")) {
                public void actionPerformed(ActionEvent e) {
                    try {
                        PrilarenClient client = PrilarenOptionsPage.getPrilarenClient();
                        
                        String msg = useTriggerAsignmentUpdate(client,1);
                        
                        MessageBox.createMessageBox("AssignmentUpdateInfoExtAddFromSubTables", "Parameter så ordre oppdateres om ordrelinjer, timer. "+ msg).showDialog();

                    } catch (Exception ex) {
                        MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                    }

                }
            });
            
            // Same request as the two actions above, with setup value 2.
            divMenu.addMenuAction(new AbstractAction("Importer ved endring:hode,timer,materiell,sjekkliste,notater", GarrevexIcons.getIcon("images/16/import.png")) {
                public void actionPerformed(ActionEvent e) {
                    try {
                        PrilarenClient client = PrilarenOptionsPage.getPrilarenClient();
                        
                        String msg = useTriggerAsignmentUpdate(client,2);
                        
                        MessageBox.createMessageBox("AssignmentUpdateInfoExtAddFromSubTables", "Parameter så ordre oppdateres om ordrelinjer, timer, notater, deltagere eller sjekkliste endres. "+ msg).showDialog();

                    } catch (Exception ex) {
                        MessageBox.createErrorMessageBox("Tilkobling til Prilaren", "Tilkobling til Prilaren feilet", ex).showDialog();
                    }

                }
            });
            // setCollapsed can be vetoed with PropertyVetoException; the veto is only logged, and
            // the menu then stays as it is.
            try {
            divMenu.setCollapsed(true);
            } catch (PropertyVetoException ex) {
            Logger.getLogger(PrilarenSyncComponent.class.getName()).log(Level.SEVERE, null, ex);
        }

        }
    }
    


    /**
     * Posts the UseDimension setup key to /api/setup/setvalue. Returns "OK" when the server's
     * status is OK, "Save Failed : <status>" for any other status, and "ERROR" for a non-2xx
     * response.
     */
    public static String useDimensionOnHourAndProduct(PrilarenClient client, boolean useDim) throws UnsupportedEncodingException, IOException {
        Gson gson = new Gson();

        String objectPath = "setup";
        String path = "/api/" + objectPath + "/setvalue";

        String signatureUrl = path;
        // The signature is computed from the path alone; the host and the body are not part of it.
        String signature = PrilarenUtil.createSignature(signatureUrl, client);

        String toJson = "{\"SetupKey\": \"UseDimension\",\"SetupValue\":\";Assignment;AssignmentProduct;AssignmentService;\"}";
        // Turning dimensions off sends ";" as the value instead of the list of assignment tables.
        if (!useDim) {
            toJson = "{\"SetupKey\": \"UseDimension\",\"SetupValue\":\";\"}";
        }
        System.out.println(toJson);
        RequestBody requestBody = RequestBody.create(PrilarenClient.JSON, toJson);
        String requestUrl = client.getHost() + path;

        Request request = new Request.Builder()
                .url(requestUrl)
                .header("client", client.getApiKlientId())
                .header("signature", signature)
                .post(requestBody)
                .build();

        // A synchronous call: an IOException from the network goes to the caller.
        Response response = client.getHttpClient().newCall(request).execute();
        System.out.println("Save responsecode : " + response.code());
        // isSuccessful means an HTTP 2xx code; any other code returns "ERROR" without reading the
        // body.
        if (response.isSuccessful()) {
            String res = response.body().string();

            ResultModel resultModel = gson.fromJson(res, ResultModel.class);
            // The status check ignores case, so "ok" also counts as success.
            if ("OK".equalsIgnoreCase(resultModel.getStatus())) {
                System.out.println("res :" + res);
                return "OK";

            } else {

                System.err.println("Save Failed : " + resultModel.getStatus());
                return "Save Failed : " + resultModel.getStatus();
            }
        } else {
            return "ERROR";
        }

    }

    /**
     * True only when the server's setup value contains "Assignment". For example,
     * ";Assignment;AssignmentProduct;" gives true, ";" gives false, and a failed request (null)
     * gives false.
     */
    public static boolean isUseDimensionInSc(PrilarenClient client) throws UnsupportedEncodingException, IOException {
        String useDimensionOnHourAndProduct = isUseDimensionOnHourAndProduct(client);
        String x = "Assignment;AssignmentProduct;AssignmentService";
        if (useDimensionOnHourAndProduct != null && useDimensionOnHourAndProduct.contains("Assignment")) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * GETs /api/setup/usedimension. Returns null for a non-2xx response or a non-OK status,
     * otherwise the result as a string.
     */
    private static String isUseDimensionOnHourAndProduct(PrilarenClient client) throws UnsupportedEncodingException, IOException {
        Gson gson = new Gson();

        String path = "/api/setup/usedimension";

        String signatureUrl = path;
        String signature = PrilarenUtil.createSignature(signatureUrl, client);

        RequestBody requestBody = RequestBody.create(PrilarenClient.JSON, "");
        String requestUrl = client.getHost() + path;

        Request request = new Request.Builder()
                .url(requestUrl)
                .header("client", client.getApiKlientId())
                .header("signature", signature)
                .get()
                .build();

        Response response = client.getHttpClient().newCall(request).execute();
        System.out.println("responsecode : " + response.code());
        if (response.isSuccessful()) {
            String res = response.body().string();
            System.out.println(res);
            ResultModel resultModel = gson.fromJson(res, ResultModel.class);
            if ("OK".equalsIgnoreCase(resultModel.getStatus())) {
                System.out.println("res :" + res);
                // Concatenating with "" turns a null result into the string "null", which
                // isUseDimensionInSc then treats as false.
                return resultModel.getResult() + "";

            } else {
                System.err.println("Save Failed : " + resultModel.getStatus());
                return null;

            }
        } else {
            return null;
        }

    }
    
    /**
     * Same request and result strings as useDimensionOnHourAndProduct, but for the
     * AssignmentUpdateInfoExtAddFromSubTables key. The int is sent as a quoted string; for
     * example, 2 gives "SetupValue": "2".
     */
    private static String useTriggerAsignmentUpdate(PrilarenClient client, int status) throws UnsupportedEncodingException, IOException {
        Gson gson = new Gson();

        String objectPath = "setup";
        String path = "/api/" + objectPath + "/setvalue";

        String signatureUrl = path;
        String signature = PrilarenUtil.createSignature(signatureUrl, client);

        String toJson = "{\"SetupKey\": \"AssignmentUpdateInfoExtAddFromSubTables\",\"SetupValue\": \""+status+"\"}";
        
        RequestBody requestBody = RequestBody.create(PrilarenClient.JSON, toJson);
        String requestUrl = client.getHost() + path;

        Request request = new Request.Builder()
                .url(requestUrl)
                .header("client", client.getApiKlientId())
                .header("signature", signature)
                .post(requestBody)
                .build();

        Response response = client.getHttpClient().newCall(request).execute();
        System.out.println("Save responsecode : " + response.code());
        if (response.isSuccessful()) {
            String res = response.body().string();
            System.out.println(res); 
           ResultModel resultModel = gson.fromJson(res, ResultModel.class);
            if ("OK".equalsIgnoreCase(resultModel.getStatus())) {
                System.out.println("res :" + res);
                return "OK";

            } else {

                System.err.println("Save Failed : " + resultModel.getStatus());
                return "Save Failed : " + resultModel.getStatus();
            }
        } else {
            return "ERROR";
        }

    }

    /**
     * Queued on the event thread. Each view column is mapped through its model index to the real
     * property name, so the right renderer is found even after the user reorders or hides columns.
     */
    private void setCustomRenderers(final GarrevexTable<PrilarenSyncRow> table) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                //Set custom renderers
                TableColumnModel columnModel = table.getMainTable().getColumnModel();
                Enumeration<TableColumn> columns = columnModel.getColumns();
                Enumeration<TableColumn> it = columns;
                while (it.hasMoreElements()) {
                    TableColumn object = it.nextElement();
                    String realColumnName = table.getTranslatedModel().getRealColumnName(object.getModelIndex());
                    // equalsIgnoreCase lets "errormessage" match the property "errorMessage".
                    if (realColumnName.equalsIgnoreCase("errormessage")) {
                        object.setCellRenderer(new StringAsNoteComponentRenderer("Feilmelding"));
                    } else if (realColumnName.equalsIgnoreCase("state")) {
                        object.setCellRenderer(new PrilarenSyncStateRenderer());
                    }
                }
                // Resizes after the renderers are set, so the widths fit the rendered cells.
                table.resizeColumns();
            }
        });
    }

    /**
     * Recounts each row on the calling thread with the current checkbox mode, then queues a
     * repaint on the event thread. The sync job also calls this from inside its progress runnable.
     */
    public void refresh() {
        for (PrilarenSyncRow row : rows) {
            row.update(onlyChanged.isSelected());
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updateUI();
            }
        });
    }

    /**
     * Always true, so the host may refresh this panel at any time.
     */
    public boolean isRefreshable() {
        return true;
    }

    /**
     * Sets hode.synkes to 0 for headers of order type 20000 whose project is marked passive. The
     * count returned by the update is printed. An exception is printed rather than thrown, and the
     * jData is closed in the finally block in both cases.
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
            
            // The int from queryUpdateInt is printed together with the query text.
            int ant = sql.queryUpdateInt(q);
            System.out.println(q + "\n## fixGrunndata hode.synkes = false på passive prosjekter. "   
                    + "Ant hoder som synkes sette=0: " + ant);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sql.close();
        }
    }

}
