/*
 * Builds the final page of the server setup wizard, registered under ServerSetupDialog.FINISHED.
 * It shows the text of the shared ServerSetupDialog.DATABASE_LOG in a read-only, line-wrapping
 * text area inside a scroll pane. It disables BACK and hides CANCEL. The log is read once, when
 * the content pane is built, so it has to be filled before then (CreateDatabase assigns it on
 * success).
 */
package com.garrevex.db.wizard.pages.server;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.CompletionWizardPage;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Color;
import java.awt.Image;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CompletionPage extends CompletionWizardPage{

   private JTextArea field;

   public CompletionPage(){
      super(ServerSetupDialog.FINISHED, "Opprettelse av database er fullført");
   }

   @Override
   public Image getGraphic(){
      return GarrevexIcons.getIcon("images/logos/server_splash.png").getImage();
   }

   @Override
   protected void initContentPane(){
      // toString is taken once here, so later changes to DATABASE_LOG do not appear in the area.
      field = new JTextArea(ServerSetupDialog.DATABASE_LOG.toString());
      field.setBackground(Color.WHITE);
      field.setEditable(false);
      field.setLineWrap(true);
      JScrollPane pane = new JScrollPane(field);
      // The base content goes in first, and the scroll pane is then appended with addComponent.
      super.initContentPane();
      addComponent(pane,true);
   }

   @Override
   public void setupWizardButtons(){
      super.setupWizardButtons();
      // BACK is disabled and CANCEL hidden after the base setup, which overrides whatever the base
      // set for them.
      fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "BACK");
      fireButtonEvent(ButtonEvent.HIDE_BUTTON, "CANCEL");
   }


}
