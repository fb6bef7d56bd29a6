/*
 * Swing action that shows the database connection log in a print box. It is enabled only when the
 * log buffer has content and the workbench is in developer mode, so ordinary users never get the
 * log view.
 */
package com.garrevex.olfi.view.statusbar.actions;

import com.garrevex.core.Workbench;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.view.statusbar.DbStatusBarItem;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Denne klassen viser alle statusloggmeldinger fra databasegrensesnittet.
 */


public class CheckLogAction extends AbstractAction {

    private DbStatusBarItem view;

    public CheckLogAction(DbStatusBarItem view) {
        this.view = view;
        putValue(NAME, "Vis databaselogg");
        putValue(SHORT_DESCRIPTION, "Vis databaselogg");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/information.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MessageBox.createPrintBox("Tilkoblingslogg", "Logg over tilkoblinger", view.getjDataLog().toString())
                .showDialog();
    }

    /**
     * Both conditions must hold. A non-empty log outside developer mode still leaves the action
     * disabled.
     */
    @Override
    public boolean isEnabled() {
        return view.getjDataLog().length() > 0 && Workbench.isDeveloperMode();
    }

}
