/*
 * Shows the banned server/database pairs in a table dialog and lets the user lift bans by deleting
 * rows.
 */
package com.garrevex.olfi.modules.agency.ui.autolinker;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class ShowBannedClientsAction extends AbstractAction {

    public ShowBannedClientsAction() {
        super("Vis passive klienter", GarrevexIcons.getIcon("images/16/garbage.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<Pair<String, String>> allBannedClients = BannedClientsService.getAllBannedClients();
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("agencyBannedClients");
        // Pair fields first and second show the server address and the database name, in the order
        // getAllBannedClients produces them.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("first");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("second");

        final GarrevexTable<Pair<String, String>> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, allBannedClients, new Pair("", ""));
        createTable.getFunctionManager().setDefaultDeleteAction(new AbstractDeleteAction("Fjern") {

            @Override
            public void actionPerformed(ActionEvent e) {
                // For each selected pair, the ban is removed from the store before the row leaves
                // the table, with the server first and the database second, as setClientBanned
                // expects.
                List<Pair<String, String>> selectedRows = createTable.getRowManager().getSelectedRows();
                for (Pair<String, String> selectedRow : selectedRows) {
                    BannedClientsService.setClientBanned(selectedRow.getFirst(), selectedRow.getSecond(), false);
                    createTable.getRowManager().removeRow(selectedRow);
                }
            }

        });

        // The dialog has only a close button; deletions take effect at once, not when the dialog
        // closes.
        StandardDialog standardDialog = new StandardDialog("Passive klienter", null, GarrevexIcons.getIcon("images/32/data_certificate.png"));
        standardDialog.setView(createTable.getView());
        standardDialog.setPreferredSize(new Dimension(640, 480));
        standardDialog.addDefaultAbortButton("Lukk");
        standardDialog.showDialogInCenter();

    }
}
