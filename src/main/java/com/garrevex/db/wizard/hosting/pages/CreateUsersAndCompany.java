/*
 * Wizard page titled for activating user access that shows a migration heading, keeps the NEXT
 * button disabled and holds the user panel list it was given.
 */
package com.garrevex.db.wizard.hosting.pages;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.WelcomeWizardPage;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class CreateUsersAndCompany extends WelcomeWizardPage
{
	public CreateUsersAndCompany(List<Userpanel> userpanels)
	{
		super("Aktivere tilgang for brukere");
		// Replaces the empty list from the field initializer, which runs before this body, so the
		// page shares the caller's list.
		this.userpanels = userpanels;
	}

	public void setupWizardButtons()
	{
		super.setupWizardButtons();
		fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "NEXT", "Neste");
		fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "BACK", "Tilbake");
		fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "CANCEL", "Avbryt");
		fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "FINISH", "Ferdig");
		// Relabels the four buttons first, then disables NEXT, so this page cannot advance on its
		// own.
		fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT", "Neste");
	}

	public Image getGraphic()
	{
		return GarrevexIcons.getIcon("images/logos/install_splash.png").getImage();
	}
	
	List<Userpanel> userpanels =new ArrayList<Userpanel>();

	@Override
	protected void initContentPane()
	{
		super.initContentPane();
		addText("Migrering av data");
		
		 
		SwingUtilities.invokeLater(new Runnable()
		{
			
			@Override
			public void run()
			{
				
			 
			}
		});		
	 
	}

 
	 
}
