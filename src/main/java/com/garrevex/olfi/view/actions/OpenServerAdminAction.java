/*
 * Swing action labelled "Registrere server" that switches the current view to the server-login
 * form held in forms_2.form_loginservere. That one shared instance is reused on every invocation
 * instead of a new form being created.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenServerAdminAction extends AbstractAction {
    private static String name = "Registrere server";
   
   public OpenServerAdminAction(){
       super(name);
       init();
   }
   
   private void init(){

       putValue(SHORT_DESCRIPTION, name);
       putValue(NAME, name);
       putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/arrowGreen.gif"));
   }
   
    @Override
    public void actionPerformed(final ActionEvent e) {
        UpdateManager.INSTANCE.setCurrentView(forms_2.form_loginservere);
    }
    
}
