/*
 * Swing action labelled with the shared name "Logg inn" that switches the application's current
 * view to the login form held in forms_2.form_login.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenLoginPanel extends AbstractAction {
    private static String name = "Logg inn";
   
   public OpenLoginPanel(){
       super(name);
       init();
   }
   
   private void init(){
       // The same name fills the short description, long description and display name, so every
       // place that shows this action shows the same text.
       putValue(SHORT_DESCRIPTION, name);
       putValue(NAME, name);
       putValue(LONG_DESCRIPTION, name);
       putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/arrowGreen.gif"));
   }
   
    @Override
    public void actionPerformed(ActionEvent e) {
        
        UpdateManager.INSTANCE.setCurrentView(forms_2.form_login);
        
    }
}
