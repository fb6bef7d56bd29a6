/*
 * Welcome page of the client wizard: it sets the title and subtitle, relabels the wizard buttons
 * in Norwegian, hides Finish, supplies the splash image and adds the introduction text.
 */
package com.garrevex.olfi.modules.startpage.wizards;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.WelcomeWizardPage;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Image;

public class NewClientWizardWelcomePage extends WelcomeWizardPage
{
  public static final String NAME = "Klientveiviser";
  
  public NewClientWizardWelcomePage()
  {
    super(NAME, "Veiviser for oppkobling mot database");
  }
  
  @Override
  public void setupWizardButtons()
  {
    // The default button setup runs first, so the label changes and the hidden Finish button are
    // applied on top of it.
    super.setupWizardButtons();
    fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "NEXT", "Neste");
    fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "BACK", "Tilbake");
    fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "CANCEL", "Avbryt");
    fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "FINISH", "Ferdig");
    fireButtonEvent(ButtonEvent.HIDE_BUTTON, "FINISH");
  }
  
  @Override
  public Image getGraphic()
  {
    return GarrevexIcons.getIcon("images/logos/server_splash.png").getImage();
  }
  
  @Override
  protected void initContentPane()
  {
    super.initContentPane();
    // Added after the superclass content pane is built, so the text follows the default content.
    addText("I denne veiviseren for opprettelse av nordlysklient vil vi ta deg igjennom prosessen skritt for skritt.\n\n" + "Før du begynner bør du ha en dedikert database server klar. Dersom du ønsker hjelp til dette skrittet ber vi deg ta kontakt med din forhandler.\n\n\n" + "For å finne din nærmeste forhandler besøk https://lisens.nordlys.example/Forhandlere.html");
  }
}
