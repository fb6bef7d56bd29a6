/*
 * Swing action that opens the supplier form (formLeverandor). When a positive supplier id was
 * given, that id is preset on the form's model. The form is shown either as the current view or
 * inside a parent form's main panel. Both fields are final, so the supplier and the parent are
 * fixed when the action is constructed.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenSupplier extends AbstractAction {
    
    private final dataForm superForm;
    private final int supplierId;
    
    public OpenSupplier(){
        this(0);
    }
    
    public OpenSupplier(int supplierId){        
        this(supplierId, null);
    }
    public OpenSupplier(int supplierId, dataForm superForm){
        this.supplierId = supplierId;
        this.superForm = superForm;
        
        this.putValue(NAME, "Leverandører");
        this.putValue(SHORT_DESCRIPTION, "Gå til leverandøren");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/factory.png"));
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        formLeverandor leverandorForm = new formLeverandor();
        
        // An id of 0, as the no-argument constructor passes, or any negative id, opens the form
        // without a preset supplier.
        if(supplierId > 0) {
            ((leverandorObject) leverandorForm.data.getModel()).setLeverandorid(supplierId);
        }
        // With no parent the form replaces the main view; otherwise it is linked to the parent and
        // placed in the parent's main panel.
        if(this.superForm == null){
                UpdateManager.INSTANCE.setCurrentView(leverandorForm);
        } else {
                leverandorForm.setSuperForm(this.superForm,null);
                superForm.setNewMainPanel(null, leverandorForm);
        }
    }
}
