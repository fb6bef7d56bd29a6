/*
 * Swing action that lets the user choose the payment arts available for hour registration on one
 * project, which is fixed when the action is built. On each run it fetches a selection model from
 * the ProjectPaymentArtManager singleton, keyed by project id, and shows it in a
 * RegisterTargetsForSourceDialog. The dialog's affirmative button hands that same model back to
 * the manager for saving and then disposes the dialog.
 */
package com.garrevex.olfi.modules.project.linkedpaymentarts.actions;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.linkedpaymentarts.ProjectPaymentArtManager;
import com.garrevex.olfi.modules.relationsmanager.model.DualListModelForSelectingTargets;
import com.garrevex.olfi.modules.relationsmanager.ui.dialogs.RegisterTargetsForSourceDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class SetPaymentArtForProjectAction extends AbstractAction {
    private static final String TITLE = "Velg lønnsart";
    private static final String TOOLTIP = "Velg lønnsart";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/money_envelope.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = '\0';
    private final prosjektObject project;

    public SetPaymentArtForProjectAction(prosjektObject project) {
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
        this.project = project;
    }

    @Override
    public boolean isEnabled() {
        // Enabled when the project is active, or when it is an offer even if passive. The value is
        // computed on every call, so setEnabled does not change what this returns.
        return !project.getPassiv() || project.getTilbud();
    }

    public void actionPerformed(ActionEvent e) {
        // A fresh model is built for each run. The dialog edits this same instance, so the save
        // handler below reads the user's selections from it.
        final DualListModelForSelectingTargets modelForProject = ProjectPaymentArtManager.getInstance().getModelForProject(project.getProsjektid());
        final RegisterTargetsForSourceDialog registerTargetsForSourceDialog = new RegisterTargetsForSourceDialog("Velg lønnsarter", "Velg lønnsarter som er tilgjengelig for timeføring i prosjketet", GarrevexIcons.getIcon("images/32/user1.png"), modelForProject);
        // Only this handler calls setPaymentArtForProject. The dialog is disposed after the save
        // call returns, so it stays open if that call throws.
        registerTargetsForSourceDialog.addAffirmativeButton(new AbstractSaveAndCloseAction() {
            public void actionPerformed(ActionEvent e) {
                ProjectPaymentArtManager.getInstance().setPaymentArtForProject(modelForProject, project.getProsjektid());
                registerTargetsForSourceDialog.dispose();
            }
        });
        registerTargetsForSourceDialog.showDialogInCenter();
    }
}
