/*
 * Opens the My Area view after a client login when the welcome-panel option is on; the other three
 * login events are ignored.
 */
package com.garrevex.olfi.modules.myarea;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.modules.myarea.options.MyAreaOptionController;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import javax.swing.SwingUtilities;

public class MyAreaLoginListener implements LogListener
{

	@Override
	public void loginStarted(LogEvent e, ProgressRunnable loginRunnable)
	{

	}

	@Override
	public void loggedIn(LogEvent e)
	{
		// Nothing happens on a server instance.
		if (!Workbench.isServer())
		{
			// The view change is queued on the Swing event thread instead of running inside the
			// login callback.
			SwingUtilities.invokeLater (new Runnable ()
			{

				@Override
				public void run()
				{
					// Skipped when the garrevexKasse system property is set at all, whatever its
					// value.
					if (MyAreaOptionController.isMyAreaWelcomePanel() && System.getProperty ("garrevexKasse") == null)
					{
						try
						{
							UpdateManager.INSTANCE.setCurrentView ("com.garrevex.olfi.modules.myarea.controller.MyAreaController.class", "Mitt område");
						}
						catch(Exception r)
						{
							r.printStackTrace();
						}
					}
				}
			});
		}
	}

	@Override
	public void logOffStarted(LogEvent lo)
	{

	}

	@Override
	public void loggedOff(LogEvent log)
	{

	}

}
