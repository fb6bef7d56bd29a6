/*
 * Ends the hosting migration wizard with a page telling the user the client has been moved and
 * that they should log out. The constructor takes the user-panel list shared with the other pages.
 * setupWizardButtons relabels the buttons, then hides NEXT and CANCEL while showing and enabling
 * FINISH.
 */
package com.garrevex.db.wizard.hosting.pages;

import com.jidesoft.dialog.ButtonEvent;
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
		// Replaces the field's default empty list, so this page sees the same panels the caller
		// passes to the other wizard pages.
		this.userpanels = userpanels;
	}

	/**
	 * The later events override the earlier ones: FINISH is enabled on this last page, and NEXT
	 * and CANCEL end in state 3300.
	 */
	public void setupWizardButtons()
	{
		super.setupWizardButtons();
		fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "NEXT", "Neste");
		fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "BACK", "Tilbake");
		fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "CANCEL", "Avbryt");
		fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "FINISH", "Ferdig");
		fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT", "Neste");

		fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "FINISH", "Ferdig");
		fireButtonEvent(ButtonEvent.HIDE_BUTTON, "NEXT", "Neste");
		fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "CANCEL", "Avbryt");
		fireButtonEvent(ButtonEvent.HIDE_BUTTON, "CANCEL", "Avbryt");
		fireButtonEvent(ButtonEvent.SHOW_BUTTON, "FINISH", "Ferdig");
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
