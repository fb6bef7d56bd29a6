/*
 * Action that opens the hour-import dialog for the "Holte" module, centred on screen, building a
 * new dialog on each invocation. The constructor copies the static title, tooltip and icon into
 * the action's properties and skips any that are null. The accelerator is null, so no key is
 * bound.
 */
package com.garrevex.olfi.modules.project.holte;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class HolteImportHoursAction extends AbstractAction {

    private static final String TITLE = "Holte";
    private static final String TOOLTIP = "Holte";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/clock.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;

    public HolteImportHoursAction() {

        if (TITLE != null) {
            putValue(Action.NAME, TITLE);
        }

        if (ICON != null) {
            putValue(Action.SMALL_ICON, ICON);
        }

        if (TOOLTIP != null) {
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }

        if (ACCELERATOR != null) {
            putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        }

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HolteHoursImportDialog importDialog = new HolteHoursImportDialog("Holte");
        importDialog.showDialogInCenter();
    }
}
