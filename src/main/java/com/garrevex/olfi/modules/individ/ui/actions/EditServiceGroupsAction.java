/*
 * Swing action that opens the FormProjectGroup form in the given overlay under the
 * "Prosjektgrupper" title.
 */
package com.garrevex.olfi.modules.individ.ui.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.subforms.FormProjectGroup;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class EditServiceGroupsAction extends AbstractAction {

    private final Overlayable overlayable;

    public EditServiceGroupsAction(Overlayable overlayable) {
        this.overlayable = overlayable;
        init();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new form is made on each click and has activate and then forste called on it before it
        // is handed to the overlay.
        FormProjectGroup formProjectGroup = new FormProjectGroup();
        formProjectGroup.activate();
        formProjectGroup.forste();
        overlayable.showOverlay(formProjectGroup, "Prosjektgrupper");
    }

    /**
     * Sets the standard Action keys: name, 16px icon, tooltip and mnemonic R.
     */
    private void init() {
        putValue(NAME, "Prosjektgrupper");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/index.png"));
        putValue(SHORT_DESCRIPTION, "Editer eller opprett prosjektgrupper");
        putValue(MNEMONIC_KEY, KeyEvent.VK_R);
    }

}
