/*
 * Swing action that opens an error message box over the main frame showing the database error
 * buffer of the given status-bar item. It is enabled only while that buffer is non-empty.
 */
package com.garrevex.olfi.view.statusbar.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.statusbar.DbStatusBarItem;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Denne klassen viser alle feilmeldingene i databasegrensesnittet.
 */

public class CheckErrorsAction extends AbstractAction {

    private DbStatusBarItem view;

    public CheckErrorsAction(DbStatusBarItem view) {
        this.view = view;
        putValue(NAME, "Vis feilmeldinger");
        putValue(SHORT_DESCRIPTION, "Vis feilmeldinger");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/error.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MessageBox.createErrorMessageBox(UpdateManager.mainFrame(), "Databasetilkobling advarsel!", "Det har oppstått en feil ved databasetilkoblingene!", view.getjDataErrors().toString())
                .showDialog();
    }

    /**
     * Recomputed on every call from the buffer length, so setEnabled does not affect what this
     * returns.
     */
    @Override
    public boolean isEnabled() {
        return view.getjDataErrors().length() > 0;
    }

}
