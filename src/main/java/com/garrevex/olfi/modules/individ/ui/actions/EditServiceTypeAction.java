/*
 * Swing action that opens the FormProjectType form in the given overlay under the "Prosjekttype"
 * title.
 */
package com.garrevex.olfi.modules.individ.ui.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.subforms.FormProjectType;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class EditServiceTypeAction extends AbstractAction {
    
    private final Overlayable overlayable;

    public EditServiceTypeAction(Overlayable overlayable) {
        this.overlayable = overlayable;
        init();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new form is made on each click and has activate and then forste called on it before it
        // is shown in the overlay.
        FormProjectType formProjectType = new FormProjectType();
        formProjectType.activate();
        formProjectType.forste();
        overlayable.showOverlay(formProjectType, "Prosjekttype");
    }

    /**
     * Sets the standard Action keys: name, 16px icon, tooltip and mnemonic R.
     */
    private void init() {
        putValue(NAME, "Prosjekttyper");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_pinned.png"));
        putValue(SHORT_DESCRIPTION, "Editer eller opprett Prosjekttype");
        putValue(MNEMONIC_KEY, KeyEvent.VK_R);
    }

}
