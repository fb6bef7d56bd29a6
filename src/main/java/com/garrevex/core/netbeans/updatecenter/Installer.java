/*
 * Chooses, registers and checks one update center for the application in the background once it
 * has started. restored() turns off the platform's own update checks, then starts a thread that
 * waits for boot parameters to be read and hands off to a second thread that waits for startup to
 * finish. That thread picks the center from system properties and global config and stores the
 * result in UpdateCenterModel's static fields. It then calls installUpdateCenter and, unless
 * disabled, lookForUpdates. The menu and the status bar later read those static fields.
 */
package com.garrevex.core.netbeans.updatecenter;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.startup.StartupLoader;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.netbeans.link.boot.BootReader;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import org.netbeans.api.autoupdate.InstallSupport;
import org.netbeans.api.autoupdate.OperationContainer;
import org.netbeans.api.autoupdate.UpdateManager;
import org.netbeans.api.autoupdate.UpdateUnit;
import org.netbeans.api.autoupdate.UpdateUnitProvider;
import org.netbeans.api.autoupdate.UpdateUnitProviderFactory;
import org.netbeans.modules.autoupdate.ui.api.PluginManager;
import org.openide.modules.ModuleInstall;
import org.openide.util.Exceptions;

public class Installer extends ModuleInstall
{

	public static void installUpdateCenter(UpdateCenterType type)
	{
		System.err.println("GarrevexUpdateCenter: " + type.getUrl());
		// Passing false asks for every registered provider, enabled or not, so after the loop the
		// chosen center is the only one left.
		List<UpdateUnitProvider> list = UpdateUnitProviderFactory.getDefault().getUpdateUnitProviders(false);
		for (UpdateUnitProvider u : list)
		{
			UpdateUnitProviderFactory.getDefault().remove(u);
		}

		try
		{
			System.out.println("creater updateCenter: " + type.getId() + " - " + type.getName() + " - " + type.getUrl());
			// NONE has a null URL, which new URL would reject, so for NONE the method ends with no
			// provider registered at all.
			if (type != UpdateCenterType.NONE)
			{
				UpdateUnitProvider create = UpdateUnitProviderFactory.getDefault().create(type.getId(), type.getName(), new URL(type.getUrl()));
				create.setEnable(true);
				UpdateUnitProviderFactory.getDefault().refreshProviders(null, true);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
			Exceptions.printStackTrace(ex);
		}
	}

	public static void lookForUpdates(boolean showNoUpdatesMessage)
	{
		try
		{
			// A failed refresh is only printed, and the scan below runs on whatever catalog data
			// is already cached.
			UpdateUnitProviderFactory.getDefault().refreshProviders(null, true);
		} catch (IOException ex)
		{
			ex.printStackTrace();
		}
		OperationContainer<InstallSupport> container = OperationContainer.createForUpdate();
		for (UpdateUnit u : UpdateManager.getDefault().getUpdateUnits())
		{
			// Only modules that are already installed are offered updates; units with no installed
			// version are skipped, so nothing new gets installed.
			if (u.getInstalled() != null)
			{
				container.add(u.getAvailableUpdates());
			}
		}
		// The boot path passes false, so it stays silent when nothing is found, while the menu
		// action passes true and shows a message.
		if (container.listAll().size() > 0)
		{
			PluginManager.openInstallWizard(container);
		} else if (showNoUpdatesMessage)
		{
			MessageBox.createMessageBox("Oppdatering", "Det er ingen oppdateringer tilgjengelig").showDialog();
		}
	}

	@Override
	public void restored()
	{
		// Turning off the platform's own scheduled checks leaves this class's boot check and the
		// menu action as the only update checks.
		System.setProperty("plugin.manager.check.updates", "false");//Vi ønsker ikke sjekk slå oss....
		System.setProperty("plugin.manager.check.interval", "NEVER");//Vi ønsker ikke sjekk slå oss....

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The thread polls every 333 ms, and an interrupt ends the wait early but still
				// goes on to updateCenterBoot.
				while (!BootReader.parametersRead)
				{
					try
					{
						Thread.sleep(333);
					} catch (InterruptedException interruptedException)
					{
						break;
					}
				}

				updateCenterBoot();
			}
		}).start();
	}

	private void updateCenterBoot()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// An interrupt here is logged and polling continues, so this thread only moves on
				// once startup is complete.
				while (!StartupLoader.startupComplete)
				{
					try
					{
						Thread.sleep(100);
					} catch (InterruptedException ex)
					{
						Exceptions.printStackTrace(ex);
					}
				}
				// A non-empty updateCenter property forces a center. Without it, the global
				// updatecenter35 value decides, and its default "Netbeans_Updatecenter" matches no
				// id, so getUpdateCenterById falls back to NORMAL.
				String updateCenterId = System.getProperty("updateCenter");
				if (updateCenterId == null || updateCenterId.isEmpty())
				{
					String updateCenter = ConfigManager.getPropertyStore().getGlobalValue("updatecenter35", "Netbeans_Updatecenter");
					UpdateCenterModel.currentUpdateCenter = UpdateCenterType.getUpdateCenterById(updateCenter);
					UpdateCenterModel.forcedUpdateCenter = null;
				} else
				{
					// For example, with updateCenter=woodwork, allowBeta=true and
					// updatecenter31=nightly, the current center becomes NIGHTLY but
					// forcedUpdateCenter is still WOODWORK. With allowBeta false, both are
					// WOODWORK.
					UpdateCenterModel.allowBeta = Boolean.parseBoolean(System.getProperty("allowBeta"));
					String betaUpdateCenter = ConfigManager.getPropertyStore().getGlobalValue("updatecenter31", "Netbeans_Updatecenter");
					if (UpdateCenterModel.allowBeta && betaUpdateCenter != null && UpdateCenterType.BETA.getId().equals(betaUpdateCenter))
					{
						UpdateCenterModel.currentUpdateCenter = UpdateCenterType.BETA;
					} else if (UpdateCenterModel.allowBeta && betaUpdateCenter != null && UpdateCenterType.NIGHTLY.getId().equals(betaUpdateCenter))
					{
						UpdateCenterModel.currentUpdateCenter = UpdateCenterType.NIGHTLY;
					} else
					{
						UpdateCenterModel.currentUpdateCenter = UpdateCenterType.getUpdateCenterById(updateCenterId);
					}
					UpdateCenterModel.forcedUpdateCenter = UpdateCenterType.getUpdateCenterById(updateCenterId);
				}

				// Update checking stays on unless disableUpdateChecking parses as true.
				UpdateCenterModel.lookForUpdates = !(Boolean.parseBoolean(System.getProperty("disableUpdateChecking")));
				// This flag is false only for NONE, and MenubarAdder reads it to decide whether to
				// add the update menu entry.
				UpdateCenterModel.allowUpdates = (UpdateCenterModel.currentUpdateCenter != UpdateCenterType.NONE);
				installUpdateCenter(UpdateCenterModel.currentUpdateCenter);

				if (UpdateCenterModel.lookForUpdates)
				{
					lookForUpdates(false);
				}
			}
		}).start();
	}
}
