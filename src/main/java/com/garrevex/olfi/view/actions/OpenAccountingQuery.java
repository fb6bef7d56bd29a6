/*
 * Opens the accounting query form. When no parent form was given, it replaces the current view;
 * otherwise it nests the new form inside that parent.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.forms.formHovedbok;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenAccountingQuery extends AbstractAction {

    private final dataForm superForm;

    public OpenAccountingQuery() {
        this(null);
    }

    /**
     * The parent is fixed at construction. Passing null, as the no-argument constructor does,
     * makes the action use the application's current view.
     */
    public OpenAccountingQuery(dataForm superForm) {
        this.superForm = superForm;
        this.putValue(NAME, "Regnskapspørring");
        this.putValue(SHORT_DESCRIPTION, "Gå til regnskapspørring");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/address_book.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        formHovedbok form = new formHovedbok();

        if (superForm == null) {
            UpdateManager.INSTANCE.setCurrentView(form);
        } else {
            form.setSuperForm(superForm, null);
            superForm.setNewMainPanel(null, form);
        }
    }

}
