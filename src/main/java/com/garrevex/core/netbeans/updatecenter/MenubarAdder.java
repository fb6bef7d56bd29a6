/*
 * Adds update-related entries to the Help menu when a logoff event arrives, once startup has
 * completed. Only loggedOff does any work; the other listener callbacks and checkForUpdates have
 * empty bodies. Which entries appear depends on the flags that Installer stores in
 * UpdateCenterModel.
 */
package com.garrevex.core.netbeans.updatecenter;

import com.garrevex.core.netbeans.uiconfigurator.menubar.api.CommonMenubarFolders;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.DefaultMenuElement;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenubarHandler;
import com.garrevex.core.netbeans.updatecenter.ui.UpdateCenterSelectorDialog;
import com.garrevex.core.startup.StartupLoader;
import com.garrevex.netbeans.link.login.api.GarrevexLogEvent;
import com.garrevex.netbeans.link.login.api.GarrevexLoginListener;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import org.openide.util.Exceptions;

public class MenubarAdder implements GarrevexLoginListener
{

	@Override
	public void loggedIn(GarrevexLogEvent le)
	{
	}

	public static void checkForUpdates(boolean alwaysPrompt)
	{
	}

	@Override
	public void loggedOff(GarrevexLogEvent le)
	{
		// This blocks the calling thread, polling every 100 ms, and interrupts are logged without
		// ending the wait. Installer writes the model fields only after it too sees
		// startupComplete, so the extra 100 ms pause leaves time for that. Without the pause, the
		// defaults (allowUpdates true, forcedUpdateCenter null) could be read.
		if (StartupLoader.startupComplete == false)
		{
			while (StartupLoader.startupComplete == false)
			{
				try
				{
					Thread.sleep(100);
				} catch (InterruptedException ex)
				{
					Exceptions.printStackTrace(ex);
				}
			}//Vent til alt er klart
			try
			{
				Thread.sleep(100);
			} catch (InterruptedException ex)
			{
				Exceptions.printStackTrace(ex);
			}
		}

		// The center selector is offered when no center was forced by system property, or when
		// beta centers are allowed.
		if (UpdateCenterModel.forcedUpdateCenter == null || UpdateCenterModel.allowBeta)
		{
			MenubarHandler.getInstance().addMenuElement(new DefaultMenuElement(new AbstractAction("Velg oppdateringssenter")
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					UpdateCenterSelectorDialog updateCenterSelectorDialog = new UpdateCenterSelectorDialog();
					updateCenterSelectorDialog.showDialogInCenter();
				}
			}, CommonMenubarFolders.Help.getFolder(), 6409));
		}

		// The update entry is added only when the current center is not NONE. It uses U as its
		// mnemonic and Ctrl+Shift+U as its accelerator, and it passes true so that an empty result
		// still shows a message.
		if (UpdateCenterModel.allowUpdates)
		{
			MenubarHandler.getInstance().addMenuElement(new DefaultMenuElement(new AbstractAction("Oppdater")
			{
				{
					int key = KeyEvent.VK_U;
					putValue(MNEMONIC_KEY, key);
					putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
				}

				@Override
				public void actionPerformed(ActionEvent e)
				{
					Installer.lookForUpdates(true);
				}
			}, CommonMenubarFolders.Help.getFolder(), 6410));
		}
	}

	@Override
	public void loginStarted(GarrevexLogEvent le)
	{
	}

	@Override
	public void logOffStarted(GarrevexLogEvent le)
	{
	}
}
