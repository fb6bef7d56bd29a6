/*
 * Opens the participant dialog for the project selected in a ProjectTable, and on the affirmative
 * button saves the chosen users through ProjectParticipantManager before closing the dialog. The
 * selection is read each time the action fires, and the action only proceeds when exactly one row
 * is selected. Unlike the single-project action, this one sets a G mnemonic and is always enabled.
 */
package com.garrevex.olfi.modules.project.userparticipants.actions;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectTable;
import com.garrevex.olfi.modules.project.userparticipants.ProjectParticipantManager;
import com.garrevex.olfi.modules.relationsmanager.model.DualListModelForSelectingTargets;
import com.garrevex.olfi.modules.relationsmanager.ui.dialogs.RegisterTargetsForSourceDialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class SetDeltagereForProjectFromTableAction extends AbstractAction {

    private final static String TITLE = "Sett deltagere";
    private final static String TOOLTIP = "Sett deltagere";
    private final static Icon ICON = GarrevexIcons.getIcon("images/16/user1.png");
    private final static KeyStroke ACCELERATOR = null;
    /**
     * VK_G is boxed to an Integer when it is put under MNEMONIC_KEY in the constructor.
     */
    private final static int MNEMONIC = KeyEvent.VK_G;
    /**
     * The table is kept rather than a project, so the project is taken from whatever is selected
     * at the moment the action fires.
     */
    private ProjectTable table;

    public SetDeltagereForProjectFromTableAction(ProjectTable table) {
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
        putValue(MNEMONIC_KEY, MNEMONIC);
        this.table = table;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        List<prosjektObject> selectedObjects = table.getTable().getRowManager().getSelectedRows();
        // With zero rows or several rows selected, the action returns silently without opening
        // anything.
        if (selectedObjects.size() == 1) {
            // Declared final so that the anonymous save action below can capture it.
            final prosjektObject get = selectedObjects.get(0);
            final DualListModelForSelectingTargets modelForProject = ProjectParticipantManager.getInstance().getModelForProject(get.getProsjektid());
            // The dialog title is the literal "Velg deltagere", not this action's TITLE.
            final RegisterTargetsForSourceDialog registerTargetsForSourceDialog = new RegisterTargetsForSourceDialog("Velg deltagere", "Brukere trenger ikke være systembruker for å være deltager!", GarrevexIcons.getIcon("images/32/user1.png"), modelForProject);
            registerTargetsForSourceDialog.addAffirmativeButton(new AbstractSaveAndCloseAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The save uses the project id captured when the dialog opened, even if the
                    // table selection changes meanwhile.
                    ProjectParticipantManager.getInstance().setUsersForProject(modelForProject, get.getProsjektid());
                    registerTargetsForSourceDialog.dispose();
                }

            });
            registerTargetsForSourceDialog.showDialogInCenter();
        }
    }
}
