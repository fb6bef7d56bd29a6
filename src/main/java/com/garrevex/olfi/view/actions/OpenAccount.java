/*
 * Opens the account setup form, optionally preloaded with an account id and optionally nested
 * inside a parent data form. The id and parent can be set after construction, so one instance can
 * be reused for different accounts.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.dataObjects.kontoObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.forms.formKonto;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenAccount extends AbstractAction {

    private dataForm superForm;
    /**
     * -1 means no account is preselected.
     */
    private int id;
    
    public OpenAccount() {
        // The no-argument form passes -1 and no parent, which opens an empty form as the current
        // view.
        this(-1);
    }
    
    public OpenAccount(int id) {
        this(id, null);
    }
    
    public OpenAccount(int id, dataForm superForm) {
        this.id = id;
        this.superForm = superForm;
        this.putValue(NAME, "Kontoppsett");
        this.putValue(SHORT_DESCRIPTION, "Gå til Kontoppsett");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/book_blue.png"));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    
    public dataForm getSuperForm() {
        return superForm;
    }

    public void setSuperForm(dataForm superForm) {
        this.superForm = superForm;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        formKonto form = new formKonto();
        // Any id other than -1, including 0 or other negative values, is written into the form's
        // account model before the form is shown.
        if (id != -1) {
            ((kontoObject) form.data.getModel()).setKontoid(id);
        }
        
        // Without a parent, the form replaces the current view. With one, it is linked to the
        // parent first and then shown as the parent's new main panel.
        if (superForm == null) {
            UpdateManager.INSTANCE.setCurrentView(form);
        } else {
            form.setSuperForm(superForm, null);
            superForm.setNewMainPanel(null, form);
        }
    }
    
    
}
