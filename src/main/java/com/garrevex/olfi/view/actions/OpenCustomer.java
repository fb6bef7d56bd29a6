/*
 * Opens the customer form, optionally preloaded with a customer id and optionally nested in a
 * parent data form. Both values have setters, so a single action can be pointed at another
 * customer or parent before it fires.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenCustomer extends AbstractAction {

    private dataForm superForm;
    /**
     * Zero, the default, stands for no customer selected.
     */
    private int customerId;

    public OpenCustomer() {
        this(0);
    }

    public OpenCustomer(int customerId) {
        this(customerId, null);
    }

    public OpenCustomer(int customerId, dataForm superForm) {
        this.customerId = customerId;
        this.superForm = superForm;

        this.putValue(NAME, "Åpne kunde");
        this.putValue(SHORT_DESCRIPTION, "Gå til kundebildet");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/businessmen.png"));
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public dataForm getSuperForm() {
        return superForm;
    }

    public void setSuperForm(dataForm superForm) {
        this.superForm = superForm;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        formKunde kundeForm = new formKunde();

        // Only positive ids are applied, so 0 or -1 leave the form's model untouched. The account
        // action differs: it treats every id except -1 as a real id.
        if (customerId > 0) {
            ((kundeObject) kundeForm.data.getModel()).setKundeid(customerId);
        }

        // With no parent, the form becomes the current view. Otherwise it is attached to the
        // parent and shown as the parent's main panel.
        if (superForm == null) {
            UpdateManager.INSTANCE.setCurrentView(kundeForm);
        } else {
            kundeForm.setSuperForm(superForm, null);
            superForm.setNewMainPanel(null, kundeForm);
        }

    }
}
