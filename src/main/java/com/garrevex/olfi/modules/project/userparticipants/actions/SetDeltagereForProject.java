/*
 * A Swing action tied to one project. It opens a dialog for choosing participant users and, when
 * the affirmative button is pressed, saves the choice through the shared ProjectParticipantManager
 * and closes the dialog. Whether the action is enabled is worked out on every call from the
 * project's passiv and tilbud flags.
 */
package com.garrevex.olfi.modules.project.userparticipants.actions;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.userparticipants.ProjectParticipantManager;
import com.garrevex.olfi.modules.relationsmanager.model.DualListModelForSelectingTargets;
import com.garrevex.olfi.modules.relationsmanager.ui.dialogs.RegisterTargetsForSourceDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class SetDeltagereForProject extends AbstractAction {

    private final static String TITLE = "Velg deltagere";
    private final static String TOOLTIP = "Velg deltagere";
    private final static Icon ICON = GarrevexIcons.getIcon("images/16/user1.png");
    private final static KeyStroke ACCELERATOR = null;
    private final static int MNEMONIC = 0;
    private final prosjektObject project;

    public SetDeltagereForProject(prosjektObject project) {
        // With the constants as set, the name, icon and tooltip are stored, and the accelerator is
        // skipped because it is null. MNEMONIC is never put.
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        this.project = project;
    }

    /**
     * Available for active projects and for offers.
     */
    @Override
    public boolean isEnabled() {
        // Active projects are always enabled. Passive ones are enabled only if they are offers:
        // passiv=true with tilbud=true gives true, and passiv=true with tilbud=false gives false.
        // Because isEnabled is overridden, setEnabled does not change this result.
        return !project.getPassiv() || project.getTilbud();
    }

    @Override
    public void actionPerformed(final java.awt.event.ActionEvent e) {
        // The model is built once, before the dialog opens. The save button captures the same
        // instance, so the choices made in the dialog are exactly what gets saved.
        final DualListModelForSelectingTargets modelForProject = ProjectParticipantManager.getInstance().getModelForProject(project.getProsjektid());
        final RegisterTargetsForSourceDialog registerTargetsForSourceDialog = new RegisterTargetsForSourceDialog(TITLE, "Brukere trenger ikke være systembruker for å være deltager!", GarrevexIcons.getIcon("images/32/user1.png"), modelForProject);
        registerTargetsForSourceDialog.addAffirmativeButton(new AbstractSaveAndCloseAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Nothing is written to the relations unless this button's action runs.
                ProjectParticipantManager.getInstance().setUsersForProject(modelForProject, project.getProsjektid());
                registerTargetsForSourceDialog.dispose();
            }

        });
        registerTargetsForSourceDialog.showDialogInCenter();
    }
}
