/*
 * Shows a modal dialog that asks for database connection details and yields them as its exit
 * value. On OK it calls the panel's connect, which tests the details against the server. It closes
 * only when that test succeeds; otherwise it shows the error and stays open so the details can be
 * corrected and tried again.
 */
package com.garrevex.olfi.modules.agency.ui.databaseaccessor;

import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.sql.SQLException;

public class DatabaseAccessorDialog extends StandardDialog<DatabaseAccessorComponent.ConnectionInfo>{

    public DatabaseAccessorDialog() {
        // Null means the dialog has no owning window.
        this(null);
    }
    
    public DatabaseAccessorDialog(Component owner) {
        super(owner, "Koble til database", "Fyll inn adresse og bruker for database du vil koble til", GarrevexIcons.getIcon("images/32/user1_preferences.png"), true);
        
        DatabaseAccessorComponent databaseAccessorComponent = new DatabaseAccessorComponent();
        setView(databaseAccessorComponent);
        addDefaultAbortButton();
        addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Runs on the event thread when OK is pressed; dispose is reached only if
                    // connect did not throw, so a failed attempt leaves the exit value unset.
                    setExitValue(databaseAccessorComponent.connect());
                    dispose();
                } catch (SQLException ex) {
                    MessageBox.createErrorMessageBox(DatabaseAccessorDialog.this, "Tilkobling feilet", "Kunne ikke koble til server grunnet feil: " + ex.getMessage(), ex);
                }
            }
        });
    }
    
}
