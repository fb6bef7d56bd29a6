/*
 * Swing action that shows the database warning buffer. It reuses the error message box and
 * replaces its banner and window icons with warning icons before showing it. It is enabled only
 * while the warning buffer is non-empty.
 */
package com.garrevex.olfi.view.statusbar.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.statusbar.DbStatusBarItem;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Denne klassen viser alle advarselmeldinger fra databasegrensesnittet.
 */

public class CheckWarningsAction extends AbstractAction{
    private DbStatusBarItem view;
    public CheckWarningsAction(DbStatusBarItem view) {
        this.view = view;
        putValue(NAME, "Vis advarsler");
        putValue(SHORT_DESCRIPTION, "Vis advarsler");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/warning.png"));
    }

    /**
     * The icons must be set after the box is created and before showDialog, or the dialog appears
     * with the error icons.
     */
    public void actionPerformed(ActionEvent e) {
        ZDialog dialog = MessageBox.createErrorMessageBox(UpdateManager.mainFrame(), "Databaseadvarsel", "Det har oppstått noen advarsler ved databasetilkoblingene!", view.getjDataWarnings().toString());
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/warning.png"));
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/warning.png"));
        dialog.showDialog();
    }


    /**
     * Overrides AbstractAction.isEnabled, so setEnabled has no effect on this result.
     */
    public boolean isEnabled() {
        return view.getjDataWarnings().length() > 0;
    }
}
