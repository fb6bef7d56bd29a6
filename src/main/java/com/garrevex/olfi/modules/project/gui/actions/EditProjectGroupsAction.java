/*
 * Shows the project group form in the overlay host supplied at construction. Each invocation
 * creates a new FormProjectGroup and calls activate and then forste on it before handing it to
 * showOverlay, so nothing is carried over from an earlier opening.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.subforms.FormProjectGroup;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class EditProjectGroupsAction extends AbstractAction {

    private final Overlayable overlayable;

    public EditProjectGroupsAction(Overlayable overlayable) {
        this.overlayable = overlayable;
        // The action's name, icon, tooltip and mnemonic are filled in by init, which runs after
        // the overlay host is stored.
        init();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        FormProjectGroup formProjectGroup = new FormProjectGroup();
        formProjectGroup.activate();
        formProjectGroup.forste();
        overlayable.showOverlay(formProjectGroup, "Prosjektgrupper");
    }

    private void init() {
        putValue(NAME, "Prosjektgrupper");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/index.png"));
        putValue(SHORT_DESCRIPTION, "Editer eller opprett prosjektgrupper");
        putValue(MNEMONIC_KEY, KeyEvent.VK_R);
    }
}
