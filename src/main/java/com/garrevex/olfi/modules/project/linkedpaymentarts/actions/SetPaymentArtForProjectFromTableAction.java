/*
 * Table-driven variant of the project payment-art action. It works on the project selected in a
 * ProjectTable rather than on one given at construction. The action reads the table's selected
 * rows and, when exactly one is selected, opens the same manager-backed dialog with an empty
 * description. Saving through the affirmative button writes the model back for that project id and
 * disposes the dialog.
 */
package com.garrevex.olfi.modules.project.linkedpaymentarts.actions;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectTable;
import com.garrevex.olfi.modules.project.linkedpaymentarts.ProjectPaymentArtManager;
import com.garrevex.olfi.modules.relationsmanager.model.DualListModelForSelectingTargets;
import com.garrevex.olfi.modules.relationsmanager.ui.dialogs.RegisterTargetsForSourceDialog;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class SetPaymentArtForProjectFromTableAction extends AbstractAction {
    private static final String TITLE = "Sett lønnsarter";
    private static final String TOOLTIP = "Sett lønnsarter";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/money_envelope.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 76;
    private ProjectTable table;

    public SetPaymentArtForProjectFromTableAction(ProjectTable table) {
        if (TITLE != null) {
            this.putValue("Name", TITLE);
        }
        if (ICON != null) {
            this.putValue("SmallIcon", ICON);
        }
        if (TOOLTIP != null) {
            this.putValue("ShortDescription", TOOLTIP);
        }
        if (ACCELERATOR != null) {
            this.putValue("AcceleratorKey", ACCELERATOR);
        }
        // The mnemonic is set unconditionally, unlike the null-guarded values above.
        this.putValue("MnemonicKey", MNEMONIC);
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        // The selection is read when the action fires, not when it is built, so it always reflects
        // the table's current state.
        List<prosjektObject> selectedObjects = this.table.getTable().getRowManager().getSelectedRows();
        // Zero or several selected rows make the action do nothing, with no message shown.
        if (selectedObjects.size() == 1) {
            // The chosen project is captured here. A save later in the dialog therefore targets it
            // even if the table selection changes while the dialog is open.
            final prosjektObject selectedObject = selectedObjects.get(0);
            final DualListModelForSelectingTargets modelForProject = ProjectPaymentArtManager.getInstance().getModelForProject(selectedObject.getProsjektid());
            final RegisterTargetsForSourceDialog registerTargetsForSourceDialog = new RegisterTargetsForSourceDialog("Velg lønnsart", "", GarrevexIcons.getIcon("images/32/user1.png"), modelForProject);
            registerTargetsForSourceDialog.addAffirmativeButton(new AbstractSaveAndCloseAction() {
                public void actionPerformed(ActionEvent e) {
                    ProjectPaymentArtManager.getInstance().setPaymentArtForProject(modelForProject, selectedObject.getProsjektid());
                    registerTargetsForSourceDialog.dispose();
                }
            });
            registerTargetsForSourceDialog.showDialogInCenter();
        }

    }
}
