/*
 * Swing action labelled "Dagens tips" that creates and shows a new TipDialog on each invocation;
 * unlike the other actions it sets no icon.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.gui.tips.TipDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenTipofthedayAction extends AbstractAction {
    private static String name = "Dagens tips";
   
   public OpenTipofthedayAction(){
       putValue(SHORT_DESCRIPTION, name);
       putValue(NAME, name);
       putValue(LONG_DESCRIPTION, name);
   }
   
    @Override
    public void actionPerformed(ActionEvent e) {
        
        TipDialog dialog = new TipDialog();
        dialog.showDialog();
        
    }
}
