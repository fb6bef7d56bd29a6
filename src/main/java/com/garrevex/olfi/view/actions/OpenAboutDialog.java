/*
 * A menu action that creates and shows a new about dialog each time it fires. Its name string also
 * serves as both descriptions, and no icon is set.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.options.aboutdialog.DefaultAboutDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class OpenAboutDialog extends AbstractAction {

    private static String name = "Om Eksempelfirma";

    public OpenAboutDialog() {
        super(name);
        init();
    }

    private void init() {
        putValue(SHORT_DESCRIPTION, name);
        putValue(Action.NAME, name);
        putValue(Action.LONG_DESCRIPTION, name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DefaultAboutDialog dialog = new DefaultAboutDialog();
        dialog.showDialog();
    }
    
}
