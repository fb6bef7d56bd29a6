/*
 * Action that opens the remit settings form as an overlay on the parent remit form. On click it
 * creates a new settings form, activates it and shows it under its caption.
 */
package com.garrevex.olfi.modules.remittering.ny.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.remittering.ny.RemitteringForm;
import com.garrevex.olfi.view.forms.formRemitteringsOppsett;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ShowRemitSettingsAction extends AbstractAction {
    private static final String TITLE = "Oppsett remittering";
    /**
     * TOOLTIP is null, so the constructor stores a null short description and the action has no
     * tooltip text.
     */
    private static final String TOOLTIP = null;

    public ShowRemitSettingsAction(RemitteringForm parentForm) {
        if (TITLE != null) {
            this.putValue(NAME, TITLE);
        }
        if (ICON != null) {
            this.putValue(SMALL_ICON, ICON);
        }
        if (SHORT_DESCRIPTION != null) {
            this.putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        this.parentForm = parentForm;
    }

    /**
     * Static, so it is initialised at class load, before the constructor above reads it.
     */
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/preferences.png");
    private final RemitteringForm parentForm;

    @Override
    public void actionPerformed(ActionEvent e) {
        formRemitteringsOppsett form =  new formRemitteringsOppsett();
        // The form is activated before showOverlay, so it is already prepared when it appears.
        form.activate();

        parentForm.showOverlay(form, "Remitteringsoppsett");
    }
}
