/*
 * Swing action that opens the order preparation form (formKlargjoring). When a parent form is set,
 * the form goes into the parent's main panel; otherwise it becomes the application's current view.
 * A new form is created on each invocation.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.klargjoring.formKlargjoring;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenOrderlist extends AbstractAction {

    private dataForm superForm;
    
    public OpenOrderlist(){
        this((dataForm)null);
    }
    
    public OpenOrderlist(dataForm superForm){
        this.superForm = superForm;

        this.putValue(NAME, "Ordreklargjøring");
        this.putValue(SHORT_DESCRIPTION, "Gå til klargjøringsbildet");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
    }

    public dataForm getSuperForm() {
        return superForm;
    }

    public void setSuperForm(dataForm superForm) {
        this.superForm = superForm;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        formKlargjoring of = new formKlargjoring();
        
        // Only the parent's main panel is replaced; the new form is not handed a reference to the
        // parent through setSuperForm.
        if (superForm != null) 
        {
            superForm.setNewMainPanel(null, of);
        } 
        else 
        {
            UpdateManager.INSTANCE.setCurrentView(of);
        }
    }
    
}
