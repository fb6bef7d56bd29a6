/*
 * Builds the first page of the server setup wizard, registered under
 * ServerSetupDialog.WELCOMEPAGE, with the server splash image as its graphic. When the buttons are
 * set up it renames the navigation buttons to Norwegian and then hides FINISH. Its content is a
 * fixed Norwegian introduction added after the base welcome layout.
 */
package com.garrevex.db.wizard.pages.server;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.WelcomeWizardPage;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Welcome page, this is the page first shown to the user.
 */
public class ServerWelcomePage extends WelcomeWizardPage{

   public ServerWelcomePage(){
      super(ServerSetupDialog.WELCOMEPAGE, ResourceManager.getString("serverSetup.welcome.text"));
   }

   @Override
   public void setupWizardButtons(){
      super.setupWizardButtons();
      // We have to rename the buttons to Norwegian:
      fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "NEXT", "Neste");
      fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "BACK", "Tilbake");
      fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "CANCEL", "Avbryt");
      fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "FINISH", "Ferdig");
      // FINISH is hidden after it is renamed, so the welcome step gives no way to finish the
      // wizard.
      fireButtonEvent(ButtonEvent.HIDE_BUTTON, "FINISH");

   }

   public Image getGraphic(){
      ImageIcon icon = GarrevexIcons.getIcon("images/logos/server_splash.png");
      return icon.getImage();
   }

   @Override
   protected void initContentPane(){
      super.initContentPane();
      // Unlike the title, this text is hard-coded rather than read from ResourceManager, so any
      // change to the wording has to be made here. The newline pairs separate its paragraphs.
      String splash = "I denne veiviseren for opprettelse av regnskapsklient vil vi ta deg igjennom prosessen skritt for skritt.\n\n" +
                     "Før du begynner bør du ha en dedikert MySQL server klar. MySQL er en database, og dersom du ønsker hjelp til dette skrittet ber vi deg ta kontakt med din forhandler. " +
            "Det er mulig, men ikke annefalt å benytte innebygget database, men denne bør kun benyttes for testing av produktet!\n\n\n" +
                     "For å finne din nærmeste forhandler besøk http://www.vendor.example/Forhandlere.html";
      addText(splash);
   }
}
