/*
 * Menu action that opens a new E2B administrator form and installs it as the main panel of the
 * given KlargjoringForm's parent form.
 */
package com.garrevex.olfi.modules.export.e2b;

import com.garrevex.olfi.modules.klargjoring.KlargjoringForm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class E2BFormAction extends AbstractAction {
    
    private KlargjoringForm f;
    
    public  E2BFormAction(KlargjoringForm f){
        super("E2B Administrator");
        this.f = f;
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
        E2BForm fx = new E2BForm("E2B administrator");        
        f.getParentForm().setNewMainPanel(fx, "E2B administrator");
    }
}
