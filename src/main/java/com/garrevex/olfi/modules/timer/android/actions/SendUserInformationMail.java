/*
 * Swing action labelled for sending Android information to users; the constructor sets its name,
 * tooltip and a mail icon from static constants.
 */
package com.garrevex.olfi.modules.timer.android.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Funksjon: 
 * Action for å sende informasjon om android til brukere. Handlingen gjør foreløpig ingenting.
 *
 */
public class SendUserInformationMail extends AbstractAction
{
	private static final String TITLE =  "Send brukerinfo";	
	private static final String TOOLTIP = "Send informasjon om android til brukere";

	/**
	 * Class-level icon, so it is looked up once and shared by all instances instead of per
	 * construction.
	 */
	private static final Icon ICON =  GarrevexIcons.getIcon("images/16/mail.png");
	
	public SendUserInformationMail() 
	{
		initActionValues();
		
	}

	private void initActionValues() {
		putValue(NAME, TITLE);
		putValue(SHORT_DESCRIPTION, TOOLTIP);
		putValue(SMALL_ICON, ICON);
	}
	public void actionPerformed(ActionEvent e) 
	{
	}
}
