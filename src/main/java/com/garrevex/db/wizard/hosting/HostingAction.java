/*
 * Swing action that carries a cloud-hosting label, tooltip and icon, and opens the hosting
 * migration wizard each time it is performed.
 */
package com.garrevex.db.wizard.hosting;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

@SuppressWarnings("serial")
public class HostingAction extends AbstractAction
{
	private static String name="Migrer til Garrevex hosting";

	public HostingAction()
	{
		super(name);
		init();
	}

	private void init()
	{
		putValue(Action.SHORT_DESCRIPTION, name);
		// Action.NAME is the key "Name", so this repeats the label the constructor already set.
		putValue("Name", name);
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/clouddb.png"));

 
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		HostingSetup dialog = new HostingSetup();
		dialog.showDialog();
	 
	}

}
