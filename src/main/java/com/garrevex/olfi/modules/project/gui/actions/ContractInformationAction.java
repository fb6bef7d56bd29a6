/*
 * Shows the contract details of the project open in a ProjectDetails view as an overlay form. A
 * DBService is bound to that project's id and given the view's current project object as its
 * model. The form is an anonymous ProjectEditContract whose saveAndClose also closes the overlay.
 * The save-and-close control is added only while the project is not passive.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.gui.subforms.ProjectEditContract;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class ContractInformationAction extends AbstractAction {

    private ProjectDetails view;

    public ContractInformationAction(ProjectDetails view) {
        this.view = view;
        putValue(NAME, "Kontraktsopplysninger");
        putValue(SHORT_DESCRIPTION, "Kontraktopplysninger for dette prosjektet");
        
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/scroll.png"));
        putValue(MNEMONIC_KEY, KeyEvent.VK_K);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        DBService s = new DBService(prosjektObject.class);
        s.addPersistentWhere("prosjektid", view.getProject().getProsjektid(), "=");
        ProjectEditContract v = new ProjectEditContract(s, view) {

            @Override
            public void saveAndClose() {
                super.saveAndClose();
                ContractInformationAction.this.view.closeOverlay();
            }
        };

        if (!view.isPassiveProject()) {
            v.addSaveAndCose();
        }
        s.setCurrentModel(view.getProject());
        view.showOverlay(v, "Kontraktopplysning");

    }

    /**
     * Always enabled, so a passive project can still open the form, only without the
     * save-and-close control.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }
}
