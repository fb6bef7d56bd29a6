/*
 * Action that carries the name, tooltip and history icon for import job history. Its
 * actionPerformed throws UnsupportedOperationException, so firing it fails unless a subclass
 * overrides that method.
 */
package com.garrevex.olfi.modules.importer.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ShowImportJobHistory extends AbstractAction {
    public ShowImportJobHistory(){
        putValue(Action.NAME, "Import historie");
        putValue(Action.SHORT_DESCRIPTION, "Vis import historikk");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/history.png"));
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        throw new UnsupportedOperationException("Override me");
    }
}
