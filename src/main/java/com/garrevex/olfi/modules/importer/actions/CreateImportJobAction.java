/*
 * Swing action that carries the name, tooltip and wand icon for creating an import job. Firing it
 * calls the static EditImportJobWizard.showCreateJob, and the action keeps no state of its own
 * between firings.
 */
package com.garrevex.olfi.modules.importer.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.importer.wizard.EditImportJobWizard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class CreateImportJobAction extends AbstractAction {
    public CreateImportJobAction(){
        super();
        putValue(Action.NAME, "Ny jobb");
        putValue(Action.SHORT_DESCRIPTION, "Opprett ny jobb");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/magic-wand.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        EditImportJobWizard.showCreateJob();
    }
}
