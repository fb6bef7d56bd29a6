/*
 * Shows the project type form in an overlay, following the same steps as the group action. Each
 * invocation creates a new FormProjectType, calls activate and then forste on it, and passes it to
 * showOverlay on the host given at construction.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.subforms.FormProjectType;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class EditProjectTypeAction extends AbstractAction {

    private final Overlayable overlayable;

    public EditProjectTypeAction(Overlayable overlayable) {
        this.overlayable = overlayable;
        init();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        FormProjectType formProjectGroup = new FormProjectType();
        formProjectGroup.activate();
        formProjectGroup.forste();
        overlayable.showOverlay(formProjectGroup, "Prosjekttyper");
    }

    private void init() {
        putValue(NAME, "Prosjekttyper");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_pinned.png"));
        putValue(SHORT_DESCRIPTION, "Editer eller opprett prosjekttyper");
        // This uses the same R mnemonic as the project group action.
        putValue(MNEMONIC_KEY, KeyEvent.VK_R);
    }
}
