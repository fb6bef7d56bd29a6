/*
 * Opens the hour registration form, either as the current application view or nested inside a
 * parent data form. The parent can be swapped through its setter, so a single instance can later
 * target a different parent form.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.timer.form.TimeForm;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenHourRegistration extends AbstractAction {

    private dataForm superForm;
    
    public OpenHourRegistration() {
        this(null);    
    }

    /**
     * A null parent, as passed by the no-argument constructor, means the form takes over the
     * current view.
     */
    public OpenHourRegistration(dataForm superForm) {
        this.superForm = superForm;
        this.putValue(NAME, "Timeregistrering");
        this.putValue(SHORT_DESCRIPTION, "Gå til Timeregistrering");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/clock.png"));
    }

    public dataForm getSuperForm() {
        return superForm;
    }

    public void setSuperForm(dataForm superForm) {
        this.superForm = superForm;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        TimeForm form = new TimeForm();
        
        
        // With a parent, the form is linked to it first and then installed as its new main panel,
        // the same order the other open actions use.
        if (superForm == null) {
            UpdateManager.INSTANCE.setCurrentView(form);
        } else {
            form.setSuperForm(superForm, null);
            superForm.setNewMainPanel(null, form);
        }
    }
    
}
