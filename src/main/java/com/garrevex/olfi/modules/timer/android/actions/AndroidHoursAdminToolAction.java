/*
 * Swing action that opens the sync wizard dialog over the workbench main frame; its label, tooltip
 * and icon are set once from static constants when the action is constructed.
 */
package com.garrevex.olfi.modules.timer.android.actions;

import com.garrevex.core.Workbench;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.timer.android.ui.wizard.SyncWizard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Funksjon: 
 * Action for å vise synkronisering til Android user admin panel. 
 * 
 *
 */
public class AndroidHoursAdminToolAction extends AbstractAction
{
	private static final String TITLE = "Brukerkontroll";	
	private static final String TOOLTIP = "Vis bruker administrator verktøyet";

	/**
	 * Loaded once when the class is initialised and shared by every instance of the action.
	 */
	private static final Icon ICON =  GarrevexIcons.getIcon("images/16/android16.png");

	public AndroidHoursAdminToolAction() 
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
		SyncWizard.showDialog(Workbench.getMainFrame());
	}

}
