/*
 * Serves as the welcome page of the firma setup wizard, registered under the dialog's welcome page
 * id. It relabels the standard wizard buttons in Norwegian, shows a splash logo, and adds a
 * warning icon line and a continue text below the default content.
 */
package com.garrevex.olfi.modules.firma.wizard.pages;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.WelcomeWizardPage;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.firma.wizard.FirmaSetupDialog;

import java.awt.Image;

public class FirmWelcomePage extends WelcomeWizardPage {

    public FirmWelcomePage() {
        super(FirmaSetupDialog.WELCOMEPAGE, "Velkommen til Firmaoppsett for Garrevex.");
    }

    @Override
    public void setupWizardButtons() {
        super.setupWizardButtons();

        // The button labels are set here in Norwegian after the default setup, overriding its
        // text.
        fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "NEXT", "Neste");
        fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "BACK", "Tilbake");
        fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "CANCEL", "Avbryt");
        fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "FINISH", "Ferdig");
    }

    public Image getGraphic() {
        return GarrevexIcons.getIcon("images/logos/firm_splash.png").getImage();
    }


    @Override
    protected void initContentPane() {
        // The default content is built first, so the lines added below appear after it.
        super.initContentPane();

        // The empty text leaves only the warning icon on this line.
        addIconText(GarrevexIcons.getIcon("images/16/warning.png"), "");
        addSpace();
        // Uses the same resource key that the org-number page shows as its progress text.
        addText(ResourceManager.getString("license.welcome.continue"));
    }
}
