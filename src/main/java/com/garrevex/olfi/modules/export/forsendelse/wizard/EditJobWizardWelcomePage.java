/*
 * Opening information page of the job wizard, describing the three steps that follow it. It keeps
 * the standard welcome page buttons but hides Back, since no page comes before it.
 */
package com.garrevex.olfi.modules.export.forsendelse.wizard;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.WelcomeWizardPage;

public class EditJobWizardWelcomePage extends WelcomeWizardPage
{

	public EditJobWizardWelcomePage()
	{
		super("Informasjon", "Denne wizarden vil hjelpe deg igjennom proseessen med å sette opp en forsendelse");
	}

	@Override
	protected void initContentPane()
	{
		super.initContentPane();
		// The three steps named here match the shipment method, format type and name pages added
		// after this one.
		addText("Du må igjennom 3 steg for å sette opp en forsendelse.\n\nI det første steget skal du bestemme hvordan forsendelsen skal leveres.\n"
				+ "I det andre steget skal du fortelle hva du ønsker å levere og innstillingene for dette.\n"
				+ "I det siste steget velger du navn. \n\nDet er alltid mulig å endre jobber etter de er opprettet.");
		addSpace();
		addText("For å fortsette, trykk på Neste.");
	}

	@Override
	public int getLeftPaneItems()
	{
		return 4;
	}

	@Override
	public void setupWizardButtons()
	{
		super.setupWizardButtons();
		fireButtonEvent(ButtonEvent.HIDE_BUTTON, "BACK");
	}
}
