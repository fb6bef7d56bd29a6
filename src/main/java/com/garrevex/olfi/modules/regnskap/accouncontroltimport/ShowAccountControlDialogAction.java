/*
 * Swing action labelled "Account Control" with a Norwegian tooltip that opens a new
 * AccountControlImportDialog each time it fires.
 */
package com.garrevex.olfi.modules.regnskap.accouncontroltimport;

import com.garrevex.olfi.modules.regnskap.accouncontroltimport.ui.AccountControlImportDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class ShowAccountControlDialogAction extends AbstractAction {

    private static final Icon ICON = null;
    private static final String TITLE = "Account Control";
    private static final String TOOLTIP = "Importer data fra Account Control";

    public ShowAccountControlDialogAction() {
        // Only non-null constants are stored; ICON is null, so no small icon is set.
        if (TITLE != null)
            putValue(Action.NAME, TITLE);

        if (ICON != null)
            putValue(Action.SMALL_ICON, ICON);

        if (TOOLTIP != null)
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
    }

    public void actionPerformed(ActionEvent e) {
        // A fresh dialog is built on every invocation, so its waiting-record count is recounted
        // each time.
        AccountControlImportDialog dlg = new AccountControlImportDialog();
        dlg.showDialog();
    }

}
