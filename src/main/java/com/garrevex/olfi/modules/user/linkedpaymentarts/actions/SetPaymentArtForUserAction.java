/*
 * Swing action that opens a dialog for choosing the payment arts (lønnsarter) available to one
 * user. The choice is saved through the UserPaymentArtManager singleton. The manager supplies a
 * dual-list model for the user's selgerid, and the dialog edits it. The save happens only in the
 * affirmative button's handler, which passes that same model back. The action reports itself
 * disabled while no user is set.
 */
package com.garrevex.olfi.modules.user.linkedpaymentarts.actions;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.relationsmanager.model.DualListModelForSelectingTargets;
import com.garrevex.olfi.modules.relationsmanager.ui.dialogs.RegisterTargetsForSourceDialog;
import com.garrevex.olfi.modules.user.linkedpaymentarts.UserPaymentArtManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class SetPaymentArtForUserAction extends AbstractAction {

    private static final String TITLE = "Lønnsarter";
    private static final String TOOLTIP = "Tilgjengelige lønnsarter";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/address_book.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    private selgerObject user;

    public SetPaymentArtForUserAction(selgerObject user) {
        super();
        // Each value is stored only when non-null, so a null constant leaves that key unset. With
        // ACCELERATOR null, no accelerator key is ever stored.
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
        this.user = user;
    }

    /**
     * @return the user
     */
    public selgerObject getUser() {
        return user;
    }

    @Override
    public boolean isEnabled() {
        return getUser() != null;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Fetched on each run. The same instance is later handed back for saving, so the
        // selections made in the dialog are what get stored.
        final DualListModelForSelectingTargets modelForOrder = UserPaymentArtManager.getInstance().getModelForUser(getUser().getSelgerid());

        final RegisterTargetsForSourceDialog registerTargetsForSourceDialog = new RegisterTargetsForSourceDialog("Velg lønnsart", "", GarrevexIcons.getIcon("images/32/user1.png"), modelForOrder);

        registerTargetsForSourceDialog.addAffirmativeButton(new AbstractSaveAndCloseAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Saves before dispose, so the dialog stays open if saving throws.
                UserPaymentArtManager.getInstance().setPaymentArtForUser(modelForOrder, getUser().getSelgerid());
                registerTargetsForSourceDialog.dispose();
            }
        });
        registerTargetsForSourceDialog.showDialogInCenter();
    }
}
