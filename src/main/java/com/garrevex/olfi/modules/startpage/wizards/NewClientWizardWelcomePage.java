package com.garrevex.olfi.modules.startpage.wizards;

import com.jidesoft.wizard.WelcomeWizardPage;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Image;

/**
 * First wizard page; it shows the introduction text and relabels the wizard buttons in Norwegian.
 */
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
    super.setupWizardButtons();
    // 3303 events rename each button; the final 3300 event then acts on FINISH, so the order
    // matters.
    fireButtonEvent(3303, "NEXT", "Neste");
    fireButtonEvent(3303, "BACK", "Tilbake");
    fireButtonEvent(3303, "CANCEL", "Avbryt");
    fireButtonEvent(3303, "FINISH", "Ferdig");
    fireButtonEvent(3300, "FINISH");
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
    // The dealer link is part of the plain text shown to the user.
    addText("I denne veiviseren for opprettelse av nordlysklient vil vi ta deg igjennom prosessen skritt for skritt.\n\n" + "Før du begynner bør du ha en dedikert database server klar. Dersom du ønsker hjelp til dette skrittet ber vi deg ta kontakt med din forhandler.\n\n\n" + "For å finne din nærmeste forhandler besøk https://lisens.nordlys.example/Forhandlere.html");
  }
}
