/*
 * Swing action that shows the client setup wizard dialog and then moves the application to the
 * login view.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenServerGuide  extends AbstractAction {
    private static String name = "Klientveiviser";
   
   public OpenServerGuide(){
       super(name);
       init();
   }
   
   private void init(){

       putValue(SHORT_DESCRIPTION, "Vis klientveiviseren");
       putValue(NAME, name);
       putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/arrowGreen.gif"));
   }
   
    @Override
    public void actionPerformed(final ActionEvent e) {
        ServerSetupDialog.showDialog();
        // Creates an OpenLoginPanel and forwards the same event to it, so the login view is opened
        // only after showDialog has returned.
        new OpenLoginPanel().actionPerformed(e);
    }
}
