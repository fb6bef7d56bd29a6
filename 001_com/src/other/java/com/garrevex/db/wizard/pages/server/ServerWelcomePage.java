/*
 * Opening page of the server setup wizard. It shows a resource-bundle title, a fixed introductory
 * text and a splash graphic, and it adjusts the wizard buttons when set up.
 */
package com.garrevex.db.wizard.pages.server;

import com.jidesoft.wizard.WelcomeWizardPage;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Image;

public class ServerWelcomePage extends WelcomeWizardPage
{

    public ServerWelcomePage()
    {
        super(ServerSetupDialog.WELCOMEPAGE,ResourceManager.getString("serverSetup.welcome.text"));
       
    }

    @Override
    public void setupWizardButtons()
    {
        // The base button setup runs first. The calls below then pass label text for all four
        // buttons and send event 3300 for FINISH.
        super.setupWizardButtons();
        this.fireButtonEvent(3303, "NEXT", "Neste");
        this.fireButtonEvent(3303, "BACK", "Tilbake");
        this.fireButtonEvent(3303, "CANCEL", "Avbryt");
        this.fireButtonEvent(3303, "FINISH", "Ferdig");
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
        // Unlike the title, this body text is hard-coded rather than read through ResourceManager.
        addText("I denne veiviseren for opprettelse av regnskapsklient vil vi ta deg igjennom prosessen skritt for skritt.\n\nFør du begynner bør du ha en dedikert database server klar.\n\n\nFor å finne din nærmeste forhandler besøk http://www.dealer-portal.example/Forhandlere.html");
    }
}
