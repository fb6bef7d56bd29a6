/*
 * Opens the ledger journal form, either as the application's current view or nested in a parent
 * data form given at construction. The parent is final, so each instance always targets the same
 * place.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.gmlDagbok.formRegnskapbokforing;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenAccounting extends AbstractAction {

    private final dataForm superForm;

    public OpenAccounting() {
        this(null);
    }

    public OpenAccounting(dataForm superForm) {
        this.superForm = superForm;
        this.putValue(NAME, "Hovedboksjournal");
        this.putValue(SHORT_DESCRIPTION, "Gå til Hovedboksjournalen");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/address_book.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        formRegnskapbokforing form = new formRegnskapbokforing();

        if (superForm == null) {
            UpdateManager.INSTANCE.setCurrentView(form);
        } else {
            // The child is linked to its parent before being installed as the parent's main panel.
            form.setSuperForm(superForm, null);
            superForm.setNewMainPanel(null, form);
        }
    }

}
