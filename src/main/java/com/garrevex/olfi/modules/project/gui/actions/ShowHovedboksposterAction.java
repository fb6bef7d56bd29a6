/*
 * Shows a general-ledger postings query form in the project overlay, filtered to the current
 * project. The overlay is closed after the form's own saveAndClose finishes. isEnabled always
 * returns true, so the action cannot be switched off.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.regnskap.forms.formKotoPosterSporring;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowHovedboksposterAction extends AbstractAction {

    private ProjectDetails view;

    public ShowHovedboksposterAction(ProjectDetails view) {
        this.view = view;
        putValue(NAME, "Hovedboksposter");
        putValue(SHORT_DESCRIPTION, "Hovedboksposter for dette prosjektet");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/address_book.png"));
    }

    public void actionPerformed(ActionEvent e) {
        formKotoPosterSporring d = new formKotoPosterSporring(false, false) {
            @Override
            public void saveAndClose() {
                super.saveAndClose();

                view.closeOverlay();
            }
        };

        // Clearing first drops any earlier persistent filter, so the project id becomes the only
        // condition. The grid is then reloaded with it before being shown.
        d.kd.clearPersistentWhere();
        d.kd.addPersistentWhere("prosjekt", "" + view.getProject().getProsjektid(), "=");
        d.data.UpdateGrid();
        view.showOverlay(d, "Hovedboksposter");
    }

    public boolean isEnabled() {
        return true;
    }
}
