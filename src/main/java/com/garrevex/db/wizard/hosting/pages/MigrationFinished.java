package com.garrevex.db.wizard.hosting.pages;

import com.jidesoft.wizard.WelcomeWizardPage;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Wizard page shown when the migration is finished.
 */
@SuppressWarnings("serial")
public class MigrationFinished extends WelcomeWizardPage
{
	public MigrationFinished(List<Userpanel> userpanels)
	{
		super("Migrering ferdig");
		this.userpanels = userpanels;
	}

	/**
	 * The later events override the earlier ones: FINISH is enabled on this last page, and NEXT
	 * and CANCEL end in state 3300.
	 */
	public void setupWizardButtons()
	{
		super.setupWizardButtons();
		fireButtonEvent(3303, "NEXT", "Neste");
		fireButtonEvent(3303, "BACK", "Tilbake");
		fireButtonEvent(3303, "CANCEL", "Avbryt");
		fireButtonEvent(3303, "FINISH", "Ferdig");
		fireButtonEvent(3302, "NEXT", "Neste");

		fireButtonEvent(3301, "FINISH", "Ferdig");
		fireButtonEvent(3300, "NEXT", "Neste");
		fireButtonEvent(3302, "CANCEL", "Avbryt");
		fireButtonEvent(3300, "CANCEL", "Avbryt");
		fireButtonEvent(3299, "FINISH", "Ferdig");
	}
	JPanel p = new JPanel();
	List<Userpanel> userpanels =new ArrayList<Userpanel>();
	
	@Override
	protected void initContentPane()
	{
		super.initContentPane();
		addText("Klienten er flyttet til Garrevex hosting\nTrykk Avslutt for å logge ut.");
	 
	}
	
	
	
	private int ant=0;
	
	 
}
