/*
 * Modal editor for an SQL selection, shown in a SelectionFieldsComponent that names columns
 * through DefaultTranslator. Its buttons start a fresh model and open SaveSelectionDialog to store
 * the current one. Other buttons print the generated WHERE text or the serialized selections to
 * standard output, or read serialized selections back from an input box. Every model swap goes
 * through selectionComponent.setModel with the same selection id and a new translator. main
 * connects to a local database, fires log-in events, and opens the dialog on the current user's
 * default saved selection for one id or on an empty single-table model.
 */
package com.garrevex.gui.sqlselection;

import com.garrevex.core.Workbench;
import com.garrevex.core.startup.StartupLoader;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.db.pool;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.gui.sqlselection.model.TableField;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.Init;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public class SelectionDialog extends StandardDialog {

    private final String selectionId;

    /**
     * Convenience constructor that builds an empty model over the fields of one table, such as
     * "wf_invoice".
     */
    public SelectionDialog(Component parent, String selectionId, String table) {
        this(parent, selectionId, 
        		SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap(table)));
    }

    public SelectionDialog(Component parent, String selectionId, SelectionModel data) {

        super(parent, "Utvalgsoppsett", "Fyll inn utvalget du vil bruke under eller hent opp et lagret et", GarrevexIcons.getIcon("images/32/document_pinned.png"), true);

        this.selectionId = selectionId;

        final SelectionFieldsComponent selectionComponent = new SelectionFieldsComponent(selectionId, data, 
        		new DefaultTranslator()
        		, true);
        setView(selectionComponent);

        addAffirmativeButton(new AbstractOkAction("Bruk") {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("bruk!");
            }
        });

        addHelpButton(new AbstractNewAction("Nytt utvalg") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads the first key of the constructor's model, not the current one, as the
                // table name. An empty selections map makes next() throw NoSuchElementException.
                SelectionModel newModel = SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap(data.getSelections().keySet().iterator().next()));
                selectionComponent.setModel(selectionId, newModel, 
                		new DefaultTranslator());
            }
        });

        addDefaultAbortButton();

        addHelpButton(new AbstractSaveAction("Lagre utvalg", "Lagre utvalg") {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The save dialog gets the component's current model. Afterwards the same model is
                // set again, so the component rebuilds from whatever the save changed.
                SaveSelectionDialog dlg = new SaveSelectionDialog(selectionComponent, selectionId, selectionComponent.getModel());

                dlg.showDialogInCenter();
                selectionComponent.setModel(selectionId, selectionComponent.getModel(), 
                		new DefaultTranslator());
            }
        });

        addHelpButton(new AbstractAction("Print where") {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Prints the WHERE text that SelectionService derives from the current model.
                System.out.println(SelectionService.getWhere(selectionComponent.getModel()));
            }
        });

        addHelpButton(new AbstractAction("serialize to string") {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {

                    // The serialized bytes are decoded as UTF-8 for printing. The deserialize
                    // button reads this same text back as UTF-8 bytes.
                    byte[] bytes = SelectionHelper.serialize(selectionComponent.getModel().getSelections());

                    String res = new String(bytes, "UTF-8");

                    System.out.println(res);

                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(SelectionDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        addHelpButton(new AbstractAction("deserialize from string") {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {

                    String data = InputBox.showTextInputBox("Data", "data", null);

                    // A null result from the input box leaves the current model untouched.
                    if (data == null) {
                        return;
                    }

                    // The parser receives the UTF-8 bytes together with every field the current
                    // model makes available.
                    SetMap<String, SelectionField> map = SelectionHelper.deSerialzie(data.getBytes("UTF-8"), selectionComponent.getModel().getAllAvailableFields());

                    SelectionModel newModel = SelectionService.createNewModel(selectionComponent.getModel().getAllAvailableFields());
                    // Clearing before putAll ensures only the parsed selections remain, not
                    // entries that createNewModel put in.
                    newModel.getSelections().clear();
                    newModel.getSelections().putAll(map);

                    selectionComponent.setModel(selectionId, newModel, 
                    		new DefaultTranslator());

                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(SelectionDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
    }

    /**
     * Standalone launcher that initialises the application and marks the Workbench as server. It
     * points Constants.currentserver at a local database before pool.init, loads the first company
     * and a named user, and fires log-in started and logged-in events before selections are
     * queried.
     */
    public static void main(String[] args) {
        String serveraddress = "localhost";
        String sqlUser = "root";
        String sqlPass = "root";
        String client = "demo_client";

        String clientUser = "test";
        Init.doInit();
        StartupLoader.startup();

        Workbench.server = true;

        Constants.currentserver = new Server(client, serveraddress, sqlUser, sqlPass, "demo_client");
        pool.init();

        // hente ut firma og sette den i workbench
        DBService<firmaObject> fs = new DBService<firmaObject>(firmaObject.class);
        // DATA_FIRST fetches the first company row, which becomes the Workbench company.
        fs.hente(ModelObject.DATA_FIRST, null);
        Workbench.setFirma(fs.getModel());

        Workbench.setUser(UserUtil.getUserByUsername(clientUser));

        LogEvent logEvent = new LogEvent();
        logEvent.setUser(Workbench.getUser());
        logEvent.setEventTime(new Date());

        System.out.println("LogEventHandler.instance.fireLogInStarted(logEvent);");
        LogEventHandler.instance.fireLogInStarted(logEvent, null);
        System.out.println("LogEventHandler.instance.fireLoggedIn(logEvent);");
        LogEventHandler.instance.fireLoggedIn(logEvent);

        final String selectionId = "dokflyt";
        final String table = "wf_invoice";

        SetMap<String, TableField> fields = SelectionHelper.createSingleTableSetMap(table);
        List<rep_nodeObject> selections = SelectionService.getAvailableSelections(selectionId);

        // A null default opens the dialog on an empty single-table model. Otherwise the saved
        // selection is loaded against that table's fields.
        rep_nodeObject selection = SelectionService.getDefaultModelForCurrentUser(selections, selectionId);

        if (selection != null) {
            SelectionModel m = SelectionService.loadModel(selection, fields);
            new SelectionDialog(null, selectionId, m).showDialogInCenter();
        } else {
            new SelectionDialog(null, selectionId, table).showDialogInCenter();
        }
    }
}
