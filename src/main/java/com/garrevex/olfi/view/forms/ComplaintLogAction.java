/*
 * Shows the complaint change history of one ledger posting. The action takes the posting selected
 * in a tableView and passes it to a static method that any component can call with itself as
 * parent. That method reads the matching ziriuslog rows newest first and turns each into a
 * LogEntry. It shows them in a table inside a StandardDialog, or shows a message box when there
 * are no rows. The jData connection is opened and closed within that one call.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.grid.tableView;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;

public class ComplaintLogAction extends AbstractAction {
    private final tableView t;

    public ComplaintLogAction(tableView t) {
        super("Reklamasjonslogg", GarrevexIcons.getIcon("images/16/history.png"));
        this.t = t;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The selected row must be a reskontroposterObject or the cast throws; with nothing
        // selected the action does nothing.
        reskontroposterObject selectedObject = (reskontroposterObject) t.getSelectedObject();
        if(selectedObject!=null) {
            showComplaintAmountForReskoPost(selectedObject, t);
        }
    }

    public static void showComplaintAmountForReskoPost(reskontroposterObject selectedObject, Component parent) {
        try (jData sql = new jData()) {
            // Only entries logged with type and code Complaint against the reskontroposter table
            // and this posting's id are read.
            sql.query("select message, userid, username, DATETIME from ziriuslog where targettable = 'reskontroposter' and type = 'Complaint' and code = 'Complaint' and targetid = " + selectedObject.getReskontroposterid() + " order by DATETIME desc");
            if (sql.gotoFirst()) {
                List<LogEntry> logs = new ArrayList<>();
                // A do-while is used because gotoFirst has already placed the cursor on the first
                // row; gotoNext returning false ends the loop.
                do {
                    logs.add(new LogEntry(
                            sql.getPropertyString("message"),
                            sql.getPropertyString("userid"),
                            sql.getPropertyString("username"),
                            sql.getPropertyTimeStamp("datetime")
                    ));
                } while (sql.gotoNext());

                StandardDialog standardDialog = new StandardDialog(parent, "Reklamasjonsendringslogg", "(" + selectedObject.getReskontronr() + ") " + selectedObject.getReferansenr() + " - " + selectedObject.getReskontronr() + " " + selectedObject.getLeverandornavn() + ": " + selectedObject.getBelop(), GarrevexIcons.getIcon("images/32/history.png"), false);
                standardDialog.addDefaultAbortButton("Lukk");
                GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("reskoComplaintLog");
                // These column names match the names of LogEntry's getters, listed in the order
                // the recipe keeps as visible columns.
                garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("changeText", "userId", "userName", "date"));
                standardDialog.setView(GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, logs).getView());
                standardDialog.setPreferredSize(new Dimension(640, 480));
                standardDialog.showDialogInCenter();
            } else {
                MessageBox.createMessageBox(parent, "Ingen endringer", "Ingen endringer siden bokføring").showDialog();
            }
        }
    }

    /**
     * Immutable holder for one log row, exposing through its getters the four values named as
     * table columns above.
     */
    private static class LogEntry {
        private final String changeText;
        private final String userId;
        private final String userName;
        private final Date date;

        public LogEntry(String changeText, String userId, String userName, Date date) {
            this.changeText = changeText;
            this.userId = userId;
            this.userName = userName;
            this.date = date;
        }

        public Date getDate() {
            return date;
        }

        public String getChangeText() {
            return changeText;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
