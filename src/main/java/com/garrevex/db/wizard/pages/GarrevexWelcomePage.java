/*
 * Builds the first page of the setup wizard. It registers under GarrevexSetupDialog.WELCOMEPAGE
 * with a welcome title from ResourceManager and renames the navigation buttons to Norwegian when
 * the wizard sets them up. Its content pane shows a warning line with an icon, a gap and a prompt
 * to continue.
 */
package com.garrevex.db.wizard.pages;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.WelcomeWizardPage;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.wizard.GarrevexSetupDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Welcome page, this is the page first shown to the user.
 */
public class GarrevexWelcomePage extends WelcomeWizardPage{

   public GarrevexWelcomePage(){
      super(GarrevexSetupDialog.WELCOMEPAGE, ResourceManager.getString("license.welcome.text"));
   }

   @Override
   public void setupWizardButtons(){
      // The base setup runs first and sets the default button states, and only then are the button
      // labels replaced.
      super.setupWizardButtons();
      // We have to rename the buttons to Norwegian:
      fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "NEXT", "Neste");
      fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "BACK", "Tilbake");
      fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "CANCEL", "Avbryt");
      fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "FINISH", "Ferdig");
   }

   public Image getGraphic(){
      ImageIcon icon = GarrevexIcons.getIcon("images/logos/install_splash.png");
      return icon.getImage();
   }

   @Override
   protected void initContentPane(){
      // The base welcome layout is built first, so the warning, the space and the prompt are added
      // after it.
      super.initContentPane();
      addIconText(GarrevexIcons.getIcon("images/16/warning.png"), ResourceManager.getString("license.welcome.warning"));
      addSpace();
      addText(ResourceManager.getString("license.welcome.continue"));
   }
}
